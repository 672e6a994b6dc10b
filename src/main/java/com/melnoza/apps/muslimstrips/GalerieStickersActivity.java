/*
 * Shows three lists of sticker packs: a paged, searchable grid of all packs, a horizontal row of
 * new packs and a horizontal row of popular packs. onResume starts all three requests unless the
 * shared "isBack" flag is set, in which case it only clears the flag and keeps what is on screen.
 * Grid requests go through callStickerPacksApi, whose callbacks append to packs and then call
 * setStickerPacksAdapter. On page 1 that method builds the adapter and a load-more listener, which
 * raises currentPage and requests again, so currentPage and pageCount are state shared by the
 * request, the adapter setup and the listener. A failed request toasts and opens a server-error
 * screen or a no-internet screen, depending on whether a response arrived.
 */
package com.melnoza.apps.muslimstrips;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.adapter.PackStickersAdapter;
import com.melnoza.apps.muslimstrips.adapter.TopStickersAdapter;
import com.melnoza.apps.muslimstrips.model.Pack;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.ui.CustomEditText2;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GalerieStickersActivity extends AppCompatActivity {


    /**
     * newPacks and popularPacks are replaced by each successful response, while packs grows page
     * by page until a search or resume clears it.
     */
    ArrayList<Pack> newPacks;
    ArrayList<Pack> popularPacks;
    ArrayList<Pack> packs;
    PackStickersAdapter packAdapter;
    CustomEditText2 searchEditText;
    RecyclerView recentRecyclerView;
    RecyclerView popularRecyclerView;
    RecyclerView collectionRecyclerView;

    ImageView bannerImageView;
    ProgressBar progress;

    CustomTextView collectionEmptyView;
    /**
     * currentPage is the 1-based grid page last requested; pageCount is the server's last_page,
     * read only from the page 1 response, and load-more stops once currentPage reaches it.
     */
    int currentPage = 1, pageCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galerie_stickers);
        recentRecyclerView = findViewById(R.id.recent_stickers_recyclerview);
        popularRecyclerView = findViewById(R.id.down_stickers_recyclerview);
        collectionRecyclerView = findViewById(R.id.collections_recyclerview);
        searchEditText = findViewById(R.id.search_edittext);
        collectionEmptyView = findViewById(R.id.collections_emptyview);

        bannerImageView = findViewById(R.id.banner_image);

        progress = findViewById(R.id.progress_bar);

        int headerViewTextsize = (int) getResources().getDimension(R.dimen.textsize_20);
        Utils.setupAppBar(GalerieStickersActivity.this, getString(R.string.melnoza_stickers), R.color.stickersColor, R.drawable.ic_home_rounded_svg, headerViewTextsize, view -> finish());

        LinearLayoutManager horizontalRecentManager = new LinearLayoutManager(GalerieStickersActivity.this);
        horizontalRecentManager.setOrientation(RecyclerView.HORIZONTAL);
        recentRecyclerView.setLayoutManager(horizontalRecentManager);

        LinearLayoutManager horizontalPopularManager = new LinearLayoutManager(GalerieStickersActivity.this);
        horizontalPopularManager.setOrientation(RecyclerView.HORIZONTAL);
        popularRecyclerView.setLayoutManager(horizontalPopularManager);

        // Four columns, so pack cells fill rows of four and the full-width entry at index 4 sits
        // on its own row right after the first row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(GalerieStickersActivity.this, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the item inserted at position 4 spans the whole row
                if (position == 4)
                    return 4;
                return 1;
            }
        });
        collectionRecyclerView.setLayoutManager(gridLayoutManager);

        packs = new ArrayList<>();
        newPacks = new ArrayList<>();
        popularPacks = new ArrayList<>();

        // The search key resets the grid to page 1 and empties it before the request, so results
        // for the new tag do not follow the old ones.
        searchEditText.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                packs.clear();
                currentPage = 1;
                callStickerPacksApi();
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A true "isBack" skips the reload once and is reset to false, so the following resume
        // reloads again; commit writes it synchronously.
        if (!AppController.getSharedPreferences().getBoolean("isBack", false)) {
            currentPage = 1;
            packs.clear();
            callStickerPacksApi();
            callNewStickersApi();
            callPopularPacksApi();
        } else {
            AppController.getSharedPreferences().edit().putBoolean("isBack", false).commit();
        }
    }

    /**
     * Requests one page of 20 grid packs, passing the search field's text as the tag, or an empty
     * tag when the field is empty.
     */
    private void callStickerPacksApi() {
        String tag = "";
        if (!searchEditText.getText().toString().isEmpty()) {
            tag = searchEditText.getText().toString();
        }

        // Only the first page hides the grid and shows the spinner; later pages leave the loaded
        // rows visible while the next page loads.
        if (currentPage == 1) {
            collectionRecyclerView.setVisibility(View.GONE);
            collectionEmptyView.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
        }

        ApiCall.getStickerPacks(0, 0, tag, currentPage, 20, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                if (response.isSuccessful() && response.body() != null) {
                    // Example: last_page 3 lets load-more ask for pages 2 and 3 and then stop.
                    if (currentPage == 1) {
                        pageCount = response.body().getAsJsonObject("packs").get("last_page").getAsInt();
                    }
                    ArrayList<Pack> data = GsonHelper.getGson().fromJson(response.body().getAsJsonObject("packs").getAsJsonArray("data"), new TypeToken<List<Pack>>() {
                    }.getType());
                    // Pages are appended in arrival order, so page 2 rows follow page 1.
                    packs.addAll(data);
                } else {
                    Toast.makeText(GalerieStickersActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(GalerieStickersActivity.this, ErrorServerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // The adapter step runs on error too, so an empty list shows the empty view and a
                // failed later page still releases the adapter's loading state.
                setStickerPacksAdapter();
                // A later page that failed is asked for again by the next load-more.
                if ((!response.isSuccessful() || response.body() == null) && currentPage > 1)
                    currentPage--;

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable th) {
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                Toast.makeText(GalerieStickersActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(GalerieStickersActivity.this, NoInternetActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                // Same order as onResponse: refresh first, then step currentPage back so the next
                // load-more asks for the failed page again.
                setStickerPacksAdapter();
                if (currentPage > 1)
                    currentPage--;
            }
        });

    }

    /**
     * On page 1 with rows this builds a new adapter over packs; for later pages it only calls
     * setLoaded so the adapter can fire load-more again; with no rows it shows the empty view
     * instead.
     */
    private void setStickerPacksAdapter() {
        if (packs.size() > 0) {
            if (currentPage == 1) {
                collectionRecyclerView.setVisibility(View.VISIBLE);
                collectionEmptyView.setVisibility(View.GONE);
                packAdapter = new PackStickersAdapter(GalerieStickersActivity.this, packs, collectionRecyclerView);
                packAdapter.setHasStableIds(true);
                // With more than four packs an empty Pack is inserted at index 4 before
                // setAdapter, e.g. 20 packs become 21 entries with the blank at index 4, which the
                // span lookup in onCreate makes full width.
                if (packs.size() > 4) {
                    packs.add(4, new Pack());
                }

                collectionRecyclerView.setAdapter(packAdapter);

                // currentPage is raised before the call so the request asks for the next page; the
                // callbacks lower it again if that page fails.
                packAdapter.setOnLoadMoreListener(() -> {
                    if (currentPage < pageCount) {
                        currentPage++;
                        callStickerPacksApi();
                    }
                });
            } else {
                packAdapter.setLoaded();
            }
        } else {
            collectionEmptyView.setVisibility(View.VISIBLE);
            collectionRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches one page of 30 new packs with no tag; on error newPacks keeps its previous content,
     * so the row shows the old list or stays hidden.
     */
    private void callNewStickersApi() {
        ApiCall.getStickerPacks(1, 0, "", 1, 30, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    newPacks = GsonHelper.getGson().fromJson(response.body().getAsJsonObject("packs").getAsJsonArray("data"), new TypeToken<List<Pack>>() {
                    }.getType());

                } else {
                    Toast.makeText(GalerieStickersActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(GalerieStickersActivity.this, ErrorServerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                setNewStickersAdapter();


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable th) {
                Toast.makeText(GalerieStickersActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(GalerieStickersActivity.this, NoInternetActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                setNewStickersAdapter();
            }
        });

    }

    /**
     * The row is shown only when there is at least one pack and is rebuilt with a new adapter on
     * each load.
     */
    private void setNewStickersAdapter() {
        if (newPacks.size() > 0) {
            recentRecyclerView.setVisibility(View.VISIBLE);
            TopStickersAdapter topStickersAdapter = new TopStickersAdapter(GalerieStickersActivity.this, newPacks, recentRecyclerView);

            recentRecyclerView.setAdapter(topStickersAdapter);
        } else {
            recentRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Same request shape as callNewStickersApi with the first two flags swapped; the result fills
     * popularPacks.
     */
    private void callPopularPacksApi() {
        ApiCall.getStickerPacks(0, 1, "", 1, 30, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    popularPacks = GsonHelper.getGson().fromJson(response.body().getAsJsonObject("packs").getAsJsonArray("data"), new TypeToken<List<Pack>>() {
                    }.getType());

                } else {
                    Toast.makeText(GalerieStickersActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(GalerieStickersActivity.this, ErrorServerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                setPopularPacksAdapter();


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable th) {
                Toast.makeText(GalerieStickersActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(GalerieStickersActivity.this, NoInternetActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                setPopularPacksAdapter();
            }
        });
    }

    /**
     * Shown only when there is at least one popular pack, hidden otherwise.
     */
    private void setPopularPacksAdapter() {
        if (popularPacks.size() > 0) {
            popularRecyclerView.setVisibility(View.VISIBLE);
            TopStickersAdapter topStickersAdapter = new TopStickersAdapter(GalerieStickersActivity.this, popularPacks, recentRecyclerView);

            popularRecyclerView.setAdapter(topStickersAdapter);
        } else {
            popularRecyclerView.setVisibility(View.GONE);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.banner_image:
                // The banner opens the stored "banner_link" with ACTION_VIEW, so the system picks
                // the app that handles it; nothing happens when no link is stored.
                String redirectedLink = AppController.getSharedPreferences().getString("banner_link", "");
                if (!redirectedLink.isEmpty()) {
                    Intent redirectionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectedLink));
                    startActivity(redirectionIntent);
                }
                break;
        }
    }


    /**
     * Wraps the base context with the stored "lang" preference before the activity is created, so
     * its resources load in that language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        final SharedPreferences settings = AppController.getSharedPreferences();
        String lang = settings.getString("lang", "");
        super.attachBaseContext(MyContextWrapper.wrap(newBase, lang));
    }
}
