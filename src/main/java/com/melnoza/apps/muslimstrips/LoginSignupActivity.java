/*
 * Handles both account login and account creation on one screen: one email and password pair for
 * login, and a second email and password pair plus a username for account creation. Every text
 * change re-runs the field checks and enables the submit button when either form is complete. The
 * submit click then calls login() or signIn(), which post to ApiCall and, on success, store the
 * user id, token and optional cognito id in shared preferences and save the parsed User. Both
 * flows then either finish with a result or open a follow-up screen with request code 1, whose
 * answer onActivityResult turns into this activity's own result. A single non-cancelable progress
 * dialog is shown for each request and dismissed in each response and failure branch.
 */
package com.melnoza.apps.muslimstrips;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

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

public class LoginSignupActivity extends AppCompatActivity implements TextWatcher {

    /**
     * The sign-in-named email and password fields feed isSignInFormValid() and signIn(), which
     * passes them to ApiCall.signup together with usernameEditText; emailEditText and
     * passwordEditText feed isLoginFormValid() and login().
     */
    AppCompatEditText emailSignInEditText;
    AppCompatEditText passSignInEditText;
    AppCompatEditText usernameEditText;
    AppCompatEditText emailEditText;
    AppCompatEditText passwordEditText;

    /**
     * Tick icons set by showInputsCheck() only for the three fields sent by signIn(); the login
     * fields have none.
     */
    ImageView emailCheck;
    ImageView usernameCheck;
    ImageView passCheck;

    /**
     * Tap targets that toggle plain-text display of passwordEditText and passSignInEditText
     * respectively.
     */
    ImageView passVisiblity;
    ImageView passSignInVisiblity;

    CustomTextView submitBtn;

