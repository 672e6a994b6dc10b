/*
 * Shows people as circular thumbnails in fixed 100 dp tiles and allows one selection at a time. A
 * tap on an unselected person selects it, clears every other item with a different id, redraws the
 * list and calls OnItemClickListener. Selected items are drawn fully opaque with a 2 dp border in
 * stickersColor; the others are drawn at 40% opacity with no border.
 */
package com.melnoza.apps.muslimstrips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.model.Person;
import com.melnoza.apps.muslimstrips.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class PersonStickersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<Person> items;
    /**
     * Called without a null check on each selection change, so it must be supplied.
     */
    private final OnItemClickListener listener;

    public PersonStickersAdapter(Context context, ArrayList<Person> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Person person = items.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;

        Utils.loadImage(context, viewHolder.image, person.getImage(), true);

        // Both branches set alpha, color and width, because a recycled holder may still carry the
        // other state.
        if (person.isSelected()) {
            viewHolder.parent.setAlpha(1.0f);
            viewHolder.image.setBorderColor(ContextCompat.getColor(context, R.color.stickersColor));
            viewHolder.image.setBorderWidth(Utils.dpToPx(context.getResources(), 2));
        } else {
            viewHolder.parent.setAlpha(0.4f);
            viewHolder.image.setBorderColor(ContextCompat.getColor(context, android.R.color.transparent));
            viewHolder.image.setBorderWidth(0);
        }

        viewHolder.parent.setOnClickListener(view -> {
            // A tap on the person who is already selected is ignored.
            if (!person.isSelected()) {
                person.setSelected(true);
                for (int i = 0; i < items.size(); i++) {
                    // Entries sharing the tapped person's id are not cleared.
                    if (person.getId() != items.get(i).getId())
                        items.get(i).setSelected(false);
                }

                // The flags are updated and a refresh is queued before the listener is called, so
                // the listener sees the new selection in items.
                notifyDataSetChanged();

                listener.onItemClick(person);
            }
        });

        // The tile is forced to 100 dp on every bind, overriding the size from
        // expression_item_layout; dpToPx converts for the screen density.
        viewHolder.parent.getLayoutParams().width = Utils.dpToPx(context.getResources(), 100);
        viewHolder.parent.getLayoutParams().height = Utils.dpToPx(context.getResources(), 100);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expression_item_layout, parent, false);
        return new ViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(Person person);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView image;
        RelativeLayout parent;

        public ViewHolder(View view) {
            super(view);

            this.image = view.findViewById(R.id.exp_thumbnail);
            this.parent = view.findViewById(R.id.exp_item_parent);
        }
    }
}
