/*
 * Shows the cart stored under "my_cart" in the permanent cache. onCreate only binds views and sets
 * a vertical layout manager. Each onResume runs updateUI, which parses the cached JSON with Gson,
 * fills the count and price fields, and then always calls setProductAdapter to show either the
 * product list or the empty view. onClick dispatches on the view id to go on shopping, return home
 * with a cleared task, or open the order page in WebViewActivity.
 */
package com.melnoza.apps.muslimstrips;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.adapter.CartAdapter;
import com.melnoza.apps.muslimstrips.model.Cart;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.Cache;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;

public class CartActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    CustomTextView emptyview;

    /**
     * Last cart parsed by updateUI, or null when the cache entry is missing or empty;
     * setProductAdapter reads it, so it must be set before that call.
     */
    Cart cart;
    CartAdapter cartAdapter;

    CustomTextView productCount;
    CustomTextView totalPrice;

    CustomTextView totalPriceFin;
    CustomTextView livraisonPrice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        recyclerView = findViewById(R.id.cart_recyclerview);
        emptyview = findViewById(R.id.cart_emptyview);

        productCount = findViewById(R.id.cart_product_count);
        totalPrice = findViewById(R.id.cart_price_total);

        totalPriceFin = findViewById(R.id.cart_price_final);
        livraisonPrice = findViewById(R.id.cart_price_livraison);


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    public void updateUI(){
        // The cached value is cast to String, so the entry must hold the cart as JSON text; an
        // empty string is treated the same as no entry.
        String result = (String) Cache.getPermanentObject("my_cart");
        if (result != null && !result.isEmpty())
            cart = GsonHelper.getGson().fromJson(result, Cart.class);
        else
            cart = null;
        if (cart != null) {
            // The count is the number followed by the localized products label, e.g. 3 gives "3 "
            // and then that label.
            productCount.setText(cart.getNbTotalProducts() + " " + getString(R.string.products));
            // Each price field takes this cart's value; a blank or missing one shows empty.
            totalPrice.setText(cart.getProductTotal());
            totalPriceFin.setText(cart.getTotal());
            livraisonPrice.setText(cart.getShippingCost());
        }else {
            // Blanking all four fields keeps figures from an earlier resume from staying on screen
            // once the cart is gone.
            productCount.setText("");
            totalPrice.setText("");
            totalPriceFin.setText("");
            livraisonPrice.setText("");
        }
        // Runs on both branches, so list visibility always follows the cart that was just read.
        setProductAdapter();
    }

    /**
     * With no cart or no products, cart_cardview is hidden; a cart with products shows it again.
     */
    public void setProductAdapter(){
        if (cart != null && cart.getProducts().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyview.setVisibility(View.GONE);
            findViewById(R.id.cart_cardview).setVisibility(View.VISIBLE);
            // A new adapter is built on every call and bound to the current product list,
            // replacing any earlier adapter.
            cartAdapter  = new CartAdapter(this, cart.getProducts());
            recyclerView.setAdapter(cartAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyview.setVisibility(View.VISIBLE);
            findViewById(R.id.cart_cardview).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here makes the screen pick up cart changes made in other activities before the
        // user came back.
        updateUI();
    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.continue_btn:
                startActivity(new Intent(CartActivity.this, ShopActivity.class));
                break;
            case R.id.home_btn:
                Intent homeIntent = new Intent(CartActivity.this, MainActivity.class);
                // With NEW_TASK and CLEAR_TASK the existing task is cleared, so the home activity
                // starts alone and back does not return to the cart.
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeIntent);
                break;
            case R.id.proced_buy_btn:
                // The order page reaches WebViewActivity through the "url" extra.
                Intent intent = new Intent(CartActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://www.comics-shop.example/commande?app=1");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the saved "lang" preference, or an empty string when
        // none is saved, so resources load in the chosen language.
        super.attachBaseContext(MyContextWrapper.wrap(newBase,AppController.getSharedPreferences().getString("lang", "")));
    }
}
