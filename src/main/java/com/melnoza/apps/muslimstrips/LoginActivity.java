/*
 * Signs a user in with email and password and reports the outcome to the caller through the
 * activity result. The form is checked for validity when the email field loses focus (to dim the
 * button) and again on submit; onClick then calls callAPILogin, which shows a blocking dialog,
 * posts the credentials and, on success, stores the user id, token and cognito id in shared
 * preferences and saves the User. The first login for a user id, judged by a flag in the permanent
 * preferences, opens LoginSuccessActivity with request code 1, and onActivityResult then returns
 * RESULT_OK. Other logins return RESULT_OK at once.
 */
package com.melnoza.apps.muslimstrips;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.melnoza.apps.muslimstrips.model.User;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnFocusChangeListener {

    CustomTextView submitBtn, title;
    AppCompatEditText emailEditText, passwordEditText;
    ProgressDialog progress;

    /**
     * isPassVisible is true while the password shows as plain text; it starts false, matching the
     * masked field.
     */
    boolean isPassVisible, isHoopow;
    ImageView passVisiblity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // force portrait mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The theme is set before setContentView because a theme only applies to views inflated
        // after it is set.
        if (getIntent() != null && getIntent().hasExtra("isHoopow")) {
            setTheme(R.style.Theme_HoopowDialog);
        }
        setContentView(R.layout.activity_login);

        emailEditText = findViewById(R.id.email_edittext);
        passwordEditText = findViewById(R.id.password_edittext);
        submitBtn = findViewById(R.id.login_button);
        title = findViewById(R.id.login_title);
        passVisiblity = findViewById(R.id.pass_visiblity);

        // Not cancelable, so the user cannot dismiss it while the request runs; each callback
        // branch dismisses it.
        progress = new ProgressDialog(LoginActivity.this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage(getString(R.string.loading_msg));
        progress.setCancelable(false);
        progress.setIndeterminate(true);

        // Only the email field has this listener, so the button's alpha is updated when focus
        // leaves the email field.
        emailEditText.setOnFocusChangeListener(this);

        // An "isHoopow" extra shows the logo, recolors the title and gives it a 20dp top margin.
        if (getIntent() != null && getIntent().hasExtra("isHoopow")){
            isHoopow = getIntent().getBooleanExtra("isHoopow", false);
            findViewById(R.id.hoopow_logo).setVisibility(View.VISIBLE);
            title.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.colorPrimary));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
            layoutParams.setMargins(0, Utils.dpToPx(getResources(), 20), 0, 0);
            title.setLayoutParams(layoutParams);
        }

        // Each tap flips between masked and plain text and swaps the icon; the flag is flipped
        // after the change.
        passVisiblity.setOnClickListener(view -> {
            if (isPassVisible) {
                passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passVisiblity.setImageResource(R.drawable.ic_visible);
            } else {
                passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passVisiblity.setImageResource(R.drawable.ic_visibility_off);
            }
            isPassVisible = !isPassVisible;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the LoginSuccessActivity launch; pack_id (default 0) and image from
        // the launching intent are passed back only if that intent carried pack_id.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();
            if (getIntent() != null && getIntent().hasExtra("pack_id")) {
                intent.putExtra("pack_id", getIntent().getIntExtra("pack_id", 0));
                intent.putExtra("image", getIntent().getStringExtra("image"));
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            //on focus off
            if (isFormValid()) {
                // The button is only dimmed, not disabled; onClick runs isFormValid again before
                // logging in.
                submitBtn.setAlpha(1.0f);
            } else {
                submitBtn.setAlpha(0.8f);
            }
        }
    }

    /**
     * Valid means a non-empty email that passes Utils.isEmailValid and a non-empty password; there
     * is no other password rule.
     */
    public boolean isFormValid() {
        if (emailEditText.getText().toString().isEmpty())
            return false;
        if (!Utils.isEmailValid(emailEditText.getText().toString()))
            return false;
        if (passwordEditText.getText().toString().isEmpty())
            return false;
        else
            return true;
    }


    /**
     * loginType and socialID go to the server as given; onClick sends "normal" and an empty
     * socialID.
     */
    public void callAPILogin(final String email, final String password, String loginType, String socialID) {

        progress.show();

        ApiCall.login(email, password, loginType, socialID, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.d("response LOGIN", String.valueOf(response.body().getAsJsonObject("data")));

                    // An HTTP success whose data carries status false is treated as a refusal; a
                    // missing status counts as success.
                    if (response.body().getAsJsonObject("data").has("status") && !response.body().getAsJsonObject("data").get("status").getAsBoolean()) {
                        if (progress != null)
                            progress.dismiss();
                        Utils.showToastMsg(LoginActivity.this, getString(R.string.error_server));

                    } else {

                        // The previously stored user is removed before the new one is written.
                        Utils.removeConnectedUser();
                        JsonObject userJson = response.body().getAsJsonObject("data").getAsJsonObject("user");
                        User user = GsonHelper.getGson().fromJson(userJson, User.class);
                        // created_at arrives as an object holding a date string, which is set on
                        // the user separately.
                        String userCreatedAt = userJson.getAsJsonObject("created_at").get("date").getAsString();

                        user.setCreatedAt(userCreatedAt);

                        SharedPreferences.Editor editor = AppController.getSharedPreferences().edit();
                        editor.putInt("userid", user.getId());
                        // The token is read from the top level of the body and cognito_user_id
                        // from the user object; each is skipped when missing or JSON null.
                        if (response.body().has("token") && !response.body().get("token").isJsonNull()) {
                            editor.putString("token", response.body().get("token").getAsString());
                        }
                        if (userJson.has("cognito_user_id") && !userJson.get("cognito_user_id").isJsonNull()) {
                            editor.putString("cognitoId", userJson.get("cognito_user_id").getAsString());
                        }
                        // commit writes synchronously, so the values are stored before the next
                        // screen opens.
                        editor.commit();

                        user.save();

                        LoginActivity.this.runOnUiThread(() -> {
                            LoginActivity.this.findViewById(R.id.login_layout).setVisibility(View.INVISIBLE);
                            // The flag key carries the user id, e.g. "isAlreadyLogged_42"; if it
                            // is absent, this counts as a first login and the success screen is
                            // opened.
                            if (!AppController.getPermanentSharedPreferences().getBoolean("isAlreadyLogged_" + user.getId(), false)) {
                                Intent intent = new Intent(LoginActivity.this, LoginSuccessActivity.class);
                                startActivityForResult(intent, 1);
                            } else {
                                Utils.showToastMsg(LoginActivity.this, getString(R.string.login_success_msg));
                                Intent intent = new Intent();
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                            if (progress != null)
                                progress.dismiss();
                        });

                    }

                } else {
                    // An HTTP error shows the login error message, while onFailure, where no
                    // response arrived, shows the server error message.
                    if (progress != null)
                        progress.dismiss();
                    Utils.showToastMsg(LoginActivity.this, getString(R.string.login_error_msg));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable th) {
                if (progress != null)
                    progress.dismiss();
                Utils.showToastMsg(LoginActivity.this, getString(R.string.error_server));
            }
        });

    }


    public void onClick(View view) {

        if (view.getId() == R.id.login_button) {

            if (isFormValid()) {
                callAPILogin(emailEditText.getText().toString(), passwordEditText.getText().toString(), "normal", "");
            } else {
                Utils.showToastMsg(LoginActivity.this, getString(R.string.check_login_msg));
            }
        } else if (view.getId() == R.id.forgot_pass_textview) {
            // Uses the stored language or, if none is stored, the device language, passed to the
            // reset-password page opened in WebViewActivity.
            String language = AppController.getSharedPreferences().getString("lang", "");
            if (language.isEmpty()) {
                language = MyContextWrapper.getDeviceLang();
            }

            Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
            intent.putExtra("url", "https://app.example/embedded/resetpassword?lang=" + language);
            startActivity(intent);
        } else if (view.getId() == R.id.close_btn) {
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        final SharedPreferences settings = AppController.getSharedPreferences();
        String lang = settings.getString("lang", "");
        super.attachBaseContext(MyContextWrapper.wrap(newBase, lang));
    }
}
