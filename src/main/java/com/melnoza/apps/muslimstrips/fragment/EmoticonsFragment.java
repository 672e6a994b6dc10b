/*
 * Shows one tab of an emoticon picker as a paged four-column grid, chosen by the "position"
 * argument: tab 0 has a search box and no category, and tabs 1 to 10 each send a fixed category
 * name. callEmoticonsApi asks the server for page currentPage and appends the result to the shared
 * emoticons list. fillEmoticonsView then either builds a fresh adapter (page 1) or releases the
 * adapter's loading state (later pages). The adapter's load-more listener raises currentPage and
 * calls the API again. A search resets currentPage, countPage and the list before fetching, and a
 * tap on an emoticon is passed to GeneratorActivity.createEmoticon.
 */
package com.melnoza.apps.muslimstrips.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.GeneratorActivity;
import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.adapter.EmoticonsAdapter;
import com.melnoza.apps.muslimstrips.model.Objet;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.ui.HidingScrollListener;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmoticonsFragment extends Fragment {
    /**
     * Page most recently asked for, counted from 1; it is raised by load-more and lowered again
     * when a later page fails.
     */
    int currentPage = 1;
    /**
     * Last page number reported by the page-1 answer; load-more stops once currentPage reaches it.
     */
    int countPage = 1;
    ArrayList<Objet> emoticons;
    CustomTextView emoticonEmptyView;
    EmoticonsAdapter emoticonsAdapter;
    RecyclerView emoticonRecyclerView;
    Context context;
    /**
     * Empty for the search tab and for any position outside 1 to 10; a non-empty value also keeps
     * the scroll listener from showing the search box.
     */
    String category = "";
    EditText searchEditText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoticons, container, false);
        context = getActivity();

        emoticonRecyclerView = view.findViewById(R.id.emoticon_recyclerview);
        emoticonEmptyView = view.findViewById(R.id.emoticon_emptyview);
        searchEditText = view.findViewById(R.id.search_edittext);

        // Fades the search box out and back in as the grid is scrolled.
        emoticonRecyclerView.addOnScrollListener(new HidingScrollListener() {

            @Override
            public void onHide() {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                searchEditText.startAnimation(anim);
                searchEditText.setVisibility(View.GONE);
            }

            @Override
            public void onShow() {
                // The category tabs have no search box to bring back.
                if (!category.isEmpty())
                    return;
                searchEditText.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                searchEditText.startAnimation(anim);
            }
        });

        emoticons = new ArrayList<>();
        // A view made again (the pager drops far tabs) starts its new list from page 1.
        currentPage = 1;

        // A missing argument gives -1, which maps to the empty category but still hides the search
        // box, since only position 0 shows it.
        int position =  getArguments().getInt("position", -1);
        category = getCategoryFromPosition(position);

        if (position == 0) {
            searchEditText.setVisibility(View.VISIBLE);
        } else {
            searchEditText.setVisibility(View.GONE);
        }
        emoticonRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    currentPage = 1;
                    countPage = 1;
                    // Clearing before the call lets the page-1 answer build a new adapter on a
                    // list that holds only the search results; moving currentPage back to 1 also
                    // makes any answer still pending for a later page be dropped.
                    emoticons.clear();
                    callEmoticonsApi(v.getText().toString());
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput switches the keyboard's state, so a keyboard open while
                    // typing is closed here.
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    return true;
                }
                return false;
            }
        });

        callEmoticonsApi("");

        return view;
    }

    private void callEmoticonsApi(final String filter) {
        // An answer for a page asked before a new search or a new view is dropped.
        final int page = currentPage;
        // The page number is sent as a string, and the category stays fixed for the life of this
        // view.
        ApiCall.getEmoticons(filter, category, currentPage + "", new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (page != currentPage)
                    return;

                if (response.isSuccessful() && response.body() != null) {
                    // Only the page-1 answer sets countPage, so it stays fixed while later pages
                    // load.
                    if (currentPage == 1) {
                        countPage = response.body().getAsJsonObject("emoticones").get("last_page").getAsInt();
                    }
                    // Gson turns the "emoticones"."data" array into Objet items, which are
                    // appended after the pages already shown.
                    ArrayList<Objet> objetList = GsonHelper.getGson().fromJson(response.body().getAsJsonObject("emoticones").getAsJsonArray("data"), new TypeToken<List<Objet>>() {
                    }.getType());
                    emoticons.addAll(objetList);
                } else {
                    Toast.makeText(context, context.getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                }
                // This runs on success and on error, so a failed later page still reaches
                // setLoaded and load-more can fire again, for that same page.
                fillEmoticonsView();
                if ((!response.isSuccessful() || response.body() == null) && currentPage > 1)
                    currentPage--;
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (page != currentPage)
                    return;
                fillEmoticonsView();
                Toast.makeText(context, context.getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                if (currentPage > 1)
                    currentPage--;
            }
        });
    }

    private void fillEmoticonsView() {
        // With nothing loaded, the empty view replaces the grid; this happens after a search with
        // no results or after a failed first page.
        if (emoticons != null && emoticons.size() > 0) {

            // On page 1 a new adapter replaces any earlier one, so a new search shows only its own
            // results.
            if (currentPage == 1) {
                EmoticonsAdapter.OnItemClickListener listener = new EmoticonsAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(Objet objet) {
                        ((GeneratorActivity) getActivity()).createEmoticon(objet);
                    }
                };
                emoticonsAdapter = new EmoticonsAdapter(context, emoticons, listener, emoticonRecyclerView);
                emoticonsAdapter.setHasStableIds(true);
                emoticonRecyclerView.setAdapter(emoticonsAdapter);
                emoticonEmptyView.setVisibility(View.GONE);
                emoticonRecyclerView.setVisibility(View.VISIBLE);

                emoticonsAdapter.setOnLoadMoreListener(new EmoticonsAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // For example, with countPage 3, scrolling fetches pages 2 and 3, and
                        // further load-more calls do nothing.
                        if (currentPage < countPage) {
                            currentPage++;
                            // The filter for the next page is read from the box when scrolling
                            // happens, not kept from the search that started the list.
                            if (!searchEditText.getText().toString().isEmpty()) {
                                callEmoticonsApi(searchEditText.getText().toString());
                            } else {
                                callEmoticonsApi("");
                            }
                        }
                    }
                });

            } else {
                emoticonsAdapter.setLoaded();
            }
        } else {
            emoticonEmptyView.setVisibility(View.VISIBLE);
            emoticonRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a tab index to the category name sent to the server; 0 and every other value give the
     * empty category.
     */
    private String getCategoryFromPosition(int position) {
        switch (position) {
            case 1:
                return "Face";
            case 2:
                return "Animals";
            case 3:
                return "Food";
            case 4:
                return "Gift";
            case 5:
                return "SpecialEffects";
            case 6:
                return "Objects";
            case 7:
                return "Bulles";
            case 8:
                return "Sport";
            case 9:
                return "Nature";
            case 10:
                return "Others";
            default:
                return "";
        }
    }
}
