/*
 * Shows a list of scenes as content tiles, an empty-state tile for id 0 and a gallery tile at the
 * last position. getItemViewType picks the kind, onCreateViewHolder inflates it and
 * onBindViewHolder fills it. Content tiles load a thumbnail and switch a lock overlay on the
 * scene's payment value. After layout, each content tile stretches that overlay over itself and
 * stores the size in the shared width and height fields, and the gallery tile copies that size.
 * Taps on content and gallery tiles open the scenes screen.
 */
package com.melnoza.apps.muslimstrips.homeadapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ScenesActivity;
import com.melnoza.apps.muslimstrips.model.Scene;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.Utils;

import java.util.List;

public class StoryMakerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    int contentType = 0;
    int galleryType = 1;
    int emptyType = 2;

    /**
     * Pixel size shared between tiles, filled by posted measurements and read by the gallery tile.
     * Both fields stay 0 until a measurement has run.
     */
    int width, height;

    Context context;
    List<Scene> items;

    public StoryMakerAdapter(Context context, List<Scene> items) {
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
            Scene scene = items.get(position);
            ViewHolder viewHolder = ((ViewHolder) holder);

            // Without a thumbnail, the placeholder replaces whatever image a recycled holder still
            // shows.
            if (scene.getThumbnail() != null)
                Utils.loadImage(context,viewHolder.image,scene.getThumbnail(),true);
            else
                viewHolder.image.setImageResource(R.drawable.placeholder);

            // NEW_TASK lets the launch work from a context that is not an Activity. SINGLE_TOP
            // avoids a second copy of the scenes screen if it is already on top.
            viewHolder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(context, ScenesActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            });
            // The overlay text is made non-clickable so that taps on it reach the tile's click
            // listener.
            viewHolder.unlockText.setClickable(false);

            // Any payment other than 0 shows the overlay, e.g. 1 or 2 shows it and 0 hides it.
            if (scene.getPayment() == 0)
                ((ViewHolder) holder).unlock.setVisibility(View.GONE);
            else
                ((ViewHolder) holder).unlock.setVisibility(View.VISIBLE);

            // Runs after layout so the measured size is real. The overlay then covers the whole
            // tile, and that size becomes the stored size.
            holder.itemView.post(() -> {
                ConstraintLayout.LayoutParams newParams = (ConstraintLayout.LayoutParams) viewHolder.unlock.getLayoutParams();
                newParams.width = viewHolder.itemView.getMeasuredWidth();
                newParams.height = viewHolder.itemView.getMeasuredHeight();
                viewHolder.unlock.setLayoutParams(newParams);

                width = newParams.width;
                height = newParams.height;
            });
        } else if (holder instanceof EmptyHolder) {
            ((EmptyHolder) holder).title.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary));

            // The empty tile stores its size too, so a gallery tile bound after it copies these
            // dimensions.
            holder.itemView.post(() -> {
                width = holder.itemView.getMeasuredWidth();
                height = holder.itemView.getMeasuredHeight();
            });
        } else if (holder instanceof GalleryHolder) {
            // A gallery entry with scene id 1 gets a dark rounded border, and other ids leave the
            // background as it is.
            if (items.get(position).getId() == 1) {
                holder.itemView.setBackgroundResource(R.drawable.rounded_border_black2);
            }
            ((GalleryHolder) holder).btn.setClickable(false);

            holder.itemView.post(() -> {
                // The gallery tile takes the stored size, so it matches the content tiles once
                // one of them was measured before this runs; if none was (the tile is alone in
                // the list), it keeps its own size.
                RecyclerView.LayoutParams newParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                if (width == 0)
                    return;
                newParams.width = width;
                newParams.height = height;
                holder.itemView.setLayoutParams(newParams);
            });

            // Opens the scenes screen with no extras and no flags.
            holder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(context,ScenesActivity.class);
                context.startActivity(intent);
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An id of 0 is checked before position, so an id-0 item at the last position becomes the
        // empty tile, not the gallery tile.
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
        // Uses the same layouts as the comic adapter for gallery and content tiles.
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
        // The id is the position, so it changes when items are inserted or removed before it.
        return position;
    }

    /**
     * Caches the thumbnail, overlay and overlay text views once per inflated tile.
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
     * Callback shape for passing a tapped scene together with its position.
     */
    public interface OnItemClickListener {
        void onItemClick(Scene item, int position);
    }
}
