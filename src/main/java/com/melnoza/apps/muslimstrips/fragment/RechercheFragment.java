/*
 * Builds a search screen with a grid of categories and a list of packs chosen by a two-button
 * selector. onCreateView binds the views and sets a three-column grid for categories and a
 * vertical list for packs. It then starts both network loads, and each callback hides its progress
 * bar and hands off to setCategoryAdapter or setPackAdapter, which fill the list or show an empty
 * view. Pressing search on the keyboard does not search here: it opens SearchSceneActivity with
 * the typed text. The news and top buttons recolor the selector and reload packs with type 0 or 1,
 * and the all button opens PacksActivity.
 */
package com.melnoza.apps.muslimstrips.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.PacksActivity;
import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.SearchSceneActivity;
import com.melnoza.apps.muslimstrips.adapter.CategoryAdapter;
import com.melnoza.apps.muslimstrips.adapter.PackAdapter;
import com.melnoza.apps.muslimstrips.model.Category;
import com.melnoza.apps.muslimstrips.model.Pack;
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

public class RechercheFragment extends Fragment {

    /**
     * Its text is read only when the keyboard's search action fires, and is then passed on to
     * another screen.
     */
    CustomEditText2 searchInput;

    RecyclerView recyclerView;

    CustomTextView emptyView;

    Context mContext;
    ProgressBar progressBar;

    /**
     * Categories from the last successful load, parsed by Gson. A failed load does not touch it,
     * so it stays null until some load succeeds.
     */
    ArrayList<Category> items;

    CategoryAdapter categoryAdapter;

    RecyclerView packsRecyclerView;

    ProgressBar packsProgress;

    CustomTextView packsEmptyview;

    /**
     * Raw list of Pack objects from the last successful pack load. A failed load leaves the
     * earlier list in place, and setPackAdapter shows it again.
     */
    ArrayList packs;

    PackAdapter packAdapter;

    CustomTextView newsBtn,topBtn,allBtn;

