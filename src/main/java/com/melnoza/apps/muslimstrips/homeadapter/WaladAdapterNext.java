/*
 * Binds a list of WaladVideo items into a RecyclerView of numbered episode rows plus error rows,
 * and reports taps through a caller-supplied OnItemClickListener instead of starting an activity
 * itself. getItemViewType sends a row to empty_layout when the host intent has a "serverError"
 * extra or the chapter key is 0, and sends every other row to walad_item_layout1. Content rows
 * reset the lock overlay, visibilities and colours on each bind, so state a recycled holder
 * carries is overwritten. A chapter key of 99999 turns a row into the non-clickable continue row,
 * and both row kinds take their highlight from the item's selected flag.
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
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.melnoza.apps.muslimstrips.walad.entity.WaladVideo;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class WaladAdapterNext extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context context;
    ArrayList<WaladVideo> items;

    /**
     * View type ids returned by getItemViewType and compared in onCreateViewHolder.
     */
    int contentType =0;
    int galleryType =1;
    int emptyType =2;

    /**
     * Base prefix; each item's image chapter value is appended to it to form the URL Glide loads.
     */
    String imageUrl = "https://media.example/";
    /**
     * Measured size of the last laid-out error row, set from a posted runnable; both start at 0.
     */
    int width, height;

    /**
     * Receives taps on ordinary content rows with the item and its position at bind time; it is
     * called without a null check, so it must be non-null once such a row is tapped.
     */
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(WaladVideo item, int position);
    }

    public WaladAdapterNext(Context context, ArrayList<WaladVideo> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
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
            // Rows are recycled: a row may come with the overlay or continue styling of another item.
            viewHolder.unlock.setVisibility(View.GONE);

            Log.d("item :" , viewHolder.toString());
            if(item.getImageChapter() != null) {
                Log.d("item has image:", item.getImageChapter().toString());
                // Returning true from onResourceReady tells Glide the listener has set the
                // drawable itself; returning false from onLoadFailed leaves failure handling to
                // Glide.
                Utils.loadImage(context, viewHolder.image, imageUrl + item.getImageChapter(), true, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.d("PROBLEM image:", item.getImageChapter().toString());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        viewHolder.image.setImageDrawable(resource);
                        Log.d("item has LOADED image:", item.getImageChapter().toString());
                        return true;
                    }
                });
            } else {
                viewHolder.image.setImageResource(R.drawable.placeholder);
            }

            // chapter key 99999 marks the trailing "to continue" item
            if(item.getChapterKey() != 99999){
                // Numbers follow adapter position, so position 0 reads "1. " plus the name.
                viewHolder.waladTextView.setText(position + 1 + ". " + item.getName());

                // The position is captured at bind time, so a row that moves without a rebind
                // reports its old position.
                viewHolder.itemView.setOnClickListener(view ->{
                    listener.onItemClick(item, position);
                });
                // The lock overlay shows only for a priced, unpaid item: price "2.5" and unpaid
                // shows it, while "0" or a paid item keeps it hidden from the reset above. A price
                // string that is not a number makes parseDouble throw during the bind.
                if(item.getPrice() != null && Double.parseDouble(item.getPrice()) != 0.0 && !item.isPaid()) {
                    viewHolder.unlock.setVisibility(View.VISIBLE);
                }
            }


            // The continue item hides the image and title and shows the continue text instead. The
            // block above also gives it no label, and the click listener a recycled row carried is
            // dropped.
            if(item.getChapterKey() == 99999) {
                viewHolder.itemView.setOnClickListener(null);
                viewHolder.selectedElementStyle.setBackgroundColor(Color.parseColor("#233632"));
                viewHolder.toContinueText.setVisibility(View.VISIBLE);
                viewHolder.waladTextViewParent.setVisibility(View.GONE);
                viewHolder.image.setVisibility(View.GONE);
            } else {
                viewHolder.toContinueText.setVisibility(View.GONE);
                viewHolder.waladTextViewParent.setVisibility(View.VISIBLE);
                viewHolder.image.setVisibility(View.VISIBLE);
            }

            // Runs after the continue branch, so for the continue row this background resource
            // takes the place of the colour set there.
            if(item.isSelected()) {
                viewHolder.waladTextView.setTextColor(Color.parseColor("#CB774B"));
                viewHolder.selectedElementStyle.setBackgroundResource(R.drawable.bordered_background_item_walad_selected);
            } else {
                viewHolder.waladTextView.setTextColor(Color.parseColor("#132320"));
                viewHolder.selectedElementStyle.setBackgroundResource(R.drawable.bordered_background_item_walad_not_selected);
            }

        } else if (holder instanceof EmptyHolder){
            WaladVideo item = items.get(position);
            Log.d("itemss :" ,holder.toString());
            Typeface typefaceTitle = ResourcesCompat.getFont(context, R.font.myriad_pro_bold);

            EmptyHolder emptyHolder = (EmptyHolder) holder;
            emptyHolder.title.setTextColor(ContextCompat.getColor(context, R.color.muslimshow));
            // Records this row's measured size into the shared fields once layout has run.
            emptyHolder.itemView.post(() -> {
                width = emptyHolder.itemView.getMeasuredWidth();
                height = emptyHolder.itemView.getMeasuredHeight();
            });
            // Online, nothing here changes the panels, so they keep the visibility from the layout
            // or from the holder's last bind; offline, the connection panel is shown and styled
            // with the bold title font.
            if(!Utils.isConnected()) {
                emptyHolder.connexionErrorLayout.setVisibility(View.VISIBLE);
                emptyHolder.serverErrorLayout.setVisibility(View.GONE);
                emptyHolder.connexionViewTitle.setTextColor(Color.parseColor("#CB774B"));

                emptyHolder.connexionViewTitle.setTypeface(typefaceTitle);
                emptyHolder.connexionViewText.setTypeface(typefaceTitle);
            }

            // The border is chosen by the selected flag: the selected drawable or an error-style
            // unselected one. The style view is made visible in both cases.
            if(item.isSelected()) {
                emptyHolder.selectedElementStyle.setBackgroundResource(R.drawable.bordered_background_item_walad_selected);
                emptyHolder.selectedElementStyle.setVisibility(View.VISIBLE);
            } else {
                emptyHolder.selectedElementStyle.setBackgroundResource(R.drawable.bordered_background_item_walad_unselected_error);
                emptyHolder.selectedElementStyle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holder for walad_item_layout1 rows, including the selection frame, the continue label and
     * the title's parent, which the bind toggles.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout unlock;

        TextView waladTextView;
        RelativeLayout selectedElementStyle;
        TextView toContinueText;

        RelativeLayout waladTextViewParent;

        public ViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.bd_thumbnail);
            unlock = itemView.findViewById(R.id.unlock_layout);
            waladTextView = itemView.findViewById(R.id.waladTextView);
            selectedElementStyle =  itemView.findViewById(R.id.selected_element_style);
            toContinueText =  itemView.findViewById(R.id.toContinueText);
            waladTextViewParent =  itemView.findViewById(R.id.waladTextViewParent);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The "serverError" extra on the hosting activity's intent makes every row an error row,
        // and otherwise a chapter key of 0 does. Everything else, key 99999 included, is a content
        // row. The cast requires context to be an Activity.
        Intent intent = ((Activity) context).getIntent();
        Log.d("INTENNT ??", String.valueOf(intent.hasExtra("serverError")));
        if(intent != null && intent.hasExtra("serverError")) {
            return emptyType;
        } else if(items.get(position).getChapterKey() == 0) {
            return emptyType;
        }else {
            return contentType;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than emptyType inflates a content row.
        if (viewType == emptyType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.empty_layout, parent, false);
            return new EmptyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.walad_item_layout1, parent, false);
            return new ViewHolder(view);
        }
    }

    /**
     * Holder for empty_layout; besides the error panels it holds the selection frame and the main
     * layout.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {
        CustomTextView title;
        LinearLayout connexionErrorLayout;
        LinearLayout serverErrorLayout;
        CustomTextView connexionViewTitle;
        CustomTextView connexionViewText;
        RelativeLayout selectedElementStyle;
        RelativeLayout mainLayout;

        public EmptyHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.emptyview_title);
            connexionErrorLayout = itemView.findViewById(R.id.connexionErrorLayout);
            serverErrorLayout = itemView.findViewById(R.id.serverErrorLayout);
            connexionViewTitle = itemView.findViewById(R.id.connexionview_title);
            connexionViewText = itemView.findViewById(R.id.connexionview_text);
            selectedElementStyle =  itemView.findViewById(R.id.selected_element_style);
            mainLayout = itemView.findViewById(R.id.mainLayout);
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
