/*
 * Tests the shop: the product list with sorting, paging and a banner row, one product, the cart
 * with its checkout web page, and the support screen. The test server's cart outlives a test, so
 * emptyTheCart runs before each test and removes every line. Lines are added as a user would,
 * through ProductActivity built from an intent carrying a Product with only id and name. add waits
 * for the cached my_cart to change, and tests read that cache to see what the cart holds.
 */
package com.melnoza.apps.muslimstrips;

import static com.melnoza.apps.muslimstrips.ComicsTest.answer;
import static com.melnoza.apps.muslimstrips.ComicsTest.app;
import static com.melnoza.apps.muslimstrips.ComicsTest.idle;
import static com.melnoza.apps.muslimstrips.ComicsTest.item;
import static com.melnoza.apps.muslimstrips.ComicsTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.melnoza.apps.muslimstrips.model.Product;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.util.Cache;
import com.melnoza.apps.muslimstrips.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Issue 14: the products, a product, the cart and its checkout, the support screen. */
public class ShopTest extends AppCase {

    @Test
    public void productsAreSortedPagedWithTheBannerAndTheCartButton() {
        Utils.getBannerFromApi();
        // The banner picture is checked below, so the stored banner must be there before the list
        // is built.
        waitFor(() -> !AppController.getSharedPreferences().getString("banner_image", "").isEmpty());
        ShopActivity a = Robolectric.buildActivity(ShopActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.shop_recyclerview);
        waitFor(() -> list.getAdapter() != null);
        // 28 products, 20 a page, newest first, the banner inserted at 6.
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("Carnet de coloriage (4)", text(item(list, 0), R.id.product_name));
        View banner = item(list, 6).findViewById(R.id.banner_image);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(picture(banner).startsWith("https://cdn.example/"));
        item(list, 20);
        // 29 is all 28 products plus the banner once page 2 is in.
        waitFor(() -> list.getAdapter().getItemCount() == 29);

        ((Spinner) a.findViewById(R.id.sort_spinner)).setSelection(1);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        idle();
        // A new sort reloads from page 1, so the count falls back to 21, and idling shows no
        // second page comes unasked.
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("Carnet de coloriage", text(item(list, 0), R.id.product_name));
        assertEquals("5.90" + app().getString(R.string.price_unit), text(item(list, 0), R.id.product_price));
        assertEquals(View.VISIBLE, item(list, 6).findViewById(R.id.banner_image).getVisibility());

        a.findViewById(R.id.cart_btn).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLaterPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        ShopActivity a = Robolectric.buildActivity(ShopActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.shop_recyclerview);
        waitFor(() -> list.getAdapter() != null);
        idle();
        // The end of the list asks for page 2, lost offline.
        offline();
        list.scrollBy(0, 100000);
        // The failed request must have ended, with no OkHttp call still running, before going
        // online again.
        waitFor(() -> AppController.okHttpClient.dispatcher().runningCallsCount() == 0);
        idle();
        online();
        assertEquals(21, list.getAdapter().getItemCount());
        // Scrolling up and down again reaches the end anew, which is what asks for page 2 once
        // more.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 29);
    }

