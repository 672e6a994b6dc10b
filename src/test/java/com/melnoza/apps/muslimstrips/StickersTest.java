/*
 * Drives the sticker screens under Robolectric against the API the app talks to: the home row, the
 * sticker gallery, a pack screen and its save, share and add actions. The helpers packs, locked
 * and downloads fetch the expected values straight from the API service, so each assertion
 * compares what a screen shows with what the server answers at that moment. openPack reuses
 * packs(0, 0) to build the intent the gallery would send. Most steps wait with waitFor until an
 * adapter is set or a count is reached before reading rows. Login state lives in shared
 * preferences, so a test that calls login() changes what later API calls and screens return.
 */
package com.melnoza.apps.muslimstrips;

import static com.melnoza.apps.muslimstrips.GalleryTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melnoza.apps.muslimstrips.home.BdStickersFragment;
import com.melnoza.apps.muslimstrips.model.Pack;
import com.melnoza.apps.muslimstrips.model.Sticker;
import com.melnoza.apps.muslimstrips.model.User;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.stickers.StickerBook;
import com.melnoza.apps.muslimstrips.stickers.StickerPack;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Sticker packs: the home row, the sticker gallery, a pack and what it offers. */
public class StickersTest extends AppCase {

    /** The packs as the sticker lists read them (home 1: newest first). */
    static List<Pack> packs(int home, int populaire) throws Exception {
        // The token decides which endpoint is called. An empty string means no login and selects
        // the plain endpoint, as the screens themselves choose.
        String token = AppController.getSharedPreferences().getString("token", ""), lang = MyContextWrapper.getDeviceLang();
        // Page 1 holds up to 100 packs, so lookups by index assume the wanted pack is among the
        // first 100.
        JsonObject body = (token.isEmpty() ? AppController.getAPIService().getStickerPacks(lang, home, populaire, "", 1, 100)
                : AppController.getAPIService().getStickerPacksAuth(token, lang, home, populaire, "", 1, 100)).execute().body();
        List<Pack> list = new ArrayList<>();
        // Each element of packs.data is parsed with the app's own Gson, so fields map as they do
        // in the app. A missing packs or data key ends the test with a NullPointerException.
        body.getAsJsonObject("packs").getAsJsonArray("data").forEach(e -> list.add(GsonHelper.getGson().fromJson(e, Pack.class)));
        return list;
    }

    /**
     * A pack is locked when its price is nonzero and its payment is not 1. For example, price 2
     * with payment 0 is locked, while price 0 is never locked whatever payment holds.
     */
    static boolean locked(Pack p) {
        return p.getPrice() != 0 && p.getPayment() != 1;
    }

