/*
 * Collects an email, a subject and a message, checks them, and sends them through
 * ApiCall.contactUs while a spinner dialog blocks the screen. The send button handles an empty
 * message itself. callContactUsApi then runs the full isFormValid check before any network call.
 * On a successful response a success toast is shown and the activity finishes. An unsuccessful
 * response or a failed call shows an error toast and keeps the typed text for another attempt.
 */
package com.melnoza.apps.muslimstrips;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactActivity extends AppCompatActivity {

    /**
     * Built once in onCreate and reused for every send; because it cannot be cancelled, only the
     * two callbacks hide it.
     */
    ProgressDialog progress;

    AppCompatEditText msgEditText;
    AppCompatEditText emailEditText;
    AppCompatEditText subjectEditText;

    CustomTextView titleTextView;
    ImageView icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        msgEditText = findViewById(R.id.message_edittext);
        emailEditText = findViewById(R.id.email_edittext);
        subjectEditText = findViewById(R.id.subject_edittext);

        titleTextView = findViewById(R.id.page_title);
        icon = findViewById(R.id.page_icon);
        titleTextView.setText(getString(R.string.contact_us));
        icon.setImageResource(R.drawable.ic_contact);

        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage(getString(R.string.loading_msg));
        progress.setCancelable(false);
        progress.setIndeterminate(true);

    }

    /**
     * Checks run in order and stop at the first failure: empty email, email rejected by
     * Utils.isEmailValid, empty subject, empty message. Text is not trimmed, so a field holding
     * only spaces passes the emptiness checks.
     */
    public boolean isFormValid(){
        if (emailEditText.getText().toString().isEmpty())
            return false;
        if (!Utils.isEmailValid(emailEditText.getText().toString()))
            return false;
        if (subjectEditText.getText().toString().isEmpty())
            return false;
        if (msgEditText.getText().toString().isEmpty())
            return false;
        return true;
    }

    public void callContactUsApi(){

        // Every validation failure shows the same empty_fields toast, and the dialog is never
        // shown.
        if (!isFormValid()){
            Toast.makeText(ContactActivity.this, getString(R.string.empty_fields), Toast.LENGTH_SHORT).show();
            return;
        }
        progress.show();

        String msg = msgEditText.getText().toString();
        ApiCall.contactUs(emailEditText.getText().toString(),subjectEditText.getText().toString(), msg, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The dialog is dismissed before any toast or finish, so it never outlives the
                // request.
                if (progress != null)
                    progress.dismiss();
                // isSuccessful means a 2xx status; the body is not read, so any 2xx reply counts
                // as sent.
                if (response.isSuccessful()) {
                    Utils.showToastMsg(ContactActivity.this, getString(R.string.success_send_msg));
                    // Finishing only on success leaves the form filled after an error, so the user
                    // can retry without retyping.
                    finish();
                } else {
                    Utils.showToastMsg(ContactActivity.this, getString(R.string.error_send_msg));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progress != null)
                    progress.dismiss();
                Utils.showToastMsg(ContactActivity.this, getString(R.string.error_send_msg));
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close_btn:
                finish();
                break;
            case R.id.send_btn:
                // An empty message is caught here first so it gets the specific enter_message
                // toast; the email and subject are checked later in callContactUsApi.
                if (!msgEditText.getText().toString().isEmpty()) {
                    callContactUsApi();
                }else {
                    Utils.showToastMsg(ContactActivity.this, getString(R.string.enter_message));
                }
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the saved "lang" preference, or an empty string when
        // none is saved.
        super.attachBaseContext(MyContextWrapper.wrap(newBase,AppController.getSharedPreferences().getString("lang", "")));
    }
}
