/*
 * Tests the Walad videos end to end in Robolectric: the home row, WaladActivity's chapter list and
 * selected chapter, the player's source, and unlocking through BuyVideoPopupActivity. The helpers
 * chain the way the app does. homeRow builds MainActivity, and episodes taps a row item and builds
 * WaladActivity from the intent that tap started. play taps play and returns the next started
 * activity, popup builds the unlock popup from it, and back hands the popup's result to
 * WaladActivity so it reloads. Waiting happens through waitFor on visible state and by idling the
 * main looper so posted work runs. Sign-up, unlocks and network state carry through the steps of a
 * test, so their order matters.
 */
package com.melnoza.apps.muslimstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.potyvideo.library.AndExoPlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Walad videos: the home row, the episodes screen, playing and unlocking a chapter. */
public class WaladTest extends AppCase {

    /** The home screen (it configures Amplify, as the app does) with its Walad section open. */
    private static RecyclerView homeRow() {
        // Section 3 of the home screen is the Walad row.
        RecyclerView row = homeSection(Robolectric.buildActivity(MainActivity.class).setup().get(), 3);
        // Waits until every adapter item has a child view, so getChildAt(0) and getChildAt(1)
        // reach bound rows.
        waitFor(() -> row.getAdapter() != null && row.getChildCount() == row.getAdapter().getItemCount());
        return row;
    }

    /** WaladActivity as the home row opens it: on the last chapter, or on the first by "see all". */
    private static WaladActivity episodes(boolean seeAll) {
        return episodes(homeRow(), seeAll);
    }

    private static WaladActivity episodes(RecyclerView row, boolean seeAll) {
        // Child 1 holds the see-all button; child 0 is the last chapter.
        if (seeAll)
            row.getChildAt(1).findViewById(R.id.ms_btn).performClick();
        else
            row.getChildAt(0).performClick();
        // The row's context is the home activity, whose next started-for-result intent is the one
        // the tap produced.
        Intent intent = shadowOf((Activity) row.getContext()).getNextStartedActivityForResult().intent;
        WaladActivity walad = Robolectric.buildActivity(WaladActivity.class, intent).setup().get();
        loaded(walad);
        return walad;
    }