    /** The pack screen as the sticker gallery opens it, with the first character's stickers shown. */
    static StickersActivity openPack(int id) throws Exception {
        // The pack extra is entry id - 1 of the default list, so openPack(n) relies on pack n
        // sitting at index n - 1.
        StickersActivity screen = start(StickersActivity.class, intent(StickersActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("pack", packs(0, 0).get(id - 1)));
        RecyclerView stickers = screen.findViewById(R.id.stickers_recyclerview);
        // The method returns only after the first character's stickers are laid out, so callers
        // can click sticker rows at once.
        waitFor(() -> stickers.getAdapter() != null && stickers.getChildCount() > 0);
        return screen;
    }

    @Test
    public void homeRowShowsThePacksTheirLocksAndTheGalleryTile() throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        RecyclerView row = homeSection(home, 2);
        assertEquals(BdStickersFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.main_layout).getClass());
        // Eight items are expected: the seven packs checked below plus the gallery tile at
        // position 7.
        waitFor(() -> row.getAdapter() != null && row.getAdapter().getItemCount() == 8);
        List<Pack> newest = packs(1, 0);
        for (int i = 0; i < 7; i++) {
            assertEquals(newest.get(i).getName(), text(row(row, i), R.id.bd_title));
            // Each tile shows its unlock overlay exactly when locked() says the pack at the same
            // index of the newest-first list is locked.
            assertEquals(locked(newest.get(i)), row(row, i).findViewById(R.id.unlock_layout).isShown());
        }
        assertNotNull(row(row, 7).findViewById(R.id.ms_btn));
        // The last tile must start the gallery screen.
        row(row, 7).performClick();
        opens(GalerieStickersActivity.class, started(home));
    }

    @Test
    public void homeRowRetriedAfterAnErrorLaysThePacksInItsGrid() throws Exception {
        // A stored login whose token the server no longer knows: the row falls back to two blank tiles in a line.
        GsonHelper.getGson().fromJson("{\"id\":1,\"name\":\"Test\",\"createdAt\":\"2021-09-12 10:15:00\"}", User.class).save();
        // The saved user keeps a token the server rejects, which leads the row to its two-tile
        // error state.
        AppController.getSharedPreferences().edit().putString("token", "stale").commit();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView row = homeSection(home.get(), 2);
        waitFor(() -> row.getAdapter() != null && row.getAdapter().getItemCount() == 2);
        // Logged in, the row retries as the screen resumes (the home then puts a fresh row in its place).
        login();
        // Pausing and resuming is what triggers the retry. With a valid login the row reaches the
        // same eight items as in the first test.
        home.pause().resume();
        waitFor(() -> row.getAdapter().getItemCount() == 8);
        assertTrue(row.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void galleryShowsNewAndPopularRowsAndASearchablePagedGrid() throws Exception {
        GalerieStickersActivity gallery = start(GalerieStickersActivity.class, intent(GalerieStickersActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        RecyclerView recent = gallery.findViewById(R.id.recent_stickers_recyclerview);
        RecyclerView popular = gallery.findViewById(R.id.down_stickers_recyclerview);
        RecyclerView grid = gallery.findViewById(R.id.collections_recyclerview);
        waitFor(() -> recent.getAdapter() != null && popular.getAdapter() != null && grid.getAdapter() != null);
        // The count is compared as it stands, without being derived from packs().
        assertEquals(26, recent.getAdapter().getItemCount());
        List<Pack> newest = packs(1, 0);
        for (int i = 0; i < 3; i++)
            assertEquals(locked(newest.get(i)), row(recent, i).findViewById(R.id.lock_image).isShown());
        row(recent, 0).performClick();
        assertEquals(newest.get(0).getId(), ((Pack) started(gallery).getSerializableExtra("pack")).getId());
        row(popular, 0).performClick();
        // The popular row is checked against packs(0, 1), the list ordered by popularity.
        assertEquals(packs(0, 1).get(0).getId(), ((Pack) started(gallery).getSerializableExtra("pack")).getId());

        // 20 packs with the help banner at position 4, then page 2.
        assertNotNull(row(grid, 4).findViewById(R.id.more_btn));
        // Scrolling to position 20 reaches the end of the first page, which asks for page 2.
        row(grid, 20);
        waitFor(() -> grid.getAdapter().getItemCount() == 27);
        // Position 5 comes just after the banner at 4 and holds pack id 5 in the started intent.
        row(grid, 5).performClick();
        Intent pack = started(gallery);
        opens(StickersActivity.class, pack);
        assertEquals(5, ((Pack) pack.getSerializableExtra("pack")).getId());

        TextView search = gallery.findViewById(R.id.search_edittext);
        search.setText("salam");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait needs the grid shown again and holding exactly the four matches. Each title
        // must begin with the capitalised query.
        waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getItemCount() == 4);
        for (int i = 0; i < 4; i++)
            assertTrue(text(row(grid, i), R.id.pack_title).startsWith("Salam"));
        search.setText("zzzz");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no match shows the empty view.
        waitFor(() -> shown(gallery, R.id.collections_emptyview));
    }

    @Test
    public void packShowsItsCharactersTheirStickersAndOneLarge() throws Exception {
        StickersActivity screen = openPack(1);
        RecyclerView persons = screen.findViewById(R.id.persons_recyclerview);
        RecyclerView stickers = screen.findViewById(R.id.stickers_recyclerview);
        // Pack 1 is expected to hold two characters, and the first one to have four stickers.
        assertEquals(2, persons.getAdapter().getItemCount());
        assertEquals(4, stickers.getAdapter().getItemCount());
        assertTrue(shown(screen, R.id.install_layout));
        // The first adapter is kept, because choosing another character installs a new adapter
        // instead of refilling this one. Waiting for a different instance is how the switch is
        // detected.
        RecyclerView.Adapter<?> first = stickers.getAdapter();
        row(persons, 1).performClick();
        waitFor(() -> stickers.getAdapter() != first);
        // Sticker URLs carry the character id between a slash and an underscore, which ties the
        // new list to the chosen character.
        assertTrue(screen.stickers.get(0).getSticker().contains("/" + screen.persons.get(1).getId() + "_"));
        row(stickers, 2).performClick();
        assertTrue(shown(screen, R.id.sticker_detail_layout));
        assertEquals(screen.stickers.get(2), screen.selectedSticker);
        // Back must close only the detail panel and leave the screen open.
        screen.onBackPressed();
        assertFalse(shown(screen, R.id.sticker_detail_layout));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void lockedPackShowsTheLockAndRefusesUse() throws Exception {
        // Pack 2 is expected to be a paid pack the user has not unlocked. It shows the lock and
        // payment layout instead of the install actions.
        StickersActivity screen = openPack(2);
        assertTrue(shown(screen, R.id.lock_image));
        assertTrue(shown(screen, R.id.pack_payant_layout));
        assertFalse(shown(screen, R.id.install_layout));
        // Tapping a sticker of a locked pack must not open the detail panel.
        row(screen.findViewById(R.id.stickers_recyclerview), 0).performClick();
        assertFalse(shown(screen, R.id.sticker_detail_layout));
    }

    static int downloads() throws Exception {
        // The request always uses the plain endpoint with English and three packs per page, so the
        // count read does not depend on the login. Index 2 is the pack that openPack(3) opens.
        return AppController.getAPIService().getStickerPacks("en", 0, 0, "", 1, 3).execute().body()
                .getAsJsonObject("packs").getAsJsonArray("data").get(2).getAsJsonObject().get("downloads").getAsInt();
    }

    @Test
    public void saveOneStickerAfterLoginShareOneShareThePackDownloadAll() throws Exception {
        StickersActivity screen = openPack(3);
        RecyclerView stickers = screen.findViewById(R.id.stickers_recyclerview);
        row(stickers, 1).performClick();
        Sticker sticker = screen.selectedSticker;
        // Saving while logged out shows the not-connected toast and starts the login screen.
        screen.findViewById(R.id.download_sticker_btn).performClick();
        assertEquals(string(R.string.not_connected), ShadowToast.getTextOfLatestToast());
        Intent login = started(screen);
        opens(LoginActivity.class, login);
        login();
        // The count is taken before the save resumes, so that exactly one increment can be
        // awaited.
        int downloads = downloads();
        // Delivering RESULT_OK for the login intent is what resumes the pending save.
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, new Intent());
        waitFor(() -> string(R.string.download_success).equals(ShadowToast.getTextOfLatestToast()));
        // Counted by the server, in the device's gallery, its panel closed.
        waitFor(() -> {
            try {
                return downloads() == downloads + 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The first insert into the media store is named <pack name>_<sticker id>.png.
        assertEquals(screen.pack.getName() + "_" + sticker.getId() + ".png", shadowOf(screen.getContentResolver()).getInsertStatements()
                .get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals(0, shadowOf(screen.getContentResolver()).getDeletedUris().size());
        assertFalse(shown(screen, R.id.sticker_detail_layout));
        assertFalse(screen.isStickerLayoutVisible);

        row(stickers, 0).performClick();
        screen.findViewById(R.id.share_sticker_btn).performClick();
        // The share button starts a chooser, so the real share intent is read from its
        // EXTRA_INTENT.
        Intent share = started(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        screen.onBackPressed();

        screen.findViewById(R.id.share_btn).performClick();
        share = started(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        // The pack share text must carry the app's store page, and the pack share must also attach
        // an image stream.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // The toast is cleared so the wait below sees a new success toast and not the earlier one.
        ShadowToast.reset();
        screen.findViewById(R.id.download_btn).performClick();
        // The two stickers already loaded are saved at once; the dialog waits for all four.
        assertTrue(screen.progressDialog.isShowing());
        waitFor(() -> string(R.string.download_success).equals(ShadowToast.getTextOfLatestToast()));
        // One insert comes from the single sticker saved earlier and four from the whole pack.
        assertEquals(1 + 4, shadowOf(screen.getContentResolver()).getInsertStatements().size());
        waitFor(() -> !screen.progressDialog.isShowing());
    }

    static Cursor query(Activity activity, String path) {
        // The path is appended to the app's provider authority, and the query has no projection,
        // selection or sort.
        return activity.getContentResolver().query(Uri.parse("content://" + BuildConfig.CONTENT_PROVIDER_AUTHORITY + "/" + path), null, null, null, null);
    }

    @Test
    public void addThePackToWhatsAppThenCancelAndSendItToMessenger() throws Exception {
        login();
        StickersActivity screen = openPack(1);
        // Without WhatsApp on the device the screen says the pack could not be added.
        shadowOf(screen.getApplication()).checkActivities(true);
        screen.findViewById(R.id.install_whatsapp_btn).performClick();
        waitFor(() -> string(R.string.error_sp_add).equals(ShadowToast.getTextOfLatestToast()));
        // With checking off, the intent is simply recorded, so its action and extras can be
        // inspected.
        shadowOf(screen.getApplication()).checkActivities(false);
        screen.findViewById(R.id.install_whatsapp_btn).performClick();
        Intent add = started(screen);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        String id = add.getStringExtra(StickersActivity.EXTRA_STICKER_PACK_ID);
        // The pack id is built as <pack id>_<selected character id>_<device language>, for example
        // 1_7_en.
        assertEquals("1_" + screen.selectedPerson.getId() + "_" + MyContextWrapper.getDeviceLang(), id);
        assertEquals(BuildConfig.CONTENT_PROVIDER_AUTHORITY, add.getStringExtra(StickersActivity.EXTRA_STICKER_PACK_AUTHORITY));
        // The screen registers the pack in StickerBook under that id before the intent goes out,
        // which lets the provider answer for it.
        StickerPack kept = StickerBook.getStickerPackById(id);
        assertEquals(kept.getName(), add.getStringExtra(StickersActivity.EXTRA_STICKER_PACK_NAME));

        // WhatsApp asks the provider for the pack, its stickers and their files.
        try (Cursor pack = query(screen, "metadata/" + id); Cursor stickers = query(screen, "stickers/" + id)) {
            assertTrue(pack.moveToFirst());
            assertEquals(kept.getName(), pack.getString(pack.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals(4, stickers.getCount());
            // Column 0 of the last sticker row is taken as a file name and fetched like the icon.
            stickers.moveToLast();
            for (String file : new String[]{pack.getString(pack.getColumnIndexOrThrow("sticker_pack_icon")), stickers.getString(0)})
                try (InputStream in = screen.getContentResolver().openInputStream(
                        Uri.parse("content://" + BuildConfig.CONTENT_PROVIDER_AUTHORITY + "/stickers_asset/" + id + "/" + file))) {
                    // Each asset must yield at least one byte through the provider.
                    assertTrue(in.read() >= 0);
                }
        }
        // A cancelled add must remove the pack from StickerBook and from the provider's metadata.
        shadowOf(screen).receiveResult(add, Activity.RESULT_CANCELED, null);
        assertNull(StickerBook.getStickerPackById(id));
        try (Cursor c = query(screen, "metadata/" + id)) {
            assertEquals(0, c.getCount());
        }

        screen.findViewById(R.id.install_messenger_btn).performClick();
        Intent messenger = started(screen);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, messenger.getAction());
        assertEquals("com.facebook.orca", messenger.getPackage());
        // The share goes as ACTION_SEND_MULTIPLE to the package the intent names, carrying all
        // four sticker files.
        assertEquals(4, messenger.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }
}
