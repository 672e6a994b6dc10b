/*
 * Collects a comment for the scene named by the "scene_id" extra and posts it with
 * ApiCall.sendComment. A text watcher shows how many of 147 characters remain, and the comment
 * panel and close button appear 700 ms after creation. On success a confirmation replaces the
 * panel and the activity closes itself 4 seconds later. Any error shows a toast and finishes at
 * once.
 */
package com.melnoza.apps.muslimstrips;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendCommentActivity extends AppCompatActivity {

    AppCompatEditText editText;
    /**
     * Scene to comment on; 0 when the extra is missing.
     */
    int sceneId;
    CustomTextView lengthTextView;
    RelativeLayout confirmLayout;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_comment);

        this.sceneId = getIntent().getIntExtra("scene_id", 0);

        editText = findViewById(R.id.content_edittext);
        lengthTextView = findViewById(R.id.length_textview);
        confirmLayout = findViewById(R.id.confirm_msg_layout);

        // The spinner dialog cannot be cancelled, so input is blocked while the request runs; both
        // callbacks dismiss it.
        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage(getString(R.string.loading_msg));
        progress.setCancelable(false);
        progress.setIndeterminate(true);


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, 20 typed characters show "(127)".
                final int numberLeft = 147 - editText.getText().length();
                lengthTextView.setText("(" + numberLeft + ")");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        new Handler().postDelayed(() -> {
            findViewById(R.id.comment_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.close_btn).setVisibility(View.VISIBLE);
        }, 700);

        findViewById(R.id.close_btn).setOnClickListener(v -> finish());

        findViewById(R.id.send_btn).setOnClickListener(v -> sendComment());
    }


    private void sendComment() {
        // Only a completely empty field is rejected; text made only of spaces is still sent.
        if (editText.getText().toString().isEmpty()) {
            Utils.showToastMsg(SendCommentActivity.this, getString(R.string.enter_comment));
            return;
        }

        String content = editText.getText().toString();

        progress.show();

        ApiCall.sendComment(sceneId, content, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progress != null)
                    progress.dismiss();
                // Success needs an HTTP success, a body and a true data.status; a false status
                // falls through to the error toast and finish.
                if (response.isSuccessful() && response.body() != null
                        && response.body().getAsJsonObject("data").get("status").getAsBoolean()) {
                    showConfirmPopup();
                    return;
                }
                Utils.showToastMsg(SendCommentActivity.this, getString(R.string.error_load_data));
                finish();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progress != null)
                    progress.dismiss();

                Utils.showToastMsg(SendCommentActivity.this, getString(R.string.error_load_data));
                finish();
            }
        });
    }


    private void showConfirmPopup() {
        Utils.closeKeyboard(SendCommentActivity.this);
        confirmLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.comment_layout).setVisibility(View.GONE);
        findViewById(R.id.close_btn).setVisibility(View.GONE);

        // The confirmation stays on screen for 4000 ms before the activity finishes on its own.
        new Handler().postDelayed(this::finish, 4 * 1000);
    }
}
