/*
 * Registers a new account from an email, username and password form. The activity is the
 * TextWatcher for all three fields, so every edit refreshes the per-field check marks and the
 * submit button's opacity. The rules are a valid email, a non-empty username and a password of at
 * least six characters. Tapping submit on a valid form calls callAPISignup. On success it stores
 * the user id, token and optional cognito id in shared preferences, saves the User and opens
 * SignupSuceessActivity with request code 1. onActivityResult then closes this screen.
 */
package com.melnoza.apps.muslimstrips;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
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

public class SignupActivity extends AppCompatActivity implements TextWatcher {

    AppCompatEditText emailEditText, passwordEditText, usernameEditText;
    AppCompatCheckBox termsCheckbox, newsletterCheckbox;
    TextView termsTextView;

    ProgressDialog progress;
    ImageView emailCheck, usernameCheck, passCheck, passVisiblity;
    CustomTextView submitBtn;
    /**
     * Whether the password currently shows as plain text. It starts false, and each tap of the eye
     * icon flips it after swapping the transformation method.
     */
    boolean isPassVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_signup);

        emailEditText = findViewById(R.id.email_edittext);
        passwordEditText = findViewById(R.id.password_edittext);
        usernameEditText = findViewById(R.id.username_edittext);
        termsCheckbox = findViewById(R.id.signup_terms_checkbox);
        termsTextView = findViewById(R.id.terms_conds_textview);
        newsletterCheckbox = findViewById(R.id.signup_newsletter_checkbox);
        emailCheck = findViewById(R.id.email_check);
        usernameCheck = findViewById(R.id.username_check);
        passCheck = findViewById(R.id.pass_check);
        passVisiblity = findViewById(R.id.pass_visiblity);
        submitBtn = findViewById(R.id.signup_button);

        // A non-cancelable spinner dialog shown for the whole sign-up request. Each branch of the
        // response and failure callbacks dismisses it.
        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage(getString(R.string.loading_msg));
        progress.setCancelable(false);
        progress.setIndeterminate(true);

        // When focus moves to the form container, the soft keyboard is closed.
        findViewById(R.id.form_layout).setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                Utils.closeKeyboard(SignupActivity.this);
            }
        });

        passVisiblity.setOnClickListener(v -> {
            if (isPassVisible) {
                passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passVisiblity.setImageResource(R.drawable.ic_visible);
            } else {
                passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passVisiblity.setImageResource(R.drawable.ic_visibility_off);
            }
            isPassVisible = !isPassVisible;
        });


        // All three fields share one watcher, so an edit in any field re-checks every field and
        // the button.
        emailEditText.addTextChangedListener(this);
        usernameEditText.addTextChangedListener(this);
        passwordEditText.addTextChangedListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the success screen started after sign-up. RESULT_OK from it is passed
        // on to this screen's caller, and any answer closes this screen.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, new Intent());
            }
            finish();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        showInputsCheck();
        updateSubmitButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void showInputsCheck() {

        // The mark hides for an empty or invalid email. A null Editable makes the condition false,
        // so the mark is shown.
        if (emailEditText.getText() != null && (emailEditText.getText().toString().isEmpty() || !Utils.isEmailValid(emailEditText.getText().toString()))) {
            emailCheck.setVisibility(View.INVISIBLE);
        } else {
            emailCheck.setVisibility(View.VISIBLE);
        }

        if (usernameEditText.getText() != null && usernameEditText.getText().toString().isEmpty()) {
            usernameCheck.setVisibility(View.INVISIBLE);
        } else {
            usernameCheck.setVisibility(View.VISIBLE);
        }

        // The length test alone decides this: an empty or five-character password hides the mark,
        // and six characters show it.
        if (passwordEditText.getText() != null && (passwordEditText.getText().toString().isEmpty() || passwordEditText.getText().toString().length() < 6)) {
            passCheck.setVisibility(View.INVISIBLE);
        } else {
            passCheck.setVisibility(View.VISIBLE);
        }
    }

    private void updateSubmitButton() {
        // Only changes opacity (full or 80%). The button stays clickable, and onClick re-checks
        // isFormValid.
        if (isFormValid())
            submitBtn.setAlpha(1f);
        else
            submitBtn.setAlpha(.8f);
    }

    private boolean isFormValid() {

        // Same rules as the check marks. For example, the password "abcde" fails on length even
        // when the email and username pass.
        return !emailEditText.getText().toString().isEmpty()
                && Utils.isEmailValid(emailEditText.getText().toString())
                && !usernameEditText.getText().toString().isEmpty()
                && !passwordEditText.getText().toString().isEmpty()
                && passwordEditText.getText().toString().length() >= 6;
    }

    /**
     * type and token are passed on to ApiCall.signup unchanged; the only caller here sends
     * "normal" and an empty token.
     */
    public void callAPISignup(String email, String uname, String password, String type, String token) {
        progress.show();

        ApiCall.signup(email, uname, password, 1, type, token, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // A "data" object with no "status" field counts as success. Only an explicit
                    // false status takes the message branch.
                    if (!response.body().getAsJsonObject("data").has("status") || response.body().getAsJsonObject("data").get("status").getAsBoolean()) {

                        // Any previously stored user is removed before the new one's id, token and
                        // record are written.
                        Utils.removeConnectedUser();

                        User user = GsonHelper.getGson().fromJson(response.body().getAsJsonObject("data").getAsJsonObject("user"), User.class);
                        JsonObject userJson = response.body().getAsJsonObject("data").getAsJsonObject("user");
                        // created_at arrives as an object, so its "date" string is copied onto the
                        // User by hand after Gson mapping.
                        user.setCreatedAt(userJson.getAsJsonObject("created_at").get("date").getAsString());
                        SharedPreferences.Editor editor = AppController.getSharedPreferences().edit();
                        editor.putInt("userid", user.getId());
                        // The token is read from the top level of the body, not from "data".
                        editor.putString("token", response.body().get("token").getAsString());
                        if (userJson.has("cognito_user_id") && !userJson.get("cognito_user_id").isJsonNull())
                            editor.putString("cognitoId", userJson.get("cognito_user_id").getAsString());
                        // commit writes synchronously, so the id and token are stored before the
                        // success screen reads the connected user.
                        editor.commit();

                        user.save();

                        runOnUiThread(() -> {
                            findViewById(R.id.signup_layout).setVisibility(View.INVISIBLE);

                            Intent intent = new Intent(SignupActivity.this, SignupSuceessActivity.class);
                            // Request code 1 is what onActivityResult matches to forward the
                            // result and close this screen.
                            startActivityForResult(intent, 1);

                            //add FB user signup event
                            Bundle params = new Bundle();
                            params.putString("user_id", user.getId() + "");
                            // The event carries the new user's id as a string.
                            Utils.setFBEvent(SignupActivity.this, "signup user", params);

                            Utils.showToastMsg(SignupActivity.this, getString(R.string.signup_success_msg));

                            if (progress != null)
                                progress.dismiss();
                        });

                    } else {
                        if (response.body().getAsJsonObject("data").has("message")) {
                            // Messages are compared with the exact text the server sends. Each of
                            // the two known messages maps to its own toast, and any other message
                            // gets the generic server error.
                            if (response.body().getAsJsonObject("data").get("message").getAsString().equals("Cet email existe d\u00e9j\u00e0")) {
                                if (progress != null)
                                    progress.dismiss();
                                Utils.showToastMsg(SignupActivity.this, SignupActivity.this.getString(R.string.login_fail_social_msg));
                            } else if (response.body().getAsJsonObject("data").get("message").getAsString().equals("invalid_credentials")) {
                                if (progress != null)
                                    progress.dismiss();
                                Utils.showToastMsg(SignupActivity.this, SignupActivity.this.getString(R.string.check_login_msg));
                            } else {
                                if (progress != null)
                                    progress.dismiss();
                                Utils.showToastMsg(SignupActivity.this, SignupActivity.this.getString(R.string.error_server));
                            }
                        } else if (progress != null)
                            progress.dismiss();
                    }
                } else {
                    // A non-successful HTTP status or an empty body ends here with the sign-up
                    // error toast.
                    if (progress != null)
                        progress.dismiss();
                    Utils.showToastMsg(SignupActivity.this, SignupActivity.this.getString(R.string.signup_error_msg));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progress != null)
                    progress.dismiss();
                // Network or parsing failures show the same sign-up error as an unsuccessful
                // response.
                Utils.showToastMsg(SignupActivity.this, SignupActivity.this.getString(R.string.signup_error_msg));
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                finish();
                break;

            case R.id.signup_button:
                // An invalid form does nothing on tap; the dimmed button and hidden check marks
                // are the only feedback.
                if (isFormValid()) {
                    if (String.valueOf(passwordEditText.getText()).length() > 5) {
                        String email = emailEditText.getText().toString();
                        String password = passwordEditText.getText().toString();
                        callAPISignup(email, usernameEditText.getText().toString(), password, "normal", "");
                    } else {
                        Utils.showToastMsg(this, getString(R.string.check_password_msg));
                    }
                }
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the language saved under "lang" before any of this screen's resources are
        // loaded.
        SharedPreferences prefs = AppController.getSharedPreferences();
        super.attachBaseContext(MyContextWrapper.wrap(newBase, prefs.getString("lang", "")));
    }
}
