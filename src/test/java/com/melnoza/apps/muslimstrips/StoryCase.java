/*
 * Supplies the story-maker tests with helpers for logging in, opening and closing screens, reading
 * adapters by reflection, and holding, dropping or editing API answers. All API traffic in a test
 * goes through the static client, which is reset from AppController.okHttpClient before each test.
 * nextCall layers interceptors onto that client and hands the result to serve, and answered drains
 * the same client's dispatcher before idling the main looper. Screens started through open are
 * recorded in opened and destroyed after every test. Timing helpers advance the paused main looper
 * by fixed amounts, so animations and delayed posts in the composer run.
 */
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What the story maker's tests share: users, screens, lists, API answers held, lost or changed,
 * the composer and its result.
 */
@Config(qualifiers = "w320dp-h900dp")
public abstract class StoryCase extends AppCase {

    /**
     * This is the image_detail extra that result() passes to the result screen.
     */
    static final String DETAIL = "{\"id\":5,\"count_persons\":1,\"persons\":[],\"objets\":[]}";

    /** The client the API calls go through in this test. */
    private static OkHttpClient client;

    /** Each test's calls go through its own app's client. */
    @Before
    public void ownClient() {
        // The client is reset each test so interceptors added by earlier tests do not carry over.
        client = AppController.okHttpClient;
    }

