/*
 * Tests the users' gallery: the best-rated and new lists with their paging, a scene's detail with
 * its like and share, comments, errors and the search. Helpers here are package-level statics.
 * gallery switches ScenesActivity to its gallery tab and finds GalerieFragment's list. scene reads
 * a page straight from the API, so a test can open a detail without the list. Tests mostly run one
 * screen, take the intent it queued on its shadow, build the next screen from a parcelled copy,
 * and hand results back with receiveResult. AppCase's offline and Semaphore gates make pages fail
 * on demand.
 */
package com.melnoza.apps.muslimstrips;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melnoza.apps.muslimstrips.fragment.GalerieFragment;
import com.melnoza.apps.muslimstrips.fragment.LaureatsFragment;
import com.melnoza.apps.muslimstrips.model.User;
import com.melnoza.apps.muslimstrips.model.UserScene;
import com.melnoza.apps.muslimstrips.network.GsonHelper;

import java.time.Duration;
import java.util.concurrent.Semaphore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The users' gallery: the list, a scene's detail, a comment, the search. Its helpers serve the sticker tests too. */
public class GalleryTest extends AppCase {

    /** Signs up a fresh user through the stand-in and keeps what the app keeps after a login. */
    static void login() throws Exception {
        // execute runs the signup synchronously on the test thread, so nothing needs to idle the
        // looper; nanoTime in the address makes each call a new account.
        JsonObject body = AppController.getAPIService().signup("u" + System.nanoTime() + "@example.com", "Tester",
                "secret1", 0, "fr", "android").execute().body();
        AppController.getSharedPreferences().edit().putString("token", body.get("token").getAsString()).commit();
        GsonHelper.getGson().fromJson(body.getAsJsonObject("data").get("user"), User.class).save();
    }

