package com.melnoza.apps.muslimstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.melnoza.apps.muslimstrips.model.Buy;
import com.melnoza.apps.muslimstrips.model.Scene;
import com.melnoza.apps.muslimstrips.model.User;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The story maker's entries: the home row, the scene templates tab, the scene search results and
 * the scene packs.
 */
public class StoryMakerTest extends AppCase {

    /** Logs in as the login screen does (token, user id and user kept), with email and password. */
    static void logIn(String email, String password) {
        AtomicReference<Response<JsonObject>> answer = new AtomicReference<>();
        ApiCall.login(email, password, "email", "", callback(answer));
        waitFor(() -> answer.get() != null);
        keepUser(answer.get().body());
    }

    /** Signs a fresh user up and keeps it as the sign-up screen does. */
    static void signUpFresh() {
        String email = "story" + System.nanoTime() + "@example.com";
        AtomicReference<Response<JsonObject>> answer = new AtomicReference<>();
        // The same text as name and e-mail, so the order of those two arguments does not matter.
        ApiCall.signup(email, email, "secret1", 1, "email", "", callback(answer));
        waitFor(() -> answer.get() != null);
        keepUser(answer.get().body());
    }

    private static void keepUser(JsonObject body) {
        User user = GsonHelper.getGson().fromJson(body.getAsJsonObject("data").getAsJsonObject("user"), User.class);
        AppController.getSharedPreferences().edit().putInt("userid", user.getId())
                .putString("token", body.get("token").getAsString()).commit();
        user.save();
    }

