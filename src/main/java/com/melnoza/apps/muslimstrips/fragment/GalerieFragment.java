/*
 * Shows the gallery of user scenes in pages, ordered by the "like_count" action or by an empty
 * action, and two buttons switch between these orders. callScenesApi fetches page currentPage into
 * the shared scenes list. setSceneAdapter then picks a layout and builds the adapter on page 1, or
 * releases the loading state on later pages; its load-more listener raises currentPage and fetches
 * again. A failed load opens an error screen and sets isApiError, which onResume uses to reload
 * from page 1 unless the "isBack" preference is set. A tapped scene opens GalerieDetailActivity,
 * and its returned like data is copied back into the list.
 */
package com.melnoza.apps.muslimstrips.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arasthel.spannedgridlayoutmanager.SpanSize;
import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager;
import com.melnoza.apps.muslimstrips.AppController;
import com.melnoza.apps.muslimstrips.ErrorServerActivity;
import com.melnoza.apps.muslimstrips.GalerieDetailActivity;
import com.melnoza.apps.muslimstrips.NoInternetActivity;
import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.adapter.GalerieAdapter;
import com.melnoza.apps.muslimstrips.model.UserScene;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.SpacesItemDecoration;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GalerieFragment extends Fragment {

    CustomTextView bestRatedBtn;
    CustomTextView newBtn;
    RecyclerView recyclerView;
    CustomTextView emptyview;
    ProgressBar progress;
    GalerieAdapter galerieAdapter;
    Context mContext;
    /**
     * Set by a failed load, so the next onResume fetches page 1 again; false after a successful
     * response. It starts false: onCreateView already asks for page 1.
     */
    boolean isApiError = false;

    /**
     * Last page number from the page-1 answer; load-more stops when currentPage reaches it.
     */
    int pageCount = 1;
    int currentPage = 1;
    ArrayList<UserScene> scenes;
    /**
     * Kept so that the spacing from an earlier page-1 build can be removed before a new one is
     * added.
     */
    RecyclerView.ItemDecoration itemDecoration;

    /**
     * Sort key sent to the server: "like_count" for best rated and "" for new; it also decides
     * whether a tapped scene is given a rank.
     */
    String action = "like_count";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_galerie2, container, false);

        recyclerView = view.findViewById(R.id.scenes_recyclerview);
        emptyview = view.findViewById(R.id.scenes_emptyview);
        progress = view.findViewById(R.id.progress_bar);
        newBtn = view.findViewById(R.id.new_btn);
        bestRatedBtn = view.findViewById(R.id.best_rated_btn);

        mContext = getActivity();
        scenes = new ArrayList<>();

        // A remade view starts over at page 1 with a new, empty list.
        currentPage = 1;
        pageCount = 1;
        callScenesApi();

        bestRatedBtn.setOnClickListener(v -> {
            // Alpha marks the chosen order: 1 for the active button and 0.3 for the other.
            newBtn.setAlpha(0.3f);
            bestRatedBtn.setAlpha(1);
            currentPage = 1;
            pageCount = 1;
            action = "like_count";
            // Clearing before the call makes the page-1 answer rebuild the adapter on scenes of
            // the new order only.
            scenes.clear();
            callScenesApi();
        });

        newBtn.setOnClickListener(v -> {
            newBtn.setAlpha(1);
            bestRatedBtn.setAlpha(0.3f);
            currentPage = 1;
            pageCount = 1;
            action = "";
            scenes.clear();
            callScenesApi();
        });

        // Runs on every layout pass and gives the new button the best-rated button's width, so
        // both stay equal. Width 0 means not yet measured and is skipped, and an equal width is
        // left alone, since setting it asks for another layout pass.
        bestRatedBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) newBtn.getLayoutParams();
                if (bestRatedBtn.getMeasuredWidth() > 0 && layoutParams.width != bestRatedBtn.getMeasuredWidth()) {
                    layoutParams.width = bestRatedBtn.getMeasuredWidth();
                    newBtn.setLayoutParams(layoutParams);
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A reload happens only when the last load failed and "isBack" is false.
        if(isApiError && !AppController.getSharedPreferences().getBoolean("isBack", false)) {
            currentPage = 1;
            pageCount = 1;
            scenes.clear();
            callScenesApi();
        }

        if(AppController.getSharedPreferences().getBoolean("isBack", false)) {
            // The flag is cleared here, so it skips the reload for a single resume only; commit
            // writes it at once.
            AppController.getSharedPreferences().edit().putBoolean("isBack", false).commit();
        }
    }

    public void callScenesApi() {
        // The progress bar is shown only for a first page, so loading more pages does not cover
        // the list.
        if (currentPage == 1) {
            progress.setVisibility(View.VISIBLE);
        }

        ApiCall.getGalerie(action, "", currentPage, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A screen left before the answer has nothing to show it in.
                if (!isAdded())
                    return;
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                if (response.isSuccessful() && response.body() != null) {
                    // Only the page-1 answer sets pageCount.
                    if (currentPage == 1) {
                        pageCount = response.body().getAsJsonObject("data").get("last_page").getAsInt();
                    }

                    // Gson turns the "data"."data" array into UserScene items, which are appended
                    // after the pages already shown.
                    ArrayList<UserScene> photoList = GsonHelper.getGson().fromJson(response.body().getAsJsonObject("data").getAsJsonArray("data"), new TypeToken<List<UserScene>>() {
                    }.getType());
                    scenes.addAll(photoList);

                    isApiError = false;
                } else {
                    isApiError = true;
                    Toast.makeText(mContext, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                    // An answer that is not successful or has no body leads to the server-error
                    // screen, while a failed request leads to NoInternetActivity instead.
                    Intent intent = new Intent(mContext, ErrorServerActivity.class);
                    // FLAG_ACTIVITY_SINGLE_TOP keeps an error screen already on top from being
                    // opened a second time.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                // Runs on error too, so a later page that fails still releases the adapter's
                // loading state; its page goes back one, so that after "back" on the error screen
                // (no reload) the next scroll asks for it again.
                setSceneAdapter();
                if (currentPage > 1 && isApiError)
                    currentPage--;
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded())
                    return;
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                Toast.makeText(mContext, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                // Setting the flag makes the next onResume reload page 1 unless "isBack" is set.
                isApiError = true;
                Intent intent = new Intent(mContext, NoInternetActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                setSceneAdapter();
                if (currentPage > 1)
                    currentPage--;
            }
        });
    }

    public void setSceneAdapter() {
        if (scenes.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyview.setVisibility(View.GONE);

            if (currentPage == 1) {
                // More than six scenes use a three-column spanned grid in which positions 0, 6, 12
                // and so on fill 2x2 cells; for example, position 6 gives 6 % 6 == 0 and so 2x2,
                // while position 7 gives 1x1. Six or fewer use a plain two-column grid.
                if (scenes.size() > 6) {
                    SpannedGridLayoutManager layoutManager = new SpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, 3);
                    layoutManager.setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(position -> {
                        if (position == 0||position % 6 == 0) {
                            return new SpanSize(2, 2);
                        } else {
                            return new SpanSize(1, 1);
                        }
                    }));
                    layoutManager.setItemOrderIsStable(true);

                    // Without this removal, each rebuild of page 1, such as a switch of order,
                    // would stack one more 5 dp spacing.
                    if (itemDecoration != null) {
                        recyclerView.removeItemDecoration(itemDecoration);
                    }
                    itemDecoration = new SpacesItemDecoration(Utils.dpToPx(getResources(), 5));
                    recyclerView.addItemDecoration(itemDecoration);
                    recyclerView.setLayoutManager(layoutManager);
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
                }

                GalerieAdapter.OnItemClickListener listener = (scene, position) -> {
                    Intent intent = new Intent(mContext, GalerieDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The rank is the position plus one in the best-rated list, so the third tile
                    // gives 3; the new list sends 0.
                    if (action.equals("like_count")) {
                        intent.putExtra("classement", position + 1);
                    } else {
                        intent.putExtra("classement", 0);
                    }
                    intent.putExtra("scene", scene);
                    // Request code 1 is the one onActivityResult checks for.
                    startActivityForResult(intent, 1);
                };

                galerieAdapter = new GalerieAdapter(mContext, scenes, listener, recyclerView);
                galerieAdapter.setHasStableIds(true);
                recyclerView.setAdapter(galerieAdapter);

                galerieAdapter.setOnLoadMoreListener(() -> {
                    if (currentPage < pageCount) {
                        currentPage++;
                        callScenesApi();
                    }
                });

            } else {
                galerieAdapter.setLoaded();
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the first scene with the same id is updated, and only its like state and
                // like count; the whole adapter is then redrawn.
                UserScene scene = (UserScene) data.getSerializableExtra("scene");

                if (scenes != null && scenes.size() > 0) {
                    for (int i = 0; i < scenes.size(); i++) {
                        if (scene.getId() == scenes.get(i).getId()) {
                            scenes.get(i).setLike(scene.getLike());
                            scenes.get(i).setLikes_count(scene.getLikes_count());
                            break;
                        }
                    }
                }
                if (galerieAdapter != null) {
                    galerieAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
