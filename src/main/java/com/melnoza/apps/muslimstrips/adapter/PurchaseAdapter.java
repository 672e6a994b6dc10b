/*
 * Shows a user's purchases as rows in a RecyclerView and asks for the next page as the list is
 * scrolled to its end. The constructor attaches a scroll listener to the RecyclerView's
 * LinearLayoutManager. That listener calls OnLoadMoreListener once and then sets the loading flag.
 * The caller appends the new items to the same list it passed in, then calls setLoaded to refresh
 * the rows and allow the next request. onBindViewHolder turns each Purchase's type codes into
 * localized labels.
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
import com.melnoza.apps.muslimstrips.model.Purchase;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.Utils;

import java.util.ArrayList;

public class PurchaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Holds the caller's list by reference, not a copy, so pages the caller appends to that list
     * appear here after setLoaded.
     */
    ArrayList<Purchase> items;

    /**
     * Set when a load-more request fires and cleared only by setLoaded, so a scroll cannot send a
     * second request while one is pending.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private int lastVisibleItem, totalItemCount;
    private int visibleThreshold = 1;

    public PurchaseAdapter(Context context, ArrayList<Purchase> items, RecyclerView rv) {
        this.context = context;
        this.items = items;

        try {

            // If the layout manager is not a LinearLayoutManager, the cast throws and the
            // surrounding catch swallows it, so no load-more listener is attached.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv.getLayoutManager();
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // With visibleThreshold 1 and 10 items, position 8 gives 10 <= 9, which does
                    // not fire, and position 9, the last item, gives 10 <= 10, which fires.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // The flag is raised even when no listener is set, so paging stays blocked
                        // until setLoaded is called.
                        loading = true;
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    // You must call this method after download data after the load more
    public void setLoaded() {
        // The rows are refreshed before the flag is cleared, so new items are in place before
        // another request can fire.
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
        // Only one view type exists, so every holder is this adapter's ViewHolder and the cast
        // always matches.
        final Purchase item = items.get(position);
        ViewHolder vh = ((ViewHolder) holder);

        vh.title.setText(item.getName());
        String purchaseType = "";
        // Only the codes "stickers", "cartoons" and "scenes" get a label, and any other type
        // leaves the type text empty.
        if (item.getType().equals("stickers")) {
            purchaseType = context.getString(R.string.stickers);
        } else if (item.getType().equals("cartoons")) {
            purchaseType = context.getString(R.string.episodes);
            // Cartoon purchases show the app name string as the title instead of the item name.
            vh.title.setText(context.getString(R.string.ms_app));
        } else if (item.getType().equals("scenes")) {
            purchaseType = context.getString(R.string.scenes);
        }

        vh.type.setText(purchaseType);
        vh.content.setText(item.getContent());
        vh.state.setText(context.getString(R.string.full_state));

        // The purchase type is matched by substring, with "invite" checked before "rating";
        // anything else shows the purchase label followed by the formatted price.
        if (item.getPurchaseType().contains("invite")) {
            vh.purchaseType.setText(context.getString(R.string.purchase_type) + " " + context.getString(R.string.invite_btn));
        } else if (item.getPurchaseType().contains("rating")) {
            vh.purchaseType.setText(context.getString(R.string.purchase_type) + " " + context.getString(R.string.note_btn));
        } else {
            vh.purchaseType.setText(context.getString(R.string.purchase_type) + " " + context.getString(R.string.purchase) + " " + item.getPrice_format());
        }

        // If the date cannot be formatted, the exception is caught and the date text is left empty
        // instead of stopping the bind.
        try {
            vh.date.setText(context.getString(R.string.purchase_date) + " " + Utils.getDateShortFormat(item.getDate()));
        } catch (Exception e) {
            vh.date.setText("");
        }

        if (item.getThumbnail() != null) {
            Utils.loadImage(context, vh.image, item.getThumbnail(), true);
        } else {
            vh.image.setImageResource(R.drawable.placeholder);
        }

        // The divider is hidden only under the last row and shown again on every other row,
        // because recycled holders keep their old visibility.
        if (position == (items.size()-1)) { vh.divider.setVisibility(View.GONE); } else { vh.divider.setVisibility(View.VISIBLE); }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.purchase_item_layout, parent, false);

        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        CustomTextView title, content, type, state, purchaseType, date;
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.purchase_image);
            title = itemView.findViewById(R.id.purchase_title);
            content = itemView.findViewById(R.id.purchase_content);
            type = itemView.findViewById(R.id.purchase_type);
            state = itemView.findViewById(R.id.purchase_state);
            purchaseType = itemView.findViewById(R.id.purchase_type_pay);
            date = itemView.findViewById(R.id.purchase_date);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * IDs are the positions themselves, so an item's ID changes whenever items before it are
     * inserted or removed.
     */
    @Override
    public long getItemId(int position) { return position; }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
