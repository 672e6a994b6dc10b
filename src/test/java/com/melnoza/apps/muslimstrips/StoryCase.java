package com.melnoza.apps.muslimstrips;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melnoza.apps.muslimstrips.model.User;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.suke.widget.SwitchButton;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** What the story maker's tests share: users, screens, lists, the composer and its result. */
@Config(qualifiers = "w320dp-h900dp")
public abstract class StoryCase extends AppCase {

    static final String DETAIL = "{\"id\":5,\"count_persons\":1,\"persons\":[],\"objets\":[]}";

    /** The body of a call made through ApiCall, once answered. */
    static JsonObject call(Consumer<Callback<JsonObject>> request) {
        AtomicReference<Response<JsonObject>> answer = new AtomicReference<>();
        request.accept(new Callback<JsonObject>() {
            public void onResponse(Call<JsonObject> c, Response<JsonObject> r) { answer.set(r); }
            public void onFailure(Call<JsonObject> c, Throwable t) { throw new AssertionError(t); }
        });
        waitFor(() -> answer.get() != null);
        return answer.get().body();
    }

    /** Logs in, keeping what the login screen keeps. */
    static void logIn(String email, String password) {
        keepUser(call(cb -> ApiCall.login(email, password, "email", "", cb)));
    }

    static void signUpFresh() {
        String email = "story" + System.nanoTime() + "@example.com";
        // the same text as name and e-mail, so their order does not matter
        keepUser(call(cb -> ApiCall.signup(email, email, "secret1", 1, "email", "", cb)));
    }

    private static void keepUser(JsonObject body) {
        User user = GsonHelper.getGson().fromJson(body.getAsJsonObject("data").getAsJsonObject("user"), User.class);
        AppController.getSharedPreferences().edit().putInt("userid", user.getId())
                .putString("token", body.get("token").getAsString()).commit();
        user.save();
    }

    static Object field(Object owner, Class<?> type, String name) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> items(RecyclerView list) {
        return (List<T>) field(list.getAdapter(), list.getAdapter().getClass(), "items");
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** The list's adapter once it holds at least count items. */
    static RecyclerView.Adapter<?> loaded(RecyclerView list, int count) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getAdapter();
    }

    /** The item view at position, scrolled into view (the end asks for the next page). */
    static View at(RecyclerView list, int position) {
        list.scrollToPosition(position < 0 ? list.getAdapter().getItemCount() - 1 : position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    static <T extends View> T page(Activity screen, int page, int id) {
        return ((ViewPager) screen.findViewById(R.id.viewpager)).getChildAt(page).findViewById(id);
    }

    /** The composer once its people and expressions are in (the first person is marked later). */
    static GeneratorActivity composer(Intent intent) throws Exception {
        GeneratorActivity g = open(intent);
        waitFor(() -> g.expressionAdapter != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return g;
    }

    static Intent scene(int id) {
        return intent(GeneratorActivity.class).putExtra("scene_id", id).putExtra("is_edit", false);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** OK, then the two seconds before the picture is taken. */
    static Intent ok(GeneratorActivity g) {
        click(g, R.id.ok_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return shadowOf(g).getNextStartedActivity();
    }

    /** The switch turns over at the end of its animation. */
    static void check(SwitchButton option, boolean on) {
        option.setChecked(on);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** A touch with one pointer per (x, y) pair, in the view's own coordinates. */
    static void touch(View view, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Where the view's own points show in its parent. */
    static float[] shown(View view, float... xy) {
        float[] points = xy.clone();
        view.getMatrix().mapPoints(points);
        return points;
    }

    /** The result screen as the composer opens it, with a picture in the file it names. */
    static Intent result(int sceneId) throws IOException {
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("bitmap.png", Context.MODE_PRIVATE)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return intent(ResultScreenActivity.class).putExtra("image", "bitmap.png").putExtra("scene_id", sceneId)
                .putExtra("image_detail", DETAIL).putExtra("is_edit", false);
    }

    static JsonArray myScenes() {
        return call(cb -> ApiCall.getUserScenes("1", cb)).getAsJsonObject("data").getAsJsonArray("data");
    }
}
