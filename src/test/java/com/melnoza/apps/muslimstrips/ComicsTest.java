/*
 * Drives the comics screens against the local StubServer: the home row of comics, the episodes
 * screen with its grid and page viewer, unlocking an episode through the buy popup, and sharing a
 * page. Each test builds an activity with Robolectric and waits through waitFor until an answer
 * has reached the adapter. It then reads rows with item, which scrolls and idles so the holder
 * exists. Started activities are read from the shadow's queue rather than run, except where a test
 * builds the next screen itself and feeds its result back with receiveResult. Login state comes
 * from the stored token and User, set by logIn or by a stale token.
 */
package com.melnoza.apps.muslimstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.melnoza.apps.muslimstrips.model.Buy;
import com.melnoza.apps.muslimstrips.model.User;
import com.melnoza.apps.muslimstrips.network.GsonHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Issue 10, jobs 1-3: the home comics row, the episodes screen, sharing a page. */
public class ComicsTest extends AppCase {

    @Test
    public void homeRowShowsFourComicsWithLocksAndSeeAll() {
        // The home screen opens on the comics section.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One 100 ms pass lets the first layout and posted work run before the row is looked up.
        idle();
        RecyclerView row = home.findViewById(R.id.main_layout).findViewById(R.id.recyclerView);
        // The adapter is set only once the comics answer comes back from OkHttp, so the row is
        // polled rather than read at once.
        waitFor(() -> row.getAdapter() != null);
        // Four items: three comic tiles, then the See all tile at index 3.
        assertEquals(4, row.getAdapter().getItemCount());
        // Logged out, the newest comics are paid: the lock shows on the tiles after the first.
        assertEquals(View.GONE, item(row, 0).findViewById(R.id.unlock_layout).getVisibility());
        assertEquals(View.VISIBLE, item(row, 1).findViewById(R.id.unlock_layout).getVisibility());
        assertEquals(View.VISIBLE, item(row, 2).findViewById(R.id.unlock_layout).getVisibility());

        // The tile at index 1 opens the episodes screen with position 0, so a tile's index and the
        // position extra differ by one.
        item(row, 1).performClick();
        Intent tile = shadowOf(home).getNextStartedActivity();
        assertEquals(EpisodesActivity.class.getName(), tile.getComponent().getClassName());
        assertEquals(0, tile.getIntExtra("position", -1));

        View seeAll = item(row, 3);
        assertEquals("See all", ((TextView) seeAll.findViewById(R.id.ms_btn)).getText().toString());
        seeAll.performClick();
        Intent all = shadowOf(home).getNextStartedActivity();
        assertEquals(EpisodesActivity.class.getName(), all.getComponent().getClassName());
        // See all starts the same screen with no position extra, which is what tells the two
        // launches apart.
        assertFalse(all.hasExtra("position"));
    }

