/*
 * Shows one gallery image with its rank badge, vote count and comment list, and lets the user
 * vote, comment or share it. onCreate reads the scene and rank from the intent and fills the
 * header, and onResume reloads the comments each time the screen returns. A vote goes straight to
 * ApiCall.postLike when a token is saved; otherwise the user is sent to login first and
 * onActivityResult resumes the vote. The scene object is the shared state: postLike changes its
 * like flag and count, updateLikes redraws from it, and onBackPressed returns it.
 */
package com.melnoza.apps.muslimstrips;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melnoza.apps.muslimstrips.model.UserScene;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.melnoza.apps.muslimstrips.util.Utils;

import java.util.ArrayList;
import java.util.List;

import ozaydin.serkan.com.image_zoom_view.ImageViewZoom;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One image of the users' gallery: its picture, rank, likes and comments. Callers pass the
 * Serializable UserScene "scene" and the int "classement"; on back it returns RESULT_OK with the
 * updated "scene" so the list can copy its like state.
 */
public class GalerieDetailActivity extends AppCompatActivity {

    ImageViewZoom image;
    ImageView addVoteBtn;
    CustomTextView classementTextview, voteCountTextview, commentsTextview, emptyview;
    RecyclerView recyclerView;
    ProgressBar progress;
    UserScene scene;
    /**
     * Starts empty, so a first load that fails still shows the empty view. A successful load
     * replaces the whole list rather than appending to it.
     */
    ArrayList<Comment> comments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galerie_detail);

        image = findViewById(R.id.galerie_thumbnail);
        addVoteBtn = findViewById(R.id.add_vote_btn);
        classementTextview = findViewById(R.id.classement_textview);
        voteCountTextview = findViewById(R.id.vote_count_textview);
        commentsTextview = findViewById(R.id.comments_textview);
        emptyview = findViewById(R.id.emptyview);
        recyclerView = findViewById(R.id.recyclerView);
        progress = findViewById(R.id.progress_bar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Must be present, because the image, the vote state, the comments call and both buttons
        // all read this object.
        scene = (UserScene) getIntent().getSerializableExtra("scene");
        // Defaults to 0 when the extra is absent. Only a positive rank shows the badge: 3 displays
        // "3", while 0 or below hides it.
        int classement = getIntent().getIntExtra("classement", 0);

        Utils.loadImage(this, image, scene.getImage(), true);
        if (classement > 0) {
            classementTextview.setVisibility(View.VISIBLE);
            classementTextview.setText("" + classement);
        } else {
            classementTextview.setVisibility(View.GONE);
        }
        updateLikes();

        // Any non-empty saved token counts as logged in; the token itself is not checked here.
        addVoteBtn.setOnClickListener(v -> {
            if (!AppController.getSharedPreferences().getString("token", "").isEmpty()) {
                postLike();
            } else {
                Utils.showToastMsg(this, getString(R.string.not_connected));
                // Request code 2 makes onActivityResult resume the like after login.
                startActivityForResult(new Intent(this, LoginSignupActivity.class), 2);
            }
        });
        findViewById(R.id.comment_btn).setOnClickListener(v -> {
            Intent intent = new Intent(this, SendCommentActivity.class);
            intent.putExtra("scene_id", scene.getId());
            startActivity(intent);
        });
        findViewById(R.id.share_btn).setOnClickListener(v -> Utils.shareItem(this, scene.getImage()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a comment sent from SendCommentActivity shows on return.
        callCommentsApi();
    }

    /**
     * Redraws from scene alone, so it must run after every change to scene's like fields or the
     * screen falls out of step.
     */
    private void updateLikes() {
        voteCountTextview.setText("" + scene.getLikes_count());
        // A liked image shows the vote button dimmed; liking again sends nothing.
        addVoteBtn.setAlpha(scene.getLike() == 1 ? 0.3f : 1);
    }

    private void postLike() {
        // Returns early when the scene is already liked, whether the call comes from the button or
        // from onActivityResult after login.
        if (scene.getLike() == 1) return;
        ApiCall.postLike(scene.getId(), new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The count is updated locally rather than reloaded from the server: 12 likes
                    // become 13, and the button dims.
                    scene.setLike(1);
                    scene.setLikes_count(scene.getLikes_count() + 1);
                    updateLikes();
                } else {
                    Utils.showToastMsg(GalerieDetailActivity.this, getString(R.string.error_load_data));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utils.showToastMsg(GalerieDetailActivity.this, getString(R.string.error_load_data));
            }
        });
    }

    private void callCommentsApi() {
        // Every call shows the spinner, and each of the two callbacks hides it.
        progress.setVisibility(View.VISIBLE);
        ApiCall.getComments(scene.getId(), new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progress.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    // The "data" array is parsed into Comment objects with the shared Gson and
                    // replaces the current list.
                    comments = GsonHelper.getGson().fromJson(response.body().getAsJsonArray("data"),
                            new TypeToken<List<Comment>>() {}.getType());
                } else {
                    Utils.showToastMsg(GalerieDetailActivity.this, getString(R.string.error_load_data));
                }
                // Runs on the error path too, so the header and empty view always match the
                // current list. After a failure that list is the previous one.
                setCommentsAdapter();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progress.setVisibility(View.GONE);
                Utils.showToastMsg(GalerieDetailActivity.this, getString(R.string.error_load_data));
                setCommentsAdapter();
            }
        });
    }

    private void setCommentsAdapter() {
        // The header shows the count in brackets: "(4)" for four comments, "(0)" for none.
        commentsTextview.setText("(" + comments.size() + ")");
        if (comments.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyview.setVisibility(View.GONE);
            // A fresh adapter is built on every load, using the list that was just assigned.
            recyclerView.setAdapter(new CommentAdapter(this, comments));
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login screen started with request code 2 retries the
        // vote; cancelling login sends nothing.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            postLike();
        }
    }

    @Override
    public void onBackPressed() {
        // The scene is returned on every back press, liked or not, so the caller always gets the
        // current flag and count.
        Intent intent = new Intent();
        intent.putExtra("scene", scene);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate so the saved language applies to every view this screen inflates.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, AppController.getSharedPreferences().getString("lang", "")));
    }

    /**
     * One entry of the comments answer: {"data":[{"content","avatar"}]}.
     */
    static class Comment {
        String content;
        String avatar;
    }

    /**
     * Binds each Comment to a row showing its text and a circular avatar. It keeps the list it is
     * given and does not copy it.
     */
    static class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
        Context context;
        ArrayList<Comment> items;

        CommentAdapter(Context context, ArrayList<Comment> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item_layout, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Comment comment = items.get(position);
            holder.content.setText(comment.content);
            Utils.loadImage(context, holder.avatar, comment.avatar, true);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            CircularImageView avatar;
            TextView content;

            ViewHolder(View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.avatar_image);
                content = itemView.findViewById(R.id.content_textview);
            }
        }
    }
}
