package com.melnoza.apps.muslimstrips;

import static com.melnoza.apps.muslimstrips.StoryMakerTest.at;
import static com.melnoza.apps.muslimstrips.StoryMakerTest.callback;
import static com.melnoza.apps.muslimstrips.StoryMakerTest.intent;
import static com.melnoza.apps.muslimstrips.StoryMakerTest.items;
import static com.melnoza.apps.muslimstrips.StoryMakerTest.loaded;
import static com.melnoza.apps.muslimstrips.StoryMakerTest.signUpFresh;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.suke.widget.SwitchButton;
import com.melnoza.apps.muslimstrips.model.Expression;
import com.melnoza.apps.muslimstrips.model.Objet;
import com.melnoza.apps.muslimstrips.model.Person;
import com.melnoza.apps.muslimstrips.network.ApiCall;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

/** The panel composer (GeneratorActivity) and its result screen. */
@Config(qualifiers = "w320dp-h900dp")
public class GeneratorTest extends AppCase {

    @Before
    public void forgetFileRoots() {
        StoryMakerTest.forgetFileRoots();
    }

    static final String DETAIL = "{\"id\":5,\"count_persons\":1,\"persons\":[],\"objets\":[]}";

    /** The composer opened as the scene grid opens it, once its people and expressions are in. */
    static GeneratorActivity composer(Intent intent) {
        GeneratorActivity g = Robolectric.buildActivity(GeneratorActivity.class, intent).setup().get();
        waitFor(() -> g.expressionAdapter != null);
        // the first person is marked half a second later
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

    /** OK, then the two seconds before the picture is taken; returns what was started. */
    static Intent ok(GeneratorActivity g) {
        click(g, R.id.ok_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return shadowOf(g).getNextStartedActivity();
    }

    /** The switch turns over at the end of its animation. */
    static void check(SwitchButton option, boolean on) {
        option.setChecked(on);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(on, option.isChecked());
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
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("bitmap.png", Context.MODE_PRIVATE)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return intent(ResultScreenActivity.class).putExtra("image", "bitmap.png").putExtra("scene_id", sceneId)
                .putExtra("image_detail", DETAIL).putExtra("is_edit", false);
    }

    static JsonArray myScenes() {
        AtomicReference<Response<JsonObject>> answer = new AtomicReference<>();
        ApiCall.getUserScenes("1", callback(answer));
        waitFor(() -> answer.get() != null);
        return answer.get().body().getAsJsonObject("data").getAsJsonArray("data");
    }

    @Test
    public void composeAPanelAndOkOpensTheResult() {
        signUpFresh();
        GeneratorActivity g = composer(scene(1));
        // Characters: the first homme shows; the femme tab lists the femmes and a tap picks one.
        assertTrue(g.hommes.get(0).isSelected());
        assertEquals(View.VISIBLE, g.expressionImage1.getVisibility());
        click(g, R.id.femme_tab_textview);
        assertEquals(View.VISIBLE, g.findViewById(R.id.femme_layout).getVisibility());
        assertEquals(View.GONE, g.findViewById(R.id.homme_layout).getVisibility());
        at(g.findViewById(R.id.femme_recyclerview), 1).performClick();
        waitFor(() -> g.expressions.get(0).getImage1().contains("/persons/12/"));
        assertEquals(12, g.selectedPerson1.getId());

        click(g, R.id.expression_icon);
        assertEquals(View.VISIBLE, g.findViewById(R.id.expressions_layout).getVisibility());
        RecyclerView expressions = g.findViewById(R.id.expression_recyclerview);
        loaded(expressions, 8);
        at(expressions, 2).performClick();
        Expression chosen = g.expressions.get(2);

        // The three bubbles; the first gets a text and its arrow top right, the empty one is closed.
        click(g, R.id.msg_icon);
        click(g, R.id.bulle_add_image);
        click(g, R.id.bulle2_add_image);
        click(g, R.id.bulle_vide_add_image);
        ((EditText) g.previewLayout.findViewWithTag("bulle0")).setText("SALAM");
        g.previewLayout.findViewWithTag("rv_bulle0").findViewById(R.id.bulle_settings_btn).performClick();
        View dialog = g.mainLayout.getChildAt(g.mainLayout.getChildCount() - 1);
        dialog.findViewById(R.id.arrow_top_right).performClick();
        dialog.findViewById(R.id.ok_btn).performClick();
        assertNull(dialog.getParent());
        g.previewLayout.findViewWithTag("rv_bulle2").findViewById(R.id.bulle_close_btn).performClick();
        assertNull(g.previewLayout.findViewWithTag("rv_bulle2"));
        click(g, R.id.text_box_image);
        g.textBox.setText("At the park");

        // Emoticons: searched on the first tab, listed by category on the others.
        click(g, R.id.emoticons_icon);
        ViewPager pager = g.findViewById(R.id.viewpager);
        RecyclerView emoticons = pager.getChildAt(0).findViewById(R.id.emoticon_recyclerview);
        loaded(emoticons, 20);
        EditText search = pager.getChildAt(0).findViewById(R.id.search_edittext);
        search.setText("animal");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> emoticons.getAdapter().getItemCount() == 6);
        Objet picked = StoryMakerTest.<Objet>items(emoticons).get(1);
        at(emoticons, 1).performClick();
        ((TabLayout) g.findViewById(R.id.tablayout)).getTabAt(2).select();
        RecyclerView animals = pager.getChildAt(2).findViewById(R.id.emoticon_recyclerview);
        loaded(animals, 6);
        for (Objet o : StoryMakerTest.<Objet>items(animals))
            assertTrue(o.getImage().contains("/animals/"));

        // Drag it, then pinch and turn it: the points under the fingers follow them.
        View emoticon = g.previewLayout.findViewWithTag("emoticon_4");
        float x = emoticon.getX(), y = emoticon.getY();
        touch(emoticon, MotionEvent.ACTION_DOWN, 10, 10);
        touch(emoticon, MotionEvent.ACTION_MOVE, 30, 40);
        assertEquals(x + 20, emoticon.getX(), 0.01);
        assertEquals(y + 30, emoticon.getY(), 0.01);
        touch(emoticon, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 30, 10);
        float[] fingers = shown(emoticon, 10, 10, 10, 50);
        touch(emoticon, MotionEvent.ACTION_MOVE, 10, 10, 10, 50);
        assertArrayEquals(fingers, shown(emoticon, 10, 10, 30, 10), 0.01f);
        assertEquals(2, emoticon.getScaleX(), 0.01);
        assertEquals(90, emoticon.getRotation(), 0.01);
        touch(emoticon, MotionEvent.ACTION_UP, 10, 10);

        Intent next = ok(g);
        assertEquals(ResultScreenActivity.class.getName(), next.getComponent().getClassName());
        Bitmap picture = BitmapFactory.decodeFile(g.getFileStreamPath(next.getStringExtra("image")).getPath());
        assertEquals(g.previewContainer.getWidth(), picture.getWidth());
        assertEquals(1, next.getIntExtra("scene_id", 0));
        assertFalse(next.getBooleanExtra("is_edit", true));
        assertEquals(View.VISIBLE, g.previewLayout.findViewWithTag("rv_bulle0").findViewById(R.id.bulle_close_btn).getVisibility());
        JsonObject detail = json(next.getStringExtra("image_detail"));
        JsonObject person = detail.getAsJsonArray("persons").get(0).getAsJsonObject();
        assertEquals(12, person.get("id").getAsInt());
        assertEquals(chosen.getId(), person.getAsJsonObject("expression1").get("id").getAsInt());
        JsonArray objets = detail.getAsJsonArray("objets");
        assertEquals(4, objets.size());
        JsonObject bubble = objets.get(0).getAsJsonObject();
        assertEquals("SALAM", bubble.get("text").getAsString());
        assertEquals(2, bubble.get("direction").getAsInt());
        assertEquals(1, objets.get(1).getAsJsonObject().get("type").getAsInt());
        assertEquals("At the park", objets.get(2).getAsJsonObject().get("text").getAsString());
        JsonObject saved = objets.get(3).getAsJsonObject();
        assertEquals(picked.getId(), saved.get("id").getAsInt());
        assertEquals(emoticon.getX(), saved.get("x").getAsFloat(), 0.01);
        assertEquals(90, saved.get("rotation").getAsFloat(), 0.01);
        assertEquals(2, saved.get("scale").getAsFloat(), 0.01);

        // Back asks first; "no" stays, "yes" closes.
        g.onBackPressed();
        assertEquals(View.VISIBLE, g.findViewById(R.id.close_generator_layout).getVisibility());
        click(g, R.id.close_generator_no);
        assertEquals(View.GONE, g.findViewById(R.id.close_generator_layout).getVisibility());
        assertFalse(g.isFinishing());
        g.onBackPressed();
        click(g, R.id.close_generator_yes);
        assertTrue(g.isFinishing());
    }

    @Test
    public void eachSavedPersonKeepsTheExpressionShownForIt() {
        GeneratorActivity g = composer(scene(9));
        assertEquals(View.VISIBLE, g.person2Btn.getVisibility());
        for (Expression e : g.expressions)
            assertEquals(1, e.getIs_primary());
        Person second = g.selectedPerson2;
        // The femme tab gives person 1 the first femme, with her own expression.
        click(g, R.id.femme_tab_textview);
        waitFor(() -> g.expressions.get(0).getImage1().contains("/persons/11/"));
        JsonArray persons = json(ok(g).getStringExtra("image_detail")).getAsJsonArray("persons");
        assertEquals(11, persons.get(0).getAsJsonObject().get("id").getAsInt());
        assertTrue(persons.get(0).getAsJsonObject().getAsJsonObject("expression1").get("image1").getAsString().startsWith("persons/11/"));
        // Person 2, untouched, keeps the expression it shows.
        assertEquals(second.getId(), persons.get(1).getAsJsonObject().get("id").getAsInt());
        assertEquals(second.getExpression2().getId(), persons.get(1).getAsJsonObject().getAsJsonObject("expression2").get("id").getAsInt());

        // Person 2 chooses among the second person's expressions only.
        click(g, R.id.person2_btn);
        waitFor(() -> g.expressions.get(0).getImage1().contains("/persons/" + second.getId() + "/"));
        for (Expression e : g.expressions)
            assertEquals(0, e.getIs_primary());
    }

    @Test
    public void resultScreenSavesToTheGallerySharesAndSubmitsThenEditsTheSameScene() throws IOException {
        signUpFresh();
        ResultScreenActivity screen = Robolectric.buildActivity(ResultScreenActivity.class, result(5)).setup().get();
        assertNotNull(((ImageView) screen.findViewById(R.id.result_image)).getDrawable());
        // The gallery: the picture goes to the entry MediaStore makes, which then opens.
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        shadowOf(screen.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), gallery);
        click(screen, R.id.download_btn);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), view.getData());
        assertEquals(40, BitmapFactory.decodeByteArray(gallery.toByteArray(), 0, gallery.size()).getWidth());
        click(screen, R.id.share_btn);
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        // A first submit adds the scene and shows My images; a second edits that same scene.
        check(screen.option2, true);
        click(screen, R.id.submit_btn);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent mine = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScenesActivity.class.getName(), mine.getComponent().getClassName());
        assertTrue(mine.hasExtra("showMyImages"));
        assertEquals(screen.getString(R.string.save_data_success), ShadowToast.getTextOfLatestToast());
        check(screen.option2, false);
        click(screen, R.id.submit_btn);
        waitFor(screen::isFinishing);
        Intent back = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(0, back.getIntExtra("status", -1));
        JsonArray saved = myScenes();
        assertEquals(1, saved.size());
        assertEquals(back.getIntExtra("user_scene_id", 0), saved.get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(0, saved.get(0).getAsJsonObject().get("status").getAsInt());
        assertEquals(DETAIL, saved.get(0).getAsJsonObject().get("detail").getAsString());
    }

    @Test
    public void resultScreenAsksForLoginRestoresTheStatusAndReportsAServerError() throws IOException {
        ResultScreenActivity screen = Robolectric.buildActivity(ResultScreenActivity.class, result(5)).setup().get();
        click(screen, R.id.download_btn);
        assertEquals(screen.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        click(screen, R.id.submit_btn);
        Intent login = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(LoginSignupActivity.class.getName(), login.getComponent().getClassName());
        // Back from a login, the submit goes on.
        shadowOf(screen).clearNextStartedActivities();
        signUpFresh();
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, null);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ScenesActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        int id = myScenes().get(0).getAsJsonObject().get("id").getAsInt();

        // Re-edited from the composer, the switch the status is sent from shows it.
        Intent edit = result(5).putExtra("is_edit", true).putExtra("user_scene_id", id);
        assertTrue(Robolectric.buildActivity(ResultScreenActivity.class, new Intent(edit).putExtra("status", 1)).setup().get().option2.isChecked());
        assertFalse(Robolectric.buildActivity(ResultScreenActivity.class, edit).setup().get().option2.isChecked());

        ResultScreenActivity unknown = Robolectric.buildActivity(ResultScreenActivity.class, result(999)).setup().get();
        click(unknown, R.id.submit_btn);
        waitFor(() -> unknown.getString(R.string.error_save_data).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(unknown).getNextStartedActivity());
        assertFalse(unknown.isEdit);
    }
}
