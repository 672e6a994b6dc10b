/*
 * Shows scene thumbnails in a RecyclerView with paged loading. Opening a free scene starts the
 * generator; a locked scene starts a purchase flow. Paging works the same way as the other
 * adapters: a scroll listener fires OnLoadMoreListener once, and setLoaded re-arms it. Adapter
 * position 4 shows a help banner instead of a scene row. Tapping a locked scene shows a blocking
 * spinner and fetches the scene's pack from the API. The response is turned into a Buy and passed
 * to BuyPopupActivity, and the result comes back to the hosting Activity.
 */
package com.melnoza.apps.muslimstrips.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.AppController;
import com.melnoza.apps.muslimstrips.BuyPopupActivity;
import com.melnoza.apps.muslimstrips.GeneratorActivity;
import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.model.Buy;
import com.melnoza.apps.muslimstrips.model.Pack;
import com.melnoza.apps.muslimstrips.model.Scene;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SceneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<Scene> items;

    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private int lastVisibleItem, totalItemCount;
    private int visibleThreshold = 1;
    /**
     * The two view type codes returned by getItemViewType; onCreateViewHolder chooses the layout
     * by comparing against them.
     */
    int contentType = 0;
    int unlockType = 1;

    public SceneAdapter(Context context, ArrayList<Scene> items, RecyclerView rv) {
        this.context = context;
        this.items = items;

        try {

            // setOnScrollListener replaces any listener that was set the same way earlier, so only
            // this adapter's paging listener stays attached.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv.getLayoutManager();
            rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Fires once the last item is visible, so 20 items need lastVisibleItem >= 19.
                    // It then stays off until setLoaded clears loading, even when no listener is
                    // set. A list emptied for a reload from page 1 asks for nothing.
                    if (!loading && totalItemCount > 0 && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    // You must call this method after download data after the load more
    public void setLoaded() {
        notifyDataSetChanged();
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final Scene item = items.get(position);
            ViewHolder vh = ((ViewHolder) holder);

            if (item.getThumbnail() != null) {
                Utils.loadImage(context, vh.image, item.getThumbnail(), true);
            } else {
                vh.image.setImageResource(R.drawable.placeholder);
            }

            // A payment value of 0 means the scene is open, so the lock icon and dark overlay are
            // hidden; any other value shows both. Both branches set visibility, because recycled
            // holders keep their previous state.
            if (item.getPayment() == 0) {
                vh.lock.setVisibility(View.GONE);
                vh.blackBg.setVisibility(View.GONE);
            } else {
                vh.lock.setVisibility(View.VISIBLE);
                vh.blackBg.setVisibility(View.VISIBLE);
            }

            // The listener is rebound on every bind, so it always acts on the Scene now shown in
            // this holder.
            vh.parent.setOnClickListener(view -> {
                if (item.getPayment() == 0) {
                    // The scene's typo is stored on AppController before GeneratorActivity is
                    // started.
                    AppController.setCurrentTypo(item.getTypo());
                    Intent intent = new Intent(context, GeneratorActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
                    // Activity; SINGLE_TOP reuses the generator if it is already on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("scene_id", item.getId());
                    intent.putExtra("is_edit", false);
                    context.startActivity(intent);
                } else {
                    // The scene's own thumbnail is passed along because the Buy built from the
                    // pack response uses it as its image.
                    getPackFromApi(item.getPack_id(), item.getThumbnail());
                }
            });
        } else if (holder instanceof  UnlockHolder) {
            UnlockHolder vh = ((UnlockHolder) holder);
            // The banner's more button is always hidden here, and its text background is tinted
            // with the primary color.
            vh.moreBtn.setVisibility(View.GONE);

            Drawable wrappedDrawable = DrawableCompat.wrap(vh.text.getBackground());
            DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, R.color.colorPrimary));
            vh.text.setBackground(wrappedDrawable);
        }
    }

    private void getPackFromApi(int packId, String image) {

        // The dialog cannot be cancelled, so the user is blocked until onResponse or onFailure
        // dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(context.getString(R.string.loading_msg));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        Callback<JsonObject> callback = new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                if (response.isSuccessful() && response.body() != null) {
                    JsonObject data = response.body();
                    // The pack is read from the "data" object's nested "pack" object and mapped
                    // onto Pack by Gson.
                    Pack pack = GsonHelper.getGson().fromJson(data.getAsJsonObject("data").getAsJsonObject("pack").toString(), Pack.class);

                    Buy buy = new Buy();
                    buy.setId(pack.getId());
                    buy.setName(pack.getName());
                    buy.setContent(pack.getContent());
                    // The Buy's type is the localized "scenes" string, not a fixed code, so the
                    // popup receives display text.
                    buy.setType(context.getString(R.string.scenes));
                    buy.setPrice(pack.getPrice());
                    buy.setInappkey(pack.getInappkey());
                    buy.setThumbnail(image);

                    Intent intent = new Intent(context, BuyPopupActivity.class);
                    // context is cast to Activity to start the popup for a result with request
                    // code 1, so this adapter must be built with an Activity; that Activity
                    // receives the result.
                    intent.putExtra("buy", buy);
                    ((Activity)context).startActivityForResult(intent, 1);

                } else {
                    // A non-2xx reply or an empty body only shows a short error toast, and no
                    // popup opens.
                    Toast.makeText(context, context.getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, context.getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
            }

        };

        // The request runs asynchronously; the callback handles both the dialog and the result.
        ApiCall.getPack(packId, callback);
    }

    @Override
    public int getItemViewType(int position) {
        // Only adapter position 4, the fifth row, is the banner type, and every other position is
        // a scene row. A list of four or fewer items never shows the banner.
        if (position == 4) {
            return unlockType;
        } else {
            return contentType;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The banner layout is backed by UnlockHolder, and every other type is backed by the scene
        // ViewHolder, which matches the instanceof checks in onBindViewHolder.
        if (viewType == unlockType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.help_banner_layout, parent, false);
            return new UnlockHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scene_item_layout, parent, false);

            return new ViewHolder(itemView);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView image;
        ConstraintLayout parent;
        View blackBg;
        LinearLayout lock;

        public ViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.scene_thumbnail);
            parent = itemView.findViewById(R.id.scene_item_parent);
            blackBg = itemView.findViewById(R.id.black_bg);
            lock = itemView.findViewById(R.id.lock_layout);
        }
    }

    class UnlockHolder extends RecyclerView.ViewHolder {
        CustomTextView moreBtn, text;

        public UnlockHolder (View itemView) {
            super(itemView);

            moreBtn = itemView.findViewById(R.id.more_btn);
            text = itemView.findViewById(R.id.help_banner_text);
        }
    }

    /**
     * Positions are reused as IDs, so an item's ID shifts whenever the list changes ahead of it.
     */
    @Override
    public long getItemId(int position) { return position; }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
