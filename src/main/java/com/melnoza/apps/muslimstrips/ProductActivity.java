/*
 * Shows a product passed in the intent, filling its name, price and image at once, then fetches
 * the full product by id and redraws it through setUI. The user picks a quantity with plus and
 * minus buttons and adds the product to the cart through the API, and a successful response is
 * stored permanently as the cart. A share button sends the product link through the system
 * chooser.
 */
package com.melnoza.apps.muslimstrips;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.adapter.ImageProductAdapter;
import com.melnoza.apps.muslimstrips.model.Product;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.Cache;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductActivity extends AppCompatActivity {

    Product product;
    CustomTextView nameTextView, priceTextView, addBtn;
    TextView descriptionTextView;
    RoundedImageView productImage;
    RecyclerView imagesRecyclerView;
    EditText qteEditText;

    /**
     * productQte starts at 1, and the minus button never takes it below 1.
     */
    int productQte = 1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        // get product from intent
        product = (Product) getIntent().getSerializableExtra("product");

        nameTextView = findViewById(R.id.product_name);
        priceTextView = findViewById(R.id.product_price);
        descriptionTextView = findViewById(R.id.product_description);
        productImage = findViewById(R.id.product_thumbnail);
        imagesRecyclerView = findViewById(R.id.images_recyclerview);
        qteEditText = findViewById(R.id.qte_edittext);
        addBtn = findViewById(R.id.product_add_btn);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        imagesRecyclerView.setLayoutManager(linearLayoutManager);
        nameTextView.setText(product.getName());
        // A price of 0 leaves the layout's default text. Otherwise it is shown with two decimals,
        // for example 12.5 becomes "12.50 " plus the unit, using the default locale's decimal
        // separator.
        if(product.getPrice() != 0){
            priceTextView.setText(String.format("%.2f", product.getPrice()) + " " + getString(R.string.price_unit));
        }
        Utils.loadImage(this, productImage, product.getImage_default(), true);
        callApiGetProduct();
    }

    /**
     * No spinner is shown. On failure only a toast appears and the screen keeps the data from the
     * intent.
     */
    private void callApiGetProduct(){
        ApiCall.getProduct(product.getId(), new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.isSuccessful() && response.body() != null){
                    // The whole product object is replaced by the server's "produit" object, so
                    // later reads of id, link and images use the server version.
                    product = GsonHelper.getGson().fromJson(response.body().get("produit").toString(), Product.class);
                    setUI();
                }else{
                    Toast.makeText(ProductActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ProductActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each field is overwritten only when the server sent a non-null or non-zero value, so the
     * intent's values remain otherwise. Tapping a thumbnail loads its url into the main image, and
     * a null image list hides the strip.
     */
    private void setUI(){
        if(product.getName() != null){
            nameTextView.setText(product.getName());
        }
        if(product.getPrice() != 0){
            priceTextView.setText(String.format("%.2f", product.getPrice()) + " " + getString(R.string.price_unit));
        }
        if(product.getDescription() != null){
            descriptionTextView.setText(Html.fromHtml(product.getDescription()));
        }
        if(product.getImages() != null){
            ImageProductAdapter.OnItemClickListener listener = url -> Utils.loadImage(ProductActivity.this, productImage, url, true);
            ImageProductAdapter adapter = new ImageProductAdapter(this, product.getImages(), listener);
            imagesRecyclerView.setAdapter(adapter);
        }else {
            imagesRecyclerView.setVisibility(View.GONE);
        }
    }

    public void onClick(View v){
        switch(v.getId()){
            case R.id.home_btn:
                finish();
                break;
            case R.id.cart_btn:
                startActivity(new Intent(this, CartActivity.class));
                break;
            case R.id.qte_plus_btn:
                productQte++;
                // The count sent to the cart is productQte; the EditText only mirrors it here.
                qteEditText.setText("" + productQte);
                break;
            case R.id.qte_minus_btn:
                if(productQte > 1) {
                    productQte--;
                    qteEditText.setText("" + productQte);
                }
                break;
            case R.id.product_add_btn:
                // A quantity below 1 is rejected with a toast before any API call.
                if(productQte < 1){
                    Toast.makeText(ProductActivity.this, getString(R.string.qty_insuff_msg), Toast.LENGTH_SHORT).show();
                    return;
                }
                addTocartApi();
                break;
            case R.id.share_btn:
                // Any exception while building or starting the chooser is shown as a generic error
                // toast instead of crashing.
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_product_msg) + "\n" + product.getLink());
                    sharingIntent.setType("text/plain");
                    ProductActivity.this.startActivity(Intent.createChooser(sharingIntent, getString(R.string.share)));
                } catch (Exception e) {
                    Toast.makeText(this, getString(R.string.api_error), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Sends the product id and the current productQte, with an empty third argument. Success
     * requires both an OK response and a "products" key in the body. The event is then logged and
     * the whole body is cached permanently under "my_cart"; any other outcome shows the failure
     * toast.
     */
    private void addTocartApi(){
        ApiCall.addToCart(product.getId(), productQte, "", new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null && response.isSuccessful()) {
                    Log.e("ProductActivity", "reponse success api: " + response.body());

                    if(response.body().has("products")){
                        Bundle params = new Bundle();
                        params.putString("pack_id", product.getId() + "");
                        Utils.setFBEvent(ProductActivity.this, "add to cart", params);
                        Cache.putPermanentObject(response.body().toString(), "my_cart");
                        Toast.makeText(ProductActivity.this, getString(R.string.add_cart_success), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(ProductActivity.this, getString(R.string.action_fail_msg), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Log.e("ProductActivity", "reponse success err api");
                    Toast.makeText(ProductActivity.this, getString(R.string.action_fail_msg), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("ProductActivity", "reponse fail err api " + t.getMessage());
                Toast.makeText(ProductActivity.this, getString(R.string.action_fail_msg), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped with the stored "lang" preference so strings and formats on
        // this screen use the chosen language.
        super.attachBaseContext(MyContextWrapper.wrap(base, AppController.getSharedPreferences().getString("lang", "")));
    }
}
