/*
 * Shows shop products in a two-column grid, loaded page by page from the server, with a spinner
 * that picks the sort order. onCreate sets up the grid and requests page 1. callProductsApi
 * appends each returned page to the shared products list. setProductAdapter then either builds a
 * new adapter (page 1) or calls setLoaded on the existing one (later pages). The adapter's
 * load-more callback raises currentPage and fetches the next page in the current sort, and
 * changing the sort clears the list and starts again from page 1.
 */
package com.melnoza.apps.muslimstrips;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.adapter.ProductAdapter;
import com.melnoza.apps.muslimstrips.model.Product;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    CustomTextView emptyview;
    Spinner sortSpinner;
    ProgressBar progress;

    ArrayList<Product> products;
    ProductAdapter productAdapter;
    /**
     * Page number sent to the server, starting at 1. It also tells first-page handling (progress
     * bar, error toast, new adapter) apart from load-more handling.
     */
    int currentPage = 1;
    /**
     * Server sort keys, indexed directly by spinner position, so the spinner's entries must keep
     * this order and stay within these five.
     */
    String[] sort_array = {"id_desc", "price_asc", "price_desc", "name_asc", "name_desc"};
    /**
     * Index into sort_array of the current order. It starts at 0 to match the first request made
     * in onCreate.
     */
    int selected_sort = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);

        recyclerView = findViewById(R.id.shop_recyclerview);
        emptyview = findViewById(R.id.shop_emptyview);
        progress = findViewById(R.id.progress_bar);
        sortSpinner = findViewById(R.id.sort_spinner);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Position 6 spans both columns. On page 1, a blank Product is inserted at that index when
        // more than six products arrive, so that entry fills a whole row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 6) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        products = new ArrayList<>();

        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // A selection event for the position already in use is ignored. This includes the
                // initial position 0, so onCreate's own request is not sent twice.
                if (selected_sort != i) {
                    selected_sort = i;
                    currentPage = 1;
                    // The grid is emptied before the new request goes out. With currentPage back
                    // at 1, setProductAdapter then builds a fresh adapter for the new order.
                    products.clear();
                    if (productAdapter != null)
                        productAdapter.notifyDataSetChanged();
                    callProductsApi(sort_array[i]);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        callProductsApi(sort_array[0]);
    }

    public void callProductsApi(String sort) {

        // The full-screen progress bar is shown only for a first page.
        if (currentPage == 1) {
            progress.setVisibility(View.VISIBLE);
        }

        ApiCall.getProducts("" + currentPage, sort, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progress != null)
                    progress.setVisibility(View.GONE);

                if (response.isSuccessful() && response.body() != null) {

                    // An empty "produits" array adds nothing, but setProductAdapter still runs, so
                    // an empty first page shows the empty view.
                    if (response.body().getAsJsonArray("produits").size() > 0) {
                        ArrayList<Product> data = GsonHelper.getGson().fromJson(response.body().getAsJsonArray("produits"), new TypeToken<List<Product>>() {
                        }.getType());

                        products.addAll(data);

                        // Example: a first page of 10 products becomes 11 entries, with a blank
                        // Product at index 6. A first page of six or fewer gets no blank entry.
                        if (currentPage == 1 && products.size() > 6)
                            products.add(6, new Product());
                    }

                } else {
                    if (currentPage == 1)
                        Toast.makeText(ShopActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                }

                // Called on both success and error so the grid, the empty view and the adapter's
                // loading state are updated either way.
                setProductAdapter();
                // A later page that failed is asked for again by the next load-more.
                if ((!response.isSuccessful() || response.body() == null) && currentPage > 1)
                    currentPage--;
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progress != null)
                    progress.setVisibility(View.GONE);

                if (currentPage == 1)
                    Toast.makeText(ShopActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();

                setProductAdapter();
                // Undoes onLoadMore's increment so that the same page is requested again next
                // time.
                if (currentPage > 1)
                    currentPage--;
            }
        });
    }

    public void setProductAdapter() {

        // An empty list hides the grid and shows the empty view on any page.
        if (products.size() > 0) {

            recyclerView.setVisibility(View.VISIBLE);
            emptyview.setVisibility(View.GONE);

            // A new adapter and load-more listener are attached only for page 1, so a new sort
            // replaces the old adapter. Later pages only call setLoaded on the adapter built for
            // page 1.
            if (currentPage == 1) {
                productAdapter = new ProductAdapter(ShopActivity.this, products, recyclerView);

                recyclerView.setAdapter(productAdapter);

                productAdapter.setOnLoadMoreListener(new ProductAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // The list emptied for a new order asks for more as it relayouts; its
                        // first page is already on its way.
                        if (products.isEmpty()) return;
                        //load more data
                        currentPage++;
                        callProductsApi(sort_array[selected_sort]);
                    }
                });
            } else {
                productAdapter.setLoaded();
            }

        } else {
            recyclerView.setVisibility(View.GONE);
            emptyview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The home button closes this screen; the cart button opens CartActivity on top of it.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_btn:
                finish();
                break;
            case R.id.cart_btn:
                startActivity(new Intent(ShopActivity.this, CartActivity.class));
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the language stored under "lang". This runs before onCreate,
        // so this screen's resources use that language.
        SharedPreferences prefs = AppController.getSharedPreferences();
        super.attachBaseContext(MyContextWrapper.wrap(newBase, prefs.getString("lang", "")));
    }
}
