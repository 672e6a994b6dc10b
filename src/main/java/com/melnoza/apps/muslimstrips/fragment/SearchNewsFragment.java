/*
 * Searches news by the term typed in the box and shows the results in a vertical list that pages
 * in more as the user scrolls. Pressing search resets paging and the list, stores the term, and
 * calls callNewsApi. The first page's response sets pageCount from last_page and builds a
 * NewsAdapter whose load-more listener fetches the next page with the stored term. Later pages
 * append and call setLoaded, and a failed later page steps currentPage back so it is asked for
 * again.
 */
package com.melnoza.apps.muslimstrips.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.adapter.NewsAdapter;
import com.melnoza.apps.muslimstrips.model.News;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.ui.CustomEditText2;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchNewsFragment extends Fragment {

    CustomEditText2 searchInput;

    RecyclerView recyclerView;

    CustomTextView emptyview;

    /**
     * Taken from last_page of the page 1 response; load-more stops at it.
     */
    int pageCount = 1;

    /**
     * The page being asked for. Load-more raises it, and a failed later page lowers it again.
     */
    int currentPage = 1;

    Context mContext;

    NewsAdapter newsAdapter;

    /**
     * Created in onCreateView and cleared by each new search, so page 1 results start from an
     * empty list.
     */
    ArrayList<News> news;

    ProgressBar progress;

    /** The term of the last search; its later pages are asked for with it. */
    String term = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_news, container, false);
        searchInput = rootView.findViewById(R.id.search_edittext);
        recyclerView = rootView.findViewById(R.id.news_recyclerview);
        emptyview = rootView.findViewById(R.id.news_emptyview);
        progress = rootView.findViewById(R.id.progress_bar);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        mContext = getActivity();
        news = new ArrayList<>();

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Resets paging before the request so the page 1 path rebuilds the adapter.
                    // For example, after scrolling to page 3, a new search goes back to page 1
                    // with pageCount 1 and an empty list.
                    currentPage = 1;
                    pageCount = 1;
                    news.clear();
                    term = v.getText().toString();
                    callNewsApi(term);
                    return true;
                }
                return false;
            }
        });

        return rootView;
    }

    public void callNewsApi(String search){
        if(currentPage == 1) {
            progress.setVisibility(View.VISIBLE);
        }
        // The page is sent as a string, with two empty arguments and the search term.
        ApiCall.getNews(currentPage+"", "", "", search,new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(progress!=null){
                    progress.setVisibility(View.GONE);
                }
                if(response.isSuccessful() && response.body() != null){
                    if(currentPage == 1) {
                        // Only page 1 sets pageCount.
                        pageCount = response.body().getAsJsonObject("news").get("last_page").getAsInt();
                    }
                    JsonObject newsObject = response.body().getAsJsonObject("news");
                    JsonArray newsArray = newsObject.getAsJsonArray("data");
                    ArrayList<News> items =  GsonHelper.getGson().fromJson(newsArray, new TypeToken<List<News>>(){}.getType());
                    news.addAll(items);

                    // Empty placeholder item at position 1
                    if(currentPage == 1 && news.size() > 1) {
                        // Happens only on page 1 with at least two items. For example, 10 results
                        // become 11 entries, with the blank at index 1.
                        news.add(1, new News());
                    }
                }
                else {
                    Toast.makeText(mContext,mContext.getString(R.string.error_load_data),Toast.LENGTH_SHORT).show();
                }
                setNewsAdapter();
                // A later page that failed goes back one, so the next scroll asks for it again.
                if(currentPage > 1 && !(response.isSuccessful() && response.body() != null))
                    currentPage--;
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if(progress!=null){
                    progress.setVisibility(View.GONE);
                }
                Toast.makeText(mContext,mContext.getString(R.string.error_load_data),Toast.LENGTH_SHORT).show();
                // Runs before the step back, so a failed later page reaches setLoaded instead of
                // rebuilding the adapter.
                setNewsAdapter();
                if(currentPage > 1)
                    currentPage--;
            }
        });
    }

    /**
     * A search with no results on page 1 hides the list and shows the empty view.
     */
    public void setNewsAdapter(){
        if(news.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            emptyview.setVisibility(View.GONE);
            if(currentPage==1) {
                newsAdapter = new NewsAdapter(mContext,news,recyclerView);
                recyclerView.setAdapter(newsAdapter);
                newsAdapter.setOnLoadMoreListener(new NewsAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // No request is made once the last page has been loaded.
                        if(currentPage<pageCount) {
                            currentPage++;
                            // The searched term, not the box text, which may have been edited
                            // since without pressing search.
                            callNewsApi(term);
                        }
                    }
                });
            }
            else {
                newsAdapter.setLoaded();
            }
        }
        else {
            recyclerView.setVisibility(View.GONE);
            emptyview.setVisibility(View.VISIBLE);
        }
    }

}