    @Test
    public void homeRowFallsBackToBlankTilesOnAServerError() {
        // A stored login whose token the server no longer knows: cartoons/auth answers 401.
        GsonHelper.getGson().fromJson("{\"id\":1,\"name\":\"Test\",\"createdAt\":\"2021-09-12 10:15:00\"}", User.class).save();
        // commit writes synchronously, so the token is stored before buildActivity runs the
        // screen's setup.
        AppController.getSharedPreferences().edit().putString("token", "stale").commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView row = home.findViewById(R.id.main_layout).findViewById(R.id.recyclerView);
        waitFor(() -> row.getAdapter() != null);
        // With the refusal the row falls back to two items, told apart by their views: an
        // empty-view tile, then the See all button tile.
        assertEquals(2, row.getAdapter().getItemCount());
        assertNotNull(item(row, 0).findViewById(R.id.emptyview_title));
        assertNotNull(item(row, 1).findViewById(R.id.ms_btn));
        // The error also queued ErrorServerActivity on the shadow; it is read only after the row
        // has been checked.
        assertEquals(ErrorServerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void episodesShowGridAndPagesAndLockedOneOpensBuy() {
        EpisodesActivity a = episodes();
        RecyclerView grid = a.findViewById(R.id.bd_recyclerview);
        // 25 comics, and the unlock banner at position 3 since the list is paid.
        assertEquals(26, grid.getAdapter().getItemCount());
        // item scrolls to row 3 first, so the banner row is laid out even if the grid shows fewer
        // rows at once.
        assertEquals(app().getString(R.string.unlock), ((TextView) item(grid, 3).findViewById(R.id.more_btn)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.title)).getText().toString().contains("25"));

        ViewPager pager = a.findViewById(R.id.image_pager);
        // This episode has four pages. Two next taps and one previous move the pager 0 to 1 to 2
        // to 1, and the indicator follows to selection 1.
        assertEquals(4, pager.getAdapter().getCount());
        a.findViewById(R.id.image_next).performClick();
        a.findViewById(R.id.image_next).performClick();
        // idle lets the pager's page change run before getCurrentItem is read.
        idle();
        assertEquals(2, pager.getCurrentItem());
        a.findViewById(R.id.image_previous).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, ((com.rd.PageIndicatorView) a.findViewById(R.id.pager_indicator)).getSelection());

        View locked = item(grid, 1);
        // Grid position 1 is a paid episode for a logged-out reader, so its lock shows.
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lock_image).getVisibility());
        locked.performClick();
        // Started for a result with code 1; unlockByInviteReloadsTheListUnlocked feeds that same
        // intent back through receiveResult.
        IntentForResult buy = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(BuyPopupActivity.class.getName(), buy.intent.getComponent().getClassName());
        assertEquals(1, buy.requestCode);
        assertEquals(app().getString(R.string.episodes), ((Buy) buy.intent.getSerializableExtra("buy")).getType());
    }

    @Test
    public void loggedOutUserIsSentToLoginForAnotherEpisode() {
        EpisodesActivity a = episodes();
        RecyclerView grid = a.findViewById(R.id.bd_recyclerview);
        String title = ((TextView) a.findViewById(R.id.title)).getText().toString();
        // The oldest episodes are free (payment 0), so a tap selects rather than offers to buy.
        View free = item(grid, 25);
        // Position 25 is the last of the 26 rows; it is free, so it shows no lock.
        assertEquals(View.GONE, free.findViewById(R.id.lock_image).getVisibility());
        // A free episode still needs a login: the tap starts LoginActivity and the title keeps its
        // old text, so nothing was selected.
        free.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(title, ((TextView) a.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void unlockByInviteReloadsTheListUnlocked() {
        // logIn signs up a new user every time, so the unlock is tied to an account with no
        // earlier purchases.
        logIn();
        EpisodesActivity a = episodes();
        RecyclerView grid = a.findViewById(R.id.bd_recyclerview);
        // Row 1 is locked before the unlock, so the tap starts the buy popup for a result.
        item(grid, 1).performClick();
        IntentForResult buy = shadowOf(a).getNextStartedActivityForResult();

        // The popup is built from the very intent the episodes screen started, so it gets the same
        // Buy extra.
        BuyPopupActivity popup = Robolectric.buildActivity(BuyPopupActivity.class, buy.intent).setup().get();
        // The interval text goes GONE once the popup has its answer; the invite layout is tapped
        // only after that.
        waitFor(() -> popup.findViewById(R.id.unlockIntervalText).getVisibility() == View.GONE);
        popup.findViewById(R.id.invite_layout).performClick();
        IntentForResult share = shadowOf(popup).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, share.intent.getAction());
        // The chooser's OK result completes the invite; the popup then finishes with RESULT_OK.
        shadowOf(popup).receiveResult(share.intent, Activity.RESULT_OK, null);
        waitFor(popup::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());

        // Handing RESULT_OK back for the buy intent makes the episodes screen load its list again.
        shadowOf(a).receiveResult(buy.intent, Activity.RESULT_OK, null);
        // Reloaded as owned: no banner, no locks, and another episode opens for this user.
        waitFor(() -> grid.getAdapter().getItemCount() == 25);
        View next = item(grid, 1);
        assertEquals(View.GONE, next.findViewById(R.id.lock_image).getVisibility());
        // With the banner gone, position 1 is the second comic, and after the tap the title shows
        // its number, 24.
        next.performClick();
        // The title changes only past the login check.
        assertTrue(((TextView) a.findViewById(R.id.title)).getText().toString().contains("24"));
    }

    @Test
    public void serverErrorShowsTheErrorScreenAndEmptyList() {
        // A token the server no longer knows: cartoons/auth answers 401.
        AppController.getSharedPreferences().edit().putString("token", "stale").commit();
        // No position extra, as See all opens the screen.
        EpisodesActivity a = Robolectric.buildActivity(EpisodesActivity.class, new Intent(app(), EpisodesActivity.class)).setup().get();
        // The empty view shows once the refusal has been handled; by then the grid is hidden and
        // the error screen queued.
        waitFor(() -> a.findViewById(R.id.bd_emptyview).getVisibility() == View.VISIBLE);
        assertEquals(ErrorServerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, a.findViewById(R.id.bd_recyclerview).getVisibility());
        // With no episode loaded, the next arrow does nothing.
        a.findViewById(R.id.image_next).performClick();
        // The current item stays 0 because the pager has no pages to move to.
        assertEquals(0, ((ViewPager) a.findViewById(R.id.image_pager)).getCurrentItem());
    }

    @Test
    public void shareSendsTheCurrentPage() {
        EpisodesActivity a = episodes();
        // One next tap first, so the page shared is page 1, not the opening one.
        a.findViewById(R.id.image_next).performClick();
        a.findViewById(R.id.share_btn).performClick();
        // The chooser may start only after later main-looper work, so the test polls for it
        // instead of reading the queue at once.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The SEND intent is nested under the chooser's EXTRA_INTENT; it carries the PNG type and
        // a stream Uri for the page.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // ---- helpers ----

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs what is due on the main looper, layout frames included. */
    static void idle() {
        // idleFor moves the looper's clock on by 100 ms and runs what falls due, so delayed posts
        // such as layout or pager steps run too.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** The episodes screen as a comic tile opens it, once its list has loaded. */
    private static EpisodesActivity episodes() {
        // Position 0 is what the tile at index 1 of the home row sends.
        Intent intent = new Intent(app(), EpisodesActivity.class).putExtra("position", 0);
        EpisodesActivity a = Robolectric.buildActivity(EpisodesActivity.class, intent).setup().get();
        RecyclerView grid = a.findViewById(R.id.bd_recyclerview);
        // One row or more means the list answer has reached the adapter; the idle after it lets
        // the rows lay out.
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        idle();
        return a;
    }

    /** The laid-out row at position of a list, scrolled to. */
    static View item(RecyclerView list, int position) {
        // scrollToPosition only asks for a layout; idle runs it, after which the holder for the
        // position exists, or the assertion names the missing row.
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The address of the picture Glide was last asked to show in view. */
    static String picture(View view) {
        Object request = view.getTag(R.id.glide_custom_view_target_tag);
        try {
            java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return String.valueOf(model.get(request));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A fresh user signed up at the stand-in, stored as the app stores a login. */
    private static void logIn() {
        // nanoTime makes every address new, so signup never meets an address already taken.
        String email = "reader" + System.nanoTime() + "@example.com";
        // The signup is enqueued, not executed, so its answer comes back through the main looper
        // like the app's own calls, and waitFor drives it.
        JsonObject body = answer(cb -> AppController.getAPIService().signup(email, "Reader", "secret1", 0, "en", "android").enqueue(cb));
        // The token goes to shared preferences and the user is saved, the same two places the
        // stale-token tests write.
        AppController.getSharedPreferences().edit().putString("token", body.get("token").getAsString()).commit();
        GsonHelper.getGson().fromJson(body.getAsJsonObject("data").get("user"), User.class).save();
    }

    /** The body of the answer to the request made with the given callback. */
    static JsonObject answer(Consumer<Callback<JsonObject>> request) {
        // A one-element array lets the anonymous callback write the body that the waiting code
        // reads.
        JsonObject[] body = new JsonObject[1];
        request.accept(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                body[0] = response.body();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failed call throws inside the callback on the main looper, which surfaces
                // while waitFor idles it.
                throw new AssertionError(t);
            }
        });
        // Only a non-null body ends the wait; an answer with no body leaves it to time out after
        // twenty seconds.
        waitFor(() -> body[0] != null);
        return body[0];
    }
}
