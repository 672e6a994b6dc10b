/*
 * Shows packs as thumbnail tiles that open PackDetailActivity, and asks for more data when the
 * user scrolls to the end of a linear list. The scroll listener set up in the constructor and
 * setLoaded share the loading flag. A scroll that reaches the last item calls the
 * OnLoadMoreListener once and sets the flag. The caller must then append to items and call
 * setLoaded before another page can be requested. The list passed in is held, not copied, so the
 * caller's changes appear after a notify.
 */
package com.melnoza.apps.muslimstrips.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.PackDetailActivity;
import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.model.Pack;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.Utils;

import java.util.ArrayList;

public class PackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<Pack> items;
    /**
     * Passed to PackDetailActivity as the "isFromMyPurchases" extra on every tile click.
     */
    boolean isFromMyPurchases;
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * With 1, loading starts only once the last item is visible: for 10 items, last visible
     * position 9 gives 10 <= 10 and fires, while position 8 gives 10 <= 9 and does not.
     */
    private int visibleThreshold = 1;

    public PackAdapter(Context context, ArrayList<Pack> items, RecyclerView mRecyclerView, boolean isFromMyPurchases) {
        this.context = context;
        this.items = items;
        this.isFromMyPurchases = isFromMyPurchases;

        try {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // setOnScrollListener fills a single listener slot on the RecyclerView, so a later
            // call of it on the same view replaces this one.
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
                        // Set even when no listener is registered, so no further request is made
                        // until setLoaded is called.
                        loading = true;
                    }
                }
            });
        } catch (Exception e) {
            // without a linear layout manager, load-more stays disabled
        }
    }

    /**
     * Redraws with the newly appended items first, then clears the flag so the next scroll to the
     * end can request again.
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
        final Pack pack = items.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;

        // Packs without a thumbnail show the placeholder drawable; setting it here also replaces
        // an image left in a recycled row.
        if (pack.getThumbnail() != null)
            Utils.loadImage(context, viewHolder.image, pack.getThumbnail(), true);
        else
            viewHolder.image.setImageResource(R.drawable.placeholder);

        viewHolder.parent.setOnClickListener(view -> {
            Intent intent = new Intent(context, PackDetailActivity.class);
            intent.putExtra("pack_id", pack.getId());
            intent.putExtra("isFromMyPurchases", isFromMyPurchases);
            context.startActivity(intent);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pack_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows the slot, not the pack, when items are inserted or
        // removed.
        return position;
    }

    public interface OnLoadMoreListener {

        void onLoadMore();

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        LinearLayout parent;
        CustomTextView date;

        public ViewHolder(View view) {
            super(view);

            this.image = view.findViewById(R.id.pack_thumbnail);
            this.parent = view.findViewById(R.id.pack_item_parent);
            this.date = view.findViewById(R.id.pack_date);
        }
    }
}
