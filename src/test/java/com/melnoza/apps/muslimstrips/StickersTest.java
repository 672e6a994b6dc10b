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
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melnoza.apps.muslimstrips.home.BdStickersFragment;
import com.melnoza.apps.muslimstrips.model.Pack;
import com.melnoza.apps.muslimstrips.model.Sticker;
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

    @Test
    public void saveOneStickerAfterLoginShareOneShareThePackDownloadAll() throws Exception {
        StickersActivity screen = openPack(3);
        RecyclerView stickers = screen.findViewById(R.id.stickers_recyclerview);
        row(stickers, 1).performClick();
        Sticker sticker = screen.selectedSticker;
        screen.findViewById(R.id.download_sticker_btn).performClick();
        assertEquals(string(R.string.not_connected), ShadowToast.getTextOfLatestToast());
        Intent login = started(screen);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        login();
        int downloads = downloads(3);
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, new Intent());
        waitFor(() -> string(R.string.download_success).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> downloads(3) == downloads + 1);
        // The sticker is in the device's gallery and its panel is closed.
        assertEquals(pack(3).getName() + "_" + sticker.getId() + ".png", shadowOf(screen.getContentResolver()).getInsertStatements()
                .get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals(0, shadowOf(screen.getContentResolver()).getDeletedUris().size());
        assertEquals(View.GONE, screen.findViewById(R.id.sticker_detail_layout).getVisibility());
        assertTrue(!screen.isStickerLayoutVisible);

        row(stickers, 0).performClick();
        screen.findViewById(R.id.share_sticker_btn).performClick();
        Intent share = started(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        screen.onBackPressed();

        screen.findViewById(R.id.share_btn).performClick();
        share = started(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        ShadowToast.reset();
        screen.findViewById(R.id.download_btn).performClick();
        waitFor(() -> string(R.string.download_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    static int downloads(int id) {
        try {
            JsonObject body = AppController.getAPIService().getStickerPacks("en", 0, 0, "", 1, 100).execute().body();
            for (com.google.gson.JsonElement e : body.getAsJsonObject("packs").getAsJsonArray("data"))
                if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().get("downloads").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError();
    }

    @Test
    public void addPackToWhatsAppThenCancelAndSendToMessenger() throws Exception {
        login();
        StickersActivity screen = openPack(1);
        screen.findViewById(R.id.install_whatsapp_btn).performClick();
        Intent add = started(screen);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        String id = add.getStringExtra(StickersActivity.EXTRA_STICKER_PACK_ID);
        assertEquals("1_" + screen.selectedPerson.getId() + "_" + com.melnoza.apps.muslimstrips.util.MyContextWrapper.getDeviceLang(), id);
        assertEquals(BuildConfig.CONTENT_PROVIDER_AUTHORITY, add.getStringExtra(StickersActivity.EXTRA_STICKER_PACK_AUTHORITY));
        StickerPack kept = StickerBook.getStickerPackById(id);
        assertEquals(kept.getName(), add.getStringExtra(StickersActivity.EXTRA_STICKER_PACK_NAME));

        // WhatsApp asks the provider for the pack, its stickers and their files.
        Uri base = Uri.parse("content://" + BuildConfig.CONTENT_PROVIDER_AUTHORITY);
        try (Cursor c = screen.getContentResolver().query(Uri.withAppendedPath(base, "metadata/" + id), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(kept.getName(), c.getString(c.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("tray.png", c.getString(c.getColumnIndexOrThrow("sticker_pack_icon")));
        }
        List<String> files = new ArrayList<>();
        try (Cursor c = screen.getContentResolver().query(Uri.withAppendedPath(base, "stickers/" + id), null, null, null, null)) {
            while (c.moveToNext()) files.add(c.getString(c.getColumnIndexOrThrow("sticker_file_name")));
        }
        assertEquals(4, files.size());
        files.add("tray.png");
        for (String file : files)
            try (InputStream in = screen.getContentResolver().openInputStream(Uri.withAppendedPath(base, "stickers_asset/" + id + "/" + file))) {
                assertTrue(in.read() >= 0);
            }

        shadowOf(screen).receiveResult(add, Activity.RESULT_CANCELED, null);
        assertNull(StickerBook.getStickerPackById(id));
        try (Cursor c = screen.getContentResolver().query(Uri.withAppendedPath(base, "metadata/" + id), null, null, null, null)) {
            assertEquals(0, c.getCount());
        }

        screen.findViewById(R.id.install_messenger_btn).performClick();
        Intent messenger = started(screen);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, messenger.getAction());
        assertEquals("com.facebook.orca", messenger.getPackage());
        assertEquals(4, messenger.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }
}
