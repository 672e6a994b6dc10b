/*
 * Shows a comic's episodes as thumbnails with publication dates and, for paid series, a lock over
 * episodes after the first and an unlock banner. Whether a series is paid is read from the first
 * episode's payment flag: when it is 1, getItemViewType gives position 3 the banner type, which
 * onCreateViewHolder inflates as UnlockHolder. Tapping an episode passes it and its position to
 * the listener; tapping the banner opens BuyPopupActivity with a Buy built from the first episode.
 */
package com.melnoza.apps.muslimstrips.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melnoza.apps.muslimstrips.BuyPopupActivity;
import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.model.Buy;
import com.melnoza.apps.muslimstrips.model.Comic;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.ArrayList;

public class EpisodesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<Comic> items;
    /**
     * View type ids returned by getItemViewType: 0 for an episode row, 1 for the unlock banner.
     */
    int contentType = 0;
    int unlockType = 1;

    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(Comic item, int index);
    }

    public EpisodesAdapter(Context context, ArrayList<Comic> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final Comic item = items.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            if (item.getThumbnail() != null)
                Utils.loadImage(context, viewHolder.image, item.getThumbnail(), true);
            else
                viewHolder.image.setImageResource(R.drawable.placeholder);

            // The first position is never locked, so a paid series still shows episode 0 open.
            if (item.getPayment() == 1 && position != 0) {
                viewHolder.lock.setVisibility(View.VISIBLE);
                viewHolder.blackBg.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lock.setVisibility(View.GONE);
                viewHolder.blackBg.setVisibility(View.GONE);
            }

            // This check runs after the lock check, so blackBg ends up following only the
            // selection state: hidden when selected, shown otherwise, whether or not the lock is
            // shown.
            if (item.isSelected()) {
                viewHolder.blackBg.setVisibility(View.GONE);
            } else {
                viewHolder.blackBg.setVisibility(View.VISIBLE);
            }
            try {
                // Any exception while formatting the date leaves the text empty instead of a stale
                // date from a recycled row.
                viewHolder.date.setText(Utils.getDateShortFormat(item.getPublication_date()));
            } catch (Exception e) { viewHolder.date.setText("");}
            // The position is captured at bind time, so the listener receives the index the row
            // had when it was last bound.
            viewHolder.itemView.setOnClickListener(view -> listener.onItemClick(item, position));
        } else if (holder instanceof UnlockHolder) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            // The banner binds no Comic of its own; the entry at its position is displayed as the
            // banner rather than as an episode. The full-span cast above requires a
            // StaggeredGridLayoutManager.
            UnlockHolder unlockHolder = (UnlockHolder) holder;
            unlockHolder.moreBtn.setText(context.getString(R.string.unlock));
            unlockHolder.moreBtn.setVisibility(View.VISIBLE);
            unlockHolder.moreBtn.setOnClickListener(view -> {
                Buy buy = new Buy();
                buy.setId(items.get(0).getId());
                buy.setName(context.getString(R.string.ms_app));
                // Content is the number of entries followed by the episodes text, e.g. 12 entries
                // give "12 " plus that string; price and in-app key come from the first episode.
                buy.setContent(items.size()+" "+context.getString(R.string.episodes_min));
                buy.setType(context.getString(R.string.episodes));
                buy.setPrice(items.get(0).getPrice());
                buy.setInappkey(items.get(0).getInappkey());
                buy.setThumbnail(null);
                // Request code 1 is used with startActivityForResult, so the context must be an
                // Activity that handles the result.
                Intent intent = new Intent(context, BuyPopupActivity.class);
                intent.putExtra("buy", buy);
                ((Activity) context).startActivityForResult(intent, 1);
            });
            // The background is wrapped with DrawableCompat so the muslimshow tint also works on
            // older API levels.
            Drawable drawable = DrawableCompat.wrap(unlockHolder.text.getBackground());
            DrawableCompat.setTint(drawable,ContextCompat.getColor(context, R.color.muslimshow));
            unlockHolder.text.setBackground(drawable);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only position 3 of a paid series, judged by its first episode, becomes the banner; a
        // free series, or a paid one with fewer than four entries, has no banner.
        if (items.get(0).getPayment() == 1 && position == 3)
            return unlockType;
        else
            return contentType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == unlockType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_banner_layout, parent, false);
            return new UnlockHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bd_item_layout, parent, false);
            return new ViewHolder(view);
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView image;
        ImageView lock;
        TextView date;
        View blackBg;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.bd_thumbnail);
            blackBg = itemView.findViewById(R.id.black_bg);
            date = itemView.findViewById(R.id.bd_date);
            lock = itemView.findViewById(R.id.lock_image);
        }
    }

    class UnlockHolder extends RecyclerView.ViewHolder {
        CustomTextView moreBtn, text;

        public UnlockHolder(View itemView) {
            super(itemView);
            moreBtn = itemView.findViewById(R.id.more_btn);
            text = itemView.findViewById(R.id.help_banner_text);
        }
    }

}
