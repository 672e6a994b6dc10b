/*
 * Lists the user's saved scenes in a two-column grid, loaded one server page at a time, with a
 * full-screen zoomable preview that supports browsing, sharing and editing. onResume resets paging
 * and calls callScenesApi for page 1 unless the preview is open. Each reply appends to scenes, and
 * setSceneAdapter then either builds the adapter and its load-more listener (page 1) or releases
 * the adapter's loading state (later pages). The state shared across these steps is scenes,
 * currentPage and pageCount for paging, and currentIndex and isPreviewLayoutVisible for the
 * preview. Edit fetches the scene's detail and opens GeneratorActivity in edit mode; callDeleteApi
 * drops a scene locally once the server confirms.
 */
package com.melnoza.apps.muslimstrips;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.adapter.UserSceneAdapter;
import com.melnoza.apps.muslimstrips.model.UserScene;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import ozaydin.serkan.com.image_zoom_view.ImageViewZoom;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserSceneActivity extends AppCompatActivity {

    RecyclerView recyclerView;

    CustomTextView emptyview;

    ProgressBar progress;

    /**
     * pageCount holds "last_page" from the first page's reply, and currentPage is the page most
     * recently requested; onResume resets both to 1.
     */
    int pageCount = 1;
    int currentPage = 1;

    UserSceneAdapter sceneAdapter;

    /**
     * This is the same list object the adapter holds, so pages are appended to it and onResume
     * clears it in place rather than replacing it.
     */
    ArrayList<UserScene> scenes;

    Context mContext;

    private ProgressDialog progressDialog;

    /**
     * Position in scenes of the scene shown in the preview; every path that closes the preview
     * resets it to 0.
     */
    int currentIndex = 0;

    ImageViewZoom previewImage;

    /**
     * True while the preview overlay is open; onResume then skips reloading, and back and outside
     * taps close the overlay first.
     */
    boolean isPreviewLayoutVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_scene);

        recyclerView = findViewById(R.id.scenes_recyclerview);
        emptyview = findViewById(R.id.scenes_emptyview);
        progress = findViewById(R.id.progress_bar);
        previewImage = findViewById(R.id.preview_image);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loading_msg));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);

        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        mContext = this;
        scenes = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting on every resume makes the grid reload from page 1 whenever the user comes back
        // from another screen, such as the editor.
        currentPage = 1;
        pageCount = 1;
        if(scenes != null)
            scenes.clear();
        else
            scenes = new ArrayList<>();
        if(!isPreviewLayoutVisible)
            callScenesApi();
    }

    public void callScenesApi(){
        // Only the first page shows the full-screen progress bar; later pages load while the grid
        // stays visible.
        if(currentPage == 1) {
            progress.setVisibility(View.VISIBLE);
        }
        ApiCall.getUserScenes(currentPage+"", new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(progress != null) progress.setVisibility(View.GONE);

                if(response.isSuccessful() && response.body()!=null){
                    // last_page is read only on page 1: a value of 3 lets the load-more listener
                    // fetch pages 2 and 3 and then stop.
                    if(currentPage == 1)
                        pageCount = response.body().getAsJsonObject("data").get("last_page").getAsInt();
                    // The paged reply nests the scene array under data.data, and it is appended
                    // after the scenes already loaded.
                    List<UserScene> list = GsonHelper.getGson().fromJson(
                            response.body().getAsJsonObject("data").getAsJsonArray("data"), new TypeToken<List<UserScene>>() {}.getType());
                    scenes.addAll(list);
                }else{
                    Toast.makeText(mContext,
                            getString(R.string.error_load_data),
                            Toast.LENGTH_SHORT).show();
                }
                // Runs on errors too, so an empty first load shows the empty view and a failed
                // later page still releases the adapter's loading state.
                setSceneAdapter();
                // A later page that failed is asked for again by the next load-more.
                if (currentPage > 1 && !(response.isSuccessful() && response.body() != null))
                    currentPage--;
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if(progress != null) progress.setVisibility(View.GONE);

                Toast.makeText(mContext,
                        getString(R.string.error_load_data),
                        Toast.LENGTH_SHORT).show();
                // Same as in onResponse: the empty view or the adapter's loaded state is applied
                // even though nothing was added.
                setSceneAdapter();
                if (currentPage > 1)
                    currentPage--;
            }
        });
    }

    public void setSceneAdapter(){
        // With an empty list, the grid is hidden and the empty view is shown instead.
        if (scenes.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyview.setVisibility(View.GONE);
            // Page 1 creates the adapter and its listeners. Later pages only call setLoaded,
            // because their items were already appended to the shared list.
            if (currentPage == 1) {
                // A tap opens the full-screen preview on that scene.
                sceneAdapter = new UserSceneAdapter(mContext, scenes, (userScene) -> {
                    // indexOf returns the first equal element, and that position becomes the
                    // starting point for next and previous.
                    currentIndex = scenes.indexOf(userScene);
                    Utils.loadImage(mContext, previewImage, userScene.getImage(), true);
                    findViewById(R.id.image_preview_layout).setVisibility(View.VISIBLE);
                    isPreviewLayoutVisible = true;
                }, recyclerView);
                recyclerView.setAdapter(sceneAdapter);
                sceneAdapter.setOnLoadMoreListener(() -> {
                    // Requests stop at the last page: with currentPage 3 and pageCount 3,
                    // scrolling to the end does nothing.
                    if (currentPage < pageCount) {
                        currentPage++;
                        callScenesApi();
                    }
                });
            } else {
                sceneAdapter.setLoaded();
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyview.setVisibility(View.VISIBLE);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_btn:
                finish();
                break;
            case R.id.share_btn:
                // The bounds check covers both an empty list and an index left over after the list
                // was cleared on resume.
                if(scenes.size() > 0 && currentIndex < scenes.size())
                    Utils.shareItem(this,scenes.get(currentIndex).getImage());
                break;
            case R.id.edit_btn:
                // The detail request starts before the preview closes, and currentIndex is read
                // first, so the request uses the scene that was on screen.
                callDetailApi(scenes.get(currentIndex).getId());
                if(isPreviewLayoutVisible){
                    findViewById(R.id.image_preview_layout).setVisibility(View.GONE);
                    isPreviewLayoutVisible = false;
                    currentIndex = 0;
                }
                break;
            case R.id.image_next:
                // Next stops at the last loaded scene and previous stops at index 0; scenes not
                // yet loaded by paging cannot be reached here.
                if(scenes.size() > 0 && currentIndex < scenes.size() - 1){
                    ++currentIndex;
                    UserScene curScene = scenes.get(currentIndex);
                    Utils.loadImage(this,previewImage,curScene.getImage(),true);
                }
                break;
            case R.id.image_previous:
                if(scenes.size() > 0 && currentIndex > 0){
                    --currentIndex;
                    UserScene curScene = scenes.get(currentIndex);
                    Utils.loadImage(this,previewImage,curScene.getImage(),true);
                }
                break;
            case R.id.image_preview_layout:
                if(isPreviewLayoutVisible){
                    findViewById(R.id.image_preview_layout).setVisibility(View.GONE);
                    isPreviewLayoutVisible = false;
                    currentIndex = 0;
                }
                break;
        }
    }

    /**
     * Deletes on the server and removes the scene locally only when data.status is true.
     * setSceneAdapter then shows the empty view if that was the last scene.
     */
    private void callDeleteApi(int sceneId) {
        progressDialog.show();
        ApiCall.deleteUserScene(sceneId, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progressDialog != null) progressDialog.dismiss();

                if (response.isSuccessful() && response.body() != null) {
                    if(response.body().getAsJsonObject("data").get("status").getAsBoolean()){
                        removeSceneById(sceneId);
                        Toast.makeText(mContext, getString(R.string.scene_delete_success), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(mContext, getString(R.string.error_detele_scene), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(mContext, getString(R.string.error_detele_scene), Toast.LENGTH_SHORT).show();
                }
                setSceneAdapter();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) progressDialog.dismiss();
                Toast.makeText(mContext, getString(R.string.error_detele_scene), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads one saved scene by its user-scene id. It passes that id, plus the scene_id, detail and
     * status from the reply, to GeneratorActivity with is_edit set to true.
     */
    private void callDetailApi(final int id){
        progressDialog.show();
        ApiCall.getUserScene(id, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(progressDialog != null) progressDialog.dismiss();

                if(response.isSuccessful() && response.body()!=null) {
                    UserScene userScene = GsonHelper.getGson().fromJson(
                            response.body().getAsJsonObject("data").toString(), UserScene.class);
                    Intent intent = new Intent(UserSceneActivity.this, GeneratorActivity.class);
                    intent.putExtra("user_scene_id",id);
                    intent.putExtra("scene_id",userScene.getScene_id());
                    intent.putExtra("detail",userScene.getDetail());
                    intent.putExtra("status",userScene.getStatus());
                    intent.putExtra("is_edit",true);
                    startActivity(intent);
                }else{
                    Toast.makeText(mContext,
                            getString(R.string.error_load_data),
                            Toast.LENGTH_SHORT).show();
                }
                setSceneAdapter();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if(progressDialog != null) progressDialog.dismiss();

                Toast.makeText(mContext, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Linear search that removes only the first scene with a matching id, then refreshes the
     * adapter; an unknown id changes nothing.
     */
    private void removeSceneById(int id) {
        for (int i = 0; i < scenes.size(); i++) {
            if (scenes.get(i).getId() == id) {
                scenes.remove(i);
                sceneAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if(isPreviewLayoutVisible){
            findViewById(R.id.image_preview_layout).setVisibility(View.GONE);
            isPreviewLayoutVisible = false;
            currentIndex = 0;
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase, AppController.getSharedPreferences().getString("lang","")));
    }
}
