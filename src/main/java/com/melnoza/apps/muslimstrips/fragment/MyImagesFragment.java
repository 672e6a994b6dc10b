/*
 * Shows the signed-in user's saved scenes in a three-column grid that is loaded from the server
 * page by page, with a large preview of one selected scene and edit, download and delete actions
 * for it. onCreateView wires the views and calls refresh when a token is stored. refresh resets to
 * page 1 and calls callScenesApi, whose callbacks fill scenes and then call setSceneAdapter. On
 * page 1, setSceneAdapter builds the adapter with a load-more listener that raises currentPage and
 * calls callScenesApi again. selectedScene is the shared state that the grid click listener sets
 * and that all three actions read. A failed load sets isApiError and opens an error screen, and
 * onResume uses that flag to reload on return.
 */
package com.melnoza.apps.muslimstrips.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.AppController;
import com.melnoza.apps.muslimstrips.ErrorServerActivity;
import com.melnoza.apps.muslimstrips.GeneratorActivity;
import com.melnoza.apps.muslimstrips.NoInternetActivity;
import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.adapter.UserSceneAdapter;
import com.melnoza.apps.muslimstrips.model.UserScene;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick method serves the edit, download and delete buttons, so this fragment is registered
 * as their listener in onCreateView.
 */
public class MyImagesFragment extends Fragment implements View.OnClickListener {

