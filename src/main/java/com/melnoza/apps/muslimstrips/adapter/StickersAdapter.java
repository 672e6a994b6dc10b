/*
 * Shows the stickers of a pack as a RecyclerView grid or list, with the same scroll-driven paging
 * as the other adapters. Scrolling near the end fires OnLoadMoreListener once, and setLoaded
 * refreshes the rows and allows the next request. Taps go to an OnItemClickListener supplied by
 * the caller, but only when the pack has not been purchased.
 */
package com.melnoza.apps.muslimstrips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.model.Sticker;
import com.melnoza.apps.muslimstrips.util.Utils;

import java.util.ArrayList;

public class StickersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<Sticker> items;

    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private int lastVisibleItem, totalItemCount;
    private int visibleThreshold = 1;
    /**
     * Fixed at construction; when true, taps on stickers do nothing.
     */
    boolean isPurchased;
    /**
     * This listener is called without a null check whenever isPurchased is false, so it must be
     * non-null in that case.
     */
    private final OnItemClickListener listener;

    public StickersAdapter(Context context, ArrayList<Sticker> items, RecyclerView rv, OnItemClickListener listener, boolean isPurchased) {
        this.context = context;
        this.items = items;
        this.isPurchased = isPurchased;
        this.listener = listener;

        try {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv.getLayoutManager();
            rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // With visibleThreshold 1, a list of 30 stickers requests more once position
                    // 29, the last one, becomes visible, because 30 <= 29 + 1.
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
        final Sticker item = items.get(position);
        ViewHolder vh = ((ViewHolder) holder);

        // The sticker image URL comes from getSticker, and a null value shows the placeholder
        // instead.
        if (item.getSticker() != null) { Utils.loadImage(context, vh.image, item.getSticker(), true); } else {
            vh.image.setImageResource(R.drawable.placeholder);
        }

        vh.itemView.setOnClickListener(view -> {
            // The click handler is set on every bind but checks isPurchased at tap time, so a
            // purchased pack swallows the tap.
            if (!isPurchased) listener.onItemClick(item);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stickers_item_layout, parent, false);

        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.sticker_thumbnail);
        }
    }

    /**
     * Positions double as IDs and shift whenever items are inserted or removed before them.
     */
    @Override
    public long getItemId(int position) { return position; }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(Sticker item);
    }
}
