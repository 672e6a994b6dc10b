/*
 * Shows episodes from ApiCall.getEpisodesByCount(50) in a three-column staggered grid, with the
 * selected episode's images in a square ViewPager that has a page indicator and next/previous
 * arrows. callEpisodesApi appends results to the episodes list, which the grid adapter shares.
 * setEpisodesAdapter then picks a first episode from the "position" extra, or index 0 when it is
 * absent. selectEpisode marks that episode, sets the title and rebuilds the pager. currentImage
 * follows the visible page and resets on each selection. Load errors open an error screen and set
 * isApiError so that onResume reloads, and any RESULT_OK from an activity started for a result
 * clears the list and reloads it.
 */
package com.melnoza.apps.muslimstrips;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melnoza.apps.muslimstrips.adapter.EpisodesAdapter;
import com.melnoza.apps.muslimstrips.model.Buy;
import com.melnoza.apps.muslimstrips.model.Comic;
import com.melnoza.apps.muslimstrips.model.Episode;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EpisodesActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    CustomTextView emptyview;
    ProgressBar progress;

    ViewPager mViewPager;
    CustomPagerAdapter mCustomPagerAdapter;
    PageIndicatorView pagerIndicator;

    ImageView previousBtn;
    ImageView nextBtn;

    CustomTextView titleTextView;
    NestedScrollView mainScrollView;

    /**
     * EpisodesAdapter was built over this same list object, so the list is changed in place with
     * clear, addAll and add, and the adapter is notified instead of replaced.
     */
    ArrayList<Comic> episodes = new ArrayList<>();
    EpisodesAdapter episodesAdapter;
    Comic selectedEpisode;
    /**
     * Index of the page shown in mViewPager; onPageSelected and the arrow clicks keep it in step,
     * and share uses it to pick the image.
     */
    int currentImage = 0;

    /**
     * Set by both failure paths of callEpisodesApi and read in onResume to reload after the user
     * returns from the error screen.
     */
    boolean isApiError;
    boolean mustShowBuyPopup;
    /**
     * Stays false until the first selectEpisode finishes, so the automatic first selection runs
     * without a login token.
     */
    boolean isFirstBdloaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_episodes);

        mainScrollView = findViewById(R.id.episodes_scroll);
        recyclerView = findViewById(R.id.bd_recyclerview);
        emptyview = findViewById(R.id.bd_emptyview);
        progress = findViewById(R.id.progress_bar);

        previousBtn = findViewById(R.id.image_previous);
        nextBtn = findViewById(R.id.image_next);
        titleTextView = findViewById(R.id.title);

        mViewPager = findViewById(R.id.image_pager);
        pagerIndicator = findViewById(R.id.pager_indicator);

        // square pager: height equals the screen width
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        params.height = Utils.getScreenWidth(this);
        mViewPager.setLayoutParams(params);


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The indicator follows every page change, even before the null checks below
                // return.
                pagerIndicator.setSelection(position);
                if (selectedEpisode == null) return;
                if (selectedEpisode.getImages() == null) return;
                currentImage = position;
                // With 4 images, position 3 turns next grey and position 0 turns previous grey;
                // any middle position shows both arrows white.
                if (currentImage == selectedEpisode.getImages().size() - 1)
                    nextBtn.setImageResource(R.drawable.ic_next_grey);
                else
                    nextBtn.setImageResource(R.drawable.ic_next_white);
                if (currentImage > 0)
                    previousBtn.setImageResource(R.drawable.ic_previous_white);
                else
                    previousBtn.setImageResource(R.drawable.ic_previous_grey);
            }
        });

        EpisodesAdapter.OnItemClickListener onItemClickListener = (item, position) -> {

            // Only payment 0 opens the episode; any other value opens the purchase popup instead.
            if (item.getPayment() == 0) {

                selectedEpisode = item;
                selectEpisode();
                // Scrolls back to the top only when the page is more than 120dp down, so the newly
                // loaded pager comes into view.
                if (mainScrollView.getScrollY() > Utils.dpToPx(getResources(), 120))
                    mainScrollView.fullScroll(View.FOCUS_UP);

            } else {
                showBuyPopup();
            }
        };


        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        episodesAdapter  = new EpisodesAdapter(this, episodes, onItemClickListener);
        // The adapter is installed once here; later loads only change the shared list and call
        // notifyDataSetChanged.
        recyclerView.swapAdapter(episodesAdapter, false);

        // Loading starts at once; the grid stays empty until the callback fills episodes.
        callEpisodesApi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // reload after an API error, unless the user left the error screen with "back"
        if (isApiError && !AppController.getSharedPreferences().getBoolean("isBack", false)) {
            isApiError = false;
            // The list is cleared first because callEpisodesApi appends, and a reload would
            // otherwise duplicate every entry.
            currentImage = 0;
            episodes.clear();
            callEpisodesApi();
        }
        // isBack holds for one resume only: it is cleared here, so if isApiError is still true the
        // next resume does reload.
        if (AppController.getSharedPreferences().getBoolean("isBack", false))
            AppController.getSharedPreferences().edit().putBoolean("isBack", false).commit();
    }


    public void callEpisodesApi() {
        progress.setVisibility(View.VISIBLE);
        emptyview.setVisibility(View.GONE);
        // The progress bar is shown before the request and hidden in both callbacks.
        ApiCall.getEpisodesByCount(50, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progress != null)
                    progress.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    // The body must hold a "cartoons" object with a "data" array; the parsed
                    // comics are appended to episodes.
                    ArrayList<Comic> lst = GsonHelper.getGson().fromJson(response.body().getAsJsonObject("cartoons").getAsJsonArray("data"), new TypeToken<List<Comic>>() {
                    }.getType());
                    episodes.addAll(lst);
                } else {
                    Toast.makeText(EpisodesActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                    isApiError = true;
                    // An unsuccessful or bodyless response opens ErrorServerActivity, while a
                    // network failure in onFailure opens NoInternetActivity; both set isApiError.
                    Intent intent = new Intent(EpisodesActivity.this, ErrorServerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                // Called on both branches, so the grid or the empty view always matches episodes
                // once the request ends.
                setEpisodesAdapter();

            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progress != null)
                    progress.setVisibility(View.GONE);
                Toast.makeText(EpisodesActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                isApiError = true;
                Intent intent = new Intent(EpisodesActivity.this, NoInternetActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(intent);
                // With nothing loaded, this shows the empty view and hides the pager indicator.
                setEpisodesAdapter();
            }
        });
    }


    public void setEpisodesAdapter() {
        if (episodes.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            pagerIndicator.setVisibility(View.VISIBLE);
            emptyview.setVisibility(View.GONE);
            // paid list: an empty item is inserted at position 3
            if (episodes.get(0).getPayment() == 1 && episodes.size() > 3)
                episodes.add(3, new Comic());
            // Notifies after the possible insertion, so the grid includes the added item.
            episodesAdapter.notifyDataSetChanged();
            if (episodes.size() > 0) {
                int i = 0;
                // E.g. an extra of 2 selects episodes.get(2), counted after any item inserted
                // above.
                if (getIntent() != null && getIntent().hasExtra("position")) {
                    i = getIntent().getIntExtra("position", 0);
                }
                selectedEpisode = episodes.get(i);
                selectEpisode();
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyview.setVisibility(View.VISIBLE);
            pagerIndicator.setVisibility(View.GONE);
        }

    }

    private void selectEpisode() {
        // A logged-out user (empty token) is sent to log in, but only after the first episode has
        // been selected.
        if (AppController.getSharedPreferences().getString("token", "").isEmpty() && isFirstBdloaded) {
            Utils.showToastMsg(this, getString(R.string.not_connected));
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (selectedEpisode.getTitle() != null && !selectedEpisode.getTitle().isEmpty()) {
            titleTextView.setText(selectedEpisode.getTitle());
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        selectedEpisode.setSelected(true);
        // Every item whose id differs from the selected one is cleared; items that share its id
        // are left as they are.
        for (int i = 0; i < episodes.size(); i++) {
            if (selectedEpisode.getId() != episodes.get(i).getId())
                episodes.get(i).setSelected(false);
        }
        episodesAdapter.notifyDataSetChanged();

        // Each selection starts at the first image. Next is white only when there is more than one
        // image, and previous always starts grey.
        currentImage = 0;
        if (selectedEpisode.getImages() != null && selectedEpisode.getImages().size() > 1)
            nextBtn.setImageResource(R.drawable.ic_next_white);
        else
            nextBtn.setImageResource(R.drawable.ic_next_grey);
        previousBtn.setImageResource(R.drawable.ic_previous_grey);
        setSliderAdapter();
        // Set only after a full selection, so the login check above applies to every later
        // selection.
        isFirstBdloaded = true;
    }

    private void setSliderAdapter() {
        // Each selection gets a fresh pager adapter, and the indicator count is set to the image
        // count and reset to page 0.
        mCustomPagerAdapter = new CustomPagerAdapter(this, selectedEpisode.getImages());
        mViewPager.setAdapter(mCustomPagerAdapter);
        pagerIndicator.setCount(selectedEpisode.getImages().size());
        pagerIndicator.setSelection(0);
    }

    private void showBuyPopup() {
        Log.d("OMG", "POS 8");
        // The offer uses the first episode's id, price and in-app key; its content is the list
        // size plus a localized label, e.g. 12 gives "12 " followed by episodes_min.
        Buy buy = new Buy();
        buy.setId(episodes.get(0).getId());
        buy.setName(getString(R.string.ms_app));
        buy.setContent(episodes.size() + " " + getString(R.string.episodes_min));
        buy.setType(getString(R.string.episodes));
        buy.setPrice(episodes.get(0).getPrice());
        buy.setInappkey(episodes.get(0).getInappkey());
        buy.setThumbnail(null);
        Intent intent = new Intent(this, BuyPopupActivity.class);
        intent.putExtra("buy", buy);
        // Request code 1; onActivityResult reloads the list on any RESULT_OK.
        startActivityForResult(intent, 1);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_btn:
                finish();
                break;
            case R.id.share_btn:
                if (selectedEpisode != null && selectedEpisode.getImages() != null) {
                    // Shares the HD image of the page now shown.
                    Utils.shareItem(this, selectedEpisode.getImages().get(currentImage).getImage_hd());
                }
                break;
            case R.id.image_next:
                // Moves stay within bounds, and do nothing before an episode has loaded.
                // setCurrentItem triggers onPageSelected, which updates the arrow icons.
                if (selectedEpisode != null && selectedEpisode.getImages() != null
                        && currentImage < selectedEpisode.getImages().size() - 1) {
                    currentImage++;
                    mViewPager.setCurrentItem(currentImage);
                }
                break;
            case R.id.image_previous:
                // No episode check is needed here, because currentImage stays 0 until an episode
                // is selected and this guard then blocks the move.
                if (currentImage > 0) {
                    currentImage--;
                    mViewPager.setCurrentItem(currentImage);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK clears and reloads the list whatever the request code; code 2 also sets
        // mustShowBuyPopup.
        if (resultCode == RESULT_OK) {
            episodes.clear();
            if (requestCode == 2)
                mustShowBuyPopup = true;
            callEpisodesApi();
        }
    }


    /**
     * Pager adapter over a single episode's images; its own episodes field holds that image list
     * and hides the activity's list of the same name.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;
        List<Episode> episodes;

        public CustomPagerAdapter(Context context, List<Episode> list) {
            mContext = context;
            this.episodes = list;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return episodes.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its inflated view, the object that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.image_slider_item, container, false);

            ImageView previewImage = itemView.findViewById(R.id.preview_image);

            // Each page inflates image_slider_item and loads the HD image for its position.
            Utils.loadImage(mContext, previewImage, episodes.get(position).getImage_hd(), true);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem; the cast expects the root of
            // image_slider_item to be a LinearLayout.
            container.removeView((LinearLayout) object);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the saved "lang" preference, or an empty string when
        // none is saved.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, AppController.getSharedPreferences().getString("lang", "")));
    }

}
