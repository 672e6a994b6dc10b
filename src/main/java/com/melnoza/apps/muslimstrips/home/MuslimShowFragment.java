/*
 * Loads episodes from the app's API and shows at most four in a horizontal list, with two blank
 * comics as placeholders when nothing was loaded. onCreateView binds the views and starts callApi.
 * Each Retrofit callback hides the spinner, then either stores the parsed comics or sets
 * isApiError and opens an error screen, and each path calls setAdapter. onResume calls the API
 * again after a failure unless the shared "isBack" preference is set, and then clears that flag.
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
import com.melnoza.apps.muslimstrips.homeadapter.MSAdapter;
import com.melnoza.apps.muslimstrips.model.Comic;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.walad.entity.HoopowPurchase;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MuslimShowFragment extends Fragment {

    Context mContext;
    ProgressBar progress;
    RecyclerView recyclerView;
    /**
     * Replaced whole by a successful load. setAdapter may pad it with placeholders or cut it to a
     * view of its first four items.
     */
    List<Comic> comics = new ArrayList<>();
    MSAdapter adapter;
    boolean isApiError;
    boolean isPaid = false;
    ArrayList<HoopowPurchase> purchases = new ArrayList<>();


    public MuslimShowFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_muslim_show, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        progress = rootView.findViewById(R.id.progress_bar);

        mContext = getActivity();
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The request is asynchronous, so the view is returned at once with the spinner showing.
        callApi();

        return rootView;
    }


    private void callApi() {
        // Both callbacks hide the spinner first, with a null check on the field.
        progress.setVisibility(View.VISIBLE);

        // Call Api Here
        ApiCall.getEpisodes(1, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }

                // if response failed
                if (!response.isSuccessful() || response.body() == null) {
                    // A non-2xx status or an empty body counts as a server error. The toast and
                    // flag are set, ErrorServerActivity opens, and the adapter is built from the
                    // unchanged comics list.
                    Toast.makeText(mContext, mContext.getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                    isApiError = true;
                    Intent intent = new Intent(mContext, ErrorServerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mContext.startActivity(intent);
                    setAdapter();
                }else{
                    // The episodes are read from cartoons.data in the body. A missing key there
                    // would throw inside the callback.
                    comics = GsonHelper.getGson().fromJson(
                            response.body().getAsJsonObject("cartoons").getAsJsonArray("data"),
                            new TypeToken<List<Comic>>(){}.getType()
                    );

                    setAdapter();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                Toast.makeText(mContext, mContext.getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                isApiError = true;
                // The adapter is built here before NoInternetActivity is started.
                setAdapter();
                Intent intent = new Intent(mContext, NoInternetActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The retry runs only after a failed load and only if "isBack" is unset. The flag is reset
        // below, so it suppresses a retry for one resume only.
        if(isApiError && !AppController.getSharedPreferences().getBoolean("isBack", false)) {
            callApi();
        }

        if(AppController.getSharedPreferences().getBoolean("isBack", false)) {
            // commit writes synchronously, so the reset is stored before the next read.
            AppController.getSharedPreferences().edit().putBoolean("isBack", false).commit();
        }
    }

    private void setAdapter() {
        // An empty list gets two comics with ids 0 and 1. A list that still holds those
        // placeholders from an earlier failure is left as it is.
        if (comics.size() == 0) {
            for (int i = 0; i < 2; i++){
                Comic comic = new Comic();
                comic.setId(i);
                comics.add(comic);
            }
        }
        // Shows only 4 comics
        if (comics.size() > 4) {
            // Example: 6 comics become a view of items 0 to 3, backed by the parsed list.
            comics = comics.subList(0,4);
        }

        adapter = new MSAdapter(mContext, comics);
        recyclerView.setAdapter(adapter);
    }
}
