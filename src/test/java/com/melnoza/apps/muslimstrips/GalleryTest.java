package com.melnoza.apps.muslimstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melnoza.apps.muslimstrips.fragment.GalerieFragment;
import com.melnoza.apps.muslimstrips.model.User;
import com.melnoza.apps.muslimstrips.model.UserScene;
import com.melnoza.apps.muslimstrips.network.GsonHelper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The users' gallery: the list, a scene's detail, a comment, the search. */
public class GalleryTest extends AppCase {

    /** Signs up a fresh user through the stand-in and keeps what the app keeps after a login. */
    static void login() throws Exception {
        JsonObject body = AppController.getAPIService().signup("u" + System.nanoTime() + "@example.com", "Tester",
                "secret1", 0, "fr", "android").execute().body();
        AppController.getSharedPreferences().edit().putString("token", body.get("token").getAsString()).commit();
        GsonHelper.getGson().fromJson(body.getAsJsonObject("data").get("user"), User.class).save();
    }

    /** Lets about ms pass, on the clock and on the main looper's clock. */
    static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            return System.currentTimeMillis() > end;
        });
    }

    /** The intent as another activity gets it on a device: written to a parcel and read back. */
    static Intent copy(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ScenesActivity scenes;

    /** The gallery tab of ScenesActivity, opened as the home screen opens it, with page 1 shown. */
    static RecyclerView openGallery() {
        scenes = start(ScenesActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScenesActivity.class));
        scenes.findViewById(R.id.galerie_btn).performClick();
        GalerieFragment gallery = null;
        for (Fragment f : scenes.getSupportFragmentManager().getFragments())
            if (f instanceof GalerieFragment) gallery = (GalerieFragment) f;
        RecyclerView list = gallery.getView().findViewById(R.id.scenes_recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    static Intent tap(RecyclerView list, Activity host, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void galleryListsPagesAndOpensDetailWithRank() {
        RecyclerView list = openGallery();
        settle(1500);
        // Page 1 (20 of the 45 published scenes) once, not twice.
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() == 40);
        Intent detail = tap(list, scenes, 2);
        assertEquals(GalerieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("classement", -1));
        UserScene scene = (UserScene) detail.getSerializableExtra("scene");
        assertEquals("" + scene.getLikes_count(), ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.vote_textview)).getText().toString());
        // The new order: newest first, no rank.
        RecyclerView.Adapter<?> best = list.getAdapter();
        ((View) list.getParent()).findViewById(R.id.new_btn).performClick();
        waitFor(() -> list.getAdapter() != best && list.getChildCount() > 0);
        assertEquals(20, list.getAdapter().getItemCount());
        detail = tap(list, scenes, 0);
        assertEquals(0, detail.getIntExtra("classement", -1));
    }

    @Test
    public void detailLikesSharesAndBringsLikeStateBackToTheList() throws Exception {
        login();
        RecyclerView list = openGallery();
        Intent intent = tap(list, scenes, 2);
        // A result asked for with NEW_TASK comes back at once as RESULT_CANCELED on a device.
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        int before = ((UserScene) intent.getSerializableExtra("scene")).getLikes_count();
        GalerieDetailActivity detail = start(GalerieDetailActivity.class, copy(intent));
        TextView votes = detail.findViewById(R.id.vote_count_textview);
        assertEquals("3", ((TextView) detail.findViewById(R.id.classement_textview)).getText().toString());
        assertEquals("" + before, votes.getText().toString());
        View like = detail.findViewById(R.id.add_vote_btn);
        like.performClick();
        waitFor(() -> votes.getText().toString().equals("" + (before + 1)));
        assertEquals(0.3f, like.getAlpha(), 0);
        like.performClick();
        settle(500);
        assertEquals("" + (before + 1), votes.getText().toString());

        detail.findViewById(R.id.share_btn).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());

        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(scenes).receiveResult(intent, Activity.RESULT_OK, copy(shadowOf(detail).getResultIntent()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("" + (before + 1),
                ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.vote_textview)).getText().toString());
    }

    /** The n-th scene of the gallery in new order, read as the list reads it. */
    static UserScene scene(int n) throws Exception {
        JsonObject body = AppController.getAPIService().getGalerie("", "", 1, 20).execute().body();
        return GsonHelper.getGson().fromJson(body.getAsJsonObject("data").getAsJsonArray("data").get(n), UserScene.class);
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void commentIsCountedRefusedWhenEmptySentThenShownInTheDetail() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalerieDetailActivity.class)
                .putExtra("scene", scene(5)).putExtra("classement", 0);
        ActivityController<GalerieDetailActivity> detailCtl = Robolectric.buildActivity(GalerieDetailActivity.class, intent).setup();
        GalerieDetailActivity detail = detailCtl.get();
        waitFor(() -> detail.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        detail.findViewById(R.id.comment_btn).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SendCommentActivity.class.getName(), next.getComponent().getClassName());
        detailCtl.pause();

        SendCommentActivity send = start(SendCommentActivity.class, copy(next));
        settle(800);
        assertEquals(View.VISIBLE, send.findViewById(R.id.comment_layout).getVisibility());
        TextView text = send.findViewById(R.id.content_edittext);
        text.setText("Bravo");
        assertEquals("(142)", ((TextView) send.findViewById(R.id.length_textview)).getText().toString());
        text.setText("");
        send.findViewById(R.id.send_btn).performClick();
        assertEquals(string(R.string.enter_comment), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, send.findViewById(R.id.confirm_msg_layout).getVisibility());
        String comment = "Belle image " + System.nanoTime();
        text.setText(comment);
        send.findViewById(R.id.send_btn).performClick();
        waitFor(() -> send.findViewById(R.id.confirm_msg_layout).getVisibility() == View.VISIBLE);
        settle(4100);
        assertTrue(send.isFinishing());

        detailCtl.resume();
        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        waitFor(() -> texts(comments).contains(comment));
    }

    @Test
    public void commentRefusedByTheServerShowsTheErrorAndCloses() throws Exception {
        // Logged out: the server refuses the comment.
        SendCommentActivity send = start(SendCommentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SendCommentActivity.class).putExtra("scene_id", scene(0).getId()));
        ((TextView) send.findViewById(R.id.content_edittext)).setText("Salam");
        send.findViewById(R.id.send_btn).performClick();
        waitFor(send::isFinishing);
        assertEquals(string(R.string.error_load_data), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, send.findViewById(R.id.confirm_msg_layout).getVisibility());
    }

    @Test
    public void likeWhenLoggedOutAsksLoginThenLikes() throws Exception {
        UserScene scene = scene(3);
        int before = scene.getLikes_count();
        GalerieDetailActivity detail = start(GalerieDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GalerieDetailActivity.class).putExtra("scene", scene).putExtra("classement", 0));
        assertEquals(View.GONE, detail.findViewById(R.id.classement_textview).getVisibility());
        detail.findViewById(R.id.add_vote_btn).performClick();
        assertEquals(string(R.string.not_connected), ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginSignupActivity.class.getName(), login.getComponent().getClassName());
        login();
        shadowOf(detail).receiveResult(login, Activity.RESULT_OK, new Intent());
        TextView votes = detail.findViewById(R.id.vote_count_textview);
        waitFor(() -> votes.getText().toString().equals("" + (before + 1)));
    }

    @Test
    public void galleryErrorOpensErrorScreenAndRetriesOnResume() throws Exception {
        AppController.getSharedPreferences().edit().putString("token", "expired").commit();
        ActivityController<ScenesActivity> ctl = Robolectric.buildActivity(ScenesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScenesActivity.class)).setup();
        waitFor(() -> {
            Intent next = shadowOf(ctl.get()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(ErrorServerActivity.class.getName());
        });
        assertEquals(string(R.string.error_load_data), ShadowToast.getTextOfLatestToast());
        login();
        ctl.pause().resume();
        GalerieFragment gallery = null;
        for (Fragment f : ctl.get().getSupportFragmentManager().getFragments())
            if (f instanceof GalerieFragment) gallery = (GalerieFragment) f;
        RecyclerView list = gallery.getView().findViewById(R.id.scenes_recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        settle(1000);
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void searchPagesResultsThatOpenTheDetail() {
        SearchGalerieActivity search = start(SearchGalerieActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SearchGalerieActivity.class).putExtra("search", "amina"));
        RecyclerView list = search.findViewById(R.id.scenes_recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() > 20);
        for (UserScene scene : search.scenes)
            assertEquals("Amina", scene.getName());
        Intent detail = tap(list, search, 21);
        assertEquals(GalerieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(search.scenes.get(21).getId(), ((UserScene) detail.getSerializableExtra("scene")).getId());

        SearchGalerieActivity none = start(SearchGalerieActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SearchGalerieActivity.class).putExtra("search", "zzzz"));
        waitFor(() -> none.findViewById(R.id.scenes_emptyview).getVisibility() == View.VISIBLE);
    }
}
