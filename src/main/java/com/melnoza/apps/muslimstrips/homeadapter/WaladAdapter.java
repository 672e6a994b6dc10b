/*
 * Binds a list of WaladVideo items into a RecyclerView with three row kinds: content rows with a
 * thumbnail and numbered title, an error row, and a trailing row with a button that opens
 * WaladActivity. getItemViewType picks the kind for each position, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills the row after checking which holder class
 * it received. Content and error rows store their measured size in the shared width and height
 * fields after layout. The trailing row later copies that size onto itself, so its size comes from
 * whichever row's posted measurement ran last.
 */
package com.melnoza.apps.muslimstrips.homeadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.WaladActivity;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.melnoza.apps.muslimstrips.walad.entity.WaladVideo;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class WaladAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context context;
    ArrayList<WaladVideo> items;
    /**
     * Fixed number used in every content row's title and sent as the "position" extra; it is the
     * same for all rows.
     */
    int videoSize;

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; the three
     * values must stay distinct.
     */
    int contentType =0;
    int galleryType =1;
    int emptyType =2;

    /**
     * Base prefix; each item's image chapter value is appended to it to form the URL Glide loads.
     */
    String imageUrl = "https://media.example/";
    /**
     * Last measured row size, written from posted runnables in the content and error binds and
     * read when a gallery row is sized; both start at 0.
     */
    int width, height;

    /**
     * Holder for content rows from walad_item_layout; it looks up its views once, so rebinding
     * does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout unlock;

        TextView waladTextView;
        TextView waladTextViewLastAdd;

        public ViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.bd_thumbnail);
            unlock = itemView.findViewById(R.id.unlock_layout);
            waladTextView = itemView.findViewById(R.id.waladTextView);
            waladTextViewLastAdd =  itemView.findViewById(R.id.waladTextViewLastAdd);

        }
    }


    public interface OnItemClickListener {
        void onItemClick(WaladVideo item, int position);
    }

    public WaladAdapter(Context context, ArrayList<WaladVideo> items, int videoSize) {
        this.context = context;
        this.items = items;
        this.videoSize = videoSize;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof ViewHolder) {
            WaladVideo item = items.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;

            if(item.getImageChapter() != null) {
                // The listener takes over display: returning true from onResourceReady tells Glide
                // the drawable is already handled, while returning false from onLoadFailed leaves
                // failure handling to Glide.
                Utils.loadImage(context, viewHolder.image, imageUrl + item.getImageChapter(), true, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        viewHolder.image.setImageDrawable(resource);
                        return true;
                    }
                });
            } else {
                // Without an image name the row shows the bundled placeholder, which replaces any
                // drawable a recycled row still holds.
                viewHolder.image.setImageResource(R.drawable.placeholder);
            }

            // Every content row opens WaladActivity with the same "position" extra, videoSize,
            // whichever row was tapped; NEW_TASK lets a non-Activity context start it, and
            // SINGLE_TOP reuses an instance already on top.
            viewHolder.itemView.setOnClickListener(view ->{
                Intent intent = new Intent(context, WaladActivity.class);
                intent.putExtra("position", videoSize);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            });

            // Posted so it runs after layout, when measured sizes exist; the unlock overlay is
            // stretched to the full row, and the size is kept for gallery rows.
            viewHolder.itemView.post(() -> {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.unlock.getLayoutParams();
                layoutParams.width = viewHolder.itemView.getMeasuredWidth();
                layoutParams.height = viewHolder.itemView.getMeasuredHeight();
                viewHolder.unlock.setLayoutParams(layoutParams);

                width = layoutParams.width;
                height = layoutParams.height;
            });

            // With videoSize 4, every row reads "5. " followed by its own name.
            viewHolder.waladTextView.setText((videoSize + 1) + ". " + item.getName());

            // The font is resolved on each bind, and the same typeface is set on both labels.
            Typeface typeface = ResourcesCompat.getFont(context, R.font.fredoka_one_regular);

            viewHolder.waladTextView.setTypeface(typeface);
            viewHolder.waladTextViewLastAdd.setTypeface(typeface);

        } else if (holder instanceof EmptyHolder){
            Log.d("itemss :" ,holder.toString());
            Typeface typefaceTitle = ResourcesCompat.getFont(context, R.font.myriad_pro_bold);

            EmptyHolder emptyHolder = (EmptyHolder) holder;
            emptyHolder.title.setTextColor(ContextCompat.getColor(context, R.color.muslimshow));
            // Error rows also publish their measured size, so a gallery row bound later can take
            // the error row's dimensions.
            emptyHolder.itemView.post(() -> {
                width = emptyHolder.itemView.getMeasuredWidth();
                height = emptyHolder.itemView.getMeasuredHeight();
            });
            // Offline the connection error shows, otherwise the server error (as in the layout
            // file), also in a row last bound offline.
            if(!Utils.isConnected()) {
                emptyHolder.connexionErrorLayout.setVisibility(View.VISIBLE);
                emptyHolder.serverErrorLayout.setVisibility(View.GONE);
                emptyHolder.connexionViewTitle.setTextColor(Color.parseColor("#CB774B"));

                emptyHolder.connexionViewTitle.setTypeface(typefaceTitle);
                emptyHolder.connexionViewText.setTypeface(typefaceTitle);
            } else {
                emptyHolder.connexionErrorLayout.setVisibility(View.GONE);
                emptyHolder.serverErrorLayout.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof GalleryHolder){
            Log.d("itemaa :" ,holder.toString());
            GalleryHolder galleryHolder = (GalleryHolder) holder;
            // Only a chapter key of 1 sets the black rounded border; other keys leave the
            // background as it is, including a border set when the holder served an earlier key-1
            // row.
            if(items.get(position).getChapterKey() == 1) {
                galleryHolder.itemView.setBackgroundResource(R.drawable.rounded_border_black2);
            }

            // Applies the shared width and height, which hold the size measured by whichever
            // content or error row posted last; if none has run yet, both are 0.
            galleryHolder.itemView.post(() -> {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) galleryHolder.itemView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                galleryHolder.itemView.setLayoutParams(layoutParams);
            });

            Typeface typefaceTitle = ResourcesCompat.getFont(context, R.font.myriad_pro_bold);

            galleryHolder.btn.setTypeface(typefaceTitle);

            // This button starts WaladActivity with no extras and no flags, unlike the content
            // rows.
            galleryHolder.btn.setOnClickListener(view-> {
                Intent intent = new Intent(context, WaladActivity.class);
                context.startActivity(intent);
            });
        }
    }

    /**
     * Holder for the trailing row from walad_get_all_item_layout, holding only its button.
     */
    class GalleryHolder extends RecyclerView.ViewHolder{
        CustomTextView btn;
        public GalleryHolder(View itemView) {
            super(itemView);
            btn = itemView.findViewById(R.id.ms_btn);

        }


    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order: a "serverError" extra on the hosting activity's intent makes
        // every row an error row, then a chapter key of 0 does, then the last position becomes the
        // gallery row, and all others are content. Example: three items with keys 5, 0, 7 and no
        // extra give content, empty, gallery. The cast requires context to be an Activity.
        Intent intent = ((Activity)context).getIntent();
        Log.d("INTENNT ??", String.valueOf(intent.hasExtra("serverError")));
        if(intent != null && intent.hasExtra("serverError")) {
            return emptyType;
        } else if(items.get(position).getChapterKey() == 0) {
            return emptyType;
        }else if (position == items.size()-1){
            return galleryType;
        }else {
            return contentType;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than gallery or empty falls through to a content row.
        Log.d("item :" ,"ITEEEMMMM");
        if(viewType == galleryType){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.walad_get_all_item_layout, parent, false);
            return new GalleryHolder(view);
        } else if (viewType == emptyType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.empty_layout, parent, false);
            return new EmptyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.walad_item_layout, parent, false);
            return new ViewHolder(view);
        }
    }

    /**
     * Holder for empty_layout, holding both the connection-error and server-error panels.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {
        CustomTextView title;
        LinearLayout connexionErrorLayout;
        LinearLayout serverErrorLayout;
        CustomTextView connexionViewTitle;
        CustomTextView connexionViewText;

        public EmptyHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.emptyview_title);
            connexionErrorLayout = itemView.findViewById(R.id.connexionErrorLayout);
            serverErrorLayout = itemView.findViewById(R.id.serverErrorLayout);
            connexionViewTitle = itemView.findViewById(R.id.connexionview_title);
            connexionViewText = itemView.findViewById(R.id.connexionview_text);
        }
    }

    /**
     * Ids equal the adapter position, so an item gets a different id when items shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }



}