    @Test
    public void productShowsPicturesAndPriceTakesAQuantitySharesAndIsAdded() {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        RecyclerView list = shop.findViewById(R.id.shop_recyclerview);
        waitFor(() -> list.getAdapter() != null);
        item(list, 0).findViewById(R.id.product_thumbnail).performClick();
        Intent open = shadowOf(shop).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), open.getComponent().getClassName());

        ProductActivity a = Robolectric.buildActivity(ProductActivity.class, open).setup().get();
        assertEquals("Carnet de coloriage (4)", text(a, R.id.product_name));
        assertEquals("8.90 " + app().getString(R.string.price_unit), text(a, R.id.product_price));
        RecyclerView images = a.findViewById(R.id.images_recyclerview);
        waitFor(() -> images.getAdapter() != null);
        assertEquals(3, images.getAdapter().getItemCount());
        assertTrue(text(a, R.id.product_description).startsWith("Carnet de coloriage, édition 4."));
        View main = a.findViewById(R.id.product_thumbnail);
        assertEquals("https://cdn.example/shop/products/28/default.jpg", picture(main));
        // Tapping the second small picture puts it in the main view.
        item(images, 1).findViewById(R.id.product_thumbnail).performClick();
        assertEquals("https://cdn.example/shop/products/28/2.jpg", picture(main));

        for (int id : new int[]{R.id.qte_plus_btn, R.id.qte_plus_btn, R.id.qte_minus_btn})
            a.findViewById(id).performClick();
        // Starting at 1, plus, plus, minus gives 2.
        assertEquals("2", text(a, R.id.qte_edittext));

        a.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends with a newline and the product's page link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://www.store.example/produit/28"));

        a.findViewById(R.id.product_add_btn).performClick();
        waitFor(() -> Cache.getPermanentObject("my_cart") != null);
        // The add answers asynchronously; the cached cart JSON holds its total count of 2.
        assertTrue(((String) Cache.getPermanentObject("my_cart")).contains("\"nbTotalProducts\":2"));
        assertEquals(app().getString(R.string.add_cart_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownProductIsNotLoadedNorAdded() {
        // The server has no product 9999: loading shows error_load_data, adding shows
        // action_fail_msg, and no cart is cached.
        ProductActivity a = product(9999);
        waitFor(() -> app().getString(R.string.error_load_data).equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.product_add_btn).performClick();
        waitFor(() -> app().getString(R.string.action_fail_msg).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Cache.getPermanentObject("my_cart"));
    }

    @Test
    public void cartChangesQuantitiesRemovesAndTheConfirmationClearsIt() {
        add(28, 2);
        add(27, 1);
        ActivityController<CartActivity> cart = Robolectric.buildActivity(CartActivity.class).setup();
        CartActivity a = cart.get();
        RecyclerView list = a.findViewById(R.id.cart_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("3 " + app().getString(R.string.products), text(a, R.id.cart_product_count));
        // 2 x 8,90 + 10,50 = 28,30 and shipping under 50.
        assertEquals("28,30 €", text(a, R.id.cart_price_total));
        assertEquals("4,90 €", text(a, R.id.cart_price_livraison));
        // The final price is total plus shipping: 28,30 + 4,90 = 33,20.
        assertEquals("33,20 €", text(a, R.id.cart_price_final));

        // Minus at quantity 1 sends nothing; plus and minus change the line.
        item(list, 1).findViewById(R.id.qte_minus_btn).performClick();
        item(list, 0).findViewById(R.id.qte_plus_btn).performClick();
        // Only the plus changed anything: 3 products became 4, while the line already at 1 stayed
        // at 1.
        waitFor(() -> text(a, R.id.cart_product_count).startsWith("4 "));
        assertEquals("3", text(item(list, 0), R.id.product_quantity));
        assertEquals("1", text(item(list, 1), R.id.product_quantity));
        item(list, 0).findViewById(R.id.qte_minus_btn).performClick();
        waitFor(() -> text(a, R.id.cart_product_count).startsWith("3 "));
        item(list, 1).findViewById(R.id.delete_btn).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // After the minus (3 back to 2) and deleting product 27, 2 x 8,90 = 17,80 remains.
        assertEquals("17,80 €", text(a, R.id.cart_price_total));

        a.findViewById(R.id.proced_buy_btn).performClick();
        Intent checkout = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), checkout.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, checkout).setup().get();
        WebView view = web.findViewById(R.id.webview);
        assertEquals(checkout.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());
        // The confirmation URL is the checkout URL with its path replaced; starting and finishing
        // that page as the WebView would clears the cached cart.
        String order = Uri.parse(checkout.getStringExtra("url")).buildUpon().path("confirmation-commande").build().toString();
        shadowOf(view).getWebViewClient().onPageStarted(view, order, null);
        shadowOf(view).getWebViewClient().onPageFinished(view, order);
        idle();
        assertNull(Cache.getPermanentObject("my_cart"));

        // Back on the cart: it is empty.
        cart.pause().resume();
        assertEquals(View.VISIBLE, a.findViewById(R.id.cart_emptyview).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.cart_cardview).getVisibility());
        // A product added on another screen brings the totals and the buy button back.
        add(27, 1);
        cart.pause().resume();
        assertEquals(View.GONE, a.findViewById(R.id.cart_emptyview).getVisibility());
        assertTrue(a.findViewById(R.id.proced_buy_btn).isShown());
    }

    @Test
    public void supportScreenInvitesRatesAndOpensTheShop() {
        SupportAppActivity a = Robolectric.buildActivity(SupportAppActivity.class).setup().get();
        a.findViewById(R.id.invite_btn).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.melnoza.apps.muslimstrips"));

        a.findViewById(R.id.note_btn).performClick();
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + a.getPackageName(), rate.getDataString());

        a.findViewById(R.id.buy_btn).performClick();
        assertEquals(ShopActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----

    /** The cart session outlives a test (the app's HTTP client is kept): empty it as a cart line's delete does. */
    @Before
    public void emptyTheCart() {
        // The first call removes id 1 with 0, and its answer lists the cart's products; each
        // listed line is then removed by its own id.
        for (JsonElement line : answer(cb -> ApiCall.removeFromCart(1, 0, cb)).getAsJsonArray("products"))
            answer(cb -> ApiCall.removeFromCart(line.getAsJsonObject().get("id").getAsInt(), 0, cb));
    }

    /** The product screen as a cart line opens it: id and name only. */
    private static ProductActivity product(int id) {
        Product product = new Product();
        product.setId(id);
        product.setName("Product " + id);
        return Robolectric.buildActivity(ProductActivity.class, new Intent(app(), ProductActivity.class).putExtra("product", product)).setup().get();
    }

    /** Adds quantity of the product through its screen. */
    private static void add(int id, int quantity) {
        Object before = Cache.getPermanentObject("my_cart");
        ProductActivity a = product(id);
        // The screen starts at quantity 1, so quantity - 1 plus taps reach it, and quantity 1
        // takes none.
        for (int i = 1; i < quantity; i++)
            a.findViewById(R.id.qte_plus_btn).performClick();
        a.findViewById(R.id.product_add_btn).performClick();
        // Compared with the earlier value, because the cart may already be cached and waiting only
        // for non-null would return before this add is in.
        waitFor(() -> Cache.getPermanentObject("my_cart") != null && !Cache.getPermanentObject("my_cart").equals(before));
    }

    private static String text(Activity a, int viewId) {
        // Searches the whole window through the decor view, so both helpers share the same lookup.
        return text(a.getWindow().getDecorView(), viewId);
    }

    private static String text(View v, int viewId) {
        return ((TextView) v.findViewById(viewId)).getText().toString();
    }
}
