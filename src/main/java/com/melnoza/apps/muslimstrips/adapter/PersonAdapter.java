/*
 * Shows people as rounded thumbnails and keeps a single selection. Tapping an unselected person
 * marks it selected, unselects every other item with a different id, redraws the list and reports
 * the person through OnItemClickListener. The selection lives in the Person objects themselves, so
 * the caller's list keeps it across rebinds.
 */
package com.melnoza.apps.muslimstrips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.model.Person;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.ArrayList;

public class PersonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<Person> items;
    /**
     * Required: a click on an unselected person calls it without a null check.
     */
    private final OnItemClickListener listener;

    public PersonAdapter(Context context, ArrayList<Person> items, OnItemClickListener listener) {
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

        if (person.isSelected()) {
            // Both states use a 6 dp border and change only its color, so the image keeps the same
            // size when the selection moves.
            viewHolder.image.setBorderWidth(Utils.dpToPx(context.getResources(), 6));
            viewHolder.image.setBorderColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            viewHolder.image.setBorderWidth(Utils.dpToPx(context.getResources(), 6));
            viewHolder.image.setBorderColor(ContextCompat.getColor(context, android.R.color.transparent));
        }

        viewHolder.itemView.setOnClickListener(view -> {
            // Tapping the person who is already selected does nothing, and no callback is made.
            if (!person.isSelected()) {
                person.setSelected(true);
                for (int i = 0; i < items.size(); i++) {
                    // Compared by id, so another entry with the same id as the tapped one keeps
                    // its old selected flag.
                    if (person.getId() != items.get(i).getId())
                        items.get(i).setSelected(false);
                }

                // The full refresh redraws both the old and the new selection border before the
                // listener runs.
                notifyDataSetChanged();

                listener.onItemClick(person);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_layout, parent, false);
        return new ViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(Person person);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView image;

        public ViewHolder(View view) {
            super(view);

            this.image = view.findViewById(R.id.person_thumbnail);
        }
    }
}