    /**
     * Shared by login() and signIn(); it is created once in onCreate, before any request can
     * start.
     */
    ProgressDialog progress;
    /**
     * Track whether each password is currently shown as plain text; Java defaults them to false,
     * so the first tap reveals the text.
     */
    boolean isPassVisible;
    boolean isPassSignInVisible;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_signup);
        emailSignInEditText = findViewById(R.id.email_signin_edittext);
        passSignInEditText = findViewById(R.id.password_signin_edittext);

        usernameEditText = findViewById(R.id.username_edittext);
        emailEditText = findViewById(R.id.email_edittext);
        passwordEditText = findViewById(R.id.password_edittext);

        emailCheck = findViewById(R.id.email_check);
        usernameCheck = findViewById(R.id.username_check);
        passCheck = findViewById(R.id.pass_check);

        passVisiblity = findViewById(R.id.pass_visiblity);
        passSignInVisiblity = findViewById(R.id.pass_signin_visiblity);

        submitBtn = findViewById(R.id.submit_button);

        // The user cannot dismiss this spinner with back, so only a request's own callback ends
        // it.
        progress = new ProgressDialog(this);

        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage(getString(R.string.loading_msg));
        progress.setCancelable(false);
        progress.setIndeterminate(true);

        // The same watcher is added to all five fields, so typing in any of them re-evaluates both
        // forms through onTextChanged.
        emailSignInEditText.addTextChangedListener(this);
        usernameEditText.addTextChangedListener(this);
        passSignInEditText.addTextChangedListener(this);

        emailEditText.addTextChangedListener(this);
        passwordEditText.addTextChangedListener(this);

        // The first tap (isPassVisible false) switches to HideReturnsTransformationMethod, which
        // shows the characters, and swaps the icon to ic_visibility_off; the next tap restores
        // masking. The flag is flipped after the branch so that it records the new state.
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

        // Same toggle as above for the sign-in password field, with its own flag.
        passSignInVisiblity.setOnClickListener(view -> {
            if (isPassSignInVisible) {
                passSignInEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passSignInVisiblity.setImageResource(R.drawable.ic_visible);
            } else {
                passSignInEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passSignInVisiblity.setImageResource(R.drawable.ic_visibility_off);
            }
            isPassSignInVisible = !isPassSignInVisible;
        });
    }

    /**
     * Valid only when the email passes Utils.isEmailValid, the username is non-empty and the
     * password has at least 6 characters: "abcde" fails and "abcdef" passes.
     */
    public boolean isSignInFormValid(){
        if(!emailSignInEditText.getText().toString().isEmpty() && Utils.isEmailValid(emailSignInEditText.getText().toString())){
            if(!usernameEditText.getText().toString().isEmpty()){
                if(!passSignInEditText.getText().toString().isEmpty() && passSignInEditText.getText().toString().length() >= 6){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Needs only a valid email and a non-empty password; unlike isSignInFormValid() there is no
     * length minimum.
     */
    public boolean isLoginFormValid(){
        if(!emailEditText.getText().toString().isEmpty() && Utils.isEmailValid(emailEditText.getText().toString())){
            if (!passwordEditText.getText().toString().isEmpty()){
                return true;
            }

        }
        return false;
    }

    /**
     * Shows each tick only when its field passes the same rule isSignInFormValid() uses (valid
     * email, non-empty username, password of 6 or more characters); otherwise the icon is made
     * INVISIBLE, which keeps its layout space.
     */
    private void showInputsCheck() {
        if(emailSignInEditText.getText() != null
                && (emailSignInEditText.getText().toString().isEmpty() || !Utils.isEmailValid(emailSignInEditText.getText().toString()))){
            emailCheck.setVisibility(View.INVISIBLE);
        } else {
            emailCheck.setVisibility(View.VISIBLE);
        }
        if(usernameEditText.getText() != null && usernameEditText.getText().toString().isEmpty()){
            usernameCheck.setVisibility(View.INVISIBLE);
        } else {
            usernameCheck.setVisibility(View.VISIBLE);
        }
        if(passSignInEditText.getText() != null
                && (passSignInEditText.getText().toString().isEmpty() || passSignInEditText.getText().toString().length() < 6)){
            passCheck.setVisibility(View.INVISIBLE);
        } else {
            passCheck.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enabled when either form is complete; a disabled button is dimmed to 0.8 alpha rather than
     * hidden.
     */
    private void updateSubmitButton() {
        if(isLoginFormValid() || isSignInFormValid()){
            submitBtn.setAlpha(1f);
            submitBtn.setEnabled(true);
        } else {
            submitBtn.setAlpha(0.8f);
            submitBtn.setEnabled(false);
        }
    }

    /**
     * Sends the login email and password to ApiCall.login and handles the JSON reply; the progress
     * dialog is shown first and each branch below dismisses it.
     */
    private void login() {

        progress.show();
        ApiCall.login(emailEditText.getText().toString(), passwordEditText.getText().toString(), "normal", "",
                new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {

                    final Context context = LoginSignupActivity.this;

                    Log.d("response LOGIN", String.valueOf(response.body().getAsJsonObject("data")));
                    // A data.status of false means the server rejected the login; a missing status
                    // counts as success, so the reply must then contain data.user and a top-level
                    // token.
                    if (response.body().getAsJsonObject("data").has("status")
                            && !response.body().getAsJsonObject("data").get("status").getAsBoolean()) {
                        if (progress != null) {
                            progress.dismiss();
                        }
                        Utils.showToastMsg(context, getString(R.string.error_server));

                    } else {
                        Log.d("response LOGIN1", String.valueOf(response.body().getAsJsonObject("data")));
                        // The previously connected user is cleared before the new one is parsed
                        // and saved.
                        Utils.removeConnectedUser();
                        final User user = GsonHelper.getGson().fromJson(
                                response.body().getAsJsonObject("data").getAsJsonObject("user"),
                                User.class);

                        JsonObject userJson = response.body().getAsJsonObject("data").getAsJsonObject("user");

                        // created_at is read as an object, so its date string is copied onto the
                        // User after Gson parsing.
                        user.setCreatedAt(userJson.getAsJsonObject("created_at").get("date").getAsString());

                        // token is read from the top level of the body, not from data; cognitoId
                        // is written only when cognito_user_id is present and not JSON null.
                        final SharedPreferences.Editor editor = AppController.getSharedPreferences().edit();
                        editor.putInt("userid", user.getId());
                        editor.putString("token", response.body().get("token").getAsString());
                        if (userJson.has("cognito_user_id") && !userJson.get("cognito_user_id").isJsonNull()) {
                            editor.putString("cognitoId", userJson.get("cognito_user_id").getAsString());
                        }
                        // commit() writes synchronously, so the stored id and token are in place
                        // before user.save() and the screen change that follows.
                        editor.commit();

                        user.save();
                        runOnUiThread(() -> {
                            // The permanent flag is keyed by user id, e.g. "isAlreadyLogged_42"
                            // for id 42, and LoginSuccessActivity sets it. While it is unset, a
                            // login opens that screen with request code 1; once set, the login
                            // finishes at once with RESULT_OK.
                            if (!AppController.getPermanentSharedPreferences().getBoolean("isAlreadyLogged_" + user.getId(), false)) {
                                Intent signupSuccess = new Intent(LoginSignupActivity.this, LoginSuccessActivity.class);
                                startActivityForResult(signupSuccess, 1);
                            } else {
                                Utils.showToastMsg(context, getString(R.string.login_success_msg));
                                Intent signupSuccess = new Intent();
                                if (getIntent() != null && getIntent().hasExtra("pack_id")) {
                                    signupSuccess.putExtra("pack_id", getIntent().getIntExtra("pack_id", 0));
                                    signupSuccess.putExtra("image", getIntent().getStringExtra("image"));
                                }
                                setResult(RESULT_OK, signupSuccess);
                                finish();
                            }
                            if (progress != null) {
                                progress.dismiss();
                            }
                        });
                    }
                } else {
                    // Non-2xx replies or an empty body end here with the login error message.
                    if (progress != null) {
                        progress.dismiss();
                    }
                    Utils.showToastMsg(LoginSignupActivity.this, getString(R.string.login_error_msg));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                // A network or conversion failure is reported as a server error rather than as a
                // login error.
                if (progress != null) {
                    progress.dismiss();
                }
                Utils.showToastMsg(LoginSignupActivity.this, getString(R.string.error_server));
            }
        });
    }

    /**
     * Sends the sign-in email, username and password to ApiCall.signup; on success it stores the
     * session the same way login() does.
     */
    private void signIn() {

        progress.show();
        String emailStr = emailSignInEditText.getText().toString();
        String passStr = passSignInEditText.getText().toString();
        ApiCall.signup(emailStr, usernameEditText.getText().toString(), passStr, 1, "normal", "",
                new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {

                    final Context context = LoginSignupActivity.this;

                    // Error replies are told apart by the exact text of data.message. The French
                    // duplicate-email text maps to login_fail_social_msg, "invalid_credentials"
                    // maps to check_login_msg, and any other text maps to error_server, so any
                    // change in the server's wording falls to the generic message.
                    if (response.body().getAsJsonObject("data").has("status")
                            && !response.body().getAsJsonObject("data").get("status").getAsBoolean()) {
                        if (response.body().getAsJsonObject("data").has("message")) {
                            if (response.body().getAsJsonObject("data").get("message").getAsString().equals("Cet email existe déjà")) {
                                if (progress != null) {
                                    progress.dismiss();
                                }
                                Utils.showToastMsg(context, getString(R.string.login_fail_social_msg));
                            } else if (response.body().getAsJsonObject("data").get("message").getAsString()
                                    .equals("invalid_credentials")) {
                                if (progress != null) {
                                    progress.dismiss();
                                }
                                Utils.showToastMsg(context, getString(R.string.check_login_msg));
                            } else {
                                if (progress != null) {
                                    progress.dismiss();
                                }
                                Utils.showToastMsg(context, getString(R.string.error_server));
                            }
                        } else if (progress != null) {
                            progress.dismiss();
                        }

                    } else {
                        Utils.removeConnectedUser();
                        final User user = GsonHelper.getGson().fromJson(
                                response.body().getAsJsonObject("data").getAsJsonObject("user"),
                                User.class);

                        JsonObject userJson = response.body().getAsJsonObject("data").getAsJsonObject("user");

                        user.setCreatedAt(userJson.getAsJsonObject("created_at").get("date").getAsString());

                        final SharedPreferences.Editor editor = AppController.getSharedPreferences().edit();
                        editor.putInt("userid", user.getId());
                        editor.putString("token", response.body().get("token").getAsString());
                        if (userJson.has("cognito_user_id") && !userJson.get("cognito_user_id").isJsonNull()) {
                            editor.putString("cognitoId", userJson.get("cognito_user_id").getAsString());
                        }
                        editor.commit();

                        user.save();
                        // Unlike login(), every successful account creation opens
                        // SignupSuceessActivity with request code 1; onActivityResult handles its
                        // answer.
                        runOnUiThread(() -> {
                            Intent signupSuccess = new Intent(LoginSignupActivity.this, SignupSuceessActivity.class);
                            startActivityForResult(signupSuccess, 1);
                            // Sending the user ID in an event using a custom parameter
                            Bundle bundleFB = new Bundle();
                            bundleFB.putString("user_id", String.valueOf(user.getId()));
                            // Logs an app event
                            Utils.setFBEvent(LoginSignupActivity.this, "signup user", bundleFB);

                            Utils.showToastMsg(context, getString(R.string.signup_success_msg));
                            if (progress != null) {
                                progress.dismiss();
                            }
                        });
                    }
                } else {
                    if (progress != null) {
                        progress.dismiss();
                    }
                    Utils.showToastMsg(LoginSignupActivity.this, getString(R.string.signup_error_msg));
                }
            }

            // Both a non-2xx reply and a transport failure show the same signup error message.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                if (progress != null) {
                    progress.dismiss();
                }
                Utils.showToastMsg(LoginSignupActivity.this, getString(R.string.signup_error_msg));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any answer from the request-1 screen closes this activity; only RESULT_OK is passed on.
        // pack_id and image are copied from the launching intent, and only when pack_id was
        // given, so the caller gets them back with the result.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            if(getIntent() != null && getIntent().hasExtra("pack_id")){
                intent.putExtra("pack_id", getIntent().getIntExtra("pack_id", 0));
                intent.putExtra("image", getIntent().getStringExtra("image"));
            }
            setResult(RESULT_OK, intent);
            finish();
        } else if (requestCode == 1) {
            finish();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_button:
                // When both forms are valid the login form wins, so signIn() runs only if the
                // login fields are incomplete; if neither form is valid the click does nothing.
                if(isLoginFormValid()){
                    login();
                } else if (isSignInFormValid()){
                    signIn();
                }
                break;
            case R.id.close_btn:
                finish();
                break;
            case R.id.login_hoopow:
                // Opens LoginActivity with isHoopow set, without finishing this screen.
                Intent hoopow = new Intent(LoginSignupActivity.this, LoginActivity.class);
                hoopow.putExtra("isHoopow", true);
                startActivity(hoopow);
                break;
            case R.id.forgot_pass_textview:
                // An empty saved lang falls back to the device language, and the chosen code is
                // appended as the lang query parameter of the reset page opened in
                // WebViewActivity.
                String lang = AppController.getSharedPreferences().getString("lang", "");
                String currentLang = "";
                if (lang.isEmpty()) {
                    currentLang = MyContextWrapper.getDeviceLang();
                } else {
                    currentLang = lang;
                }
                Intent forgot = new Intent(this, WebViewActivity.class);
                forgot.putExtra("url", "https://comics-app.example/embedded/resetpassword?lang=" + currentLang);
                startActivity(forgot);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Every keystroke in any watched field refreshes the ticks and then the button; the before
        // and after hooks stay empty.
        showInputsCheck();
        updateSubmitButton();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