    Context mContext;
    RecyclerView recyclerView;
    ProgressBar progress;
    CustomTextView emptyview;
    UserSceneAdapter sceneAdapter;
    /**
     * The loaded scenes in server order, handed to each new UserSceneAdapter; refresh, page loads
     * and deletes all change this one list.
     */
    ArrayList<UserScene> scenes=new ArrayList<>();
    LinearLayout actionsLayout;
    RoundedImageView previewImage;
    /**
     * The scene that the preview, edit, download and delete all act on; it stays null until a load
     * returns at least one scene.
     */
    UserScene selectedScene;
    /**
     * last_page from the page-1 response; load-more stops asking once currentPage reaches it.
     */
    int pageCount=1;
    /**
     * The page most recently requested. While it is 1, a response replaces the list and the
     * adapter is rebuilt.
     */
    int currentPage=1;
    private ProgressDialog progressDialog;
    /**
     * Set by a failed load and cleared by a successful one; onResume reads it to decide whether to
     * reload.
     */
    boolean isApiError = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_images, container, false);
        recyclerView=view.findViewById(R.id.scenes_recyclerview);
        emptyview=view.findViewById(R.id.scenes_emptyview);
        progress=view.findViewById(R.id.progress_bar);
        previewImage=view.findViewById(R.id.preview_image);
        actionsLayout=view.findViewById(R.id.actions_layout);
        mContext=getActivity();
        // A modal spinner that cannot be cancelled, shown while a delete or a detail request is
        // under way.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loading_msg));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The inner text views do not take clicks themselves; only the three button views below
        // get this fragment as their listener.
        view.findViewById(R.id.edit_btn_text).setClickable(false);
        view.findViewById(R.id.download_btn_text).setClickable(false);
        view.findViewById(R.id.delete_btn_text).setClickable(false);
        view.findViewById(R.id.edit_btn).setOnClickListener(this);
        view.findViewById(R.id.download_btn).setOnClickListener(this);
        view.findViewById(R.id.delete_btn).setOnClickListener(this);
        // An empty token means nobody is signed in, so nothing is requested and only the empty
        // view is shown.
        String accessToken = AppController.getSharedPreferences().getString("token", "");

        if (accessToken.isEmpty()) {
            actionsLayout.setVisibility(View.GONE);
            previewImage.setVisibility(View.GONE);
            emptyview.setVisibility(View.VISIBLE);
        }else {
            // From page 1, as a view made again keeps the fields of the pages shown before.
            refresh();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Coming back after a failed load reloads from page 1, unless "isBack" is set.
        if (isApiError) {
            if (!AppController.getSharedPreferences().getBoolean("isBack", false)) {
                refresh();
            }
        }
        // A set "isBack" is cleared at once with a synchronous commit, so it suppresses the reload
        // on one resume only.
        if (AppController.getSharedPreferences().getBoolean("isBack", false))
            AppController.getSharedPreferences().edit()
                    .putBoolean("isBack",false)
                    .commit();
    }

    /**
     * Does nothing when no token is stored; otherwise it empties the list before asking for page 1
     * again.
     */
    public void refresh() {
        String accessToken = AppController.getSharedPreferences().getString("token", "");
        if (!accessToken.isEmpty()) {
            currentPage=1;
            scenes.clear();
            callScenesApi();
        }

    }

    public void callScenesApi(){
        // Only page 1 shows the full-screen spinner; later pages load without it.
        if (currentPage==1)
            progress.setVisibility(View.VISIBLE);
        // The page number is sent as a string, for example "2".
        ApiCall.getUserScenes(""+currentPage, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A fragment no longer attached (the user left) has nothing to show it on.
                if (!isAdded())
                    return;
                if (progress != null)
                    progress.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    // last_page is taken from page 1 only, so later responses never change the
                    // load-more bound. Page 1 replaces the list, so two page 1 loads under way
                    // (a refresh during the first) do not list each scene twice.
                    if (currentPage==1) {
                        scenes.clear();
                        // For example, a last_page of 3 lets load-more ask for pages 2 and 3 and
                        // then stop.
                        pageCount = response.body().getAsJsonObject("data").get("last_page").getAsInt();
                    }
                    // The scenes are in data.data; Gson uses the TypeToken to build a typed list
                    // of UserScene.
                    ArrayList<UserScene> list = GsonHelper.getGson().fromJson(response.body().getAsJsonObject("data").getAsJsonArray("data"), new TypeToken<List<UserScene>>() {
                    }.getType());
                    scenes.addAll(list);
                    isApiError = false;
                }else {
                    // A server error shows a toast, sets the error flag and opens the server-error
                    // screen as a new task, reusing it if it is already on top.
                    Toast.makeText(mContext, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                    isApiError = true;
                    Intent intent = new Intent(mContext, ErrorServerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // This runs before currentPage is lowered, so a failed page 3 still takes the
                // setLoaded branch instead of rebuilding the adapter. currentPage then drops to 2,
                // and the next load-more asks for page 3 again.
                setSceneAdapter();
                // A later page that failed is asked for again by the next load-more.
                if (isApiError && currentPage>1)
                    currentPage--;
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded())
                    return;
                if (progress != null)
                    progress.setVisibility(View.GONE);
                Toast.makeText(mContext, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                isApiError = true;
                // With no response at all, the no-internet screen opens instead of the
                // server-error screen.
                Intent intent = new Intent(mContext, NoInternetActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                setSceneAdapter();
                if (currentPage>1)
                    currentPage--;
            }
        });

    }

    /**
     * Shows the grid or the empty view. On page 1, or once the selected scene is removed, it builds
     * a new adapter and selects the first scene. On later pages it only calls setLoaded, so the
     * adapter can ask for the next page.
     */
    public void setSceneAdapter(){
        if (scenes.size()>0) {
            recyclerView.setVisibility(View.VISIBLE);
            actionsLayout.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.VISIBLE);
            emptyview.setVisibility(View.GONE);
            // The first scene is selected by default, so the preview and the actions always have a
            // target while the list is non-empty. A scene still listed (a refused delete) stays
            // selected.
            if (currentPage==1 || !scenes.contains(selectedScene)) {
                // On the first load selectedScene is null, contains returns false, and the first
                // scene is chosen.
                if (!scenes.contains(selectedScene))
                    selectedScene = scenes.get(0);
                selectedScene.setSelected(true);
                Utils.loadImage(mContext, previewImage, selectedScene.getImage(), true);
                // Selection is matched by id, and every other scene is cleared, so exactly one
                // scene is marked before the whole grid is redrawn.
                UserSceneAdapter.OnItemClickListener listener = (userScene) -> {
                    for (int i = 0; i < scenes.size(); i++) {
                        if (scenes.get(i).getId() == userScene.getId())
                            scenes.get(i).setSelected(true);
                        else {
                            scenes.get(i).setSelected(false);
                        }
                    }
                    sceneAdapter.notifyDataSetChanged();
                    selectedScene = userScene;
                    Utils.loadImage(mContext, previewImage, selectedScene.getImage(), true);
                };
                // A fresh adapter is built each time, so the listener below always belongs to the
                // adapter now shown.
                sceneAdapter = new UserSceneAdapter(mContext, scenes, listener, recyclerView);
                recyclerView.setAdapter(sceneAdapter);
                sceneAdapter.setOnLoadMoreListener(() -> {
                    // With pageCount 3, currentPage goes from 1 to 2 to 3; after that, load-more
                    // does nothing.
                    if (currentPage<pageCount) {
                        currentPage++;
                        callScenesApi();
                    }
                });
            }else {
                // On later pages the adapter is kept, and setLoaded lets it ask for the next page
                // again.
                sceneAdapter.setLoaded();
            }
        }
        else {
            // With no scenes there is nothing to preview or act on, so the actions and the preview
            // are hidden.
            recyclerView.setVisibility(View.GONE);
            emptyview.setVisibility(View.VISIBLE);
            actionsLayout.setVisibility(View.GONE);
            previewImage.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes selectedScene on the server. The local copy is removed only when data.status is
     * true.
     */
    private void callDeleteApi() {
        progressDialog.show();
        ApiCall.deleteUserScene(selectedScene.getId(), new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The dialog is dismissed before the isAdded check, so it does not stay on screen
                // after the user leaves.
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (!isAdded())
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getAsJsonObject("data").get("status").getAsBoolean()){
                        // The removed scene was the selected one, so setSceneAdapter selects the
                        // first remaining scene and builds a new adapter. It shows the empty view
                        // if no scenes are left.
                        removeSceneById(selectedScene.getId());
                        Toast.makeText(mContext, getString(R.string.scene_delete_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, getString(R.string.error_detele_scene), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(mContext, getString(R.string.error_detele_scene), Toast.LENGTH_SHORT).show();
                }
                setSceneAdapter();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (!isAdded())
                    return;
                Toast.makeText(mContext, getString(R.string.error_detele_scene), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fetches the full record of selectedScene and opens the generator in edit mode with it.
     */
    private void callDetailApi() {
        progressDialog.show();
        ApiCall.getUserScene(selectedScene.getId(), new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (!isAdded())
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    UserScene userScene=GsonHelper.getGson().fromJson(response.body().getAsJsonObject("data").toString(),UserScene.class);
                    Intent intent = new Intent(mContext, GeneratorActivity.class);
                    // The id of the user's saved scene comes from selectedScene; scene_id, detail
                    // and status come from the freshly fetched record.
                    intent.putExtra("user_scene_id", selectedScene.getId());
                    intent.putExtra("scene_id", userScene.getScene_id());
                    intent.putExtra("detail", userScene.getDetail());
                    intent.putExtra("status", userScene.getStatus());
                    intent.putExtra("is_edit", true);
                    startActivity(intent);
                }else {
                    Toast.makeText(mContext, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (!isAdded())
                    return;
                Toast.makeText(mContext, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Removes only the first scene with a matching id. An unknown id leaves the list as it was,
     * but the view is still refreshed.
     */
    private void removeSceneById(int sceneId) {
        for (int i = 0; i<scenes.size(); i++) {
            if (scenes.get(i).getId()==sceneId) {
                scenes.remove(i);
                break;
            }
        }
        setSceneAdapter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_btn:
                callDeleteApi();
                break;
            case R.id.download_btn: {
                // Loads the selected image as a bitmap in the background, saves it through
                // Utils.saveImage and hands the saved URI to the share sheet.
                Glide.with(mContext).asBitmap().load(selectedScene.getImage()).addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Glide calls back on its own thread: the toast goes through the main one.
                        Utils.showToastMsg(mContext,getString(R.string.api_error));
                        // Returning false lets Glide carry on with its own failure handling after
                        // the toast.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        Uri savedImageURI = Utils.saveImage(mContext, resource);
                        shareImageUri(savedImageURI);
                        // Returning true marks the bitmap as handled here, so Glide does not
                        // deliver it to the target.
                        return true;
                    }
                }).submit();
                return;
            }
            case R.id.edit_btn:
                callDetailApi();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the saved image with a read grant, so the chosen app can open the URI. It then records
     * the share with the scene id through Utils.setFBEvent.
     */
    private void shareImageUri(Uri uri){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/png");
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
        Bundle params = new Bundle();
        params.putString("share user scene", "" + selectedScene.getId());
        Utils.setFBEvent(mContext, "share user scene", params);
    }
}
