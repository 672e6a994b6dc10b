package com.melnoza.apps.muslimstrips;

import static com.melnoza.apps.muslimstrips.GalleryTest.copy;
import static com.melnoza.apps.muslimstrips.GalleryTest.login;
import static com.melnoza.apps.muslimstrips.GalleryTest.settle;
import static com.melnoza.apps.muslimstrips.GalleryTest.start;
import static com.melnoza.apps.muslimstrips.GalleryTest.string;
import static com.melnoza.apps.muslimstrips.GalleryTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melnoza.apps.muslimstrips.home.BdStickersFragment;
import com.melnoza.apps.muslimstrips.model.Pack;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.stickers.StickerBook;
import com.melnoza.apps.muslimstrips.stickers.StickerPack;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Sticker packs: the home row, the sticker gallery, a pack and what it offers. */
public class StickersTest extends AppCase {

    /** The packs as the sticker lists read them (home 1: newest first), with the stored token if any. */
    static List<Pack> packs(int home, int populaire, int count) throws Exception {
        String token = AppController.getSharedPreferences().getString("token", "");
        JsonObject body = (token.isEmpty() ? AppController.getAPIService().getStickerPacks("en", home, populaire, "", 1, count)
                : AppController.getAPIService().getStickerPacksAuth(token, "en", home, populaire, "", 1, count)).execute().body();
        List<Pack> list = new ArrayList<>();
        body.getAsJsonObject("packs").getAsJsonArray("data").forEach(e -> list.add(GsonHelper.getGson().fromJson(e, Pack.class)));
        return list;
    }

    static Pack pack(int id) throws Exception {
        for (Pack p : packs(0, 0, 100))
            if (p.getId() == id) return p;
        throw new AssertionError("no pack " + id);
    }

    static boolean locked(Pack p) {
        return p.getPrice() != 0 && p.getPayment() != 1;
    }

    /** The pack screen as the gallery opens it, with the first character's stickers shown. */
    static StickersActivity openPack(int id) throws Exception {
        StickersActivity screen = start(StickersActivity.class, new Intent(RuntimeEnvironment.getApplication(), StickersActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("pack", pack(id)));
        RecyclerView stickers = screen.findViewById(R.id.stickers_recyclerview);
        waitFor(() -> stickers.getAdapter() != null && stickers.getChildCount() > 0);
        return screen;
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent started(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeRowShowsPacksLocksAndTheGalleryTile() throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        RecyclerView sections = home.findViewById(R.id.home_recyclerview);
        waitFor(() -> sections.getChildCount() == 6);
        sections.getChildAt(2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(BdStickersFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.main_layout).getClass());
        RecyclerView row = home.findViewById(R.id.main_layout).findViewById(R.id.recyclerView);
        waitFor(() -> row.getAdapter() != null && row.getAdapter().getItemCount() == 8);
        List<Pack> newest = packs(1, 0, 8);
        for (int i = 0; i < 7; i++) {
            View item = row(row, i);
            assertEquals(newest.get(i).getName(), ((TextView) item.findViewById(R.id.bd_title)).getText().toString());
            assertEquals(locked(newest.get(i)) ? View.VISIBLE : View.GONE, item.findViewById(R.id.unlock_layout).getVisibility());
        }
        row(row, 7).performClick();
        assertNotNull(row(row, 7).findViewById(R.id.ms_btn));
        assertEquals(GalerieStickersActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void galleryShowsNewAndPopularRowsAndASearchablePagedGrid() throws Exception {
        GalerieStickersActivity gallery = start(GalerieStickersActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GalerieStickersActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        RecyclerView recent = gallery.findViewById(R.id.recent_stickers_recyclerview);
        RecyclerView popular = gallery.findViewById(R.id.down_stickers_recyclerview);
        RecyclerView grid = gallery.findViewById(R.id.collections_recyclerview);
        waitFor(() -> recent.getAdapter() != null && popular.getAdapter() != null && grid.getAdapter() != null);
        assertEquals(26, recent.getAdapter().getItemCount());
        List<Pack> newest = packs(1, 0, 30), top = packs(0, 1, 30);
        for (int i = 0; i < 3; i++)
            assertEquals(locked(newest.get(i)) ? View.VISIBLE : View.GONE, row(recent, i).findViewById(R.id.lock_image).getVisibility());
        row(recent, 0).performClick();
        assertEquals(newest.get(0).getId(), ((Pack) started(gallery).getSerializableExtra("pack")).getId());
        row(popular, 0).performClick();
        assertEquals(top.get(0).getId(), ((Pack) started(gallery).getSerializableExtra("pack")).getId());

        // 20 packs and the help banner at position 4, then page 2.
        assertTrue(grid.getAdapter().getItemCount() >= 21);
        assertNotNull(row(grid, 4).findViewById(R.id.more_btn));
        row(grid, 20);
        waitFor(() -> grid.getAdapter().getItemCount() == 27);
        row(grid, 5).performClick();
        Intent pack = started(gallery);
        assertEquals(StickersActivity.class.getName(), pack.getComponent().getClassName());
        assertEquals(5, ((Pack) pack.getSerializableExtra("pack")).getId());

        TextView search = gallery.findViewById(R.id.search_edittext);
        search.setText("salam");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getItemCount() == 4);
        for (int i = 0; i < 4; i++)
            assertTrue(((TextView) row(grid, i).findViewById(R.id.pack_title)).getText().toString().startsWith("Salam"));
        search.setText("zzzz");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> gallery.findViewById(R.id.collections_emptyview).getVisibility() == View.VISIBLE);
    }

    @Test
    public void packShowsItsCharactersTheirStickersAndOneLarge() throws Exception {
        StickersActivity screen = openPack(1);
        RecyclerView persons = screen.findViewById(R.id.persons_recyclerview);
        RecyclerView stickers = screen.findViewById(R.id.stickers_recyclerview);
        assertEquals(2, persons.getAdapter().getItemCount());
        assertEquals(4, stickers.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.install_layout).getVisibility());
        RecyclerView.Adapter<?> first = stickers.getAdapter();
        row(persons, 1).findViewById(R.id.exp_item_parent).performClick();
        waitFor(() -> stickers.getAdapter() != first);
        assertTrue(screen.selectedPerson == screen.persons.get(1));
        assertTrue(screen.stickers.get(0).getSticker().contains("/" + screen.persons.get(1).getId() + "_"));
        row(stickers, 2).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sticker_detail_layout).getVisibility());
        assertEquals(screen.stickers.get(2), screen.selectedSticker);
        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.sticker_detail_layout).getVisibility());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void lockedPackShowsTheLockAndRefusesUse() throws Exception {
        StickersActivity screen = openPack(2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lock_image).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pack_payant_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.install_layout).getVisibility());
        row(screen.findViewById(R.id.stickers_recyclerview), 0).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.sticker_detail_layout).getVisibility());
    }
}
