/*
 * Lists categories in a RecyclerView, one row per entry of the list passed in. That list is held,
 * not copied, so changes to it appear after the owner notifies the adapter. Each row shows the
 * category name, and its click listener starts the search screen from the adapter's context.
 */
package com.melnoza.apps.muslimstrips.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.SearchSceneActivity;
import com.melnoza.apps.muslimstrips.model.Category;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

import java.util.ArrayList;

/**
 * Shows category names. A tap opens SearchSceneActivity with the category id as the "category"
 * extra.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<Category> items;

    public CategoryAdapter(Context context, ArrayList<Category> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The lambda captures this Category rather than the position, so a tap opens the category
        // bound at that moment.
        final Category item = items.get(position);
        // onCreateViewHolder only ever builds this ViewHolder, so the cast always matches.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.label.setText(item.getName());
        viewHolder.parentLayout.setOnClickListener(view -> {
            Intent intent = new Intent(context, SearchSceneActivity.class);
            // The id is sent as a String, so 7 becomes "7"; the receiving activity must read it
            // with getStringExtra.
            intent.putExtra("category", "" + item.getId());
            context.startActivity(intent);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_layout, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View parentLayout;
        CustomTextView label;
        public ViewHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.category_parent_layout);
            label = itemView.findViewById(R.id.category_label);
        }
    }
}
