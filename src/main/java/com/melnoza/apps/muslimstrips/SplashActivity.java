/*
 * Entry screen that either shows a push-notification dialog or moves on after a one-second delay.
 * Extras with "description" or "notification_body" open showNotificationAlert, whose OK button
 * then calls startMainActivity. With neither, startMainActivity runs at once and the banner is
 * fetched. After the delay, a link whose path contains "resetpass" opens UpdatePassActivity, and
 * anything else opens MainActivity.
 */
package com.melnoza.apps.muslimstrips;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.Utils;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        Bundle extras = getIntent().getExtras();
        // "description" keys are checked first, so extras that carry both sets use title,
        // description and image.
        if(extras != null && extras.containsKey("description")) {

            // A missing or null image becomes an empty string, which showNotificationAlert treats
            // as no image.
            if(extras.containsKey("image") && extras.getString("image") != null) {
                showNotificationAlert(extras.getString("title"), extras.getString("description"), extras.getString("image"));
            } else {
                showNotificationAlert(extras.getString("title"), extras.getString("description"), "");
            }

        } else if(extras != null && extras.containsKey("notification_body")) {
            showNotificationAlert(extras.getString("notification_title"), extras.getString("notification_body")
                    , extras.containsKey("notification_image") && extras.getString("notification_image") != null ? extras.getString("notification_image") : "");
        } else {
            startMainActivity();
            // The banner is fetched only on this path, not after the notification dialog is
            // confirmed.
            Utils.getBannerFromApi();
        }

    }

    private void startMainActivity(){
        // Posted on a Handler for the current thread's looper with a 1000 ms delay.
        new Handler().postDelayed(() -> {
            //if came from deep link
            Uri data = getIntent().getData();
            if(data != null) {
                // Some links carry the real target in the "link" query parameter. It is unwrapped,
                // when present, before the path checks.
                if (data.getQueryParameter("link") != null) {
                    data = Uri.parse(data.getQueryParameter("link"));
                }

                //open reset pass activity
                Log.e("Splash", "dynamic link: "+data.getHost());
                // Example: for the path "/resetpass/abc123", split on "/" gives ["", "resetpass",
                // "abc123"], so the code is "abc123". The email comes from the "email" query
                // parameter of the unwrapped link.
                if (data.getPath().contains("resetpass")) {
                    String[] path = data.getPath().split("/");
                    String code = path[path.length - 1];
                    String email = data.getQueryParameter("email");

                    Intent intent = new Intent(SplashActivity.this, UpdatePassActivity.class);
                    intent.putExtra("code", code);
                    intent.putExtra("email", email);
                    startActivity(intent);
                    // finish and return keep MainActivity from also being started.
                    finish();
                    return;
                }
            }

            //open main activity
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }, 1000);
    }

    public void showNotificationAlert(String title, String body, String imgUrl) {
        Log.e("Splash", "push notif alert body = " + body);

        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
        LayoutInflater inflater = LayoutInflater.from(SplashActivity.this);
        // Inflated with no parent because the dialog supplies its own container through setView.
        View dialogLayout = inflater.inflate(R.layout.alert_layout, null);
        ImageView imageView = dialogLayout.findViewById(R.id.dialog_imageview);
        CustomTextView bodyView = dialogLayout.findViewById(R.id.dialog_body);
        builder.setView(dialogLayout);

        // A null or empty URL hides the image view instead of loading it.
        if (imgUrl != null && !imgUrl.isEmpty()) {
            Utils.loadImage(SplashActivity.this, imageView, imgUrl, true);
        } else {
            imageView.setVisibility(View.GONE);
        }

        bodyView.setText(body);

        // The dialog cannot be cancelled, so OK is the only way on, and it starts the delayed
        // routing.
        builder.setTitle(title)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    //open main activity
                    startMainActivity();
                })
                .setCancelable(false)
                .show();
    }
}