    /**
     * The next API call whose URL holds pattern waits till the latch returned is opened; then its
     * connection drops (edit null), or its answer comes as edit changes it.
     */
    static CountDownLatch nextCall(String pattern, Consumer<JsonObject> edit) throws ReflectiveOperationException {
        CountDownLatch open = new CountDownLatch(1);
        // Only the first matching request is held. getAndSet lets every later match pass straight
        // through.
        AtomicBoolean taken = new AtomicBoolean();
        // newBuilder keeps the interceptors already added, so several nextCall rules can stack on
        // one client.
        client = client.newBuilder().addInterceptor(chain -> {
            // The pattern may match anywhere in the full URL, query included.
            if (!Pattern.compile(pattern).matcher(chain.request().url().toString()).find() || taken.getAndSet(true))
                return chain.proceed(chain.request());
            try {
                // This blocks the network thread running the call until the caller counts the
                // latch down. An interrupt turns into a failed call.
                open.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // A null edit makes the call fail with an IOException, which the app sees as a lost
            // connection.
            if (edit == null)
                throw new IOException("connection lost");
            okhttp3.Response answer = chain.proceed(chain.request());
            // Reading the body with string() consumes it, so a new body is built from the edited
            // JSON with the original content type.
            JsonObject body = JsonParser.parseString(answer.body().string()).getAsJsonObject();
            edit.accept(body);
            return answer.newBuilder().body(ResponseBody.create(body.toString(), answer.body().contentType())).build();
        }).build();
        // The extended client is handed to the app through serve, and the static field keeps it
        // for answered.
        serve(client);
        return open;
    }

    /** Once every API call made is answered, and its answer handled. */
    static void answered() {
        // Both running and queued calls must reach zero. After that, idling the looper runs the
        // callbacks they posted to the main thread.
        waitFor(() -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment of the screen's pager page. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity screen, int page) {
        // The tag follows FragmentPagerAdapter's naming, android:switcher:<pager id>:<position>.
        return (T) screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page);
    }

    /** The fragment's view made again, as a pager does for a far page (detached, then attached). */
    static View recreated(Fragment fragment) {
        // commitNow on both steps means the new view exists by the time getView is read.
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        return fragment.getView();
    }

    /** The list asks for its next page at once, as its adapter does at the end of a scroll. */
    static void loadMore(RecyclerView list) throws ReflectiveOperationException {
        // The listener is a private field of the adapter's own class. setAccessible is needed when
        // the listener's class is not public, such as an anonymous class.
        Object listener = field(list.getAdapter(), list.getAdapter().getClass(), "onLoadMoreListener");
        Method onLoadMore = listener.getClass().getMethod("onLoadMore");
        onLoadMore.setAccessible(true);
        onLoadMore.invoke(listener);
    }

    /** The body of a call made through ApiCall, once answered. */
    static JsonObject call(Consumer<Callback<JsonObject>> request) {
        AtomicReference<Response<JsonObject>> answer = new AtomicReference<>();
        request.accept(new Callback<JsonObject>() {
            // The response is stored even for error codes, in which case body() may be null. A
            // transport failure throws on whatever thread runs the callback.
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
        // nanoTime keeps the address unique across runs, so signup never meets an existing
        // account.
        String email = "story" + System.nanoTime() + "@example.com";
        // the same text as name and e-mail, so their order does not matter
        keepUser(call(cb -> ApiCall.signup(email, email, "secret1", 1, "email", "", cb)));
    }

    private static void keepUser(JsonObject body) {
        User user = GsonHelper.getGson().fromJson(body.getAsJsonObject("data").getAsJsonObject("user"), User.class);
        // commit writes synchronously, so the next API call already sees the new user id and
        // token.
        AppController.getSharedPreferences().edit().putInt("userid", user.getId())
                .putString("token", body.get("token").getAsString()).commit();
        user.save();
    }

    static Object field(Object owner, Class<?> type, String name) {
        try {
            // getDeclaredField looks only at the given class, not its superclasses, so type must
            // be the class that declares the field.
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
        // The activity class is loaded from the intent's component, and setup runs it through
        // create, start and resume.
        ActivityController<T> screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** The screens open() opened in this test. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** They close with the test, so that no late picture lays one out again in the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened)
            if (!screen.get().isDestroyed())
                screen.destroy();
        opened.clear();
    }

    /** The list's adapter once it holds at least count items. */
    static RecyclerView.Adapter<?> loaded(RecyclerView list, int count) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        // Idling afterwards lets the adapter's posted layout finish before callers read rows.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getAdapter();
    }

    /** The item view at position, scrolled into view (the end asks for the next page). */
    static View at(RecyclerView list, int position) {
        // A negative position means the last item. Scrolling there reaches the end, where the list
        // asks for its next page.
        list.scrollToPosition(position < 0 ? list.getAdapter().getItemCount() - 1 : position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * The list's next page (call matches its URL) lost to the connection, then asked for again by
     * scrolling to the list's top and end.
     */
    static void lost(RecyclerView list, String call) throws ReflectiveOperationException {
        // The latch is opened at once, so the next matching page request fails as soon as it is
        // made.
        nextCall(call, null).countDown();
        at(list, -1);
        // The wait covers the failed request. Scrolling to the top and back to the end then makes
        // the list ask for the page again.
        answered();
        at(list, 0);
        at(list, -1);
    }

    /** As lost, but the page asked for again is refused (the login expired) before it comes. */
    static void failedTwice(RecyclerView list, String call) throws ReflectiveOperationException {
        String token = AppController.getSharedPreferences().getString("token", "");
        // The expired token makes the retried request refused. The saved token is put back only
        // after that refusal is answered.
        AppController.getSharedPreferences().edit().putString("token", "expired").commit();
        lost(list, call);
        answered();
        AppController.getSharedPreferences().edit().putString("token", token).commit();
        // The third scroll to the end asks for the page once more, now with the valid token.
        at(list, 0);
        at(list, -1);
    }

    static <T extends View> T page(Activity screen, int page, int id) {
        return ((ViewPager) screen.findViewById(R.id.viewpager)).getChildAt(page).findViewById(id);
    }

    /** The composer once its people and expressions are in (the first person is marked later). */
    static GeneratorActivity composer(Intent intent) throws Exception {
        GeneratorActivity g = open(intent);
        // The adapter appears when the data arrives. The extra 600 ms lets the delayed marking of
        // the first person run.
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
        // 2100 ms covers the two-second wait before the picture is taken, with a margin, so the
        // next started intent is the result screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return shadowOf(g).getNextStartedActivity();
    }

    /** The switch turns over at the end of its animation. */
    static void check(SwitchButton option, boolean on) {
        option.setChecked(on);
        // 500 ms lets the switch animation end, which is when the state actually changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** A touch with one pointer per (x, y) pair, in the view's own coordinates. */
    static void touch(View view, int action, float... xy) {
        // Values come in x, y pairs, one pointer each. An odd trailing value is ignored.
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
        // Down and event time are the same instant. Precision is 1 in both axes and every other
        // field is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Where the view's own points show in its parent. */
    static float[] shown(View view, float... xy) {
        // The input is cloned so the caller's array is left unchanged when the view's matrix maps
        // the points.
        float[] points = xy.clone();
        view.getMatrix().mapPoints(points);
        return points;
    }

    /** The result screen as the composer opens it, with a picture in the file it names. */
    static Intent result(int sceneId) throws IOException {
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("bitmap.png", Context.MODE_PRIVATE)) {
            // A blank 40 by 40 PNG is written to the app's private bitmap.png, which the image
            // extra names.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return intent(ResultScreenActivity.class).putExtra("image", "bitmap.png").putExtra("scene_id", sceneId)
                .putExtra("image_detail", DETAIL).putExtra("is_edit", false);
    }

    static JsonArray myScenes() {
        return call(cb -> ApiCall.getUserScenes("1", cb)).getAsJsonObject("data").getAsJsonArray("data");
    }
}
