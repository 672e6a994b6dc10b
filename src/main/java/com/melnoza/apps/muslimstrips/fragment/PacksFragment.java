/*
 * Paged pack lists for one tab. onCreateView starts a fresh list at page 1 and calls callPacksApi.
 * Each response appends the items under "packs" to packs and then calls setPackAdapter. On page 1,
 * setPackAdapter builds the adapter and, for every position but 0, a load-more listener that
 * raises currentPage and calls callPacksApi again until last_page is reached.
 */
package com.melnoza.apps.muslimstrips.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.adapter.PackAdapter;
import com.melnoza.apps.muslimstrips.model.Pack;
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

/**
 * Shows a paged vertical list of packs. The "position" argument selects the isTop and limit
 * values sent to the server.
 */
public class PacksFragment extends Fragment
{

    Context mContext;
    RecyclerView recyclerView;
    ProgressBar progress;
    CustomTextView emptyview;
    PackAdapter packAdapter;
    /**
     * Created anew in onCreateView and appended to by each page that loads.
     */
    ArrayList<Pack> packs;
    int pageCount=1;
    int currentPage=1;
    /**
     * Read from the "position" argument; it sets the isTop and limit values and decides whether
     * more pages can load.
     */
    private int currentPosition = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_packs, container, false);
        recyclerView=view.findViewById(R.id.packs_recyclerview);
        emptyview=view.findViewById(R.id.packs_emptyview);
        progress=view.findViewById(R.id.progress_bar);
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        mContext=getActivity();
        packs=new ArrayList<>();
        // A view made again starts its new list from page 1.
        currentPage=1;
        // The fragment must be created with arguments, and a missing "position" key reads as 0.
        currentPosition = getArguments().getInt("position");
        callPacksApi();
        return view;
    }

    public void callPacksApi()
    {
        int isTop = 0;
        int limit = 0;
        // Mapping: 0 gives isTop 0 and limit 2; 1 gives 1 and 20; 2 gives 0 and 20. Any other
        // position keeps 0 and 0.
        if (currentPosition == 0) {
            isTop = 0;
            limit = 2;
        }
        else if (currentPosition == 1) {
            isTop = 1;
            limit = 20;
        }
        else if (currentPosition == 2) {
            isTop = 0;
            limit = 20;
        }
        if (currentPage==1)
            progress.setVisibility(View.VISIBLE);
        // Unlike the other lists, the page number is sent here as an int.
        ApiCall.getPacks(currentPage,isTop,limit, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progress != null)
                    progress.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    if (currentPage==1)
                        pageCount=response.body().getAsJsonObject("packs").get("last_page").getAsInt();

                    // The items in packs.data are parsed into a typed list of Pack through the
                    // TypeToken.
                    ArrayList<Pack> list= GsonHelper.getGson().fromJson(response.body().getAsJsonObject("packs").getAsJsonArray("data"),new TypeToken<List<Pack>>(){}.getType());
                    packs.addAll(list);

                }else {
                    Toast.makeText(mContext,mContext.getString(R.string.error_load_data),Toast.LENGTH_SHORT).show();
                }
                // This runs before currentPage is lowered, so a failed later page takes the
                // setLoaded branch and keeps the existing adapter.
                setPackAdapter();
                // A later page that failed is asked for again by the next load-more.
                if ((!response.isSuccessful() || response.body() == null) && currentPage>1)
                    currentPage--;
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progress != null)
                    progress.setVisibility(View.GONE);
                // With no response at all, the same toast is shown and a later page is stepped
                // back, just as on a server error.
                Toast.makeText(mContext,mContext.getString(R.string.error_load_data),Toast.LENGTH_SHORT).show();
                setPackAdapter();
                if (currentPage>1)
                    currentPage--;
            }
        });

    }

    public void setPackAdapter(){
        if (packs.size()>0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyview.setVisibility(View.GONE);
            // Page 1 builds a new adapter; later pages keep it and only call setLoaded.
            if (currentPage==1) {
                packAdapter = new PackAdapter(mContext, packs, recyclerView, false);
                recyclerView.setAdapter(packAdapter);
                // Position 0 gets no load-more listener, so it never loads past page 1.
                if (currentPosition != 0) {
                    packAdapter.setOnLoadMoreListener(new PackAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // With last_page 3, currentPage goes from 1 to 2 to 3; after that, no
                            // further request is made.
                            if (currentPage<pageCount) {
                                currentPage++;
                                callPacksApi();
                            }
                        }
                    });
                }
            }else {
                packAdapter.setLoaded();
            }
        }
        else {
            // Shows the empty view when no packs have been loaded.
            recyclerView.setVisibility(View.GONE);
            emptyview.setVisibility(View.VISIBLE);
        }
    }
}
