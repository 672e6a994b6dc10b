/*
 * Shows sticker packs as thumbnails and opens StickersActivity for the pack that is tapped. A pack
 * is drawn locked, with a lock icon and a faded image, unless it is free or already paid. Paging
 * follows the same pattern as the other adapters: a scroll listener asks OnLoadMoreListener for
 * more once and then waits for setLoaded. The adapter keeps the caller's list, so appended packs
 * show up after that refresh.
 */
package com.melnoza.apps.muslimstrips.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.StickersActivity;
import com.melnoza.apps.muslimstrips.model.Pack;
import com.melnoza.apps.muslimstrips.util.Utils;

import java.util.ArrayList;

public class TopStickersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<Pack> items;

    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private int lastVisibleItem, totalItemCount;
    private int visibleThreshold = 1;

    public TopStickersAdapter(Context context, ArrayList<Pack> items, RecyclerView rv) {
        this.context = context;
        this.items = items;

        try {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv.getLayoutManager();
            // setOnScrollListener replaces any listener set the same way earlier, so repeated
            // adapters on one RecyclerView keep only the latest paging listener.
            rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    // You must call this method after download data after the load more
    public void setLoaded() {
        notifyDataSetChanged();
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemCount() { return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Pack item = items.get(position);
        ViewHolder vh = ((ViewHolder) holder);

        if (item.getThumbnail() != null) { Utils.loadImage(context, vh.image, item.getThumbnail(), true); } else {
            vh.image.setImageResource(R.drawable.placeholder);
        }

        // A pack is open when its price is 0 or its payment is 1. For example, price 0 with
        // payment 0 is open, while a nonzero price with payment 0 shows the lock.
        if (item.getPrice() == 0 || item.getPayment() == 1) {
            vh.lockImage.setVisibility(View.GONE);
            vh.image.setAlpha(1.0f);
        } else {
            vh.lockImage.setVisibility(View.VISIBLE);
            // Locked packs are drawn at 30% opacity, and both branches reset alpha because holders
            // are recycled.
            vh.image.setAlpha(0.3f);
        }

        // Every pack opens StickersActivity, locked or not, so handling a locked pack is left to
        // that screen.
        vh.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, StickersActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The whole Pack object is passed as the "pack" extra, so it must be storable in an
            // Intent.
            intent.putExtra("pack", item);
            context.startActivity(intent);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.top_stickers_item_layout, parent, false);

        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image, lockImage;

        public ViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.pack_thumbnail);
            lockImage = itemView.findViewById(R.id.lock_image);
        }
    }

    /**
     * IDs equal positions, so they are not tied to a particular pack.
     */
    @Override
    public long getItemId(int position) { return position; }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
