/*
 * Tests the news screen's pager pages (news at 0, trending at 1, search at 2) and the single news
 * screen against the test server. Pager fragments are looked up by the tag FragmentPagerAdapter
 * gives them, after idling so they exist. Between offline() and online() requests fail, and each
 * failure shows a toast, which several tests count.
 */
package com.melnoza.apps.muslimstrips;

import static com.melnoza.apps.muslimstrips.ComicsTest.idle;
import static com.melnoza.apps.muslimstrips.ComicsTest.item;
import static com.melnoza.apps.muslimstrips.ComicsTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.util.Utils;

import java.util.concurrent.Semaphore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Issue 10, jobs 4-6: the news and trending lists, the news search, one news item. */
public class NewsTest extends AppCase {

    @Test
    public void newsAndTrendingListsPageWithTheBannerRow() throws Exception {
        // The launch keeps the banner in the preferences.
        Utils.getBannerFromApi();
        // The banner row's click opens the stored link compared below, so the banner must be saved
        // before the screen is built.
        waitFor(() -> !AppController.getSharedPreferences().getString("banner_link", "").isEmpty());
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView news = list(a, 0, R.id.scenes_recyclerview);
        // 45 news, 20 a page, the banner row inserted at 1; the newest first.
        waitFor(() -> news.getAdapter() != null);
        assertEquals(21, news.getAdapter().getItemCount());
        String newest = title(news, 0);
        assertTrue(newest, newest.endsWith(" 45)"));

        View banner = item(news, 1).findViewById(R.id.banner_image);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        Intent link = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(AppController.getSharedPreferences().getString("banner_link", ""), link.getDataString());

        // Reaching the end asks for the next page, up to the last one; a page lost offline is
        // asked for again.
        offline();
        item(news, 20);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        online();
        // Going back to 0 and then to 20 reaches the end anew, which asks for the lost page again.
        item(news, 0);
        item(news, 20);
        // 41 is 40 news plus the banner; 46 is all 45 plus the banner, the last page holding only
        // 5.
        waitFor(() -> news.getAdapter().getItemCount() == 41);
        item(news, 40);
        waitFor(() -> news.getAdapter().getItemCount() == 46);
        item(news, 45);
        idle();
        // Reaching item 45 on the last page asks for nothing more, so after idling the count stays
        // 46.
        assertEquals(46, news.getAdapter().getItemCount());

        a.findViewById(R.id.tendance_btn).performClick();
        RecyclerView trending = list(a, 1, R.id.scenes_recyclerview);
        waitFor(() -> trending.getAdapter() != null);
        assertEquals(21, trending.getAdapter().getItemCount());
        // Trending orders differently: its first title is not the newest news.
        assertNotEquals(newest, title(trending, 0));
    }

    @Test
    public void searchGivesTheTermsResultsWithPaging() throws Exception {
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class).setup().get();
        a.findViewById(R.id.search_btn).performClick();
        RecyclerView results = list(a, 2, R.id.news_recyclerview);
        // Every news text holds "week": three pages of results.
        search(a, "week");
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 21);
        offline();
        item(results, 20);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        online();
        item(results, 0);
        item(results, 20);
        waitFor(() -> results.getAdapter().getItemCount() == 41);

        // A new term starts again from its first page.
        search(a, "hadith");
        // 9 rows for the new term replace the earlier 41 rather than adding to them.
        waitFor(() -> results.getAdapter().getItemCount() == 9);
        for (int i : new int[]{0, 2, 8})
            assertTrue(title(results, i).toLowerCase().contains("hadith"));

        search(a, "nothing-like-this");
        TextView empty = pager(a, 2).findViewById(R.id.news_emptyview);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No results", empty.getText().toString());
        // With no results the list is hidden and the empty text shown.
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void failuresAnsweredAfterTheScreenClosedAreNoCrash() throws Exception {
        // With a semaphore starting at 0 the offline failures are held until released, so they
        // arrive after the screen is destroyed.
        Semaphore gate = new Semaphore(0);
        offline(gate);
        ActivityController<NewsActivity> screen = Robolectric.buildActivity(NewsActivity.class).setup();
        search(screen.get(), "week");
        screen.pause().stop().destroy();
        // The news, trending and search lists each still tell of their failure.
        gate.release(3);
        // One toast each for news, trending and search, though the activity was destroyed before
        // their failures.
        waitFor(() -> ShadowToast.shownToastCount() == 3);
    }

    @Test
    public void newsItemShowsItsContentSharesAndGoesHome() {
        NewsActivity list = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView news = list(list, 0, R.id.scenes_recyclerview);
        waitFor(() -> news.getAdapter() != null);
        String title = title(news, 0);
        item(news, 0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());

        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        assertEquals(title, text(a, R.id.news_title));
        // The date is shown as two, two and four digits split by slashes.
        assertTrue(text(a, R.id.news_date).matches("\\d\\d/\\d\\d/\\d{4}"));
        // The HTML content shows as text.
        assertTrue(text(a, R.id.news_description).contains("Every week"));
        assertTrue(!text(a, R.id.news_description).contains("<p>"));
        assertEquals("https://media.example/news/45.png", picture(a.findViewById(R.id.news_thumbnail)));

        a.findViewById(R.id.share_btn).performClick();
        // The chooser starts some time after the click, so it is waited for before being read.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        a.findViewById(R.id.home_btn).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP brings back the MainActivity already in the task instead of stacking a new
        // one.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    // ---- helpers ----

    private static View pager(NewsActivity a, int page) {
        // Idling lets pending pager transactions run so the page's fragment exists when looked up.
        idle();
        // A page never made gives a null fragment here, and getView then throws.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page).getView();
    }

    private static RecyclerView list(NewsActivity a, int page, int listId) {
        return pager(a, page).findViewById(listId);
    }

    private static void search(NewsActivity a, String term) {
        EditText input = pager(a, 2).findViewById(R.id.search_edittext);
        input.setText(term);
        // IME_ACTION_SEARCH stands for the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) item(list, position).findViewById(R.id.news_title)).getText().toString();
    }

    private static String text(NewsDetailActivity a, int viewId) {
        return ((TextView) a.findViewById(viewId)).getText().toString();
    }
}
