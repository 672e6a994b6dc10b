/*
 * Binds award-winning UserScene entries to cards with a zoomable image, an author line, a
 * month-and-year award line, a like count and a share button. The constructor hooks a scroll
 * listener onto the given RecyclerView. Once the last visible row is within one of the end, that
 * listener asks an OnLoadMoreListener for more and raises a loading flag, which setLoaded clears
 * after redrawing. Card taps report the scene and its position, and share taps pass the scene's
 * image to Utils.shareItem.
 */
package com.melnoza.apps.muslimstrips.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.model.UserScene;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.Utils;

import java.util.ArrayList;

import ozaydin.serkan.com.image_zoom_view.ImageViewZoom;

public class LaureatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final OnItemClickListener listener;
    Context context;
    ArrayList<UserScene> items;
    private boolean loading = false;
    private int visibleThreshold = 1;
    private int totalItemCount;
    private int lastVisibleItem;
    private OnLoadMoreListener onLoadMoreListener;

    public LaureatAdapter(Context context, ArrayList<UserScene> items, OnItemClickListener listener, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        try {
            // The cast requires a LinearLayoutManager or a subclass of it. Any other manager type
            // throws a ClassCastException, the catch below swallows it, and no scroll listener is
            // attached.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The manager captured at construction is read on every scroll, so a manager
                    // set on the RecyclerView later is not seen here.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 10 rows and a threshold of 1, a request fires when row 9
                    // becomes the last visible one, since 10 <= 9 + 1.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // The flag is raised even without a registered listener, so no further
                        // check fires until setLoaded.
                        loading = true;
                    }
                }
            });
        } catch (Exception ex) {

        }
    }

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
        Utils.loadImage(context, viewHolder.image, scene.getImage(), true);
        viewHolder.parent.setOnClickListener(view -> {
            listener.onItemClick(scene, pos);
        });
        // Html.fromHtml renders the scene's name in bold after the localized "by" string.
        viewHolder.name.setText(Html.fromHtml(context.getString(R.string.by) + " <b>" + scene.getName() + "</b>"));
        // Any exception while building the award line leaves the date view empty instead of
        // failing the bind.
        try {
            viewHolder.date.setText(context.getString(R.string.elue_best_image) + " " + Utils.getMonthAndYear(scene.getLaureat_date()));
        } catch (Exception ex) {
            viewHolder.date.setText("");
        }
        // The empty-string concatenation makes the count text. A bare int passed to setText would
        // be treated as a resource id.
        viewHolder.likes.setText("" + scene.getLikes_count());
        viewHolder.share.setOnClickListener(view -> {
            Utils.shareItem(context, scene.getImage());
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.laureat_item_layout, parent, false);
        return new ViewHolder(v);
    }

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
        ImageViewZoom image;
        RelativeLayout parent;
        CustomTextView name, date, likes, share;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.laureat_thumbnail);
            parent = v.findViewById(R.id.laureat_item_parent);
            name = v.findViewById(R.id.username_textview);
            date = v.findViewById(R.id.date_textview);
            likes = v.findViewById(R.id.like_count_textview);
            share = v.findViewById(R.id.share_btn);
        }
    }
}
