/*
 * Shows a list of packs as tiles of three kinds: a pack with id 0 gets an empty-state tile, the
 * last position gets a gallery tile, and every other position gets a content tile with a title, a
 * thumbnail and an unlock overlay. getItemViewType picks the kind, onCreateViewHolder inflates the
 * matching layout and onBindViewHolder fills it. Content and empty tiles post a read of their
 * laid-out size into the shared width and height fields. The gallery tile later reads those fields
 * to size its inner layout, so its look depends on another tile having been measured first.
 * Tapping a content or gallery tile opens the sticker gallery screen.
 */
package com.melnoza.apps.muslimstrips.homeadapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.GalerieStickersActivity;
import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.model.Pack;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.Utils;

import java.util.ArrayList;

public class BDStickersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder, so the three
     * values must stay distinct.
     */
    int contentType = 0;
    int galleryType = 1;
    int emptyType = 2;

    /**
     * Last measured tile size in pixels. Posted runnables of content and empty tiles write it and
     * the gallery tile reads it. Both fields stay 0 until one such runnable has run.
     */
    int width, height;

    Context context;

    ArrayList<Pack> items;

    public BDStickersAdapter(Context context, ArrayList<Pack> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the pack itself rather than from its position in the list.
        return items.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            Pack pack = items.get(position);
            ViewHolder viewHolder = ((ViewHolder) holder);
            viewHolder.title.setText(pack.getName());

            // Setting the placeholder on the null path also replaces any image a recycled holder
            // still shows from an earlier pack.
            if (pack.getThumbnail() != null)
                Utils.loadImage(context,viewHolder.image,pack.getThumbnail(), true);
            else
                viewHolder.image.setImageResource(R.drawable.placeholder);

            viewHolder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(context,GalerieStickersActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
                // Activity. SINGLE_TOP reuses the gallery screen if it is already on top instead
                // of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            });

            // The overlay shows only for a priced pack whose payment is not 1. Price 0 hides it
            // whatever the payment, price 3 with payment 1 hides it, and price 3 with payment 0
            // shows it. Both branches set visibility because a recycled holder keeps the last
            // state.
            if (pack.getPrice() != 0 && pack.getPayment() != 1)
                ((ViewHolder) holder).unlock.setVisibility(View.VISIBLE);
            else
                ((ViewHolder) holder).unlock.setVisibility(View.GONE);

            // Posted so that it runs after layout, when the measured size is known. These values
            // are what a later gallery tile uses for its own size.
            holder.itemView.post(() -> {
                width = holder.itemView.getMeasuredWidth();
                height = holder.itemView.getMeasuredHeight();
            });
        } else if (holder instanceof EmptyHolder) {
            ((EmptyHolder) holder).title.setTextColor(ContextCompat.getColor(context,R.color.stickersColor));

            holder.itemView.post(() -> {
                width = holder.itemView.getMeasuredWidth();
                height = holder.itemView.getMeasuredHeight();

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

                // 10 dp is converted to pixels for the screen density before it becomes the bottom
                // margin.
                params.bottomMargin = Utils.dpToPx(context.getResources(),10);
                holder.itemView.setLayoutParams(params);
            });
        } else if (holder instanceof GalleryHolder) {
            GalleryHolder galleryHolder = (GalleryHolder) holder;

            // A gallery tile sits at position 1 only when the list holds exactly two items. In
            // that case it matches the stored width and takes the stored height less 10 dp. For
            // example, a stored 300 by 400 px tile becomes 300 by (400 minus 10 dp in px).
            if (position == 1) {
                holder.itemView.post(() -> {
                    ConstraintLayout.LayoutParams newParams = (ConstraintLayout.LayoutParams) galleryHolder.layout.getLayoutParams();
                    newParams.width = width;
                    newParams.height = height - Utils.dpToPx(context.getResources(),10);
                    // With a ratio set, ConstraintLayout would derive one dimension from the
                    // other, so clearing it lets the explicit height take effect.
                    newParams.dimensionRatio = ""; // reset dimensionRatio
                    galleryHolder.layout.setLayoutParams(newParams);

                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    params.topMargin = 0;
                    holder.itemView.setLayoutParams(params);
                });
                galleryHolder.btn.setText(context.getString(R.string.access_gallery));
                galleryHolder.btn.setLines(3);
                // getDimension already returns density-scaled pixels, so the size is applied in
                // COMPLEX_UNIT_PX to avoid scaling it twice.
                float textSize = context.getResources().getDimension(R.dimen.textsize_14);
                galleryHolder.btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            } else {
                // At any other position the inner layout becomes a square as wide as the stored
                // width, e.g. 300 px gives 300 by 300.
                holder.itemView.post(() -> {
                    ConstraintLayout.LayoutParams newParams = (ConstraintLayout.LayoutParams) galleryHolder.layout.getLayoutParams();
                    newParams.width = width;
                    newParams.height = width;
                    galleryHolder.layout.setLayoutParams(newParams);
                });
            }

            // A non-clickable button does not take the touch, so taps reach the tile's own click
            // listener below.
            galleryHolder.btn.setClickable(false);
            holder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(context,GalerieStickersActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The id check runs first, so an id-0 item is an empty tile even at the last position.
        // With ids 5, 8, 9, positions 0 and 1 are content tiles and position 2 is the gallery
        // tile.
        if ((items.get(position).getId()) == 0)
            return emptyType;
        else if (position == (items.size() - 1))
            return galleryType;
        else
            return contentType;
    }

    // On Create View Holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout is inflated with attachToRoot false, because RecyclerView attaches the view
        // itself.
        if (viewType == galleryType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bd_stickers_g_item_layout,parent,false);
            return new GalleryHolder(v);
        } else if (viewType == emptyType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout,parent,false);
            return new EmptyHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bd_stickers_item_layout,parent,false);
            return new ViewHolder(v);
        }
    }

    /**
     * Looks up the content tile's views once, so binding does not search the hierarchy again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout unlock;
        CustomTextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.bd_thumbnail);
            unlock = itemView.findViewById(R.id.unlock_layout);
            title = itemView.findViewById(R.id.bd_title);
        }
    }

    class GalleryHolder extends RecyclerView.ViewHolder {
        CustomTextView btn;
        RelativeLayout layout;

        public GalleryHolder(View itemView) {
            super(itemView);
            btn = itemView.findViewById(R.id.ms_btn);
            layout = itemView.findViewById(R.id.ms_gallery_layout);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        CustomTextView title;

        public EmptyHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.emptyview_title);
        }
    }

    /**
     * Callback shape for passing a tapped pack together with its position.
     */
    public interface OnItemClickListener {
        void onItemClick(Pack item, int position);
    }
}
