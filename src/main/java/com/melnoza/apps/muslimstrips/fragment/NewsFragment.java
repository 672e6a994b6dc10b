/*
 * Shows a paged vertical list of news items for one tab. The "position" argument sets the motswipe
 * and hadeeths flags that callNewsApi sends to the server. onCreateView starts with an empty list
 * and requests page 1. Each response appends to news and calls setNewsAdapter, which builds the
 * adapter and its load-more listener on page 1. That listener raises currentPage and calls
 * callNewsApi again, up to last_page.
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
import com.melnoza.apps.muslimstrips.adapter.NewsAdapter;
import com.melnoza.apps.muslimstrips.model.News;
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

public class NewsFragment extends Fragment
{

    Context mContext;
    RecyclerView recyclerView;
    ProgressBar progress;
    CustomTextView emptyview;
    NewsAdapter newsAdapter;
    /**
     * Created anew in onCreateView; each page is appended to it, together with the extra entry
     * added after page 1.
     */
    ArrayList<News> news;
    int pageCount=1;
    int currentPage=1;
    /**
     * Read from the "position" argument; it chooses which filter flag is set in callNewsApi.
     */
    private int currentPosition = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_scenes, container, false);
        recyclerView=view.findViewById(R.id.scenes_recyclerview);
        emptyview=view.findViewById(R.id.scenes_emptyview);
        progress=view.findViewById(R.id.progress_bar);
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        mContext=getActivity();
        news = new ArrayList<>();
        // The fragment must be created with arguments, and a missing "position" key reads as 0.
        currentPosition = getArguments().getInt("position");
        callNewsApi();
        return view;
    }

    public void callNewsApi()
    {
        String motswipe = "0";
        String hadeeths = "0";
        // Position 0 asks for motswipe only, 1 for hadeeths only, and any other position sends
        // both flags as "0".
        if (currentPosition == 0) {
            motswipe = "1";
            hadeeths = "0";
        }
        else if (currentPosition == 1) {
            motswipe = "0";
            hadeeths = "1";
        }
        else {
            motswipe = "0";
            hadeeths = "0";
        }

        if (currentPage==1)
            progress.setVisibility(View.VISIBLE);
        ApiCall.getNews(""+currentPage,motswipe,hadeeths,"", new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progress != null)
                    progress.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    if (currentPage==1)
                        pageCount=response.body().getAsJsonObject("news").get("last_page").getAsInt();

                    ArrayList<News> list= GsonHelper.getGson().fromJson(response.body().getAsJsonObject("news").getAsJsonArray("data"),new TypeToken<List<News>>(){}.getType());
                    news.addAll(list);

                    // After page 1, an empty News is inserted at index 1 when there are at least
                    // two items. For example, 5 items become 6 entries, and the original second
                    // item moves to index 2; later pages append after them.
                    if (currentPage==1 && news.size()>1) {
                        news.add(1, new News());
                    }

                }else {
                    Toast.makeText(mContext,mContext.getString(R.string.error_load_data),Toast.LENGTH_SHORT).show();
                }
                setNewsAdapter();
                // A later page that failed goes back one, so the next scroll asks for it again.
                if (currentPage>1 && !(response.isSuccessful() && response.body() != null))
                    currentPage--;
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progress != null)
                    progress.setVisibility(View.GONE);
                Toast.makeText(mContext,mContext.getString(R.string.error_load_data),Toast.LENGTH_SHORT).show();
                setNewsAdapter();
                if (currentPage>1)
                    currentPage--;
            }
        });

    }

    public void setNewsAdapter(){
        if (news.size()>0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyview.setVisibility(View.GONE);
            // Page 1 builds a new adapter with the load-more listener; later pages keep it and
            // only call setLoaded.
            if (currentPage==1) {
                newsAdapter = new NewsAdapter(mContext, news, recyclerView);
                recyclerView.setAdapter(newsAdapter);
                newsAdapter.setOnLoadMoreListener(new NewsAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Load-more moves on only while pages remain; with last_page 1 it never
                        // fires a request.
                        if (currentPage<pageCount) {
                            currentPage++;
                            callNewsApi();
                        }
                    }
                });
            }else {
                newsAdapter.setLoaded();
            }
        }
        else {
            // Shows the empty view when no items have been loaded.
            recyclerView.setVisibility(View.GONE);
            emptyview.setVisibility(View.VISIBLE);
        }
    }
}
