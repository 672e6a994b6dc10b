/*
 * Drives the panel composer (GeneratorActivity) and its result screen (ResultScreenActivity) end
 * to end under Robolectric, against the server that the StoryCase helpers call. Each test opens a
 * scene, taps views by id, and waits for asynchronous answers with waitFor, loaded and answered.
 * It then reads the Intent that ok(g) returns, checking both the written picture file and the
 * image_detail JSON built from what was composed. nextCall takes a request pattern and an edit of
 * its JSON answer, and returns a latch that the test counts down to let that answer through; this
 * is how late pages, edited scenes and screens closed mid-request are staged. The result-screen
 * tests check what the server stored for the logged-in user through myScenes.
 */
package com.melnoza.apps.muslimstrips;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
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
import com.melnoza.apps.muslimstrips.model.Expression;
import com.melnoza.apps.muslimstrips.model.Objet;
import com.melnoza.apps.muslimstrips.model.Person;
import com.melnoza.apps.muslimstrips.network.ApiCall;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The panel composer (GeneratorActivity) and its result screen. */
public class GeneratorTest extends StoryCase {

    @Test
    public void composeAPanelAndOkOpensTheResult() throws Exception {
        signUpFresh();
        GeneratorActivity g = composer(scene(1));
        // Characters: the first homme shows; the femme tab lists the femmes, a tap picks one.
        assertTrue(g.hommes.get(0).isSelected());
        click(g, R.id.femme_tab_textview);
        assertEquals(View.VISIBLE, g.findViewById(R.id.femme_layout).getVisibility());
        // the tab loads the first femme's expressions: let that answer come before the next tap
        waitFor(() -> g.expressions.get(0).getImage1().contains("/persons/" + g.femmes.get(0).getId() + "/"));
        // Row 1 of the femme list is the femme with id 12, as the wait on the next line confirms
        // through the image paths of her expressions.
        at(g.findViewById(R.id.femme_recyclerview), 1).performClick();
        waitFor(() -> g.expressions.get(0).getImage1().contains("/persons/12/"));
        click(g, R.id.expression_icon);
        RecyclerView expressions = g.findViewById(R.id.expression_recyclerview);
        // loaded holds the test until the list has 8 rows, so row 2 exists when it is tapped.
        loaded(expressions, 8);
        at(expressions, 2).performClick();
        // The expression at index 2 is kept so it can later be matched against expression1 of the
        // saved person.
        Expression chosen = g.expressions.get(2);

        // The three bubbles: the first with a text and its arrow top right, the empty one closed.
        click(g, R.id.msg_icon);
        // Each add tap places one bubble, tagged bulle0, bulle1 and bulle2 (with rv_bulle0 to
        // rv_bulle2 for their containers) in the order they are added.
        click(g, R.id.bulle_add_image);
        click(g, R.id.bulle2_add_image);
        click(g, R.id.bulle_vide_add_image);
        ((EditText) g.previewLayout.findViewWithTag("bulle0")).setText("SALAM");
        EditText second = g.previewLayout.findViewWithTag("bulle1");
        // The second kind of bubble takes at most three lines, so appending a fourth is refused
        // and the text stays "A\nB\nC".
        second.setText("A\nB\nC");
        second.getText().append("\nD");
        assertEquals("the second kind holds three lines", "A\nB\nC", second.getText().toString());
        g.previewLayout.findViewWithTag("rv_bulle0").findViewById(R.id.bulle_settings_btn).performClick();
        // The settings dialog is added as the last child of mainLayout, so it is reached by
        // position rather than by id.
        View dialog = g.mainLayout.getChildAt(g.mainLayout.getChildCount() - 1);
        // The top-right arrow is what the save later records as direction 2 for the first bubble.
        dialog.findViewById(R.id.arrow_top_right).performClick();
        dialog.findViewById(R.id.ok_btn).performClick();
        // Closing the empty bubble removes its container, so only two bubbles reach the saved
        // detail.
        g.previewLayout.findViewWithTag("rv_bulle2").findViewById(R.id.bulle_close_btn).performClick();
        assertNull(g.previewLayout.findViewWithTag("rv_bulle2"));
        click(g, R.id.text_box_image);
        g.textBox.setText("At the park");

        // Emoticons: searched on the first tab, by category on the others.
        click(g, R.id.emoticons_icon);
        // page finds a view inside the fragment of the given emoticon tab; tab 0 is the search tab
        // with no category.
        RecyclerView emoticons = page(g, 0, R.id.emoticon_recyclerview);
        loaded(emoticons, 20);
        // a first page that fits the screen asks for the second: its answer comes before the search
        waitFor(() -> emoticons.getAdapter().getItemCount() == 40);
        // searched while page 3 is on its way: that page, answered last, is not mixed in
        CountDownLatch page3 = nextCall("page=3&category=&", body -> {});
        // Scrolling to the end asks for page 3, and the latch holds back its answer until the
        // search has been answered.
        loadMore(emoticons);
        EditText search = page(g, 0, R.id.search_edittext);
        search.setText("animal");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search replaces the 40 listed emoticons with the 6 matches for "animal".
        waitFor(() -> emoticons.getAdapter().getItemCount() == 6);
        // Releasing page 3 only now makes its answer the last to arrive; the count must stay at 6,
        // so the stale page is not appended to the results.
        page3.countDown();
        answered();
        assertEquals(6, emoticons.getAdapter().getItemCount());
        // The item is read before the tap so that its id can be matched with the saved emoticon
        // objet.
        Objet picked = StoryCase.<Objet>items(emoticons).get(1);
        at(emoticons, 1).performClick();
        ((TabLayout) g.findViewById(R.id.tablayout)).getTabAt(2).select();
        RecyclerView animals = page(g, 2, R.id.emoticon_recyclerview);
        loaded(animals, 6);
        for (Objet o : StoryCase.<Objet>items(animals))
            assertTrue(o.getImage().contains("/animals/"));
        // A loading row (a null entry) shows a spinner.
        StoryCase.<Objet>items(animals).add(null);
        animals.getAdapter().notifyDataSetChanged();
        assertNotNull(at(animals, 6).findViewById(R.id.progress_bar));
        // The null row is removed again so that later reads of the list see only objets.
        StoryCase.<Objet>items(animals).remove(6);
        animals.getAdapter().notifyDataSetChanged();

        // Dragged, then pinched and turned: the points under the fingers follow them.
        View emoticon = g.previewLayout.findViewWithTag("emoticon_4");
        float x = emoticon.getX(), y = emoticon.getY();
        // Worked example: down at (10,10) and a move to (30,40) shift the view by (20,30).
        touch(emoticon, MotionEvent.ACTION_DOWN, 10, 10);
        touch(emoticon, MotionEvent.ACTION_MOVE, 30, 40);
        assertEquals(x + 20, emoticon.getX(), 0.01);
        assertEquals(y + 30, emoticon.getY(), 0.01);
        // A second finger goes down at (30,10), with pointer index 1 packed into the action bits;
        // the two fingers are now 20 apart along x.
        touch(emoticon, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 30, 10);
        // fingers records where the view points (10,10) and (10,50) show now, before the move.
        float[] fingers = shown(emoticon, 10, 10, 10, 50);
        // The fingers move from (10,10),(30,10) to (10,10),(10,50). Their gap goes from (20,0) to
        // (0,40): twice as long and turned by a quarter, hence scale 2 and rotation 90.
        touch(emoticon, MotionEvent.ACTION_MOVE, 10, 10, 10, 50);
        assertArrayEquals(fingers, shown(emoticon, 10, 10, 30, 10), 0.01f);
        assertEquals(2, emoticon.getScaleX(), 0.01);
        assertEquals(90, emoticon.getRotation(), 0.01);
        touch(emoticon, MotionEvent.ACTION_UP, 10, 10);

        // ok taps OK and returns the Intent it starts; it returns null when nothing starts, as the
        // failed-load test shows.
        Intent next = ok(g);
        // The image extra names a file in the app's private files directory; the picture is as
        // wide as the preview container.
        Bitmap picture = BitmapFactory.decodeFile(g.getFileStreamPath(next.getStringExtra("image")).getPath());
        assertEquals(g.previewContainer.getWidth(), picture.getWidth());
        assertTrue(next.getComponent().getClassName().endsWith("ResultScreenActivity") && next.getIntExtra("scene_id", 0) == 1);
        JsonObject detail = json(next.getStringExtra("image_detail"));
        JsonObject person = detail.getAsJsonArray("persons").get(0).getAsJsonObject();
        // Person 1 is saved as femme 12, the one tapped in the list.
        assertEquals(12, person.get("id").getAsInt());
        assertEquals(chosen.getId(), person.getAsJsonObject("expression1").get("id").getAsInt());
        JsonArray objets = detail.getAsJsonArray("objets");
        // Four objets are saved: the two kept bubbles at 0 and 1, the text box at 2 and the
        // emoticon at 3; the closed bubble is absent.
        assertEquals(4, objets.size());
        assertEquals("SALAM", objets.get(0).getAsJsonObject().get("text").getAsString());
        assertEquals(2, objets.get(0).getAsJsonObject().get("direction").getAsInt());
        assertEquals("At the park", objets.get(2).getAsJsonObject().get("text").getAsString());
        JsonObject saved = objets.get(3).getAsJsonObject();
        assertEquals(picked.getId(), saved.get("id").getAsInt());
        assertEquals(90, saved.get("rotation").getAsFloat(), 0.01);
        assertEquals(2, saved.get("scale").getAsFloat(), 0.01);

        // Back asks first: "no" stays, "yes" closes.
        g.onBackPressed();
        // Back does not finish at once; it shows a confirmation layout first.
        assertEquals(View.VISIBLE, g.findViewById(R.id.close_generator_layout).getVisibility());
        click(g, R.id.close_generator_no);
        assertEquals(View.GONE, g.findViewById(R.id.close_generator_layout).getVisibility());
        assertFalse(g.isFinishing());
        g.onBackPressed();
        click(g, R.id.close_generator_yes);
        assertTrue(g.isFinishing());
    }

