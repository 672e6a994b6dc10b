/*
 * Shows a paged two-column grid of scenes for termSearch and loads more pages as the adapter asks
 * for them. refresh goes back to page 1 and calls callScenesApi. The first page's response sets
 * pageCount from last_page and builds a new SceneAdapter. Its load-more listener raises
 * currentPage and calls callScenesApi again until pageCount is reached, while later pages only
 * append and call setLoaded. Failures open an error screen, set isApiError so onResume can reload
 * from page 1, and step currentPage back so the failed page is asked for again. showBuyPopup
 * fetches one pack and opens BuyPopupActivity for a result.
 */
package com.melnoza.apps.muslimstrips.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.AppController;
import com.melnoza.apps.muslimstrips.BuyPopupActivity;
import com.melnoza.apps.muslimstrips.ErrorServerActivity;
import com.melnoza.apps.muslimstrips.NoInternetActivity;
import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.adapter.SceneAdapter;
import com.melnoza.apps.muslimstrips.model.Buy;
import com.melnoza.apps.muslimstrips.model.Pack;
import com.melnoza.apps.muslimstrips.model.Scene;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScenesFragment extends Fragment {

    RecyclerView recyclerView;

    CustomTextView emptyview;

    Context mContext;

    ProgressBar progress;

    /**
     * Every response adds to this list. When page 1 has more than four entries, setSceneAdapter
     * also inserts a blank Scene at index 4.
     */
    ArrayList<Scene> scenes = new ArrayList<>();

    SceneAdapter sceneAdapter;

    /**
     * Taken from last_page of the page 1 response. Load-more stops once currentPage reaches it.
     */
    int pageCount = 1;

    /**
     * The page of the latest request. Callbacks compare it with the page they asked for.
     */
    public int currentPage = 1;

    /**
     * Sent with every page request, so a change takes effect on the next callScenesApi.
     */
    public String termSearch = "";

    /**
     * Set by any failed load and checked in onResume.
     */
    boolean isApiError = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_scenes, container, false);

        recyclerView = rootView.findViewById(R.id.scenes_recyclerview);
        emptyview = rootView.findViewById(R.id.scenes_emptyview);
        progress = rootView.findViewById(R.id.progress_bar);

        GridLayoutManager manager = new GridLayoutManager(getActivity(),2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 4 spans both columns, matching the blank Scene inserted there. Entries
                // 0–3 fill two rows, entry 4 takes a full row, and pairs resume from entry 5.
                if(position == 4)
                    return 2;
                else
                    return 1;
            }
        });

        recyclerView.setLayoutManager(manager);

        mContext = getActivity();

        // From page 1, as a view made again keeps the fields of the pages shown before.
        refresh();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // After an error, each resume reloads from page 1 unless the "isBack" preference is true.
        if(isApiError) {
            if(!AppController.getSharedPreferences().getBoolean("isBack",false)) {
                refresh();
            }
        }

        // The flag is cleared once it has been read, so it skips the reload for only one resume.
        // commit writes it synchronously.
        if(AppController.getSharedPreferences().getBoolean("isBack",false)) {
            AppController.getSharedPreferences().edit().putBoolean("isBack",false).commit();
        }
    }

    public void callScenesApi(){
        // Page 1 starts from an empty list and shows the bar. Later pages keep the list and append
        // to it.
        if(currentPage == 1) {
            scenes.clear();
            progress.setVisibility(View.VISIBLE);
        }
        // An answer for a page asked before a new search is dropped, as is one the fragment
        // no longer attached (the user left) has nothing to show on.
        final int page = currentPage;
        // The page number is sent as a string. The other fixed arguments are passed as they stand.
        ApiCall.getScenes(currentPage+"", "1", "0", "", termSearch, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!isAdded() || page != currentPage)
                    return;
                if(progress!=null){
                    progress.setVisibility(View.GONE);
                }
                if (response.isSuccessful() && response.body() != null) {
                    // Only the first page sets pageCount; later responses leave it unchanged.
                    // Page 1 replaces the list, so two page 1 loads under way (a view made again
                    // and a resume after an error) do not list each scene twice.
                    if (currentPage == 1) {
                        scenes.clear();
                        pageCount = response.body().getAsJsonObject("scenes").get("last_page").getAsInt();
                    }
                    JsonObject sceneObject = response.body().getAsJsonObject("scenes");
                    JsonArray sceneArray = sceneObject.getAsJsonArray("data");
                    ArrayList<Scene> items = GsonHelper.getGson().fromJson(sceneArray, new TypeToken<List<Scene>>() {
                    }.getType());
                    scenes.addAll(items);
                }
                else {
                    Toast.makeText(mContext,getString(R.string.error_load_data),Toast.LENGTH_SHORT).show();
                    // A bad response opens ErrorServerActivity, while a transport failure opens
                    // NoInternetActivity. Both use NEW_TASK with SINGLE_TOP.
                    Intent intent = new Intent(mContext, ErrorServerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);

                    isApiError = true;
                }
                // Runs before the step back, so setSceneAdapter still sees the failed page number
                // and takes the setLoaded branch. For example, if page 3 fails, setLoaded is
                // called and currentPage drops to 2, so the next load-more asks for 3 again.
                setSceneAdapter();
                // A later page that failed is asked for again by the next load-more.
                if ((!response.isSuccessful() || response.body() == null) && currentPage > 1)
                    currentPage--;
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded() || page != currentPage)
                    return;
                if(progress!=null){
                    progress.setVisibility(View.GONE);
                }
                Toast.makeText(mContext,getString(R.string.error_load_data),Toast.LENGTH_SHORT).show();

                isApiError = true;


                Intent intent = new Intent(mContext,NoInternetActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

                // On a failure of page 1 with no scenes yet, this shows the empty view.
                setSceneAdapter();
                if (currentPage > 1)
                    currentPage--;
            }
        });
    }

    /**
     * Page 1 builds a new adapter and load-more listener. Later pages only call setLoaded on the
     * existing adapter.
     */
    public void setSceneAdapter(){
        if(scenes.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            emptyview.setVisibility(View.GONE);
            if(currentPage == 1) {

                // The blank is inserted only with more than four entries. For example, 10 scenes
                // become 11 entries with the blank at index 4, while exactly 4 scenes get no
                // blank.
                if (scenes.size()>4) {
                    scenes.add(4,new Scene());
                }

                sceneAdapter = new SceneAdapter(mContext,scenes,recyclerView);
                recyclerView.setAdapter(sceneAdapter);
                sceneAdapter.setOnLoadMoreListener(new SceneAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // At the last page nothing is requested, so scrolling further does
                        // nothing.
                        if(currentPage<pageCount) {
                            currentPage++;
                            callScenesApi();
                        }
                    }
                });
            }
            else {
                sceneAdapter.setLoaded();
            }
        }
        else {

            // Reached only while the list is empty, so a failed later page leaves the grid already
            // shown.
            recyclerView.setVisibility(View.GONE);
            emptyview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Going back to page 1 also makes onResponse take the branch that sets pageCount and builds a
     * new adapter.
     */
    public void refresh() {
        currentPage = 1;
        scenes.clear();
        callScenesApi();
    }

    /**
     * Shows a spinner the user cannot cancel while pack id is fetched, and dismisses it on either
     * outcome.
     */
    public void showBuyPopup(int id, String image) {

        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(mContext.getString(R.string.loading_msg));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        ApiCall.getPack(id, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (response.isSuccessful() && response.body() != null) {
                    // The pack comes nested under data.pack and is parsed from its JSON text into
                    // Pack.
                    JsonObject packObject = response.body().getAsJsonObject("data").getAsJsonObject("pack");
                    Pack pack = GsonHelper.getGson().fromJson(packObject.toString(), Pack.class);

                    // Copies the pack's fields into a Buy, adding the passed image as thumbnail
                    // and the scenes string as type.
                    Buy buy = new Buy();
                    buy.setId(pack.getId());
                    buy.setName(pack.getName());
                    buy.setContent(pack.getContent());
                    buy.setType(mContext.getString(R.string.scenes));
                    buy.setPrice(pack.getPrice());
                    buy.setInappkey(pack.getInappkey());
                    buy.setThumbnail(image);

                    // Started through the host activity with request code 1, so the result goes to
                    // that activity.
                    Intent intent = new Intent(mContext, BuyPopupActivity.class);
                    intent.putExtra("buy", buy);
                    ((Activity) mContext).startActivityForResult(intent, 1);
                }
                else {
                    Toast.makeText(mContext,mContext.getString(R.string.error_load_data),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mContext,mContext.getString(R.string.error_load_data),Toast.LENGTH_SHORT).show();
            }
        });

    }
}
