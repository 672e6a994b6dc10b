/*
 * Shows Expression images as a single-choice row of circles and reports each new choice to the
 * listener. The selected flag lives on the Expression objects themselves: a tap on an unselected
 * one sets it, clears every other item with a different id, redraws the list, and only then calls
 * the listener.
 */
package com.melnoza.apps.muslimstrips.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.model.Expression;
import com.melnoza.apps.muslimstrips.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ExpressionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<Expression> items;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(Expression item);
    }

    public ExpressionAdapter(Context context, ArrayList<Expression> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the expression ids rather than positions, so they stay with the item when
        // the list changes.
        return items.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Expression item = items.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        Utils.loadImage(context, viewHolder.image, item.getExpression(), true);

        if(item.isSelected()) {
            // A selected item gets a 2 dp border in this fixed color, not drawn over the image
            // since overlay is off.
            viewHolder.image.setBorderColor(Color.parseColor("#55b6c7"));
            viewHolder.image.setBorderWidth(Utils.dpToPx(context.getResources(), 2));
            viewHolder.image.setBorderOverlay(false);
        } else {
            // Unselected rows reset to a transparent zero-width border; this must be set on every
            // bind because a recycled view may carry the previous selected border.
            viewHolder.image.setBorderColor(ContextCompat.getColor(context, android.R.color.transparent));
            viewHolder.image.setBorderWidth(0);
        }

        viewHolder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the already selected item does nothing, so the listener only hears about
                // changes.
                if(!item.isSelected()) {
                    item.setSelected(true);
                    for (int i=0; i< items.size(); i++) {
                        // Items are compared by id, so any other entry sharing the tapped item's
                        // id keeps its selected flag.
                        if(item.getId() != items.get(i).getId()) {
                            items.get(i).setSelected(false);
                        }
                    }
                    notifyDataSetChanged();
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expression_item_layout, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView image;
        RelativeLayout parent;
        public ViewHolder(View itemView){
            super(itemView);
            image = itemView.findViewById(R.id.exp_thumbnail);
            parent = itemView.findViewById(R.id.exp_item_parent);
        }
    }
}