    @Test
    public void eachSavedPersonKeepsTheExpressionShownForIt() throws Exception {
        GeneratorActivity g = composer(scene(9));
        // Scene 9 holds two persons, so the second person's button is shown.
        assertEquals(View.VISIBLE, g.person2Btn.getVisibility());
        // On opening, the listed expressions are the primary ones (is_primary 1).
        for (Expression e : g.expressions)
            assertEquals(1, e.getIs_primary());
        Person second = g.selectedPerson2;
        // Person 2's expression2 id is read before any change, so the saved value can be compared
        // with it.
        int secondExpression = second.getExpression2().getId();
        // The femme tab gives person 1 the first femme, with her own expression.
        click(g, R.id.femme_tab_textview);
        waitFor(() -> g.expressions.get(0).getImage1().contains("/persons/11/"));
        JsonArray persons = json(ok(g).getStringExtra("image_detail")).getAsJsonArray("persons");
        assertEquals(11, persons.get(0).getAsJsonObject().get("id").getAsInt());
        // The saved image1 is a relative path starting with persons/11/, while the listed images
        // only contain /persons/11/.
        assertTrue(persons.get(0).getAsJsonObject().getAsJsonObject("expression1").get("image1").getAsString().startsWith("persons/11/"));
        // Person 2, untouched, keeps the expression it shows.
        assertEquals(second.getId(), persons.get(1).getAsJsonObject().get("id").getAsInt());
        assertEquals(secondExpression, persons.get(1).getAsJsonObject().getAsJsonObject("expression2").get("id").getAsInt());

        // Person 2 chooses among the second person's expressions only.
        click(g, R.id.person2_btn);
        waitFor(() -> g.expressions.get(0).getImage1().contains("/persons/" + second.getId() + "/"));
        for (Expression e : g.expressions)
            assertEquals(0, e.getIs_primary());
    }

