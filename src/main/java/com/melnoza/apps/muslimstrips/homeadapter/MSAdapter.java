/*
 * Shows a list of comics as content tiles, an empty-state tile for any comic with id 0, and a
 * gallery tile at the last position. getItemViewType chooses the kind, onCreateViewHolder inflates
 * its layout and onBindViewHolder fills it. After layout, each content tile stretches its lock
 * overlay over the whole tile and stores that size in the shared width and height fields. The
 * empty tile stores its size too, and the gallery tile copies the stored size so that it matches
 * the others. Every tap opens the episodes screen, and content tiles also pass a start position.
 */
package com.melnoza.apps.muslimstrips.homeadapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.EpisodesActivity;
import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.model.Comic;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class MSAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    int contentType = 0;
    int galleryType = 1;
    int emptyType = 2;

    /**
     * Last tile size in pixels, written by posted runnables of content and empty tiles and copied
     * by the gallery tile. A value of 0 means nothing has been measured yet.
     */
    int width, height;

    Context context;
    List<Comic> items;

    public MSAdapter(Context context, List<Comic> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            Comic comic = items.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;

            if (comic.getThumbnail() != null) {
                // Returning false on failure lets Glide handle the failed load as it normally
                // would.
                Utils.loadImage(context, viewHolder.image, comic.getThumbnail(), true, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    // Returning true tells Glide the resource is handled, so Glide will not set it
                    // on the target. That is why the drawable is set on the image view here.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        viewHolder.image.setImageDrawable(resource);

                        return true;
                    }
                });
            } else
                viewHolder.image.setImageResource(R.drawable.placeholder);

            viewHolder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(context, EpisodesActivity.class);

                // A comic with payment 1 opens at position 0. Otherwise the tile's position at
                // bind time is sent, so a tile bound at position 3 sends 3 with payment 0 and 0
                // with payment 1.
                if (comic.getPayment() == 1)
                    intent.putExtra("position",0);
                else
                    intent.putExtra("position",position);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            });

            // After layout the overlay is sized to cover the whole tile. That same size is stored
            // for the gallery tile to copy.
            viewHolder.itemView.post(() -> {
                ConstraintLayout.LayoutParams newParams = (ConstraintLayout.LayoutParams) viewHolder.unlock.getLayoutParams();
                newParams.width = viewHolder.itemView.getMeasuredWidth();
                newParams.height = viewHolder.itemView.getMeasuredHeight();
                viewHolder.unlock.setLayoutParams(newParams);

                width = newParams.width;
                height = newParams.height;
            });

            ((ViewHolder) holder).unlockText.setClickable(false);
            // The overlay shows only for payment 1 at a position above 0, so position 0 never
            // shows it. The line before makes the overlay text non-clickable so that taps reach
            // the tile's click listener.
            if (comic.getPayment() != 1 || position == 0)
                ((ViewHolder) holder).unlock.setVisibility(View.GONE);
            else
                ((ViewHolder) holder).unlock.setVisibility(View.VISIBLE);

        } else if (holder instanceof EmptyHolder) {
            ((EmptyHolder) holder).title.setTextColor(ContextCompat.getColor(context,R.color.muslimshow));

            // The empty tile records its own measured size, so a gallery tile after it copies the
            // empty tile's dimensions.
            holder.itemView.post(() -> {
                width = holder.itemView.getMeasuredWidth();
                height = holder.itemView.getMeasuredHeight();
            });
        } else if (holder instanceof GalleryHolder) {
            // A gallery entry whose comic id is 1 gets a dark rounded border. Other ids leave the
            // background untouched.
            if (items.get(position).getId() == 1) {
                holder.itemView.setBackgroundResource(R.drawable.rounded_border_black2);
            }
            ((GalleryHolder) holder).btn.setClickable(false);

            // Unlike content tiles, which resize only their overlay, this resizes the whole item
            // through its RecyclerView layout params.
            holder.itemView.post(() -> {
                RecyclerView.LayoutParams newParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                // The gallery tile copies the last stored tile size. If nothing has been measured
                // yet (the tile is alone in the list), it keeps its own size.
                if (width == 0)
                    return;
                newParams.width = width;
                newParams.height = height;
                holder.itemView.setLayoutParams(newParams);
            });

            // No position extra is added, so the episodes screen opens with no start position.
            holder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(context,EpisodesActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Same rule as the other adapters: an id of 0 wins over the last-position check.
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
        // Content and gallery tiles each have their own layout, and the empty layout is shared
        // with the other adapters.
        if (viewType == galleryType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ms_g_item_layout,parent,false);
            return new GalleryHolder(v);
        } else if (viewType == emptyType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout,parent,false);
            return new EmptyHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ms_item_layout,parent,false);
            return new ViewHolder(v);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever items shift.
        return position;
    }

    /**
     * Caches the thumbnail, overlay and overlay text views so binding does not look them up again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout unlock;
        CustomTextView unlockText;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.bd_thumbnail);
            unlock = itemView.findViewById(R.id.unlock_layout);
            unlockText = itemView.findViewById(R.id.unlock_text);
        }
    }

    class GalleryHolder extends RecyclerView.ViewHolder {
        CustomTextView btn;

        public GalleryHolder(View itemView) {
            super(itemView);
            btn = itemView.findViewById(R.id.ms_btn);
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
     * Callback shape for passing a tapped comic together with its position.
     */
    public interface OnItemClickListener {
        void onItemClick(Comic item, int position);
    }
}