    static Callback<JsonObject> callback(AtomicReference<Response<JsonObject>> answer) {
        return new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                answer.set(response);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                throw new AssertionError(t);
            }
        };
    }

    /**
     * FileProvider keeps the roots of the first test's data folder in a static cache; each test
     * has its own folder, so the shares of a later test would find no root.
     */
    static void forgetFileRoots() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static String startedClass(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The list's adapter once it holds at least count items. */
    static RecyclerView.Adapter<?> loaded(RecyclerView list, int count) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getAdapter();
    }

    /** The item view at position, scrolled into view. */
    static View at(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Scrolls to the end, which asks the adapter's listener for the next page. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> items(RecyclerView list) {
        try {
            java.lang.reflect.Field f = list.getAdapter().getClass().getDeclaredField("items");
            f.setAccessible(true);
            return (List<T>) f.get(list.getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void homeRowShowsFourScenesWithLocksAndEachOpensTheScenes() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView sections = home.findViewById(R.id.home_recyclerview);
        waitFor(() -> sections.getChildCount() == 6);
        sections.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView row = home.findViewById(R.id.main_layout).findViewById(R.id.recyclerView);
        assertEquals(4, loaded(row, 4).getItemCount());
        List<Scene> scenes = items(row);
        // The three newest scenes show their tiles, the fourth place is the gallery tile.
        for (int i = 0; i < 3; i++) {
            View tile = at(row, i);
            assertEquals(scenes.get(i).getPayment() != 0 ? View.VISIBLE : View.GONE,
                    tile.findViewById(R.id.unlock_layout).getVisibility());
            tile.performClick();
            assertEquals(ScenesActivity.class.getName(), startedClass(home));
        }
        assertTrue("the newest packs are paid", scenes.get(0).getPayment() == 1);
        assertNotNull(at(row, 3).findViewById(R.id.ms_btn));
        at(row, 3).performClick();
        assertEquals(ScenesActivity.class.getName(), startedClass(home));
    }

    @Test
    public void sceneGridPagesSearchesAndOpensFreeOrLockedScenes() {
        ScenesActivity screen = Robolectric.buildActivity(ScenesActivity.class, intent(ScenesActivity.class)).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        RecyclerView grid = pager.getChildAt(0).findViewById(R.id.scenes_recyclerview);
        // 20 scenes of page 1 and the help banner at the fifth place.
        assertEquals(21, loaded(grid, 21).getItemCount());
        assertNotNull(at(grid, 4).findViewById(R.id.help_banner_text));
        scrollToEnd(grid);
        assertEquals(41, loaded(grid, 41).getItemCount());

        EditText search = screen.findViewById(R.id.search_edittext);
        // "At the park", "At the mosque", "At the market", "At the beach", "At the grandparents'".
        search.setText("at the");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> grid.getAdapter().getItemCount() == 21 && ((Scene) items(grid).get(1)).getId() == 46);
        List<Scene> found = items(grid);
        for (int i = 0; i < found.size(); i++)
            assertTrue(i == 4 || List.of(0, 1, 4, 5, 7).contains((found.get(i).getId() - 1) % 8));

        // A free scene opens the composer with its font; a locked one the buy popup for its pack.
        Scene free = null, locked = null;
        int freeAt = -1, lockedAt = -1;
        for (int i = 0; i < found.size(); i++) {
            if (i == 4)
                continue;
            if (found.get(i).getPayment() == 0 && free == null) {
                free = found.get(i);
                freeAt = i;
            } else if (found.get(i).getPayment() == 1 && locked == null) {
                locked = found.get(i);
                lockedAt = i;
            }
        }
        AppController.setCurrentTypo("typo1");
        at(grid, freeAt).findViewById(R.id.scene_item_parent).performClick();
        Intent composer = shadowOf(screen).getNextStartedActivity();
        assertEquals(GeneratorActivity.class.getName(), composer.getComponent().getClassName());
        assertEquals(free.getId(), composer.getIntExtra("scene_id", 0));
        assertFalse(composer.getBooleanExtra("is_edit", true));
        assertEquals(new String[]{"TYPO1.TTF", "TYPO2.otf", "TYPO3.ttf"}[(free.getId() - 1) % 3], AppController.getCurrentTypo());

        at(grid, lockedAt).findViewById(R.id.scene_item_parent).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent popup = shadowOf(screen).getNextStartedActivity();
        assertEquals(BuyPopupActivity.class.getName(), popup.getComponent().getClassName());
        Buy buy = (Buy) popup.getSerializableExtra("buy");
        assertEquals(locked.getPack_id(), buy.getId());
        assertEquals(locked.getThumbnail(), buy.getThumbnail());
        assertEquals("com.melnoza.scenes.pack" + locked.getPack_id(), buy.getInappkey());
    }

    @Test
    public void searchResultsByTermOrCategoryKeepEveryScene() {
        SearchSceneActivity byTerm = Robolectric.buildActivity(SearchSceneActivity.class,
                intent(SearchSceneActivity.class).putExtra("search", "school")).setup().get();
        RecyclerView list = byTerm.findViewById(R.id.scenes_recyclerview);
        loaded(list, 6);
        List<Scene> found = items(list);
        // Scenes 3, 11, ..., 43 are "At school n", plus the help banner at the fifth place.
        assertEquals(7, found.size());
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < found.size(); i++) {
            if (i == 4)
                assertEquals("the banner's place holds no scene", 0, found.get(i).getId());
            else
                shown.add(found.get(i).getId());
        }
        assertEquals(List.of(3, 11, 19, 27, 35, 43), shown);

        SearchSceneActivity byCategory = Robolectric.buildActivity(SearchSceneActivity.class,
                intent(SearchSceneActivity.class).putExtra("category", "2")).setup().get();
        RecyclerView list2 = byCategory.findViewById(R.id.scenes_recyclerview);
        loaded(list2, 8);
        List<Scene> inCategory = items(list2);
        assertEquals(9, inCategory.size());
        assertEquals(0, inCategory.get(4).getId());
        assertEquals(2, inCategory.get(0).getId());
        assertEquals(44, inCategory.get(8).getId());

        SearchSceneActivity nothing = Robolectric.buildActivity(SearchSceneActivity.class,
                intent(SearchSceneActivity.class).putExtra("search", "no such scene")).setup().get();
        waitFor(() -> nothing.findViewById(R.id.scenes_emptyview).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, nothing.findViewById(R.id.scenes_recyclerview).getVisibility());
    }

    @Test
    public void packTabsListPacksAndAPackPagesItsScenes() {
        PacksActivity packs = Robolectric.buildActivity(PacksActivity.class, intent(PacksActivity.class)).setup().get();
        ViewPager pager = packs.findViewById(R.id.viewpager);
        shadowOf(Looper.getMainLooper()).idle();
        // News: the two newest packs, no further page.
        RecyclerView news = pager.getChildAt(0).findViewById(R.id.packs_recyclerview);
        assertEquals(2, loaded(news, 2).getItemCount());
        scrollToEnd(news);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, news.getAdapter().getItemCount());
        packs.findViewById(R.id.top_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView top = pager.getChildAt(1).findViewById(R.id.packs_recyclerview);
        assertEquals(20, loaded(top, 20).getItemCount());
        scrollToEnd(top);
        assertEquals(24, loaded(top, 24).getItemCount());

        // A paid pack: its scenes page with next/previous, billing is absent so it stays unbought.
        packs.findViewById(R.id.news_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        at(news, 0).findViewById(R.id.pack_item_parent).performClick();
        Intent open = shadowOf(packs).getNextStartedActivity();
        assertEquals(PackDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(24, open.getIntExtra("pack_id", 0));
        signUpFresh();
        PackDetailActivity paid = Robolectric.buildActivity(PackDetailActivity.class, open).setup().get();
        waitFor(() -> paid.pack != null);
        assertEquals("Kitchen pack 24", ((android.widget.TextView) paid.findViewById(R.id.pack_title)).getText().toString());
        assertEquals(2, paid.scenes.size());
        paid.findViewById(R.id.image_previous).performClick();
        assertEquals(0, paid.currentIndex);
        paid.findViewById(R.id.image_next).performClick();
        paid.findViewById(R.id.image_next).performClick();
        assertEquals(1, paid.currentIndex);
        paid.findViewById(R.id.buy_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, paid.findViewById(R.id.buy_btn).getVisibility());
        paid.findViewById(R.id.preview_image).performClick();
        assertNull("an unbought pack's scene does not open", shadowOf(paid).getNextStartedActivity());

        // A free pack counts as bought: no buy button, its scene opens in the composer.
        PackDetailActivity free = Robolectric.buildActivity(PackDetailActivity.class,
                intent(PackDetailActivity.class).putExtra("pack_id", 21)).setup().get();
        waitFor(() -> free.pack != null);
        assertEquals(View.GONE, free.findViewById(R.id.buy_btn).getVisibility());
        free.findViewById(R.id.image_next).performClick();
        free.findViewById(R.id.preview_image).performClick();
        Intent composer = shadowOf(free).getNextStartedActivity();
        assertEquals(GeneratorActivity.class.getName(), composer.getComponent().getClassName());
        assertEquals(free.scenes.get(1).getId(), composer.getIntExtra("scene_id", 0));
    }

    @Test
    public void packDetailAsksForLoginBeforeBuyingAndClosesOnAnUnknownPack() {
        PackDetailActivity detail = Robolectric.buildActivity(PackDetailActivity.class,
                intent(PackDetailActivity.class).putExtra("pack_id", 22)).setup().get();
        waitFor(() -> detail.pack != null);
        detail.findViewById(R.id.buy_btn).performClick();
        Intent login = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(detail.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());

        PackDetailActivity mine = Robolectric.buildActivity(PackDetailActivity.class,
                intent(PackDetailActivity.class).putExtra("pack_id", 22).putExtra("isFromMyPurchases", true)).setup().get();
        assertEquals(View.GONE, mine.findViewById(R.id.buy_btn).getVisibility());

        PackDetailActivity unknown = Robolectric.buildActivity(PackDetailActivity.class,
                intent(PackDetailActivity.class).putExtra("pack_id", 999)).setup().get();
        waitFor(unknown::isFinishing);
        assertEquals(unknown.getString(R.string.error_load_data), ShadowToast.getTextOfLatestToast());
    }
}
