/*
 * Shows a list of UserScene thumbnails, covering each unselected one with a dark overlay and
 * passing taps to the OnItemClickListener. The constructor also watches scrolling of the given
 * RecyclerView and calls the OnLoadMoreListener when the last item comes into view. The loading
 * flag keeps this to one request per page: it is set right after a request and cleared only by
 * setLoaded. The adapter keeps the caller's list by reference, so items added to it show once
 * setLoaded calls notifyDataSetChanged.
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
import com.melnoza.apps.muslimstrips.model.UserScene;
import com.melnoza.apps.muslimstrips.util.Utils;

import java.util.ArrayList;

public class UserSceneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<UserScene> items;
    Context context;

    private final OnItemClickListener listener;

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * True from a load-more request until setLoaded runs; while true, scrolling asks for nothing
     * more.
     */
    private boolean loading;
    /**
     * How many positions short of the end a request fires; with 1 it fires only when the last
     * position is visible.
     */
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;

    public UserSceneAdapter(Context context, ArrayList<UserScene> items, OnItemClickListener listener, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        this.listener = listener;

        try {
            // Any layout manager other than a LinearLayoutManager throws ClassCastException here,
            // which the catch below swallows, so no scroll listener is attached.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // With a threshold of 1 and 20 items, this fires once position 19 (the last
                    // item) becomes visible. A list emptied for a reload from page 1 asks for
                    // nothing.
                    if (!loading && totalItemCount > 0 && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so later scrolls stay silent
                        // until setLoaded.
                        loading = true;
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Redraws every row with the list as it now stands, then clears loading so the next scroll to
     * the end can ask for another page.
     */
    public void setLoaded() {
        notifyDataSetChanged();
        this.loading = false;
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

        final UserScene item = items.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;

        Utils.loadImage(context, viewHolder.image, item.getImage(), true);

        // Selected scenes show their thumbnail plainly; all others keep the black_bg overlay on
        // top.
        if (item.isSelected()) {
            viewHolder.blackBg.setVisibility(View.GONE);
        } else {
            viewHolder.blackBg.setVisibility(View.VISIBLE);
        }

        // Rebound on every bind, so a recycled row reports the item it currently shows, not the
        // one it first held.
        viewHolder.itemView.setOnClickListener(v -> listener.onItemClick(item));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.userscene_item_layout, parent, false);
        return new ViewHolder(layoutView);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        View blackBg;

        public ViewHolder(View root) {
            super(root);

            image = root.findViewById(R.id.scene_thumbnail);
            blackBg = root.findViewById(R.id.black_bg);

        }

    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever items move.
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(UserScene item);
    }


    public interface OnLoadMoreListener {
        void onLoadMore();
    }

}
