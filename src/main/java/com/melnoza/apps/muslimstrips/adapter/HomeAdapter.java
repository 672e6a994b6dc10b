/*
 * Shows HomeItem entries as a single-selection list of a title and an image resource, dimming
 * every row that is not selected. A tap clears the selected flag on all items, marks the tapped
 * one, redraws every row and then tells the OnItemClickListener the position. The selection state
 * lives in the HomeItem objects of the list passed to the constructor, which is stored without
 * copying.
 */
package com.melnoza.apps.muslimstrips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.model.HomeItem;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final OnItemClickListener listener;
    Context context;
    List<HomeItem> items;
    int parentHeight;

    public HomeAdapter(Context context, List<HomeItem> items, int parentHeight, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.parentHeight = parentHeight;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HomeItem item = items.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.title.setText(item.getName());
        viewHolder.image.setImageResource(item.getImage());

        viewHolder.itemView.setOnClickListener(view -> {
            // Clearing every flag first leaves at most one item selected. notifyDataSetChanged
            // then rebinds all rows so the alpha below is reapplied to each.
            for (HomeItem other : items) other.setSelected(false);
            item.setSelected(true);
            notifyDataSetChanged();
            // The position reported is the one captured when this row was bound.
            listener.onItemClick(position);
        });

        // Both branches set alpha because recycled views keep the alpha of their previous row. The
        // selected row is fully opaque and the others are drawn at 0.3.
        if (item.isSelected()) {
            viewHolder.itemView.setAlpha(1f);
        } else {
            viewHolder.itemView.setAlpha(0.3f);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;

        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.home_item_name);
            image = v.findViewById(R.id.home_item_image);
        }
    }
}
