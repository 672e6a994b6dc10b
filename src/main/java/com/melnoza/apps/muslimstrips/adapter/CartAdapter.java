/*
 * Lists the products in the shopping cart and turns each row's buttons into server calls: plus and
 * minus change the quantity by one, delete removes the line, and the thumbnail opens the product
 * page. Both API callbacks treat a JSON body containing "products" as the new cart, store its text
 * permanently under the "my_cart" key in Cache, and ask the hosting CartActivity to refresh
 * through updateUI. Any other outcome, an empty body, an HTTP error or a network failure, only
 * shows the generic failure toast and leaves the cart as it was on screen.
 */
package com.melnoza.apps.muslimstrips.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.CartActivity;
import com.melnoza.apps.muslimstrips.ProductActivity;
import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.model.Product;
import com.melnoza.apps.muslimstrips.model.ProductCart;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.Cache;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for images, toasts and starting activities; both API callbacks cast it to CartActivity,
     * so the adapter must be built with that activity.
     */
    Context context;
    ArrayList<ProductCart> items;

    public CartAdapter(Context context, ArrayList<ProductCart> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ProductCart item = items.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // A cart line with no image falls back to the bundled placeholder instead of calling the
        // image loader.
        if (item.getImage() != null)
            Utils.loadImage(context, viewHolder.image, item.getImage(), true);
        else
            viewHolder.image.setImageResource(R.drawable.placeholder);
        viewHolder.name.setText(item.getName());
        viewHolder.price.setText(item.getPrice());
        // Appending an empty string turns the number into text; passing an int to setText would be
        // read as a string resource id.
        viewHolder.quantity.setText(item.getQuantity()+"");

        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only id, name and default image are copied from the cart line, so the product
                // screen gets a partial Product built from what the cart already holds.
                Product product = new Product();
                product.setId(item.getId());
                product.setName(item.getName());
                product.setImage_default(item.getImage());
                Intent intent = new Intent(context, ProductActivity.class);
                intent.putExtra("product", product);
                context.startActivity(intent);
            }
        });

        viewHolder.plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callUpDownQteApi(item, "up");
            }
        });

        viewHolder.minBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The minus button does nothing at quantity 1, so a line never drops below one
                // through this button; removing it takes the delete button.
                if (item.getQuantity() > 1)
                    callUpDownQteApi(item, "down");
            }
        });

        viewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDeleteApi(item);
            }
        });
    }

    private void callDeleteApi(ProductCart item) {
        // Sends both the product id and the combination id of the line; on success a remove toast
        // confirms it before the UI refresh.
        ApiCall.removeFromCart(item.getId(), item.getIdCombination(), new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null || !response.isSuccessful()) {
                    Toast.makeText(context, context.getString(R.string.action_fail_msg), Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("CartAdapter", "reponse success api: " + response.body());
                if(response.body().has("products")) {
                    // The whole response text replaces the stored cart under "my_cart", and it is
                    // saved before updateUI is called.
                    Cache.putPermanentObject(response.body().toString(), "my_cart");
                    Toast.makeText(context, context.getString(R.string.remove_from_cart), Toast.LENGTH_SHORT).show();
                    ((CartActivity)context).updateUI();
                } else
                    Toast.makeText(context, context.getString(R.string.action_fail_msg), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(context, context.getString(R.string.action_fail_msg), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void callUpDownQteApi(ProductCart item, String direction) {
        // Quantity changes always send an amount of 1 with the direction "up" or "down", and
        // unlike deletion they pass only the product id, not the combination id.
        ApiCall.addToCart(item.getId(), 1, direction, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null || !response.isSuccessful()) {
                    Toast.makeText(context, context.getString(R.string.action_fail_msg), Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("CartAdapter", "reponse success api: " + response.body());
                if(response.body().has("products")) {
                    // Success here shows no toast; only the cache write and the refresh happen.
                    Cache.putPermanentObject(response.body().toString(), "my_cart");
                    ((CartActivity)context).updateUI();
                } else
                    Toast.makeText(context, context.getString(R.string.action_fail_msg), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(context, context.getString(R.string.action_fail_msg), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, not the product, so they shift when a line is removed.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        RoundedImageView image;
        CustomTextView name, price, quantity;
        ImageView deleteBtn;
        TextView plusBtn, minBtn;
        public ViewHolder(View itemView){
            super(itemView);
            deleteBtn = itemView.findViewById(R.id.delete_btn);
            image = itemView.findViewById(R.id.product_thumbnail);
            name = itemView.findViewById(R.id.product_name);
            price = itemView.findViewById(R.id.product_price);
            quantity = itemView.findViewById(R.id.product_quantity);
            plusBtn = itemView.findViewById(R.id.qte_plus_btn);
            minBtn = itemView.findViewById(R.id.qte_minus_btn);
        }
    }
}