    private static void loaded(WaladActivity walad) {
        // The progress bar hides once the chapters arrive; idling afterwards runs the binding and
        // layout posted with them.
        waitFor(() -> walad.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the chapter at index in the episodes list. */
    private static void tap(WaladActivity walad, int index) {
        RecyclerView list = walad.findViewById(R.id.recyclerViewWalad);
        // Scrolling first makes the list create a holder for index, since
        // findViewHolderForAdapterPosition returns null for a row not laid out.
        list.scrollToPosition(index);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Signs a fresh user up through the app's sign-up screen (it stores token, user and cognitoId). */
    private static void signUp() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        ((TextView) signup.findViewById(R.id.email_edittext)).setText("walad-" + UUID.randomUUID() + "@example.com");
        ((TextView) signup.findViewById(R.id.username_edittext)).setText("Walad fan");
        ((TextView) signup.findViewById(R.id.password_edittext)).setText("secret1");
        signup.findViewById(R.id.signup_button).performClick();
        // Sign-up is asynchronous; the success screen being started marks it done.
        waitFor(() -> shadowOf(signup).peekNextStartedActivityForResult() != null);
        assertEquals(SignupSuceessActivity.class.getName(), shadowOf(signup).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Taps play on the selected chapter and returns the screen it starts. */
    private static ShadowActivity.IntentForResult play(WaladActivity walad) {
        walad.findViewById(R.id.playVideo).performClick();
        // Null when the tap starts nothing, as when offline.
        return shadowOf(walad).getNextStartedActivityForResult();
    }

    /** The unlock popup WaladActivity started, once its can-unlock answer is in. */
    private static BuyVideoPopupActivity popup(ShadowActivity.IntentForResult buy) {
        assertEquals(BuyVideoPopupActivity.class.getName(), buy.intent.getComponent().getClassName());
        BuyVideoPopupActivity popup = Robolectric.buildActivity(BuyVideoPopupActivity.class, buy.intent).setup().get();
        // The dialog closes when the can-unlock answer is in, so the options' enabled state is
        // settled when callers read it.
        waitFor(() -> !popup.progressDialog.isShowing());
        return popup;
    }

    /** Hands the popup's result back to WaladActivity, which reloads the chapters. */
    private static void back(WaladActivity walad, ShadowActivity.IntentForResult buy, BuyVideoPopupActivity popup) {
        waitFor(popup::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
        // Handing back RESULT_OK makes WaladActivity reload the chapters, and loaded waits for
        // that reload.
        shadowOf(walad).receiveResult(buy.intent, Activity.RESULT_OK, shadowOf(popup).getResultIntent());
        loaded(walad);
    }

    @Test
    public void homeRowShowsLastChapterAndOpensEpisodes() {
        RecyclerView row = homeRow();
        // The row shows only the last chapter, number 5, followed by the see-all item.
        assertEquals("[5. Walad - La fête, See all]", texts(row).toString());
        row.getChildAt(0).performClick();
        Intent chapter = shadowOf((Activity) row.getContext()).getNextStartedActivityForResult().intent;
        assertEquals(WaladActivity.class.getName(), chapter.getComponent().getClassName());
        // The last chapter opens at zero-based position 4; see all passes no position and so opens
        // on chapter 1.
        assertEquals(4, chapter.getIntExtra("position", -1));
        row.getChildAt(1).findViewById(R.id.ms_btn).performClick();
        Intent all = shadowOf((Activity) row.getContext()).getNextStartedActivityForResult().intent;
        assertEquals(WaladActivity.class.getName(), all.getComponent().getClassName());
        assertFalse(all.hasExtra("position"));
    }

    @Test
    public void episodesListChaptersAndShowTheSelectedOne() {
        WaladActivity walad = episodes(false);
        // chapter 6 has no image: left out; the paid ones carry the lock; a "to continue" item ends the list
        assertEquals("[1. Walad - Le réveil, 2. Walad - À l'école, 3. Walad - Le marché (locked), 4. Walad - Le voyage (locked), "
                + "5. Walad - La fête (locked), (continue)]", rows(walad));
        // The selected chapter is the one the position extra named, chapter 5.
        assertEquals("Ép.5 - Walad - La fête", text(walad, R.id.selectedVideoTitle));
        // the "to continue" item, in a row another chapter had, selects nothing
        tap(walad, 5);
        assertEquals("Ép.5 - Walad - La fête", text(walad, R.id.selectedVideoTitle));
        // The details still describe chapter 5, a paid excerpt: lock shown, play icon hidden.
        assertEquals("extrait", text(walad, R.id.selectedVideoIsFull));
        assertEquals("Les préparatifs de l'Aïd.", text(walad, R.id.selectedVideoDescription));
        assertEquals("1:35", text(walad, R.id.selectedVideoDuration));
        assertTrue(shown(walad, R.id.unlock_layout));
        assertFalse(shown(walad, R.id.iconPlay));
        // the chapter's picture: Glide's request for the view completes
        waitFor(() -> ((Request) walad.findViewById(R.id.selectedVideoImage).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).isComplete());

        // Chapter 1 is free and complete, so it has no lock and shows the play icon.
        tap(walad, 0);
        assertEquals("Ép.1 - Walad - Le réveil", text(walad, R.id.selectedVideoTitle));
        assertEquals("complet", text(walad, R.id.selectedVideoIsFull));
        assertEquals("5:12", text(walad, R.id.selectedVideoDuration));
        assertFalse(shown(walad, R.id.unlock_layout));
        assertTrue(shown(walad, R.id.iconPlay));
    }

    @Test
    public void playAsksLoginThenOpensThePlayerOrTheUnlockPopup() {
        WaladActivity walad = episodes(true);
        assertEquals("Ép.1 - Walad - Le réveil", text(walad, R.id.selectedVideoTitle));
        // Logged out, play starts the login screen and shows the not_connected toast.
        ShadowActivity.IntentForResult login = play(walad);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(walad.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());

        signUp();
        // Once signed up, the free chapter plays and the player receives its media URL.
        ShadowActivity.IntentForResult video = play(walad);
        assertEquals(FullScreenVideoActivity.class.getName(), video.intent.getComponent().getClassName());
        assertEquals("https://media.example/videos/612000001.mp4", source(video.intent));

        // Chapter 3 is locked, so play opens the unlock popup instead, priced 1.99 and titled with
        // that chapter.
        tap(walad, 2);
        BuyVideoPopupActivity popup = popup(play(walad));
        assertEquals("1.99", text(popup, R.id.popup_price));
        assertTrue(text(popup, R.id.pack_buy_title).endsWith("Walad - Le marché"));

        // an unknown video: the player gets nothing and the error shows
        assertNull(source(new Intent(walad, FullScreenVideoActivity.class).putExtra("vimeoId", "1")));
        assertEquals(walad.getString(R.string.error_load_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invitingAFriendUnlocksTheChapterButBillingAndNoStoreDoNot() {
        signUp();
        WaladActivity walad = episodes(false);
        // An unbindable review service means rating below has no store to work with.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        ShadowActivity.IntentForResult buy = play(walad);
        BuyVideoPopupActivity popup = popup(buy);
        assertEquals("1.99 €", text(popup, R.id.popup_price) + " " + text(popup, R.id.popup_price_unit));
        // Google Play billing is absent: buying fails and unlocks nothing
        popup.findViewById(R.id.buy_cardview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(popup.getString(R.string.buy_pack_error), ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isFinishing());
        // nor does rating without a store to review in
        popup.findViewById(R.id.rating_layout).performClick();
        waitFor(() -> popup.getString(R.string.api_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(popup.isFinishing());

        assertTrue(popup.findViewById(R.id.invite_layout).isEnabled());
        popup.findViewById(R.id.invite_layout).performClick();
        ShadowActivity.IntentForResult share = shadowOf(popup).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, share.intent.getAction());
        // RESULT_OK from the chooser counts as an invitation; back then checks that the popup
        // finished with OK and reloads the episodes.
        shadowOf(popup).receiveResult(share.intent, Activity.RESULT_OK, new Intent());
        back(walad, buy, popup);
        // After the reload chapter 5 stays selected, loses its lock and plays its full URL.
        assertEquals("Ép.5 - Walad - La fête", text(walad, R.id.selectedVideoTitle));
        assertFalse(shown(walad, R.id.unlock_layout));
        assertTrue(rows(walad).contains("5. Walad - La fête,"));
        assertEquals("https://media.example/videos/612000005.mp4", source(play(walad).intent));

        // the next invitation waits for the interval
        tap(walad, 3);
        BuyVideoPopupActivity next = popup(play(walad));
        assertFalse(next.findViewById(R.id.invite_layout).isEnabled());
        assertEquals(next.getString(R.string.invite_valable) + " 7 " + next.getString(R.string.days), text(next, R.id.unlockIntervalText));
    }

    @Test
    public void ratingTheAppUnlocksOnceTheReviewFlowCompletes() {
        signUp();
        WaladActivity walad = episodes(false);
        playStoreReview();
        ShadowActivity.IntentForResult buy = play(walad);
        BuyVideoPopupActivity popup = popup(buy);
        assertTrue(popup.findViewById(R.id.rating_layout).isEnabled());
        popup.findViewById(R.id.rating_layout).performClick();
        ShadowActivity.IntentForResult[] review = new ShadowActivity.IntentForResult[1];
        // The review activity starts only after the tap's asynchronous work, so the test waits for
        // it and stores it in an array the lambda can write to.
        waitFor(() -> (review[0] = shadowOf(popup).getNextStartedActivityForResult()) != null);
        // the user leaves the store's review dialog
        ((ResultReceiver) review[0].intent.getParcelableExtra("result_receiver")).send(Activity.RESULT_OK, null);
        back(walad, buy, popup);
        assertFalse(shown(walad, R.id.unlock_layout));
        assertTrue(rows(walad).contains("5. Walad - La fête,"));

        // rating unlocks once
        tap(walad, 3);
        BuyVideoPopupActivity next = popup(play(walad));
        // A second chapter's popup shows rating used up, with note_already.
        assertFalse(next.findViewById(R.id.rating_layout).isEnabled());
        assertTrue(shown(next, R.id.note_already));
    }

    @Test
    public void offlineTheRowAndTheEpisodesShowPlaceholders() {
        // The last chapter, tapped once the connection is gone, opens on the placeholders.
        RecyclerView loaded = homeRow();
        // The row was loaded online first, so its last-chapter item exists; clearing the active
        // network then cuts the connection.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Opened offline, the episodes list holds 3 placeholder items.
        assertEquals(3, ((RecyclerView) episodes(loaded, false).findViewById(R.id.recyclerViewWalad)).getAdapter().getItemCount());
        RecyclerView row = homeRow();
        // Built offline, the row has two children, and the second is see all.
        assertEquals(2, row.getChildCount());
        assertEquals("[See all]", texts(row.getChildAt(1)).toString());
        WaladActivity walad = episodes(row, true);
        assertTrue(shown(walad, R.id.connexionErrorLayout));
        assertEquals("...", text(walad, R.id.selectedVideoTitle));
        assertEquals(3, ((RecyclerView) walad.findViewById(R.id.recyclerViewWalad)).getAdapter().getItemCount());
        // Offline, play starts nothing.
        assertNull(play(walad));
    }

    /** FullScreenVideoActivity started with intent: the source its player got, once its answer is in. */
    private static String source(Intent intent) {
        // Counts toasts before building the player, so the wait can end on a new toast as well as
        // on a source.
        int toasts = ShadowToast.shownToastCount();
        FullScreenVideoActivity player = Robolectric.buildActivity(FullScreenVideoActivity.class, intent).setup().get();
        AndExoPlayerView view = player.findViewById(R.id.videoView);
        waitFor(() -> view.getSource() != null || ShadowToast.shownToastCount() > toasts);
        // Null when the toast came first and no source was set.
        return view.getSource();
    }

    /** The episodes list as shown: each row's label, "(locked)" where the lock shows. */
    private static String rows(WaladActivity walad) {
        RecyclerView list = walad.findViewById(R.id.recyclerViewWalad);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is scrolled to and laid out before it is read, since only laid-out
            // positions have holders.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // A row with its label container hidden is the continue item, and a visible
            // unlock_layout marks a locked chapter.
            String label = row.findViewById(R.id.waladTextViewParent).getVisibility() == View.VISIBLE
                    ? ((TextView) row.findViewById(R.id.waladTextView)).getText().toString() : "(continue)";
            out.add(label + (row.findViewById(R.id.unlock_layout).getVisibility() == View.VISIBLE ? " (locked)" : ""));
        }
        return out.toString();
    }
}
