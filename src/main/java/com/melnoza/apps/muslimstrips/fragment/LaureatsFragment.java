/*
 * Shows the laureate scenes as a paged vertical list. callLaureatsApi fetches page currentPage and
 * appends the result to the shared scenes list, and setSceneAdapter either builds the adapter with
 * a load-more listener (page 1) or releases its loading state (later pages). The load-more
 * listener raises currentPage and fetches the next page until pageCount is reached. A failed load
 * shows a toast, and a failed later page lowers currentPage so that it can be asked for again.
 */
package com.melnoza.apps.muslimstrips.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.adapter.LaureatAdapter;
import com.melnoza.apps.muslimstrips.model.UserScene;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LaureatsFragment extends Fragment {

    RecyclerView recyclerView;
    CustomTextView emptyView;
    ProgressBar progress;
    LaureatAdapter sceneAdapter;
    Context mContext;

    int pageCount = 1;
    int currentPage = 1;
    /**
     * Created once per fragment and cleared in onCreateView, so a remade view does not show the
     * old entries twice.
     */
    ArrayList<UserScene> scenes = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_laureat, container, false);
        recyclerView = view.findViewById(R.id.laureat_recyclerview);
        emptyView = view.findViewById(R.id.laureat_emptyview);
        progress = view.findViewById(R.id.progress_bar);

        mContext = getActivity();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // setHasFixedSize tells RecyclerView that changes to the adapter's contents leave its own
        // size unchanged.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        // A pager may make the view again: its new list starts again from page 1.
        currentPage = 1;
        scenes.clear();
        callLaureatsApi();

        return view;
    }


    public void callLaureatsApi() {
        // Unlike the gallery, the progress bar is shown for every page, including the pages that
        // load more.
        progress.setVisibility(View.VISIBLE);

        ApiCall.getLaureats(currentPage, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progress != null)
                    progress.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {

                    if (currentPage == 1) {
                        // Only the page-1 answer sets pageCount, so it stays fixed while later
                        // pages load.
                        pageCount = response.body().getAsJsonObject("data").get("last_page").getAsInt();
                    }

                    ArrayList<UserScene> photoList = GsonHelper.getGson().fromJson(response.body().getAsJsonObject("data").getAsJsonArray("data"), new TypeToken<List<UserScene>>() {
                    }.getType());
                    scenes.addAll(photoList);

                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                }
                // Runs on success and on error, so a failed later page still reaches setLoaded, and
                // the page goes back one so that scrolling requests the failed page again.
                setSceneAdapter();
                if (currentPage > 1 && !(response.isSuccessful() && response.body() != null))
                    currentPage--;
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progress != null)
                    progress.setVisibility(View.GONE);
                Toast.makeText(mContext, mContext.getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                setSceneAdapter();
                if (currentPage > 1)
                    currentPage--;
            }
        });
    }

    public void setSceneAdapter() {
        // With nothing loaded, such as after an empty or failed first page, the empty view
        // replaces the list.
        if (scenes.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // Page 1 gets a new adapter over the shared list; later pages only release the
            // load-more state.
            if (currentPage == 1) {
                LaureatAdapter.OnItemClickListener listener = new LaureatAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(UserScene scene, int position) {
                        // Laureate entries do nothing on click.
                    }
                };


                sceneAdapter = new LaureatAdapter(mContext, scenes, listener, recyclerView);
                recyclerView.setAdapter(sceneAdapter);

                sceneAdapter.setOnLoadMoreListener(new LaureatAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // For example, with pageCount 2, a single load-more fetches page 2, and
                        // further load-more calls do nothing.
                        if (currentPage < pageCount) {
                            currentPage++;

                            callLaureatsApi();
                        }
                    }
                });

            } else {
                sceneAdapter.setLoaded();
            }

        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
