/*
 * Shows packs as square thumbnails with a name and a lock overlay, and opens StickersActivity with
 * the whole Pack on tap; adapter position 4 gets a help banner instead. Paging works like the
 * other adapters here. The scroll listener calls OnLoadMoreListener when the last item comes into
 * view and sets loading, and setLoaded must be called after appending to items to allow the next
 * request. The item count is items.size(), so the banner is drawn in place of the pack at index 4.
 */
package com.melnoza.apps.muslimstrips.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.StickersActivity;
import com.melnoza.apps.muslimstrips.model.Pack;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.Utils;

import java.util.ArrayList;

public class PackStickersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder; the two values must
     * differ.
     */
    int contentType = 0;
    int helpType = 1;
    Context context;
    ArrayList<Pack> items;
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private int visibleThreshold = 1;

    public PackStickersAdapter(Context context, ArrayList<Pack> items, RecyclerView mRecyclerView) {
        this.context = context;
        this.items = items;

        try {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // addOnScrollListener adds to the RecyclerView's listener list, so each adapter built
            // on the same view registers one more listener.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Same threshold test as the other paging adapters: with 20 items it fires
                    // once findLastVisibleItemPosition returns 19.
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            });

        } catch (Exception e) {
            // without a linear layout manager, load-more stays disabled
        }

    }

    public void setLoaded() {
        notifyDataSetChanged();
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public long getItemId(int position) {
        // Returns the pack's id, including for the banner slot, which reports the id of the pack
        // stored at index 4.
        return items.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class made by onCreateViewHolder, not on the position.
        if (holder instanceof ViewHolder) {
            final Pack pack = items.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;

            if (pack.getThumbnail() != null)
                Utils.loadImage(context, viewHolder.image, pack.getThumbnail(), true);
            else
                viewHolder.image.setImageResource(R.drawable.placeholder);

            viewHolder.title.setText(pack.getName());

            // The lock overlay is hidden for free packs (price 0) or when payment is 1, and shown
            // otherwise; both branches set visibility because holders are reused.
            if (pack.getPrice() == 0 || pack.getPayment() == 1) {
                viewHolder.lockImage.setVisibility(View.GONE);
                viewHolder.lockBg.setVisibility(View.GONE);
            } else {
                viewHolder.lockImage.setVisibility(View.VISIBLE);
                viewHolder.lockBg.setVisibility(View.VISIBLE);
            }

            viewHolder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(context, StickersActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity;
                // SINGLE_TOP reuses StickersActivity if it is already on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The whole Pack goes into the extra, so it is serialised or parcelled rather than
                // looked up again by id.
                intent.putExtra("pack", pack);
                context.startActivity(intent);
            });

            // keep the thumbnail and its lock overlay square
            viewHolder.image.post(() -> {
                // post runs after layout, when the measured width is known; a thumbnail 180 px
                // wide becomes 180 px tall, and lockBg gets the same height so it covers it.
                viewHolder.image.getLayoutParams().height = viewHolder.image.getMeasuredWidth();
                viewHolder.lockBg.getLayoutParams().height = viewHolder.image.getMeasuredWidth();
            });
        } else if (holder instanceof HelpHolder) {
            HelpHolder helpHolder = (HelpHolder) holder;
            helpHolder.moreBtn.setOnClickListener(view -> {

            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than contentType, that is helpType, inflates the help banner.
        if (viewType == contentType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pack_stickers_item_layout, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_banner_layout, parent, false);
            return new HelpHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 4 is the help banner, so with fewer than five items it never appears.
        if (position == 4)
            return helpType;

        return contentType;
    }

    public interface OnLoadMoreListener {

        void onLoadMore();

    }

    class HelpHolder extends RecyclerView.ViewHolder {

        CustomTextView moreBtn;

        public HelpHolder(View view) {
            super(view);

            this.moreBtn = view.findViewById(R.id.more_btn);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        CustomTextView title;
        View lockBg;
        ImageView lockImage;
        RelativeLayout imageContainer;

        public ViewHolder(View view) {
            super(view);

            this.image = view.findViewById(R.id.pack_thumbnail);
            this.title = view.findViewById(R.id.pack_title);
            this.lockBg = view.findViewById(R.id.lock_bg);
            this.lockImage = view.findViewById(R.id.lock_image);
            this.imageContainer = view.findViewById(R.id.image_container);
        }
    }
}
