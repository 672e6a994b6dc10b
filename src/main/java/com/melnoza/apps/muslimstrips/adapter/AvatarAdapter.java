/*
 * Shows a list of Avatar images in a RecyclerView and reports a tap on any row to the caller's
 * OnItemClickListener. Each row inflates one layout holding a circular image, which
 * onBindViewHolder fills from the avatar's image through Utils.loadImage.
 */
package com.melnoza.apps.muslimstrips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.model.Avatar;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.github.siyamed.shapeimageview.CircularImageView;

import java.util.List;

public class AvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<Avatar> items;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(Avatar item);
    }

    public AvatarAdapter(Context context, List<Avatar> items, OnItemClickListener listener) {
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
        final Avatar item = items.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        Utils.loadImage(context, viewHolder.image, item.getImage(), true);
        // The click listener is set again on every bind because holders are recycled; setting it
        // once at creation would keep reporting the avatar first bound to that view.
        viewHolder.itemView.setOnClickListener(view -> listener.onItemClick(item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.avatar_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so it changes whenever an item is inserted or removed ahead
        // of it.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        CircularImageView image;
        public ViewHolder(View itemView){
            super(itemView);
            image = itemView.findViewById(R.id.avatar_image);
        }
    }
}
