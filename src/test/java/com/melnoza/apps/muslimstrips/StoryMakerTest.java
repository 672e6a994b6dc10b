/*
 * Drives the story maker's screens in Robolectric and checks what users see and which activity
 * each tap starts. Each test opens an activity and waits with loaded or waitFor until a
 * RecyclerView holds the expected count. It then taps rows reached with at and reads the resulting
 * Intent with started. Paging is driven by at(list, -1), always followed by a wait for a larger
 * count. Network trouble is staged with nextCall, failedTwice and lost before the load it targets,
 * so call order matters. The saved token and the current typo are global state that steps set on
 * purpose.
 */
package com.melnoza.apps.muslimstrips;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melnoza.apps.muslimstrips.fragment.ScenesFragment;
import com.melnoza.apps.muslimstrips.model.Buy;
import com.melnoza.apps.muslimstrips.model.Scene;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The story maker's entries: the home row, the scene templates, the search results, the packs. */
public class StoryMakerTest extends StoryCase {

    @Test
    public void homeRowShowsFourScenesWithLocksAndEachOpensTheScenes() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Section 1 of the home screen is the scenes row, and loaded waits until it holds its four
        // items.
        RecyclerView row = homeSection(home, 1);
        assertEquals(4, loaded(row, 4).getItemCount());
        List<Scene> scenes = items(row);
        // The first scene belongs to a paid pack, so the loop must meet at least one visible lock;
        // a payment of 0 means free and hides unlock_layout.
        assertEquals(1, scenes.get(0).getPayment());
        // The three newest scenes, locked when their pack is paid, then the gallery tile.
        for (int i = 0; i < 3; i++) {
            assertEquals(scenes.get(i).getPayment() != 0 ? View.VISIBLE : View.GONE,
                    at(row, i).findViewById(R.id.unlock_layout).getVisibility());
            // started is read right after each tap, so each assertion checks the intent that tap
            // produced.
            at(row, i).performClick();
            assertTrue(started(home).getComponent().getClassName().endsWith("ScenesActivity"));
        }
        // The fourth item is the gallery tile, recognised by its ms_btn rather than by a scene
        // layout.
        assertNotNull(at(row, 3).findViewById(R.id.ms_btn));
        at(row, 3).performClick();
        assertTrue(started(home).getComponent().getClassName().endsWith("ScenesActivity"));
    }

    @Test
    public void sceneGridPagesSearchesAndOpensFreeOrLockedScenes() throws Exception {
        ScenesActivity screen = open(intent(ScenesActivity.class));
        RecyclerView grid = page(screen, 0, R.id.scenes_recyclerview);
        // 20 scenes of page 1 and the help banner at the fifth place, then page 2.
        assertEquals(21, loaded(grid, 21).getItemCount());
        assertNotNull(at(grid, 4).findViewById(R.id.help_banner_text));
        // This is what asks for page 2 here: the next wait expects 20 more items.
        at(grid, -1);
        assertEquals(41, loaded(grid, 41).getItemCount());

        // "At the park", "At the mosque", "At the market", "At the beach", "At the grandparents'",
        // searched while page 3 is on its way: that page, answered last, is not mixed in.
        CountDownLatch page3 = nextCall("page=3&", body -> {});
        loadMore(grid);
        EditText search = screen.findViewById(R.id.search_edittext);
        search.setText("at the");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Scene 46 at index 1 proves the search results are in place; a count of 21 alone would
        // also match the old page 1.
        waitFor(() -> grid.getAdapter().getItemCount() == 21 && ((Scene) items(grid).get(1)).getId() == 46);
        page3.countDown();
        answered();
        // Still 21 after page 3 is answered: the late page was dropped, not appended.
        assertEquals(21, grid.getAdapter().getItemCount());
        List<Scene> found = items(grid);
        for (int i = 0; i < found.size(); i++)
            assertTrue(i == 4 || List.of(0, 1, 4, 5, 7).contains((found.get(i).getId() - 1) % 8));

        // A free scene opens the composer in its font, a locked one the buy popup of its pack.
        Scene free = found.get(2), locked = found.get(0);
        assertEquals(0, free.getPayment());
        assertEquals(1, locked.getPayment());
        // Set to a value the click must overwrite, so the check below proves the click itself
        // chose the font.
        AppController.setCurrentTypo("typo1");
        at(grid, 2).findViewById(R.id.scene_item_parent).performClick();
        Intent composer = started(screen);
        assertEquals(GeneratorActivity.class.getName(), composer.getComponent().getClassName());
        assertEquals(free.getId(), composer.getIntExtra("scene_id", 0));
        assertFalse(composer.getBooleanExtra("is_edit", true));
        // The font cycles with the id: id 2 gives (2 - 1) % 3 = 1, so "TYPO2.otf".
        assertEquals(new String[]{"TYPO1.TTF", "TYPO2.otf", "TYPO3.ttf"}[(free.getId() - 1) % 3], AppController.getCurrentTypo());
        at(grid, 0).findViewById(R.id.scene_item_parent).performClick();
        Intent popup = started(screen);
        assertEquals(BuyPopupActivity.class.getName(), popup.getComponent().getClassName());
        // The Buy is filled from the locked scene's pack: its id, an in-app key built from the
        // pack id, and the scene's own thumbnail.
        Buy buy = (Buy) popup.getSerializableExtra("buy");
        assertEquals(locked.getPack_id(), buy.getId());
        assertEquals("com.melnoza.scenes.pack" + locked.getPack_id(), buy.getInappkey());
        assertEquals(locked.getThumbnail(), buy.getThumbnail());
    }

    @Test
    public void theScenesTabKeepsItsPagesThroughANewViewALostPageAndALateAnswer() throws Exception {
        // Made again after paging (kept at its end): pages 1 and 2 again, and paging goes on.
        ScenesActivity screen = open(intent(ScenesActivity.class));
        RecyclerView grid = page(screen, 0, R.id.scenes_recyclerview);
        loaded(grid, 21);
        at(grid, -1);
        loaded(grid, 41);
        // With page 2 already loaded, the rebuilt view must show 41 again, and paging on adds the
        // next 8.
        RecyclerView again = recreated(fragment(screen, 0)).findViewById(R.id.scenes_recyclerview);
        assertEquals(41, loaded(again, 41).getItemCount());
        at(again, -1);
        assertEquals(49, loaded(again, 49).getItemCount());

        // Page 2, lost and then refused, comes at the next scroll.
        signUpFresh();
        RecyclerView paged = page(open(intent(ScenesActivity.class)), 0, R.id.scenes_recyclerview);
        loaded(paged, 21);
        // Only a third request for page 2 can bring the count to 41, so the list must keep asking
        // after both failures.
        failedTwice(paged, "scenes/auth.*page=2&");
        assertEquals(41, loaded(paged, 41).getItemCount());

        // Made again after a refused load: the view and the resume both load page 1, shown once.
        AppController.getSharedPreferences().edit().putString("token", "expired").commit();
        ScenesActivity refused = open(intent(ScenesActivity.class));
        ScenesFragment tab = fragment(refused, 0);
        waitFor(() -> (boolean) field(tab, ScenesFragment.class, "isApiError"));
        // The token is cleared before the rebuild so the reload can succeed. A count of 21, not
        // 42, shows the two page-1 loads were not both appended.
        AppController.getSharedPreferences().edit().putString("token", "").commit();
        RecyclerView reloaded = recreated(tab).findViewById(R.id.scenes_recyclerview);
        answered();
        assertEquals(21, reloaded.getAdapter().getItemCount());

        // Its connection lost after the tab is gone: nothing is shown, nothing breaks.
        CountDownLatch lost = nextCall("api/scenes\\?", null);
        ScenesActivity left = open(intent(ScenesActivity.class));
        left.getSupportFragmentManager().beginTransaction().remove(fragment(left, 0)).commitNow();
        lost.countDown();
        answered();
    }

    @Test
    public void searchResultsAskAgainForAPageLostOrRefused() throws Exception {
        // "at": 42 scenes on three pages; page 2, lost and then refused, comes at the next scroll.
        signUpFresh();
        // The term comes from the "search" extra, and the staged failure matches any page=2&
        // request.
        RecyclerView list = open(intent(SearchSceneActivity.class).putExtra("search", "at")).findViewById(R.id.scenes_recyclerview);
        loaded(list, 21);
        failedTwice(list, "page=2&");
        assertEquals(41, loaded(list, 41).getItemCount());
    }

    @Test
    public void searchResultsByTermOrCategoryKeepEveryScene() throws Exception {
        // "At school" 1 to 6 are scenes 3, 11, ..., 43: the banner's place holds none of them.
        RecyclerView byTerm = open(intent(SearchSceneActivity.class).putExtra("search", "school")).findViewById(R.id.scenes_recyclerview);
        loaded(byTerm, 6);
        List<Scene> found = items(byTerm);
        // Six matches plus the banner make 7; the banner is the entry with id 0 at index 4.
        assertEquals(7, found.size());
        assertEquals(0, found.get(4).getId());
        // Filtering on ids above 0 keeps every scene and drops the banner; the ids step by 8, once
        // per template cycle.
        assertEquals(List.of(3, 11, 19, 27, 35, 43), found.stream().map(Scene::getId).filter(id -> id > 0).collect(java.util.stream.Collectors.toList()));

        RecyclerView byCategory = open(intent(SearchSceneActivity.class).putExtra("category", "2")).findViewById(R.id.scenes_recyclerview);
        // Category 2 yields eight scenes from id 2 to id 44, with the banner again at index 4,
        // nine items in all.
        loaded(byCategory, 8);
        List<Scene> inCategory = items(byCategory);
        assertEquals(9, inCategory.size());
        assertEquals(2, inCategory.get(0).getId());
        assertEquals(0, inCategory.get(4).getId());
        assertEquals(44, inCategory.get(8).getId());

        Activity nothing = open(intent(SearchSceneActivity.class).putExtra("search", "no such scene"));
        // With no match, the empty view shows and the list is hidden rather than showing the
        // banner alone.
        waitFor(() -> nothing.findViewById(R.id.scenes_emptyview).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, nothing.findViewById(R.id.scenes_recyclerview).getVisibility());
    }

    @Test
    public void packTabsListPacksAndAPackPagesItsScenes() throws Exception {
        PacksActivity packs = open(intent(PacksActivity.class));
        // News: the two newest packs and no more; top: all 24 over two pages.
        RecyclerView news = page(packs, 0, R.id.packs_recyclerview);
        assertEquals(2, loaded(news, 2).getItemCount());
        at(news, -1);
        // News stops at two: reaching the end asks for nothing more.
        assertEquals(2, news.getAdapter().getItemCount());
        packs.findViewById(R.id.top_btn).performClick();
        assertEquals(1, ((ViewPager) packs.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView top = page(packs, 1, R.id.packs_recyclerview);
        // Top's first page holds 20. lost then makes page 2 fail once at the connection, and the
        // next load must still bring the remaining 4.
        assertEquals(20, loaded(top, 20).getItemCount());
        // Page 2 lost to the connection comes at the next scroll.
        lost(top, "top_sale=1&page=2&");
        assertEquals(24, loaded(top, 24).getItemCount());
        // Made again (kept at its end), the tab shows page 1 and pages on.
        RecyclerView again = recreated(fragment(packs, 1)).findViewById(R.id.packs_recyclerview);
        assertEquals(24, loaded(again, 24).getItemCount());

        // A paid pack pages its scenes; billing is absent, so it stays unbought and shut.
        at(news, 0).findViewById(R.id.pack_item_parent).performClick();
        Intent detail = started(packs);
        // The first news item is pack 24, the newest.
        assertEquals(24, detail.getIntExtra("pack_id", 0));
        signUpFresh();
        PackDetailActivity paid = open(detail);
        // pack is filled when the detail answer arrives, so the title is read only after that.
        waitFor(() -> paid.pack != null);
        assertEquals("Kitchen pack 24", ((TextView) paid.findViewById(R.id.pack_title)).getText().toString());
        // currentIndex stops at both ends: previous on 0 stays 0, and two nexts end on 1, not 2.
        paid.findViewById(R.id.image_previous).performClick();
        assertEquals(0, paid.currentIndex);
        paid.findViewById(R.id.image_next).performClick();
        paid.findViewById(R.id.image_next).performClick();
        assertEquals(1, paid.currentIndex);
        paid.findViewById(R.id.buy_btn).performClick();
        // Idling the main looper lets the billing attempt finish; the buy button still shows
        // because nothing was bought.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, paid.findViewById(R.id.buy_btn).getVisibility());
        paid.findViewById(R.id.preview_image).performClick();
        // The preview of a locked pack starts nothing.
        assertNull(shadowOf(paid).getNextStartedActivity());

        // A free pack counts as bought: no buy button, its scene opens in the composer.
        PackDetailActivity free = open(intent(PackDetailActivity.class).putExtra("pack_id", 21));
        waitFor(() -> free.pack != null);
        assertEquals(View.GONE, free.findViewById(R.id.buy_btn).getVisibility());
        free.findViewById(R.id.image_next).performClick();
        free.findViewById(R.id.preview_image).performClick();
        // After one next, the preview opens the composer on the scene at index 1.
        assertEquals(free.scenes.get(1).getId(), started(free).getIntExtra("scene_id", 0));
    }

    @Test
    public void packDetailAsksForLoginBeforeBuyingAndClosesOnAnUnknownPack() throws Exception {
        PackDetailActivity detail = open(intent(PackDetailActivity.class).putExtra("pack_id", 22));
        waitFor(() -> detail.pack != null);
        detail.findViewById(R.id.buy_btn).performClick();
        // Logged out, the buy button starts LoginActivity for a result and shows the not_connected
        // toast.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(detail.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());

        // An id the server doesn't know makes the screen finish with error_load_data.
        Activity unknown = open(intent(PackDetailActivity.class).putExtra("pack_id", 999));
        waitFor(unknown::isFinishing);
        assertEquals(unknown.getString(R.string.error_load_data), ShadowToast.getTextOfLatestToast());
    }
}
