/*
 * Lists News entries as cards with a thumbnail, a title and a short date, and reserves position 1
 * for a banner whose image and link are read from the app's shared preferences. Tapping a card
 * starts NewsDetailActivity with the News object as the "news" extra. Tapping the banner fires an
 * ACTION_VIEW intent for its stored link. Paging works through a scroll listener set up in the
 * constructor, which calls OnLoadMoreListener near the end and raises a loading flag until
 * setLoaded redraws the list and clears it. No click listener is taken, because navigation is
 * started here.
 */
package com.melnoza.apps.muslimstrips.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.AppController;
import com.melnoza.apps.muslimstrips.NewsDetailActivity;
import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.model.News;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.Utils;

import java.text.ParseException;
import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes that getItemViewType returns and onCreateViewHolder compares against: 0 for
     * news cards, 1 for the banner.
     */
    int contentType = 0;
    int adType = 1;

    Context context;
    ArrayList<News> items;

    private boolean loading = false;
    private int visibleThreshold = 1;
    private int totalItemCount;
    private int lastVisibleItem;
    private OnLoadMoreListener onLoadMoreListener;

    public NewsAdapter(Context context, ArrayList<News> items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        try {
            // The cast requires a LinearLayoutManager or a subclass of it. Any other type throws,
            // the catch below swallows it, and the list then never pages.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 15 rows, a request fires once position 14 is the last visible
                    // one, since 15 <= 14 + 1.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // The flag is raised even with no listener set, and only setLoaded lowers
                        // it.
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
        // Any holder that is not a ViewHolder is handled as the banner holder in the else branch.
        if (holder instanceof ViewHolder) {
            final News news = items.get(pos);
            final ViewHolder viewHolder = (ViewHolder) holder;
            // The thumbnail URL is loaded only when getImage() is non-null. Otherwise the
            // placeholder drawable is set, which also replaces whatever a recycled holder was
            // showing.
            if (news.getImage() != null) {
                Utils.loadImage(context, viewHolder.image, news.getThumbnail(), true);
            } else {
                viewHolder.image.setImageResource(R.drawable.placeholder);
            }
            viewHolder.title.setText(news.getTitle());
            // A ParseException hides the date view. The explicit VISIBLE call restores a view that
            // a recycled holder may have hidden for an earlier item.
            try {
                viewHolder.date.setText(Utils.getDateShortFormat(news.getDate()));
                viewHolder.date.setVisibility(View.VISIBLE);
            }catch (ParseException e){
                e.printStackTrace();
                viewHolder.date.setVisibility(View.GONE);
            }
            viewHolder.itemView.setOnClickListener(view -> {
                // The intent is started from the adapter's context and carries the News captured
                // at bind time under the key "news".
                Intent intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("news", news);
                context.startActivity(intent);
            });
        } else {
            AdHolder adHolder = (AdHolder) holder;
            // When no banner_image is stored, nothing on the banner view is changed and it stays
            // as inflated.
            if (!AppController.getSharedPreferences().getString("banner_image", "").isEmpty()) {
                try {
                    // The stored banner_image value is appended to a fixed base address to form
                    // the image URL.
                    String imageUrl = "https://media-cdn.example/" + AppController.getSharedPreferences().getString("banner_image", "");
                    Utils.loadImage(context, adHolder.image, imageUrl, true);
                    adHolder.image.setVisibility(View.VISIBLE);
                    adHolder.image.setOnClickListener(view -> {
                        // The link is read at tap time rather than at bind time, so a value stored
                        // after binding is used. An empty link makes the tap do nothing.
                        String url = AppController.getSharedPreferences().getString("banner_link", "");
                        if (!url.isEmpty()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            context.startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    // Any exception while loading the banner or wiring its click hides the image
                    // view.
                    adHolder.image.setVisibility(View.GONE);
                }
            }
        }
    }

    // The banner always takes the second slot of the list
    @Override
    public int getItemViewType(int position) {
        if (position == 1) {
            return adType;
        } else {
            return contentType;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Only position 1 yields adType, so at most one banner holder is created at a time.
        if (viewType == adType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_layout, parent, false);
            return new AdHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_layout, parent, false);
            return new ViewHolder(v);
        }
    }

    /**
     * Ids equal positions, so the banner slot always has id 1.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        CardView parent;
        CustomTextView title, date;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.news_thumbnail);
            parent = v.findViewById(R.id.news_item_parent);
            title = v.findViewById(R.id.news_title);
            date = v.findViewById(R.id.news_date);
        }
    }

    class AdHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public AdHolder(View v) {
            super(v);
            image = v.findViewById(R.id.banner_image);
        }
    }
}