    @Test
    public void aTwoPersonSceneOfTwoCharactersTheSecondWithoutASecondExpression() throws Exception {
        // Scene 9 (two persons) answered with its first two hommes, the second lacking expression2.
        nextCall("scene/9\\?", body -> {
            JsonArray hommes = body.getAsJsonObject("scene").getAsJsonArray("homme");
            // Only the first two hommes are kept, and the second loses its expression2 key;
            // counting the latch down at once lets the edited answer through.
            while (hommes.size() > 2)
                hommes.remove(2);
            hommes.get(1).getAsJsonObject().remove("expression2");
        }).countDown();
        GeneratorActivity g = composer(scene(9));
        // Even without an expression2, the second homme becomes person 2 by default.
        assertEquals(g.hommes.get(1).getId(), g.selectedPerson2.getId());
        // Person 2 picks another, then him again from the list.
        click(g, R.id.person2_btn);
        // Picking homme 0 and then homme 1 must end with homme 1 as person 2 again.
        at(g.findViewById(R.id.homme_recyclerview), 0).performClick();
        at(g.findViewById(R.id.homme_recyclerview), 1).performClick();
        assertEquals(g.hommes.get(1).getId(), g.selectedPerson2.getId());
        // Saved so, the panel reopens with him as person 2.
        GeneratorActivity again = composer(scene(9).putExtra("detail", ok(g).getStringExtra("image_detail")));
        assertEquals(g.selectedPerson2.getId(), again.selectedPerson2.getId());
    }

