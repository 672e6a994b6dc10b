/*
 * Binds a list of UserScene entries to gallery grid cells that show an image, a like count and a
 * highlight icon, and reports taps to an OnItemClickListener. The constructor attaches a scroll
 * listener to the given RecyclerView. Once the last visible cell is within visibleThreshold of the
 * end, that listener asks an OnLoadMoreListener for more data and raises the loading flag. While
 * the flag is up, no further request is made. setLoaded redraws every cell from the items list,
 * which the adapter stores without copying, and lowers the flag so the next scroll near the end
 * can request again.
 */
package com.melnoza.apps.muslimstrips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager;
import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.model.UserScene;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.ArrayList;

public class GalerieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final OnItemClickListener listener;
    Context context;
    ArrayList<UserScene> items;
    /**
     * Raised when a load-more check fires and lowered only by setLoaded; while true, scrolling
     * triggers no request.
     */
    private boolean loading = false;
    /**
     * Distance from the end at which loading starts: with 20 cells and a threshold of 1, a request
     * fires once the last visible position reaches 19.
     */
    private int visibleThreshold = 1;
    /**
     * Both counters are refreshed from the layout manager on every scroll event, before the
     * threshold check reads them.
     */
    private int totalItemCount;
    private int lastVisibleItem;
    private OnLoadMoreListener onLoadMoreListener;

    public GalerieAdapter(Context context, ArrayList<UserScene> items, OnItemClickListener listener, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // If attaching the listener throws, for example because recyclerView is null, the
        // exception is swallowed and the adapter runs without load-more.
        try {
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Spanned and plain grid managers report the last visible position through
                    // differently named methods. With any other manager, neither counter is
                    // updated, and the check below uses the values stored earlier.
                    if (recyclerView.getLayoutManager() instanceof SpannedGridLayoutManager) {
                        SpannedGridLayoutManager layoutManager = (SpannedGridLayoutManager) recyclerView.getLayoutManager();
                        totalItemCount = layoutManager.getItemCount();
                        lastVisibleItem = layoutManager.getLastVisiblePosition();
                    } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                        totalItemCount = layoutManager.getItemCount();
                        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    }

                    // Example: totalItemCount 12 and lastVisibleItem 11 give 12 <= 12, so a
                    // request fires; with lastVisibleItem 10, 12 <= 11 fails and nothing happens.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // The flag is raised even when no listener is registered, so the check
                        // stays off until setLoaded is called.
                        loading = true;
                    }
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Rebinds all cells from the current items list, then clears the loading flag so paging can
     * fire again.
     */
    public void setLoaded() {
        this.notifyDataSetChanged();
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        final UserScene scene = items.get(pos);
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Concatenating with an empty string turns the count into text. Passing a bare int to
        // setText would be read as a string resource id.
        viewHolder.vote.setText("" + scene.getLikes_count());
        Utils.loadImage(context, viewHolder.image, scene.getImage(), true);
        // The click reports the scene and the position captured at bind time.
        viewHolder.itemView.setOnClickListener(view -> {
            listener.onItemClick(scene, pos);
        });
        // Every sixth cell gets the highlight: positions 0, 6, 12 and so on. The else branch hides
        // it again because a recycled holder may still be VISIBLE from an earlier position.
        if(pos == 0 || pos%6 == 0){
            viewHolder.light.setVisibility(View.VISIBLE);
        }else{
            viewHolder.light.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.galerie_item_layout1, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Ids equal positions, so they identify slots rather than particular scenes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(UserScene item, int pos);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView image;
        CustomTextView vote;
        ImageView light;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.galerie_item_thumbnail);
            light = v.findViewById(R.id.light_imageview);
            vote = v.findViewById(R.id.vote_textview);
        }
    }
}
