/*
 * Shows a paged list of Objet images and asks for the next page when the user scrolls near the
 * end. A null entry in the list stands for the loading row: getItemViewType maps it to a spinner
 * layout and onBindViewHolder skips it. The scroll listener raises onLoadMore once and sets
 * loading; after the next page is added, setLoaded redraws the list and re-arms the trigger.
 */
package com.melnoza.apps.muslimstrips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.model.Objet;
import com.melnoza.apps.muslimstrips.util.Utils;

import java.util.ArrayList;

public class EmoticonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<Objet> items;
    private final OnItemClickListener listener;
    /**
     * Row types: 0 for an emoticon, 1 for a null entry shown as a loading spinner.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    //queue for pagination
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * True from the moment the end is reached until setLoaded; it keeps further scroll events from
     * requesting the same page again.
     */
    private boolean loading;
    private int lastVisibleItem, totalItemCount;
    /**
     * How many rows short of the end the scroll check may be before it fires; 1 means only once
     * the last row is visible.
     */
    private int visibleThreshold = 1;

    public interface OnItemClickListener {
        void onItemClick(Objet item);
    }

    public EmoticonsAdapter(Context context, ArrayList<Objet> items,
                            final OnItemClickListener listener, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        try {
            // The layout manager must be a LinearLayoutManager (a GridLayoutManager also is one);
            // with another type the cast throws, the exception is caught and no paging listener is
            // installed.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // setOnScrollListener replaces the listener of the adapter set before on this list.
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: 20 items with last visible index 19 gives 20 <= 19 + 1, so the load
                    // fires; loading is set to true even when no listener is set.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            });
        }catch (Exception e){}

    }

    public void setLoaded() {
        // Redraws the whole list first so newly appended items appear, then clears loading so the
        // next scroll can ask for another page.
        notifyDataSetChanged();
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Objet item = items.get(position);
        // A null entry is the loading row: its spinner needs no binding.
        if (item == null)
            return;
        ViewHolder viewHolder = (ViewHolder) holder;
        Utils.loadImage(context, viewHolder.image, item.getImage(), false);

        viewHolder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gets the loading layout; every other entry gets an emoticon row.
        return items.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING)
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false)) {};
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emoticon_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        RelativeLayout parent;
        public ViewHolder(View itemView){
            super(itemView);
            image = itemView.findViewById(R.id.emoticon_image);
            parent = itemView.findViewById(R.id.emoticon_item_parent);
        }
    }
}