    @Test
    public void aSceneSavedOnAScreenHalfAsWideReopensInProportion() throws Exception {
        GeneratorActivity g = composer(scene(1));
        click(g, R.id.text_box_image);
        JsonObject detail = json(ok(g).getStringExtra("image_detail"));
        JsonObject text = detail.getAsJsonArray("objets").get(0).getAsJsonObject();
        // Worked example: a screenWidth of half this device's width doubles the stored x 30 and y
        // 40 to 60 and 80, allowing half a pixel of rounding.
        text.addProperty("screenWidth", g.getResources().getDisplayMetrics().widthPixels / 2f);
        text.addProperty("x", 30);
        text.addProperty("y", 40);
        GeneratorActivity again = composer(scene(1).putExtra("detail", detail.toString()));
        assertEquals(60, again.textBoxLayout.getX(), 0.5);
        assertEquals(80, again.textBoxLayout.getY(), 0.5);
    }

    @Test
    public void okOnASceneThatDidNotLoadSaysSoAndCanBeTappedAgain() throws Exception {
        // Scene 999 gets no usable answer, so the load error toast shows instead of a panel.
        GeneratorActivity g = open(scene(999));
        waitFor(() -> g.getString(R.string.error_load_data).equals(ShadowToast.getTextOfLatestToast()));
        // With nothing loaded, OK starts no activity, shows the save error and leaves the button
        // enabled for another tap.
        assertNull(ok(g));
        assertEquals(g.getString(R.string.error_save_data), ShadowToast.getTextOfLatestToast());
        assertTrue(g.findViewById(R.id.ok_btn).isEnabled());
    }

    @Test
    public void emoticonTabsMadeAgainOrLeftBeforeTheirAnswersKeepWorking() throws Exception {
        // A far tab, then the first again: its view, made again, shows its pages from the first.
        GeneratorActivity g = composer(scene(1));
        click(g, R.id.emoticons_icon);
        loaded(page(g, 0, R.id.emoticon_recyclerview), 40);
        ViewPager tabs = g.findViewById(R.id.viewpager);
        // Jumping to tab 10 takes tab 0 out of the pager's kept range, so its view is destroyed;
        // going back to 0 builds it again, and it must show its 40 items.
        tabs.setCurrentItem(10, false);
        shadowOf(Looper.getMainLooper()).idle();
        tabs.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView first = fragment(g, 0).getView().findViewById(R.id.emoticon_recyclerview);
        assertEquals(40, loaded(first, 40).getItemCount());
        // Page 3 lost to the connection comes at the next scroll.
        lost(first, "page=3&category=&");
        assertEquals(60, loaded(first, 60).getItemCount());

        // The composer closed before its scene comes and the first tab's connection is lost.
        CountDownLatch scene = nextCall("scene/1\\?", body -> {}), lost = nextCall("page=1&category=&", null);
        ActivityController<GeneratorActivity> left = Robolectric.buildActivity(GeneratorActivity.class, scene(1)).setup();
        click(left.get(), R.id.emoticons_icon);
        waitFor(() -> fragment(left.get(), 0) != null && fragment(left.get(), 0).getView() != null);
        // The activity is destroyed before either answer arrives; both are released afterwards,
        // and answered waits until they have been handled.
        left.pause().stop().destroy();
        scene.countDown();
        lost.countDown();
        answered();
    }

    @Test
    public void aSearchMadeWithTheFirstTabAtRestListsEachResultOnceInPageOrder() throws Exception {
        GeneratorActivity g = composer(scene(1));
        click(g, R.id.emoticons_icon);
        RecyclerView emoticons = page(g, 0, R.id.emoticon_recyclerview);
        loaded(emoticons, 40);
        answered();
        // at rest: the pictures shown are in
        waitFor(() -> {
            for (int i = 0; i < emoticons.getChildCount(); i++)
                if (((ImageView) emoticons.getChildAt(i).findViewById(R.id.emoticon_image)).getDrawable() == null)
                    return false;
            return true;
        });
        EditText search = page(g, 0, R.id.search_edittext);
        // The one-letter search "e" matches enough emoticons to span several pages.
        search.setText("e");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        answered();
        int shown;
        // at(emoticons, -1) brings the last row into view, which asks for the next page; the loop
        // stops once a round adds no rows.
        do {
            shown = items(emoticons).size();
            at(emoticons, -1);
            answered();
        } while (items(emoticons).size() > shown);
        // The total is read straight from page 1 of the same search through ApiCall.
        int total = call(cb -> ApiCall.getEmoticons("e", "", "1", cb)).getAsJsonObject("emoticones").get("total").getAsInt();
        List<Objet> results = items(emoticons);
        assertEquals(total, results.size());
        // Strictly rising ids prove that each result appears once and that the pages were appended
        // in order.
        for (int i = 1; i < total; i++)
            assertTrue(results.get(i - 1).getId() < results.get(i).getId());
    }

