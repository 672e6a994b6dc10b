/*
 * Shows gallery search results for the term passed in the "search" extra, loading them page by
 * page from ApiCall.getGalerie. callScenesApi fetches the page in currentPage and appends its
 * items to scenes. setSceneAdapter then either builds the layout and adapter (page 1) or only
 * marks the adapter's load as finished (later pages). The adapter's load-more callback advances
 * currentPage and calls callScenesApi again until pageCount, taken from the first response, is
 * reached. Tapping an item opens GalerieDetailActivity with request code 1, and the scene it
 * returns updates the like state in the list.
 */
package com.melnoza.apps.muslimstrips;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arasthel.spannedgridlayoutmanager.SpanSize;
import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager;
import com.melnoza.apps.muslimstrips.adapter.GalerieAdapter;
import com.melnoza.apps.muslimstrips.model.UserScene;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.melnoza.apps.muslimstrips.util.SpacesItemDecoration;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchGalerieActivity extends AppCompatActivity {

    Context mContext;
    RecyclerView recyclerView;

    CustomTextView emptyview;
    ArrayList<UserScene> scenes;
    /**
     * Total page count from the server, read only from the page-1 response; until then it stays 1,
     * which keeps load-more from asking for page 2.
     */
    int pageCount = 1;
    int currentPage = 1;
    GalerieAdapter galerieAdapter;
    ProgressBar progress;
    String termSearch = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_galerie);


        recyclerView = findViewById(R.id.scenes_recyclerview);
        emptyview = findViewById(R.id.scenes_emptyview);
        progress = findViewById(R.id.progress_bar);

        mContext = this;

        scenes = new ArrayList<>();
        termSearch = getIntent().getStringExtra("search");
        callScenesApi();
    }


    public void callScenesApi() {
        // The spinner is shown only for the first page; later pages load without it.
        if (currentPage == 1)
            progress.setVisibility(View.VISIBLE);

        ApiCall.getGalerie("search", termSearch, currentPage, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progress != null)
                    progress.setVisibility(View.GONE);

                if (response.isSuccessful() && response.body() != null) {
                    if (currentPage == 1)
                        pageCount = response.body().getAsJsonObject("data").get("last_page").getAsInt();

                    JsonArray jsonArray = response.body().getAsJsonObject("data").getAsJsonArray("data");
                    Gson gson = GsonHelper.getGson();
                    // The TypeToken keeps the generic List<UserScene> type for Gson, which builds
                    // an ArrayList for a List target, so the assignment holds.
                    ArrayList<UserScene> data = gson.fromJson(jsonArray, new TypeToken<List<UserScene>>() {}.getType());

                    // Results are only ever appended and never cleared, so currentPage moves
                    // back only over a page that failed.
                    scenes.addAll(data);

                } else {
                    Toast.makeText(mContext, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                }
                // Runs even on an unsuccessful response, so an empty first page shows the empty
                // view; a failed later page goes back one, so the next scroll asks for it again.
                setSceneAdapter();
                if (currentPage > 1 && !(response.isSuccessful() && response.body() != null))
                    currentPage--;
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progress != null)
                    progress.setVisibility(View.GONE);

                Toast.makeText(mContext, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                // On failure the adapter step still runs: with nothing loaded it shows the empty
                // view, and on a later page it calls setLoaded before currentPage is stepped back,
                // so load-more can fire again.
                setSceneAdapter();
                if (currentPage > 1)
                    currentPage--;
            }
        });
    }


    public void setSceneAdapter() {
        // The layout is chosen once, on page 1, from the first page's size: more than 6 items get
        // the three-column spanned grid with large tiles, 6 or fewer a plain two-column grid. For
        // example, 7 items give 2x2 tiles at positions 0 and 6.
        if (scenes.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyview.setVisibility(View.GONE);
            if (currentPage == 1) {
                if (scenes.size() > 6) {

                    final SpannedGridLayoutManager layoutManager = new SpannedGridLayoutManager(
                            SpannedGridLayoutManager.Orientation.VERTICAL, 3);

                    // The first item and every sixth item take a 2x2 tile
                    layoutManager.setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(position -> {
                        if (position == 0 || position % 6 == 0)
                            return new SpanSize(2, 2);
                        else
                            return new SpanSize(1, 1);
                    }));

                    layoutManager.setItemOrderIsStable(true);
                    recyclerView.setLayoutManager(layoutManager);

                    final int spacingInPixels = Utils.dpToPx(getResources(), 5);
                    recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));


                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                }


                // The clicked position goes along as "classement", and request code 1 ties the
                // result to onActivityResult below.
                GalerieAdapter.OnItemClickListener listener = (scene, position) -> {
                    Intent intent = new Intent(mContext, GalerieDetailActivity.class);
                    intent.putExtra("scene", scene);
                    intent.putExtra("classement", position);
                    startActivityForResult(intent, 1);
                };


                // The adapter is built only on page 1; later pages reuse it and only call
                // setLoaded.
                galerieAdapter = new GalerieAdapter(mContext, scenes, listener, recyclerView);
                recyclerView.setAdapter(galerieAdapter);
                galerieAdapter.setOnLoadMoreListener(new GalerieAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // The guard stops at the last page: with pageCount 3, scrolling loads
                        // pages 2 and 3, and any later load-more does nothing.
                        if (currentPage < pageCount) {
                            currentPage++;
                            callScenesApi();
                        }
                    }
                });
            } else {
                galerieAdapter.setLoaded();
            }

        } else {
            recyclerView.setVisibility(View.GONE);
            emptyview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // The returned scene is matched by id, and only its like flag and like count are
                // copied onto the first matching entry.
                UserScene userScene = (UserScene) data.getSerializableExtra("scene");


                if (scenes != null && scenes.size() > 0) {
                    for (int i = 0; i < scenes.size(); i++) {
                        if (userScene.getId() == scenes.get(i).getId()) {
                            scenes.get(i).setLike(userScene.getLike());
                            scenes.get(i).setLikes_count(userScene.getLikes_count());
                            break;
                        }
                    }
                }
                // The whole list is redrawn, because the changed index is not tracked.
                if (galerieAdapter != null)
                    galerieAdapter.notifyDataSetChanged();
            }
        }
    }


    public void onClick(View v) {
        if (v.getId() == R.id.home_btn) {
            // CLEAR_TOP removes the activities above an existing MainActivity in the task instead
            // of stacking a new one on this screen.
            Intent intent = new Intent(SearchGalerieActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the stored "lang" preference, empty by default, before the base context is
        // attached.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, AppController.getSharedPreferences().getString("lang", "")));
    }
}
