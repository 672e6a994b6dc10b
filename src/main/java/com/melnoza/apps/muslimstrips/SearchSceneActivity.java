/*
 * Lists scenes either for a search term (the "search" extra) or for a category (the "category"
 * extra), paging through ApiCall.getScenes. Only one of termSearch and catId is filled, and both
 * are sent, the other left empty. callScenesApi appends each page to scenes. setSceneAdapter
 * builds a SceneAdapter on page 1 and on later pages only marks the load as finished. The
 * adapter's load-more callback increments currentPage up to pageCount, which is read from the
 * first response.
 */
package com.melnoza.apps.muslimstrips;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.adapter.SceneAdapter;
import com.melnoza.apps.muslimstrips.model.Scene;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchSceneActivity extends AppCompatActivity {

    Context mContext;
    RecyclerView recyclerView;
    SceneAdapter sceneAdapter;
    CustomTextView emptyview;
    ArrayList<Scene> scenes;
    int pageCount = 1;
    int currentPage = 1;
    String termSearch = "";
    String catId = "";
    ProgressBar progress;
    boolean isSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_scene);


        recyclerView = findViewById(R.id.scenes_recyclerview);
        emptyview = findViewById(R.id.scenes_emptyview);
        progress = findViewById(R.id.progress_bar);


        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Position 4 spans both columns: SceneAdapter shows its help banner there, over the
        // placeholder inserted at index 4 in callScenesApi.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 4) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(layoutManager);

        mContext = this;

        scenes = new ArrayList<>();

        // The presence of "search" decides the mode, so an intent carrying both extras searches
        // and ignores the category.
        if (getIntent().hasExtra("search")) {
            isSearch = true;
            termSearch = getIntent().getStringExtra("search");
        } else {
            isSearch = false;
            catId = getIntent().getStringExtra("category");
        }
        callScenesApi();
    }


    public void callScenesApi() {
        if (currentPage == 1)
            progress.setVisibility(View.VISIBLE);

        // The page number is sent as a string; catId and termSearch go in their own argument
        // slots.
        ApiCall.getScenes("" + currentPage, "", "", catId, termSearch, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progress != null)
                    progress.setVisibility(View.GONE);

                if (response.isSuccessful() && response.body() != null) {
                    if (currentPage == 1)
                        pageCount = response.body().getAsJsonObject("scenes").get("last_page").getAsInt();

                    JsonArray jsonArray = response.body().getAsJsonObject("scenes").getAsJsonArray("data");
                    Gson gson = GsonHelper.getGson();
                    ArrayList<Scene> data = gson.fromJson(jsonArray, new TypeToken<List<Scene>>() {}.getType());

                    scenes.addAll(data);

                    // Empty placeholder at position 4, under the adapter's full-row banner
                    if (currentPage == 1 && scenes.size() > 4) {
                        // This happens only on page 1 and only when there are more than 4 items,
                        // so later pages are not shifted. For example, 10 results give 11 items,
                        // with a blank Scene at index 4.
                        scenes.add(4, new Scene());
                    }
                } else {
                    Toast.makeText(mContext, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                }
                setSceneAdapter();
                // A later page that failed is asked for again by the next load-more.
                if ((!response.isSuccessful() || response.body() == null) && currentPage > 1)
                    currentPage--;
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Unlike onResponse, this path skips setSceneAdapter, so a failed first page only
                // hides the spinner and leaves the empty view as it was.
                if (progress != null)
                    progress.setVisibility(View.GONE);

                Toast.makeText(mContext, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                // A later page can only be requested through the adapter's load-more, so
                // sceneAdapter exists here; setLoaded lets the next scroll ask for the same page
                // again.
                if (currentPage > 1) {
                    currentPage--;
                    sceneAdapter.setLoaded();
                }
            }
        });
    }


    public void setSceneAdapter() {
        if (scenes.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyview.setVisibility(View.GONE);
            // On page 1 a new adapter replaces any earlier one; later pages were already appended
            // to scenes, so they only need setLoaded.
            if (currentPage == 1) {
                sceneAdapter = new SceneAdapter(mContext, scenes, recyclerView);
                recyclerView.setAdapter(sceneAdapter);
                sceneAdapter.setOnLoadMoreListener(new SceneAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Nothing more is requested once currentPage reaches the server's
                        // last_page.
                        if (currentPage < pageCount) {
                            currentPage++;
                            callScenesApi();
                        }
                    }
                });
            } else {
                sceneAdapter.setLoaded();
            }

        } else {
            recyclerView.setVisibility(View.GONE);
            emptyview.setVisibility(View.VISIBLE);
        }
    }


    public void onClick(View v) {
        if (v.getId() == R.id.home_btn) {
            Intent intent = new Intent(SearchSceneActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences sharedPref = AppController.getSharedPreferences();
        String lang = sharedPref.getString("lang", "");
        super.attachBaseContext(MyContextWrapper.wrap(newBase, lang));
    }
}
