/*
 * Lists products with image, name and price, and opens ProductActivity with the Product when its
 * image is tapped. Position 6 shows a promotional banner whose image and link come from shared
 * preferences. Paging follows the same pattern as the other adapters. The scroll listener fires
 * OnLoadMoreListener once the last item is visible and sets loading, and setLoaded after appending
 * to items lets it fire again. Because the count is items.size(), the banner is drawn in the slot
 * of the product at index 6.
 */
package com.melnoza.apps.muslimstrips.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.AppController;
import com.melnoza.apps.muslimstrips.ProductActivity;
import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.model.Product;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Codes shared by getItemViewType and onCreateViewHolder; any type other than adType gets the
     * product layout.
     */
    int contentType = 0;
    int adType = 1;
    Context context;
    ArrayList<Product> items;
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private int visibleThreshold = 1;

    public ProductAdapter(Context context, ArrayList<Product> items, RecyclerView mRecyclerView) {
        this.context = context;
        this.items = items;

        try {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // setOnScrollListener uses a single slot, so it replaces the listener of any earlier
            // adapter set up this way on the same view.
            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even without a listener; only setLoaded clears it.
                        loading = true;
                    }
                }
            });
        } catch (Exception e) {
            // without a linear layout manager, load-more stays disabled
        }
    }

    /**
     * Redraws after the caller has appended items, then reopens loading; calling it without new
     * items lets the next scroll to the end request again.
     */
    public void setLoaded() {
        notifyDataSetChanged();
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            final Product product = items.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;

            // A null image shows the placeholder; it is set explicitly so a recycled holder does
            // not keep a previous product's picture.
            if (product.getImage_default() != null)
                Utils.loadImage(context, viewHolder.image, product.getImage_default(), true);
            else
                viewHolder.image.setImageResource(R.drawable.placeholder);

            viewHolder.name.setText(product.getName());
            // Uses the default locale with two decimals: a price of 3.456 becomes "3.46" followed
            // by price_unit, and in a locale that uses commas it becomes "3,46".
            viewHolder.price.setText(String.format("%.2f", product.getPrice()) +
                    context.getString(R.string.price_unit));

            // Only the image is tappable; the product is passed whole in the extra, so it must be
            // serialisable or parcelable.
            viewHolder.image.setOnClickListener(view -> {
                Intent intent = new Intent(context, ProductActivity.class);
                intent.putExtra("product", product);
                context.startActivity(intent);
            });
        } else {
            // Any holder that is not a ViewHolder is the banner, which is created only for adType.
            AdHolder adHolder = (AdHolder) holder;

            // With no stored banner_image nothing is set, so the banner keeps the visibility and
            // image it was inflated with.
            if (!AppController.getSharedPreferences().getString("banner_image", "").isEmpty()) {
                String imageUrl = "https://cdn.example/" + AppController.getSharedPreferences().getString("banner_image", "");
                Utils.loadImage(context, adHolder.image, imageUrl, true);
                adHolder.image.setVisibility(View.VISIBLE);

                adHolder.image.setOnClickListener(view -> {
                    // The link is read on each tap, so a banner_link stored after binding is used;
                    // an empty link makes the tap do nothing.
                    String link = AppController.getSharedPreferences().getString("banner_link", "");
                    if (!link.isEmpty()) {
                        // ACTION_VIEW lets the system choose an app to handle the URI.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 6)
            return adType;

        return contentType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == adType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_layout, parent, false);
            return new AdHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow the slot rather than the product.
        return position;
    }

    public interface OnLoadMoreListener {

        void onLoadMore();

    }

    class AdHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public AdHolder(View view) {
            super(view);

            this.image = view.findViewById(R.id.banner_image);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView image;
        CustomTextView name;
        CustomTextView price;

        public ViewHolder(View view) {
            super(view);

            this.image = view.findViewById(R.id.product_thumbnail);
            this.name = view.findViewById(R.id.product_name);
            this.price = view.findViewById(R.id.product_price);
        }
    }
}
