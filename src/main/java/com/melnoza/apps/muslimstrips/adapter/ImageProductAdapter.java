/*
 * Displays a list of image URL strings as rounded thumbnails loaded through Utils.loadImage, and
 * passes the tapped string to an OnItemClickListener. Each cell is bound straight from the items
 * list at its position, and the adapter keeps no other state.
 */
package com.melnoza.apps.muslimstrips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.ArrayList;

public class ImageProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final OnItemClickListener listener;
    Context context;
    ArrayList<String> items;

    public ImageProductAdapter(Context context, ArrayList<String> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final String url = items.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        Utils.loadImage(context, viewHolder.image, url, true);
        // The listener sits on the image view rather than on itemView, so only taps that land on
        // the image are reported.
        viewHolder.image.setOnClickListener(view -> {
            listener.onItemClick(url);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_img_layout, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Ids equal positions, so the same URL appearing at two positions gets two different ids.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickListener {
        /**
         * url receives the image string given at bind time, not a position.
         */
        void onItemClick(String url);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView image;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.product_thumbnail);
        }
    }
}
