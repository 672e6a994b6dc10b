package com.melnoza.apps.muslimstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

    static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() > end);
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
        shadowOf(android.os.Looper.getMainLooper()).idle();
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
        System.out.println(((UserScene) detail.getSerializableExtra("scene")).getId());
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
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("" + (before + 1),
                ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.vote_textview)).getText().toString());
    }
}