    int currentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_recherche, container, false);

        searchInput = rootView.findViewById(R.id.search_edittext);
        recyclerView = rootView.findViewById(R.id.scene_cat_recyclerview);
        emptyView = rootView.findViewById(R.id.scene_cat_emptyview);
        progressBar = rootView.findViewById(R.id.progress_bar);

        newsBtn = rootView.findViewById(R.id.news_btn);
        topBtn = rootView.findViewById(R.id.top_btn);
        allBtn = rootView.findViewById(R.id.all_btn);

        packsRecyclerView = rootView.findViewById(R.id.packs_recyclerview);
        packsEmptyview = rootView.findViewById(R.id.packs_emptyview);
        packsProgress = rootView.findViewById(R.id.packs_progress_bar);

        // The host activity, used by the callbacks for toasts, resources and intents.
        mContext = getActivity();

        // Categories are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        packsRecyclerView.setLayoutManager(layoutManager);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for any other action leaves
                // it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is open while the user types, so toggling it here hides it
                    // before the new screen opens.
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);

                    Intent intent = new Intent(mContext,SearchSceneActivity.class);
                    // The text goes under the "search" extra as it stands, even when it is empty.
                    intent.putExtra("search",searchInput.getText().toString());
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });

        // The first pack load uses type 0, the same request the news button makes, but it does not
        // change the button colors.
        callPacksApi(0);
        callCategoriesApi();

        // One listener serves all three buttons and picks the action by the id of the clicked
        // view.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.news_btn) {
                    selectNews();
                }
                else if (v.getId() == R.id.top_btn) {
                    selectTop();
                }
                else if (v.getId() == R.id.all_btn) {
                    Intent intent = new Intent(mContext,PacksActivity.class);
                    startActivity(intent);
                }
            }
        };

        newsBtn.setOnClickListener(onClickListener);
        topBtn.setOnClickListener(onClickListener);
        allBtn.setOnClickListener(onClickListener);


        return rootView;
    }

    /**
     * Both the response path and the failure path end in setCategoryAdapter, so the grid always
     * settles into either a list or the empty view.
     */
    public void callCategoriesApi() {
        progressBar.setVisibility(View.VISIBLE);

        ApiCall.getCategories(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(progressBar!=null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (response.isSuccessful() && response.body() != null) {
                    // The categories are read from the "categories" array of the body and mapped
                    // to a List<Category> through a TypeToken.
                    JsonArray jsonArray = response.body().getAsJsonArray("categories");
                    items = GsonHelper.getGson().fromJson(jsonArray, new TypeToken<List<Category>>(){}.getType());
                }
                else {
                    // After an error the field keeps its earlier value, which setCategoryAdapter
                    // uses next.
                    Toast.makeText(mContext,mContext.getString(R.string.error_load_data),Toast.LENGTH_SHORT).show();
                }

                setCategoryAdapter();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if(progressBar!=null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(mContext,mContext.getString(R.string.error_load_data),Toast.LENGTH_SHORT).show();
                setCategoryAdapter();
            }
        });
    }

    /**
     * Only null shows the empty view. An empty array such as [] still gives a non-null empty list,
     * so the grid gets an empty adapter and the empty view stays hidden. This branch does not
     * change any visibility.
     */
    public void setCategoryAdapter() {
        if (items != null) {
            categoryAdapter = new CategoryAdapter(mContext,items);
            recyclerView.setAdapter(categoryAdapter);
        }
        else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * White marks the chosen button and yellow the others. It then reloads the type 0 pack list.
     */
    private void selectNews(){
        newsBtn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        topBtn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.yellow));
        allBtn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.yellow));

        callPacksApi(0);
    }

    /**
     * Marks top as chosen the same way and reloads with type 1.
     */
    private void selectTop(){
        newsBtn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.yellow));
        topBtn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        allBtn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.yellow));

        callPacksApi(1);
    }

    /**
     * Maps type to the request: 0 gives isTop 0 with limit 2, and 1 gives isTop 1 with limit 20.
     * Any other value leaves both at 0.
     */
    public void callPacksApi(int type) {

        int isTop = 0;
        int limit = 0;

        if (type == 0) {
            isTop = 0;
            limit = 2;
        }
        else if (type == 1) {
            isTop = 1;
            limit = 20;
        }


        // The bar shows only while currentPage is 1.
        if (currentPage == 1) {
            packsProgress.setVisibility(View.VISIBLE);
        }
        // The first argument is always 1. Earlier requests are not cancelled, so the list shows
        // whichever response is handled last.
        ApiCall.getPacks(1, isTop, limit, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (packsProgress != null) {
                    packsProgress.setVisibility(View.GONE);
                }
                if (response.isSuccessful() && response.body() != null) {
                    // The packs come nested under packs.data, and only that array is parsed.
                    JsonObject packObject = response.body().getAsJsonObject("packs");
                    JsonArray packArray = packObject.getAsJsonArray("data");
                    packs = GsonHelper.getGson().fromJson(packArray, new TypeToken<List<Pack>>(){}.getType());
                }
                else {
                    Toast.makeText(mContext,mContext.getString(R.string.error_load_data),Toast.LENGTH_SHORT).show();
                }
                setPackAdapter();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (packsProgress != null) {
                    packsProgress.setVisibility(View.GONE);
                }
                Toast.makeText(mContext,mContext.getString(R.string.error_load_data),Toast.LENGTH_SHORT).show();
                setPackAdapter();
            }
        });
    }

    /**
     * Unlike the category grid, this needs at least one pack and sets both visibilities each time.
     * A later non-empty result therefore brings the list back after an empty one. Each call builds
     * a new PackAdapter, passing false as its last argument.
     */
    public void setPackAdapter() {
        if (packs != null && packs.size() > 0) {
            packsRecyclerView.setVisibility(View.VISIBLE);
            packsEmptyview.setVisibility(View.GONE);
            packAdapter = new PackAdapter(mContext,packs, packsRecyclerView,false);
            packsRecyclerView.setAdapter(packAdapter);
        }
        else {
            packsRecyclerView.setVisibility(View.GONE);
            packsEmptyview.setVisibility(View.VISIBLE);
        }
    }

}
