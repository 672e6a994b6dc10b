/*
 * Fetches story scenes from the app's API and shows at most four of them in a horizontal list,
 * with two blank scenes standing in when nothing was loaded. onCreateView binds the views and
 * starts callApi. The Retrofit callback stores the scenes, or flags an error and opens an error
 * screen, and then setAdapter fills, trims and attaches the list. onResume retries after a failure
 * unless the shared "isBack" preference is set, and then clears that flag.
 */
package com.melnoza.apps.muslimstrips.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.AppController;
import com.melnoza.apps.muslimstrips.ErrorServerActivity;
import com.melnoza.apps.muslimstrips.NoInternetActivity;
import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.homeadapter.StoryMakerAdapter;
import com.melnoza.apps.muslimstrips.model.Scene;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BdStoryFragment extends Fragment {

    Context mContext;
    ProgressBar progress;
    RecyclerView recyclerView;
    /**
     * Replaced whole by a successful load. setAdapter may add placeholders to it or replace it
     * with a view of its first four items.
     */
    List<Scene> scenes = new ArrayList<>();
    StoryMakerAdapter adapter;
    boolean isApiError;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_bd_story, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        progress = rootView.findViewById(R.id.progress_bar);

        mContext = getActivity();
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        callApi();

        return rootView;
    }

    private void callApi() {
        // Shown for the length of the request. Both callbacks hide it, with a null check on the
        // field.
        progress.setVisibility(View.VISIBLE);

        // Call Api Here
        ApiCall.getScenes("1","1","","","",new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }

                // if response failed
                if (!response.isSuccessful() || response.body() == null) {
                    // A non-2xx status or an empty body is handled as a server error. scenes is
                    // left unchanged, so setAdapter below shows the previous list or placeholders.
                    Toast.makeText(mContext, mContext.getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                    isApiError = true;
                    Intent intent = new Intent(mContext, ErrorServerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mContext.startActivity(intent);
                }else{
                    // The scenes are read from scenes.data in the body, and Gson maps each element
                    // to a Scene.
                    scenes = GsonHelper.getGson().fromJson(
                            response.body().getAsJsonObject("scenes").getAsJsonArray("data"),
                            new TypeToken<List<Scene>>(){}.getType()
                    );
                }

                // set adapter
                setAdapter();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }

                // Transport failures open NoInternetActivity and still build the adapter, so
                // placeholders show.
                Toast.makeText(mContext, mContext.getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                isApiError = true;
                Intent intent = new Intent(mContext, NoInternetActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
                setAdapter();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The retry runs only after a failed load and only when "isBack" is unset. The flag is
        // cleared below, so it holds back a single resume.
        if(isApiError && !AppController.getSharedPreferences().getBoolean("isBack", false)) {
            callApi();
        }

        if(AppController.getSharedPreferences().getBoolean("isBack", false)) {
            AppController.getSharedPreferences().edit().putBoolean("isBack", false).commit();
        }
    }

    private void setAdapter(){
        // Placeholders are added only to an empty list. After a failed retry, the two from the
        // first failure are still there, so the count stays at two.
        if (scenes.size() == 0) {
            for (int i = 0; i < 2; i++){
                Scene scene = new Scene();
                scene.setId(i);
                scenes.add(scene);
            }
        }
        // Shows only 4 scenes
        if (scenes.size() > 4) {
            // subList returns a view backed by the parsed list. Example: 7 scenes leave items 0 to
            // 3 shown and the other 3 hidden.
            scenes = scenes.subList(0,4);
        }

        // A new adapter is built on each call, over whatever list setAdapter ended with.
        adapter = new StoryMakerAdapter(mContext, scenes);
        recyclerView.setAdapter(adapter);
    }


}