    @Test
    public void resultScreenSavesToTheGallerySharesAndSubmitsThenEditsTheSameScene() throws Exception {
        signUpFresh();
        ResultScreenActivity screen = open(result(5));
        assertNotNull(((ImageView) screen.findViewById(R.id.result_image)).getDrawable());
        // The gallery: the picture goes to the entry MediaStore makes, which then opens.
        Uri entry = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        shadowOf(screen.getContentResolver()).registerOutputStream(entry, gallery);
        click(screen, R.id.download_btn);
        assertEquals(entry, started(screen).getData());
        // The saved picture decodes to a width of 40.
        assertEquals(40, BitmapFactory.decodeByteArray(gallery.toByteArray(), 0, gallery.size()).getWidth());
        click(screen, R.id.share_btn);
        // Share starts a chooser that carries the ACTION_SEND intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) started(screen).getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // A first submit adds the scene and shows My images; a second edits that same scene.
        check(screen.option2, true);
        click(screen, R.id.submit_btn);
        Intent mine = started(screen);
        assertEquals(ScenesActivity.class.getName(), mine.getComponent().getClassName());
        assertTrue(mine.hasExtra("showMyImages"));
        assertEquals(screen.getString(R.string.save_data_success), ShadowToast.getTextOfLatestToast());
        check(screen.option2, false);
        // The second submit, with option2 off, edits that same scene and finishes with RESULT_OK
        // and status 0 instead of opening another screen.
        click(screen, R.id.submit_btn);
        waitFor(screen::isFinishing);
        Intent back = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(0, back.getIntExtra("status", -1));
        JsonArray saved = myScenes();
        // Only one scene is stored, so the second submit did not add one; its id matches the
        // returned user_scene_id and its detail is DETAIL.
        assertEquals(1, saved.size());
        assertEquals(back.getIntExtra("user_scene_id", 0), saved.get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(0, saved.get(0).getAsJsonObject().get("status").getAsInt());
        assertEquals(DETAIL, saved.get(0).getAsJsonObject().get("detail").getAsString());
    }

    @Test
    public void resultScreenAsksForLoginRestoresTheStatusAndReportsAServerError() throws Exception {
        ResultScreenActivity screen = open(result(5));
        // Logged out, the download shows not_connected and starts the login for result with
        // request code 2.
        click(screen, R.id.download_btn);
        assertEquals(screen.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        click(screen, R.id.submit_btn);
        Intent login = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(LoginSignupActivity.class.getName(), login.getComponent().getClassName());
        // Back from a login, the submit goes on.
        shadowOf(screen).clearNextStartedActivities();
        signUpFresh();
        // Returning RESULT_OK for the login request lets the held submit go on to ScenesActivity.
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(ScenesActivity.class.getName(), started(screen).getComponent().getClassName());
        int id = myScenes().get(0).getAsJsonObject().get("id").getAsInt();

        // Re-edited from the composer, the switch the status is sent from shows it.
        Intent edit = result(5).putExtra("is_edit", true).putExtra("user_scene_id", id);
        // A status extra of 1 checks option2; with no status extra it stays unchecked.
        assertTrue(((ResultScreenActivity) open(new Intent(edit).putExtra("status", 1))).option2.isChecked());
        assertFalse(((ResultScreenActivity) open(edit)).option2.isChecked());

        ResultScreenActivity unknown = open(result(999));
        // Submitting scene 999 fails: the error toast shows, nothing starts and isEdit stays
        // false.
        click(unknown, R.id.submit_btn);
        waitFor(() -> unknown.getString(R.string.error_save_data).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(unknown).getNextStartedActivity());
        assertFalse(unknown.isEdit);
    }
}
