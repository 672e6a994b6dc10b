/*
 * Lets the signed-in user change the display name and avatar. On create it fills the name and
 * email fields from the stored user, asks the server for the man category of avatars, and wires
 * the four category icons so each one highlights itself and reloads the grid. Picking an avatar in
 * the grid sets selectedAvatar, shows it in the round image and sends the edit right away. The
 * submit button is enabled only while the typed name differs from the stored one, and it sends the
 * same edit. A successful edit writes the new name and avatar image back into the stored user and
 * disables the button again.
 */
package com.melnoza.apps.muslimstrips;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.adapter.AvatarAdapter;
import com.melnoza.apps.muslimstrips.model.Avatar;
import com.melnoza.apps.muslimstrips.model.User;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends AppCompatActivity {

    AppCompatEditText emailEditText, usernameEditText;
    ImageView avatarMan, avatarWoman, avatarBoy, avatarGirl;
    CircularImageView userImage;
    RecyclerView recyclerView;
    CustomTextView emptyView, submitButton;
    ProgressBar progressBar;
    AvatarAdapter adapter;
    /**
     * Holds the last parsed avatar list. A successful load replaces it rather than appending to
     * it, so after a failed load setAdapter shows whatever list was there before.
     */
    List<Avatar> avatars = new ArrayList<>();
    /**
     * Avatar sent with each edit. showUserData seeds it with id 0 and the user's current image, so
     * it stays null only when no user is stored.
     */
    Avatar selectedAvatar;
    /** The category last asked for: only its answer fills the grid. */
    String avatarType;
    /**
     * Modal spinner shown while an edit request runs. It is not cancelable, so it blocks input
     * until one of the edit callbacks dismisses it.
     */
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        emailEditText = findViewById(R.id.email_edittext);
        usernameEditText = findViewById(R.id.username_edittext);
        avatarMan = findViewById(R.id.avatar_man);
        avatarWoman = findViewById(R.id.avatar_woman);
        avatarBoy = findViewById(R.id.avatar_boy);
        avatarGirl = findViewById(R.id.avatar_girl);
        userImage = findViewById(R.id.user_image);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyview);
        progressBar = findViewById(R.id.progress_bar);
        submitButton = findViewById(R.id.submit_button);

        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage(getString(R.string.loading_msg));
        progress.setCancelable(false);
        progress.setIndeterminate(true);

        recyclerView.setNestedScrollingEnabled(false);
        // Four avatars per row, with nested scrolling turned off so the grid does not run its own
        // nested scroll.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        // Runs before any load so selectedAvatar already holds the user's current image before the
        // grid can be tapped.
        showUserData();

        // Starts on the man category. No icon is switched to its active drawable here, so the
        // first highlight comes from the layout.
        loadAvatarsFromApi("man");
        avatarMan.setOnClickListener(v -> selectManAvatar());
        avatarWoman.setOnClickListener(v -> selectWomanAvatar());
        avatarGirl.setOnClickListener(v -> selectGirlAvatar());
        avatarBoy.setOnClickListener(v -> selectBoyAvatar());

        usernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Compares against the stored name on every change. Typing the original name back,
                // or having no stored user, disables the button again.
                User user = Utils.getConnectedUser();
                if(user != null && s != null && !s.toString().equals(user.getName())){
                    submitButton.setEnabled(true);
                    submitButton.setAlpha(1f);
                }
                else{
                    disabledSubmitButton();
                }
            }
        });

        usernameEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                usernameEditText.setAlpha(1);
            } else {
                usernameEditText.setAlpha(0.8f);
            }
        });
    }

    /**
     * Dims and disables the button together so its look always matches whether clicks go through.
     */
    private void disabledSubmitButton() {
        submitButton.setAlpha(0.3f);
        submitButton.setEnabled(false);
    }

    /**
     * Each select method sets its own icon to the active drawable and the other three to their
     * plain ones, so exactly one looks selected. It then loads that category.
     */
    private void selectManAvatar(){
        avatarMan.setImageResource(R.drawable.avatar_man_active);
        avatarWoman.setImageResource(R.drawable.avatar_woman);
        avatarGirl.setImageResource(R.drawable.avatar_girl);
        avatarBoy.setImageResource(R.drawable.avatar_boy);
        loadAvatarsFromApi("man");
    }

    private void selectWomanAvatar(){
        avatarMan.setImageResource(R.drawable.avatar_man);
        avatarWoman.setImageResource(R.drawable.avatar_woman_active);
        avatarGirl.setImageResource(R.drawable.avatar_girl);
        avatarBoy.setImageResource(R.drawable.avatar_boy);
        loadAvatarsFromApi("woman");
    }

    private void selectGirlAvatar(){
        avatarMan.setImageResource(R.drawable.avatar_man);
        avatarWoman.setImageResource(R.drawable.avatar_woman);
        avatarGirl.setImageResource(R.drawable.avatar_girl_active);
        avatarBoy.setImageResource(R.drawable.avatar_boy);
        loadAvatarsFromApi("girl");
    }

    private void selectBoyAvatar(){
        avatarMan.setImageResource(R.drawable.avatar_man);
        avatarWoman.setImageResource(R.drawable.avatar_woman);
        avatarGirl.setImageResource(R.drawable.avatar_girl);
        avatarBoy.setImageResource(R.drawable.avatar_boy_active);
        loadAvatarsFromApi("boy");
    }



    /**
     * Shows the spinner until either callback fires. Both paths end in setAdapter, so the grid or
     * empty view is always refreshed; an answer for an earlier category is dropped.
     */
    private void loadAvatarsFromApi(String gender){

        progressBar.setVisibility(View.VISIBLE);
        // Recorded before the call so both callbacks can compare against it. If the user taps man
        // and then boy, the man answer sees avatarType "boy" and returns without touching the
        // spinner or the grid.
        avatarType = gender;
        ApiCall.getAvatars(gender, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!gender.equals(avatarType)) return;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (response.isSuccessful() && response.body() != null) {
                    // The list sits two levels deep: body.data.data is the array that Gson turns
                    // into Avatar objects.
                    JsonObject data = response.body().getAsJsonObject("data");
                    avatars = GsonHelper.getGson().fromJson(data.getAsJsonArray("data"),
                            new TypeToken<List<Avatar>>(){}.getType());

                } else {
                    Utils.showToastMsg(ProfileActivity.this, getString(R.string.error_load_data));
                }
                setAdapter();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!gender.equals(avatarType)) return;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Utils.showToastMsg(ProfileActivity.this, getString(R.string.error_load_data));
                setAdapter();
            }
        });
    }

    /**
     * Builds a new adapter on every call instead of updating the old one. Its click handler
     * selects the avatar and submits immediately, with no separate confirm step.
     */
    private void setAdapter() {
        // A list of size 0 swaps the grid for the empty view.
        if (avatars.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new AvatarAdapter(this, avatars, avatar -> {
                selectedAvatar = avatar;
                Utils.loadImage(ProfileActivity.this, userImage, avatar.getImage(), true);
                submitModification();
            });
            recyclerView.setAdapter(adapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void showUserData() {
        User user = Utils.getConnectedUser();
        if (user != null) {
            usernameEditText.setText(user.getName());
            emailEditText.setText(user.getEmail());
            // A value of "1" or an empty string is not loaded into the image.
            String userAvatar = user.getAvatar();
            // Skip placeholder values and the bare image host without a file path
            if (userAvatar != null && !userAvatar.isEmpty() && !userAvatar.equals("1")
                    && !userAvatar.equals("https://images.example/")) {
                Utils.loadImage(this, userImage, user.getAvatar(), true);
            }
            // Takes the raw stored value with id 0 whether or not it was shown. An edit sent
            // before any pick therefore passes id 0, and on success it writes this same image
            // back.
            selectedAvatar = new Avatar(0, user.getAvatar());
        }
    }

    /**
     * For each of four topic flags that is true in shared preferences, unsubscribes from
     * flag_oldCode and subscribes to flag_newCode. Flags that are false or absent leave that topic
     * alone.
     */
    private void subscribeToNewTopics(String oldCode, String newCode) {
        if (AppController.getSharedPreferences().getBoolean(AppController.FB_TOPIC1, false)) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(AppController.FB_TOPIC1 + "_" + oldCode);
            FirebaseMessaging.getInstance().subscribeToTopic(AppController.FB_TOPIC1 + "_" + newCode);
        }
        if (AppController.getSharedPreferences().getBoolean(AppController.FB_TOPIC2, false)) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(AppController.FB_TOPIC2 + "_" + oldCode);
            FirebaseMessaging.getInstance().subscribeToTopic(AppController.FB_TOPIC2 + "_" + newCode);
        }
        if (AppController.getSharedPreferences().getBoolean(AppController.FB_TOPIC3, false)) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(AppController.FB_TOPIC3 + "_" + oldCode);
            FirebaseMessaging.getInstance().subscribeToTopic(AppController.FB_TOPIC3 + "_" + newCode);
        }
        if (AppController.getSharedPreferences().getBoolean(AppController.FB_TOPIC4, false)) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(AppController.FB_TOPIC4 + "_" + oldCode);
            FirebaseMessaging.getInstance().subscribeToTopic(AppController.FB_TOPIC4 + "_" + newCode);
        }
    }

    private void submitModification() {

        // Avatar taps go through this check too, so picking an avatar while the name field is
        // blank only shows the toast and sends nothing.
        if (usernameEditText.getText().toString().isEmpty()) {
            Utils.showToastMsg(ProfileActivity.this, getString(R.string.empty_username_msg));
            return;
        }

        progress.show();

        // Sends the typed name, not the stored one, together with the selected avatar's id.
        ApiCall.editProfile(usernameEditText.getText().toString(), selectedAvatar.getId(), new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progress != null) {
                    progress.dismiss();
                }
                if (response.isSuccessful() && response.body() != null) {
                    Utils.showToastMsg(ProfileActivity.this, getString(R.string.edit_profile_success));
                    // The local copy is updated only after the server accepts the edit, so a
                    // failed request leaves the stored name and avatar unchanged.
                    User user = Utils.getConnectedUser();
                    if (user != null) {
                        user.setName(usernameEditText.getText().toString());
                        user.setAvatar(selectedAvatar.getImage());
                        user.save();
                    }
                    Utils.getBannerFromApi();
                    // Clearing focus sets the field back to 0.8 alpha through the focus listener.
                    // The button is disabled because the stored name now equals the typed one.
                    runOnUiThread(() -> {
                        usernameEditText.clearFocus();
                        disabledSubmitButton();
                    });
                } else {
                    Utils.showToastMsg(ProfileActivity.this, getString(R.string.api_error));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progress != null) {
                    progress.dismiss();
                }
                Utils.showToastMsg(ProfileActivity.this, getString(R.string.api_error));
            }
        });
    }

    /**
     * Handles the submit and close views. Submit hides the keyboard before sending, and close just
     * finishes the screen.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.submit_button) {
            Utils.closeKeyboard(ProfileActivity.this);
            submitModification();
        }
        else if (view.getId() == R.id.close_btn) {
            finish();
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        // Applies the language code stored under "lang", or an empty string if it was never set,
        // through MyContextWrapper before the activity's resources are used.
        super.attachBaseContext(MyContextWrapper.wrap(base, AppController.getSharedPreferences().getString("lang","")));
    }
}
