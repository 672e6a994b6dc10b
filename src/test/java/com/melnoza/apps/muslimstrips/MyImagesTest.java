/*
 * Tests the My images tab, which is page index 2 of the scenes pager, and the saved-scene viewer
 * against the test server, using helpers from StoryCase. myImages opens the scenes screen, waits
 * out the tab's own first load, then taps its button. addScene saves one scene for the account in
 * use. Tests log in or sign up first, because logged out the tab shows only its empty view. The
 * paging checks rely on that account holding 23 scenes served 20 a page, with page 2 failing twice
 * before it is served.
 */
package com.melnoza.apps.muslimstrips;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melnoza.apps.muslimstrips.model.UserScene;
import com.melnoza.apps.muslimstrips.network.ApiCall;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The user's saved scenes: the My images tab and the saved-scene viewer. */
public class MyImagesTest extends StoryCase {

    /** The scenes screen on its My images tab. */
    static ScenesActivity myImages() throws Exception {
        ScenesActivity screen = open(intent(ScenesActivity.class));
        // the tab's first load answers before the tap loads it again
        waitFor(() -> page(screen, 2, R.id.progress_bar).getVisibility() == View.GONE);
        // The tap comes only after the first load has settled; the assert that follows proves the
        // pager really moved to index 2.
        click(screen, R.id.my_images_btn);
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        return screen;
    }

    /**
     * Each call adds one scene to the account through the API rather than the composer, using the
     * bitmap file from the app's file storage, so a test can build a second page quickly.
     */
    static void addScene() throws Exception {
        result(5);
        call(cb -> ApiCall.saveSceneImage(5, DETAIL, 0, 1,
                RuntimeEnvironment.getApplication().getFileStreamPath("bitmap.png"), false, cb));
    }

