/*
 * Builds a menu list from HomeItem entries. Items with a non-zero image resource become tappable
 * icon rows, and items whose image is 0 become plain divider rows. getItemViewType picks the row
 * kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only icon
 * rows. A tap passes the whole HomeItem to the OnItemClickListener.
 */
package com.melnoza.apps.muslimstrips.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.model.HomeItem;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final OnItemClickListener listener;
    List<HomeItem> items;
    /**
     * View-type codes that getItemViewType returns and onCreateViewHolder compares against: 0 for
     * icon rows, 1 for dividers.
     */
    int menuItemType = 0;
    int dividerType = 1;

    public MenuAdapter(List<HomeItem> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HomeItem item = items.get(position);
        // Divider holders carry no data, so only ViewHolder instances are filled.
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.title.setText(item.getName());
            viewHolder.imageView.setImageResource(item.getImage());
            viewHolder.itemView.setOnClickListener(view -> {
                listener.onItemClick(item);
            });
            // A non-clickable title does not consume the touch, so a tap on the text reaches the
            // row's click listener.
            viewHolder.title.setClickable(false);
        }
    }

    // Items without an icon are shown as dividers
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).getImage() != 0) {
            return menuItemType;
        } else {
            return dividerType;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Any view type other than menuItemType gets the divider layout and a DividerHolder.
        if (viewType == menuItemType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_layout, parent, false);
            return new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_menu_divider, parent, false);
            return new DividerHolder(v);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(HomeItem item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView imageView;

        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.menu_item_name);
            imageView = v.findViewById(R.id.menu_item_icon);
        }
    }

    /**
     * Keeps no child references, since nothing in the divider layout is bound.
     */
    class DividerHolder extends RecyclerView.ViewHolder {

        public DividerHolder(View v) {
            super(v);
        }
    }
}