    /** Lets about ms pass, on the clock and on the main looper's clock. */
    static void settle(long ms) {
        // Waits on wall time, not the looper. Each round moves the main looper on 25 ms, and
        // waitFor sleeps 20 ms between rounds. settle(500) therefore takes about 25 rounds,
        // roughly 625 ms on the looper's clock.
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            return System.currentTimeMillis() > end;
        });
    }

    /** The intent as another activity gets it on a device. */
    static Intent copy(Intent intent) {
        // Writing out and reading back through a Parcel gives an Intent whose extras are new
        // objects, as another activity receives them on a device. A Serializable UserScene comes
        // back as a separate instance, so changes in the next screen don't reach the first
        // screen's object.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The rewind is needed; without it createFromParcel would start reading past the written
        // data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The parcel goes back to the pool once copy holds everything read from it.
        parcel.recycle();
        return copy;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the screen returned is
        // resumed and laid out.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Asserts that intent starts the activity type. */
    static Intent opens(Class<?> type, Intent intent) {
        // The intent is returned so the check can wrap a started intent inline and the caller
        // still uses it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The item at position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Plain idle, with no clock advance, runs only what is already due before the holder is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list of the gallery tab of ScenesActivity once an answer shows. */
    static RecyclerView gallery(ScenesActivity scenes) {
        // The click brings up the gallery tab. The loop then finds the GalerieFragment among the
        // activity's fragments and waits for an adapter and one laid-out child, meaning page 1 has
        // arrived.
        scenes.findViewById(R.id.galerie_btn).performClick();
        for (Fragment f : scenes.getSupportFragmentManager().getFragments())
            if (f instanceof GalerieFragment) {
                RecyclerView list = f.getView().findViewById(R.id.scenes_recyclerview);
                waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
                return list;
            }
        // Reached when no fragment of that class is attached after the click.
        throw new AssertionError("no gallery tab");
    }

    /** The n-th scene of the gallery in new order, read as the list reads it. */
    static UserScene scene(int n) throws Exception {
        // Page 1 of 20 with empty filters, asked synchronously. n counts from 0 within that page,
        // so scene(3) is the fourth scene.
        JsonObject body = AppController.getAPIService().getGalerie("", "", 1, 20).execute().body();
        // The scenes sit under data.data; each is parsed with the app's Gson into the same
        // UserScene type the screens use.
        return GsonHelper.getGson().fromJson(body.getAsJsonObject("data").getAsJsonArray("data").get(n), UserScene.class);
    }

    @Test
    public void galleryPagesBestRatedAndNewAndOpensTheDetailWithItsRank() {
        ScenesActivity scenes = start(ScenesActivity.class, intent(ScenesActivity.class));
        RecyclerView list = gallery(scenes);
        // settle gives any second load time to land, so a count of 20 shows page 1 was added only
        // once.
        settle(1500);
        // Page 1 (20 of the 45 published scenes) once, not twice.
        assertEquals(20, list.getAdapter().getItemCount());
        // Reaching row 19, the last of page 1, asks for page 2: 40 items of the 45.
        row(list, 19);
        waitFor(() -> list.getAdapter().getItemCount() == 40);
        // Row 2 is the third best-rated scene, so its classement extra is 3: the position plus
        // one.
        row(list, 2).performClick();
        Intent detail = shadowOf(scenes).getNextStartedActivity();
        opens(GalerieDetailActivity.class, detail);
        assertEquals(3, detail.getIntExtra("classement", -1));
        // The row's vote text equals the likes count of the scene handed to the detail, tying the
        // extra to the row shown.
        assertEquals("" + ((UserScene) detail.getSerializableExtra("scene")).getLikes_count(), text(row(list, 2), R.id.vote_textview));
        // New order: newest first, no rank.
        RecyclerView.Adapter<?> best = list.getAdapter();
        ((View) list.getParent()).findViewById(R.id.new_btn).performClick();
        // The new order sets a new adapter, so the wait is for a different adapter object with
        // rows, not for a change in count.
        waitFor(() -> list.getAdapter() != best && list.getChildCount() > 0);
        assertEquals(20, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        // In new order no rank is sent: classement is 0.
        assertEquals(0, shadowOf(scenes).getNextStartedActivity().getIntExtra("classement", -1));
    }

    @Test
    public void detailLikesSharesAndGoingBackBringsTheLikeStateToTheList() throws Exception {
        // Logged in first, so the like is accepted instead of leading to the login screen.
        login();
        ScenesActivity scenes = start(ScenesActivity.class, intent(ScenesActivity.class));
        RecyclerView list = gallery(scenes);
        row(list, 2).performClick();
        Intent intent = shadowOf(scenes).getNextStartedActivity();
        // A result asked for with NEW_TASK comes back at once as RESULT_CANCELED on a device.
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // before is the likes count in the scene the list sent, read before any like.
        int before = ((UserScene) intent.getSerializableExtra("scene")).getLikes_count();
        // The detail is built from a parcelled copy, so its scene is not the list's object; the
        // like has to travel back through the result.
        GalerieDetailActivity detail = start(GalerieDetailActivity.class, copy(intent));
        // Row 2 shows rank 3, as the list's classement extra said.
        assertEquals("3", text(detail.getWindow().getDecorView(), R.id.classement_textview));
        TextView votes = detail.findViewById(R.id.vote_count_textview);
        assertEquals("" + before, votes.getText().toString());
        View like = detail.findViewById(R.id.add_vote_btn);
        like.performClick();
        // The count rises by one only when the server's answer comes, and the button then dims to
        // 0.3 alpha.
        waitFor(() -> votes.getText().toString().equals("" + (before + 1)));
        assertEquals(0.3f, like.getAlpha(), 0);
        // A second tap on the dimmed button leaves the count at before + 1 after 500 ms: a scene
        // is liked once.
        like.performClick();
        settle(500);
        assertEquals("" + (before + 1), votes.getText().toString());

        detail.findViewById(R.id.share_btn).performClick();
        // started waits for the chooser, whose EXTRA_INTENT holds the SEND intent with a PNG type.
        Intent share = started(detail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());

        // Back sets RESULT_OK with an intent that carries the new like state.
        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The result intent is parcelled too, as on a device, before the list receives it; row 2
        // then shows the raised count.
        shadowOf(scenes).receiveResult(intent, Activity.RESULT_OK, copy(shadowOf(detail).getResultIntent()));
        assertEquals("" + (before + 1), text(row(list, 2), R.id.vote_textview));
    }

    @Test
    public void likeWhenLoggedOutAsksLoginThenLikes() throws Exception {
        // The fourth scene of page 1, read from the API and opened with classement 0, so no rank
        // shows.
        UserScene scene = scene(3);
        int before = scene.getLikes_count();
        GalerieDetailActivity detail = start(GalerieDetailActivity.class, intent(GalerieDetailActivity.class)
                .putExtra("scene", scene).putExtra("classement", 0));
        assertFalse(shown(detail, R.id.classement_textview));
        // Logged out, the like tap shows the not-connected toast and starts LoginSignupActivity
        // for a result.
        detail.findViewById(R.id.add_vote_btn).performClick();
        assertEquals(string(R.string.not_connected), ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(detail).getNextStartedActivity();
        opens(LoginSignupActivity.class, login);
        // The login happens outside the screen; the OK result then makes the detail send the like,
        // and the count reaches before + 1.
        login();
        shadowOf(detail).receiveResult(login, Activity.RESULT_OK, new Intent());
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.vote_count_textview).equals("" + (before + 1)));
    }

    @Test
    public void galleryErrorOpensTheErrorScreenAndTheNextResumeRetriesOnce() throws Exception {
        // An expired token makes the server refuse the calls, so the screen starts the error
        // screen and shows the load error toast.
        AppController.getSharedPreferences().edit().putString("token", "expired").commit();
        ActivityController<ScenesActivity> ctl = Robolectric.buildActivity(ScenesActivity.class, intent(ScenesActivity.class)).setup();
        opens(ErrorServerActivity.class, started(ctl.get()));
        assertEquals(string(R.string.error_load_data), ShadowToast.getTextOfLatestToast());
        // the scenes tab may fail first: the gallery's own answer comes before the login
        for (Fragment f : ctl.get().getSupportFragmentManager().getFragments())
            if (f instanceof GalerieFragment)
                waitFor(() -> f.getView().findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // After a real login, pause then resume makes the screen ask again. The gallery shows page
        // 1's 20 scenes, and settle(1000) shows it was not loaded twice.
        login();
        ctl.pause().resume();
        RecyclerView list = gallery(ctl.get());
        settle(1000);
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void pagerPagesAskAgainForAPageLostOfflineAndBearAFailureAfterClosing() throws Exception {
        // The gallery and laureats pages as a pager holds them (GaleriePagerAdapter).
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // A bare FragmentActivity hosts both pages in android.R.id.content, outside any pager.
        FragmentManager pages = host.get().getSupportFragmentManager();
        GalerieFragment gallery = new GalerieFragment();
        LaureatsFragment laureats = new LaureatsFragment();
        // commitNow creates both views at once, so getView is not null on the next lines.
        pages.beginTransaction().add(android.R.id.content, gallery).add(android.R.id.content, laureats).commitNow();
        RecyclerView best = gallery.getView().findViewById(R.id.scenes_recyclerview);
        RecyclerView list = laureats.getView().findViewById(R.id.laureat_recyclerview);
        // Each list loads its page 1 on its own; the wait ends once both adapters exist.
        waitFor(() -> best.getAdapter() != null && list.getAdapter() != null);
        // Page 2 lost offline; "back" on the no-connection screen keeps the gallery as it is.
        offline();
        // offline() fails every call at once. Reaching row 19 in each list asks for page 2, both
        // fail, and each failure shows a toast, hence 2.
        row(best, 19);
        row(list, 19);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // online is called here, not only from @After, so the service is back before the host
        // resumes.
        online();
        // The failures also queued NoInternetActivity on the host.
        opens(NoInternetActivity.class, started(host.get()));
        // That screen is built on its own with an empty intent and its back button tapped; pausing
        // and resuming the host stands for returning from it.
        start(NoInternetActivity.class, new Intent()).findViewById(R.id.back_button).performClick();
        host.pause().resume();
        // The next scroll asks for it again: 40 of the 45 scenes, all 22 laureats.
        for (RecyclerView l : new RecyclerView[]{best, list}) {
            row(l, 0);
            row(l, 19);
        }
        waitFor(() -> best.getAdapter().getItemCount() == 40 && list.getAdapter().getItemCount() == 22);

        // The pager makes the laureats' view again: its list starts again, each page once.
        pages.beginTransaction().detach(laureats).commitNow();
        // Detach then attach destroys and remakes the fragment's view, so its new list loads from
        // page 1 again.
        pages.beginTransaction().attach(laureats).commitNow();
        RecyclerView again = laureats.getView().findViewById(R.id.laureat_recyclerview);
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 22);
        // Still 22 after settling, so no page was added twice.
        settle(500);
        assertEquals(22, again.getAdapter().getItemCount());

        // Failures answered once the screen has closed.
        Semaphore gate = new Semaphore(0);
        // A gate of zero permits: each failing call waits on its OkHttp thread until the test
        // releases one.
        offline(gate);
        // Row 39 asks the gallery for page 3 and a new LaureatsFragment asks for its page 1; both
        // calls wait at the gate.
        row(best, 39);
        pages.beginTransaction().add(android.R.id.content, new LaureatsFragment()).commitNow();
        // The host is destroyed before the two failures are let through, so they arrive for
        // fragments whose screen has closed. ShadowToast counts over the whole test, so 3 is one
        // more toast than before.
        host.pause().stop().destroy();
        gate.release(2);
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        // settle leaves time for anything else the late failures post to run.
        settle(300);
    }

    @Test
    public void commentIsCountedRefusedWhenEmptyOrLoggedOutSentThenShownInTheDetail() throws Exception {
        // Logged out: the server refuses the comment, the screen tells it and closes.
        SendCommentActivity refused = start(SendCommentActivity.class, intent(SendCommentActivity.class).putExtra("scene_id", scene(5).getId()));
        ((TextView) refused.findViewById(R.id.content_edittext)).setText("Salam");
        // Sending while logged out: the server refuses, the screen shows error_load_data and
        // finishes.
        refused.findViewById(R.id.send_btn).performClick();
        waitFor(refused::isFinishing);
        assertEquals(string(R.string.error_load_data), ShadowToast.getTextOfLatestToast());

        // Logged in from here on. The detail is built through a controller so it can be paused and
        // resumed around the comment screen.
        login();
        ActivityController<GalerieDetailActivity> ctl = Robolectric.buildActivity(GalerieDetailActivity.class,
                intent(GalerieDetailActivity.class).putExtra("scene", scene(5)).putExtra("classement", 0)).setup();
        GalerieDetailActivity detail = ctl.get();
        // The progress bar hides once the scene's detail has loaded.
        waitFor(() -> !shown(detail, R.id.progress_bar));
        detail.findViewById(R.id.comment_btn).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        opens(SendCommentActivity.class, next);
        // Pausing the detail stands for the comment screen covering it; resuming it later makes it
        // show the new comment.
        ctl.pause();

        SendCommentActivity send = start(SendCommentActivity.class, copy(next));
        // settle gives the comment screen time to load before its comment layout is checked.
        settle(800);
        assertTrue(shown(send, R.id.comment_layout));
        TextView text = send.findViewById(R.id.content_edittext);
        text.setText("Bravo");
        // Typing five letters leaves 142 characters, shown in brackets, so the limit is 147.
        assertEquals("(142)", text(send.getWindow().getDecorView(), R.id.length_textview));
        text.setText("");
        // An empty text is refused on the spot with enter_comment.
        send.findViewById(R.id.send_btn).performClick();
        assertEquals(string(R.string.enter_comment), ShadowToast.getTextOfLatestToast());
        // nanoTime makes the comment unique, so finding it in the detail proves this send reached
        // it.
        String comment = "Belle image " + System.nanoTime();
        text.setText(comment);
        send.findViewById(R.id.send_btn).performClick();
        waitFor(() -> shown(send, R.id.confirm_msg_layout));
        // The screen closes on its own after a delay; 4100 ms is enough for it to be finishing.
        settle(4100);
        assertTrue(send.isFinishing());

        // texts collects every visible text under the detail's list, so the wait ends once the new
        // comment is laid out among them.
        ctl.resume();
        waitFor(() -> texts(detail.findViewById(R.id.recyclerView)).contains(comment));
    }

    @Test
    public void searchPagesItsResultsThatOpenTheDetail() {
        // The term comes as the search extra; page 1 holds 20 results.
        SearchGalerieActivity search = start(SearchGalerieActivity.class, intent(SearchGalerieActivity.class).putExtra("search", "amina"));
        RecyclerView list = search.findViewById(R.id.scenes_recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(20, list.getAdapter().getItemCount());
        // Reaching row 19 loads more results. search.scenes is the activity's own list, read
        // directly, and every entry has the name Amina.
        row(list, 19);
        waitFor(() -> list.getAdapter().getItemCount() > 20);
        for (UserScene scene : search.scenes)
            assertEquals("Amina", scene.getName());
        // Row 21 opens the detail for the scene at index 21 of that list, matched by id.
        row(list, 21).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        opens(GalerieDetailActivity.class, detail);
        assertEquals(search.scenes.get(21).getId(), ((UserScene) detail.getSerializableExtra("scene")).getId());

        // A term with no match shows the empty view instead of rows.
        SearchGalerieActivity none = start(SearchGalerieActivity.class, intent(SearchGalerieActivity.class).putExtra("search", "zzzz"));
        waitFor(() -> shown(none, R.id.scenes_emptyview));
    }
}