    @Test
    public void myImagesTabPagesSelectsSharesAndOpensTheComposer() throws Exception {
        logIn("amina@example.com", "amina123");
        ScenesActivity screen = myImages();
        RecyclerView grid = page(screen, 2, R.id.scenes_recyclerview);
        loaded(grid, 20);
        List<UserScene> mine = items(grid);
        assertEquals(20, mine.size());
        // The first scene starts selected, so the action buttons have a target before any tap.
        assertTrue(mine.get(0).isSelected());
        // Page 2, lost and then refused, comes at the next scroll.
        failedTwice(grid, "scenes/list.*page=2&");
        // 20 from page 1 plus 3 from page 2 gives 23, and the count only gets there once the
        // failed page is asked for again.
        assertEquals(23, loaded(grid, 23).getItemCount());
        // Drops activities started during loading, so the next started intents read below are the
        // share and the edit ones.
        shadowOf(screen).clearNextStartedActivities();

        // A tap selects a scene: it alone is lit, and the actions work on it.
        at(grid, 2).performClick();
        assertTrue(mine.get(2).isSelected() && !mine.get(0).isSelected());
        // black_bg is hidden on the selected item and shown on the others.
        assertEquals(View.GONE, at(grid, 2).findViewById(R.id.black_bg).getVisibility());
        assertEquals(View.VISIBLE, at(grid, 0).findViewById(R.id.black_bg).getVisibility());
        page(screen, 2, R.id.download_btn).performClick();
        // The download button shares: the started chooser wraps an ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) started(screen).getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        page(screen, 2, R.id.edit_btn).performClick();
        Intent edit = started(screen);
        // The edit intent carries the selected scene's id, is_edit, status 1 and the scene's
        // detail JSON with its persons.
        assertEquals(GeneratorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(mine.get(2).getId(), edit.getIntExtra("user_scene_id", 0));
        assertTrue(edit.getBooleanExtra("is_edit", false));
        assertEquals(1, edit.getIntExtra("status", 0));
        assertTrue(edit.getStringExtra("detail").contains("\"persons\""));

        // Made again, the tab shows page 1 and pages on.
        RecyclerView again = recreated(fragment(screen, 2)).findViewById(R.id.scenes_recyclerview);
        assertEquals(20, loaded(again, 20).getItemCount());
        // Position -1 brings the list's end into view, after which the next page arrives, proving
        // the recreated fragment pages from page 1 again.
        at(again, -1);
        assertEquals(23, loaded(again, 23).getItemCount());
    }

    @Test
    public void myImagesListsEachSceneOnceAndDropsAnAnswerComingAfterItIsGone() throws Exception {
        logIn("amina@example.com", "amina123");
        // Its tab tapped while the first load is on its way: two page 1 answers, listed once.
        CountDownLatch first = nextCall("scenes/list", body -> {});
        ScenesActivity screen = open(intent(ScenesActivity.class));
        click(screen, R.id.my_images_btn);
        // The held answer is released only after the tap, so two page 1 loads are in flight at
        // once; the count of 20 afterwards shows the second answer added no duplicates.
        first.countDown();
        answered();
        assertEquals(20, StoryCase.<RecyclerView>page(screen, 2, R.id.scenes_recyclerview).getAdapter().getItemCount());

        // The connection lost after the tab is gone, for the list, a delete or an edit: nothing
        // is shown, nothing breaks.
        for (String call : List.of("scenes/list", "delete/scene", "detail/scene")) {
            CountDownLatch lost = nextCall(call, null);
            ScenesActivity left = open(intent(ScenesActivity.class));
            // For delete and edit the list must be loaded so a scene is selected for the button to
            // act on; the list case removes the fragment with its load still pending.
            if (!call.equals("scenes/list")) {
                loaded(page(left, 2, R.id.scenes_recyclerview), 20);
                page(left, 2, call.equals("delete/scene") ? R.id.delete_btn : R.id.edit_btn).performClick();
            }
            // commitNow removes the fragment synchronously, so it is gone before the held answer
            // is released.
            left.getSupportFragmentManager().beginTransaction().remove(fragment(left, 2)).commitNow();
            lost.countDown();
            // No assertion follows: each round passes as long as the late answer throws nothing.
            answered();
        }
    }

    @Test
    public void myImagesIsEmptyLoggedOutAndDeletesTheSelectedScene() throws Exception {
        ScenesActivity out = myImages();
        // Logged out, the empty view shows and the actions row is hidden, as there is no scene to
        // act on.
        assertEquals(View.VISIBLE, page(out, 2, R.id.scenes_emptyview).getVisibility());
        assertEquals(View.GONE, page(out, 2, R.id.actions_layout).getVisibility());

        // 21 scenes on a fresh account make one full page of 20 plus a single scene on page 2.
        signUpFresh();
        for (int i = 0; i < 21; i++)
            addScene();
        ScenesActivity screen = myImages();
        RecyclerView grid = page(screen, 2, R.id.scenes_recyclerview);
        loaded(grid, 20);
        at(grid, -1);
        loaded(grid, 21);
        // Deleted after paging, the selected scene gives way to another one.
        page(screen, 2, R.id.delete_btn).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        assertEquals(screen.getString(R.string.scene_delete_success), ShadowToast.getTextOfLatestToast());
        assertTrue(StoryCase.<UserScene>items(grid).get(0).isSelected());
        // The count from myScenes agrees with the list: 21 less the one deleted.
        assertEquals(20, myScenes().size());

        // A scene already gone from the server stays listed, with an error.
        int last = StoryCase.<UserScene>items(grid).get(0).getId();
        // Deleting through the API first makes the button's delete of the scene still listed at
        // position 0 fail.
        call(cb -> ApiCall.deleteUserScene(last, cb));
        page(screen, 2, R.id.delete_btn).performClick();
        waitFor(() -> screen.getString(R.string.error_detele_scene).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, grid.getAdapter().getItemCount());
    }

    @Test
    public void aSubmittedPanelReopensFromMyImagesWithEverythingRestored() throws Exception {
        signUpFresh();
        GeneratorActivity g = composer(scene(9));
        click(g, R.id.msg_icon);
        click(g, R.id.bulle2_add_image);
        ((EditText) g.previewLayout.findViewWithTag("bulle0")).setText("SALAM");
        g.previewLayout.findViewWithTag("rv_bulle0").findViewById(R.id.bulle_settings_btn).performClick();
        // The bubble's settings dialog is added as the last child of mainLayout; arrow_left_center
        // then OK sets the direction read back as 3 after the reopen.
        View dialog = g.mainLayout.getChildAt(g.mainLayout.getChildCount() - 1);
        dialog.findViewById(R.id.arrow_left_center).performClick();
        dialog.findViewById(R.id.ok_btn).performClick();
        click(g, R.id.text_box_image);
        g.textBox.setText("Caption");
        // Dragging by (30, -20) moves the caption box, whose Y is compared with the re-edited
        // composer's.
        touch(g.textBox, MotionEvent.ACTION_DOWN, 100, 100);
        touch(g.textBox, MotionEvent.ACTION_MOVE, 130, 80);
        click(g, R.id.emoticons_icon);
        RecyclerView picker = page(g, 0, R.id.emoticon_recyclerview);
        loaded(picker, 20);
        // Tapping the first picker entry puts a view tagged emoticon_2 in the preview.
        at(picker, 0).performClick();
        View emoticon = g.previewLayout.findViewWithTag("emoticon_2");
        touch(emoticon, MotionEvent.ACTION_DOWN, 5, 5);
        // A second pointer joins the first, 20 apart on a horizontal line; the move ends them 30
        // apart on a vertical one, so the placement checked after the reopen is more than a plain
        // drag.
        touch(emoticon, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 5, 5, 25, 5);
        touch(emoticon, MotionEvent.ACTION_MOVE, 15, 20, 15, 50);
        touch(emoticon, MotionEvent.ACTION_UP, 15, 20);
        shadowOf(Looper.getMainLooper()).idle();
        float[] panel = shown(emoticon, 0, 0, 40, 40);
        // The chosen people and the second expression are kept to check they come back on re-edit.
        int person1 = g.selectedPerson1.getId(), person2 = g.selectedPerson2.getId();
        int expression2 = g.selectedExpression2.getId();

        // Submitted (public) from the result screen, it shows in My images.
        ResultScreenActivity result = open(ok(g));
        check(result.option2, true);
        click(result, R.id.submit_btn);
        ScenesActivity scenes = open(started(result));
        // The switch to My images happens after a delay, so 1100 ms of looper time runs before the
        // pager index is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(2, ((ViewPager) scenes.findViewById(R.id.viewpager)).getCurrentItem());
        loaded(page(scenes, 2, R.id.scenes_recyclerview), 1);
        page(scenes, 2, R.id.edit_btn).performClick();

        // Re-edited: the people, their expressions, the bubble, the caption and the emoticon.
        GeneratorActivity again = composer(started(scenes));
        assertEquals(person1, again.selectedPerson1.getId());
        assertEquals(person2, again.selectedPerson2.getId());
        assertEquals(expression2, again.selectedExpression2.getId());
        EditText bubble = again.previewLayout.findViewWithTag("bulle0");
        assertEquals("SALAM", bubble.getText().toString());
        assertEquals(3, again.objets.get(0).getDirection());
        assertEquals(((EditText) g.previewLayout.findViewWithTag("bulle0")).getPaddingLeft(), bubble.getPaddingLeft());
        assertEquals("Caption", again.textBox.getText().toString());
        assertEquals(g.textBoxLayout.getY(), again.textBoxLayout.getY(), 0.5);
        assertArrayEquals(panel, shown(again.previewLayout.findViewWithTag("emoticon_2"), 0, 0, 40, 40), 0.5f);
        // Its person buttons switch between the same two people.
        click(again, R.id.person2_btn);
        // The first expression's is_primary turns 0 for person 2 and back to 1 for person 1,
        // showing the expressions are reloaded for the chosen person.
        waitFor(() -> again.expressions.get(0).getIs_primary() == 0);
        assertEquals(person2, again.selectedPerson2.getId());
        click(again, R.id.person1_btn);
        waitFor(() -> again.expressions.get(0).getIs_primary() == 1);
        assertEquals(person1, again.selectedPerson1.getId());

        // Its OK edits the same scene, and the composer keeps editing it.
        Intent toEdit = ok(again);
        assertTrue(toEdit.getBooleanExtra("is_edit", false));
        ResultScreenActivity edit = open(toEdit);
        assertTrue(edit.option2.isChecked());
        click(edit, R.id.submit_btn);
        waitFor(edit::isFinishing);
        // Robolectric does not route the result between separately built activities, so it is
        // handed to the composer by hand.
        shadowOf(again).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // A second OK keeps the same user_scene_id and only one scene exists, so the submit
        // updated the scene rather than adding one.
        assertEquals(toEdit.getIntExtra("user_scene_id", 0), ok(again).getIntExtra("user_scene_id", -1));
        assertEquals(1, myScenes().size());
    }

    @Test
    public void savedSceneViewerListsPreviewsStepsSharesAndEdits() throws Exception {
        logIn("amina@example.com", "amina123");
        UserSceneActivity viewer = open(intent(UserSceneActivity.class));
        RecyclerView list = viewer.findViewById(R.id.scenes_recyclerview);
        loaded(list, 20);
        // Page 2, lost and then refused, comes at the next scroll.
        failedTwice(list, "scenes/list.*page=2&");
        assertEquals(23, loaded(list, 23).getItemCount());
        List<UserScene> scenes = items(list);

        at(list, 1).performClick();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.image_preview_layout).getVisibility());
        // currentIndex follows the tapped position.
        assertEquals(1, viewer.currentIndex);
        click(viewer, R.id.image_next);
        assertEquals(2, viewer.currentIndex);
        for (int i = 0; i < 3; i++)
            click(viewer, R.id.image_previous);
        // Three steps back from 2 stop at 0: the index is held at the first item, not wrapped or
        // negative.
        assertEquals(0, viewer.currentIndex);
        click(viewer, R.id.share_btn);
        assertEquals(Intent.ACTION_SEND, ((Intent) started(viewer).getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(viewer, R.id.edit_btn);
        // Edit closes the preview, and its intent names the scene at index 0, the one shown after
        // stepping back.
        assertEquals(View.GONE, viewer.findViewById(R.id.image_preview_layout).getVisibility());
        Intent edit = started(viewer);
        assertEquals(GeneratorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(scenes.get(0).getId(), edit.getIntExtra("user_scene_id", 0));
        assertEquals(scenes.get(0).getScene_id(), edit.getIntExtra("scene_id", 0));

        // Back closes the preview before the screen.
        at(list, 3).performClick();
        viewer.onBackPressed();
        assertEquals(View.GONE, viewer.findViewById(R.id.image_preview_layout).getVisibility());
        assertFalse(viewer.isFinishing());
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }
}
