/*
 * Loads a page of sticker packs from the app's API when the view is created and shows them in the
 * recycler, or two blank placeholders when nothing usable came back. onCreateView binds the views
 * and starts callApi. The Retrofit callback hides the spinner, then either stores the parsed packs
 * or flags an error and opens an error screen, and in every case ends in setAdapter, which picks
 * the layout and rebuilds the adapter. isApiError and a shared "isBack" preference decide in
 * onResume whether the load is tried again.
 */
package com.melnoza.apps.muslimstrips.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.AppController;
import com.melnoza.apps.muslimstrips.ErrorServerActivity;
import com.melnoza.apps.muslimstrips.NoInternetActivity;
import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.homeadapter.BDStickersAdapter;
import com.melnoza.apps.muslimstrips.model.Pack;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BdStickersFragment extends Fragment {

    /**
     * Taken from getActivity in onCreateView and used later by the callbacks for toasts, strings,
     * intents and the adapter.
     */
    Context mContext;
    ProgressBar progress;
    RecyclerView recyclerView;
    /**
     * Starts empty. A successful load replaces the whole list with the parsed one, and setAdapter
     * may clear it and refill it with placeholders.
     */
    ArrayList<Pack> packs = new ArrayList<>();
    BDStickersAdapter adapter;
    /**
     * Set to true by either failure path. onResume reads it to decide whether to call the API
     * again.
     */
    boolean isApiError;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bd_stickers, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        progress = rootView.findViewById(R.id.progress_bar);

        mContext = getActivity();
        // This is the default grid of four columns. setAdapter replaces it with a horizontal list
        // when it falls back to placeholders, and puts a grid back for real packs.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(layoutManager);
        // The request is asynchronous, so the view is returned at once and the spinner stays
        // visible until a callback runs.
        callApi();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A retry happens only after a failed load, and only when "isBack" is unset. The flag is
        // cleared below, so it holds back a retry for one resume only. Example: a resume with
        // isBack true skips the reload and resets the flag; the next resume, if the error is still
        // flagged, reloads.
        if(isApiError && !AppController.getSharedPreferences().getBoolean("isBack", false)) {
            callApi();
        }

        if(AppController.getSharedPreferences().getBoolean("isBack", false)) {
            // commit writes synchronously, so the cleared flag is stored before the next read.
            AppController.getSharedPreferences().edit().putBoolean("isBack", false).commit();
        }
    }

    private void callApi() {
        // Shown before the request. Each callback hides it first, with a null check on the field.
        progress.setVisibility(View.VISIBLE);

        // Call Api Here
        ApiCall.getStickerPacks(1, 0, "", 1, 8, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }

                // if response failed
                if (!response.isSuccessful() || response.body() == null) {
                    // A non-2xx status or an empty body counts as a server error, so the code
                    // shows a toast, sets the flag and opens ErrorServerActivity. packs keeps
                    // whatever it held before.
                    Toast.makeText(mContext, mContext.getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                    isApiError = true;
                    Intent intent = new Intent(mContext, ErrorServerActivity.class);
                    // SINGLE_TOP keeps a second copy from being stacked when the error screen is
                    // already on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mContext.startActivity(intent);
                } else {
                    // The packs sit under packs.data in the body. The TypeToken gives Gson the
                    // full List<Pack> type, which a plain class literal cannot carry.
                    packs = GsonHelper.getGson().fromJson(
                            response.body().getAsJsonObject("packs").getAsJsonArray("data"),
                            new TypeToken<List<Pack>>(){}.getType()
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

                // Transport failures open NoInternetActivity instead of the server error screen,
                // and still build the adapter so the placeholders show.
                Toast.makeText(mContext, mContext.getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                isApiError = true;
                Intent intent = new Intent(mContext, NoInternetActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
                setAdapter();
            }
        });
    }


    private void setAdapter(){
        // With nothing loaded, including after any error, two blank packs with ids 0 and 1 keep
        // the row filled; a later error finds them (they have no name) and lays them out anew.
        // The grid is swapped for a horizontal list.
        if (packs.size() == 0 || packs.get(0).getName() == null) {
            // The clear matters in the second case: unnamed placeholders left by an earlier
            // failure would otherwise stay, and two more would be appended, making four.
            packs.clear();
            for (int i = 0; i < 2; i++){
                Pack placeholder = new Pack();
                placeholder.setId(i);
                packs.add(placeholder);
            }
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);

        } else {
            // Real packs get the four-column grid back (a failed load before swapped it) and
            // layout params that sit below the title. The side and bottom margins are 10dp each,
            // converted to pixels for this screen.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,   //width
                    RelativeLayout.LayoutParams.WRAP_CONTENT);   //height
            params.addRule(RelativeLayout.BELOW, R.id.title);
            params.leftMargin = Utils.dpToPx(mContext.getResources(), 10);
            params.rightMargin = Utils.dpToPx(mContext.getResources(), 10);
            params.bottomMargin = Utils.dpToPx(mContext.getResources(), 10);
            recyclerView.setLayoutParams(params);
        }

        // A new adapter is built over the current list on each call; the old one is not notified.
        adapter = new BDStickersAdapter(mContext, packs);
        // Stable ids must be set before the adapter is attached, because RecyclerView rejects the
        // change once the adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

    }

}
