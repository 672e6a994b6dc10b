/*
 * Screen of support actions. The home button closes it, invite shares an install message through
 * the system chooser, note opens the app for rating, and buy opens ShopActivity. Its context is
 * wrapped with the language saved under "lang", as in the app's other screens.
 */
package com.melnoza.apps.muslimstrips;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.melnoza.apps.muslimstrips.util.Utils;

public class SupportAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_app);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_btn:
                finish();
                break;
            case R.id.invite_btn:

                // Any exception while building or launching the share chooser is caught and
                // ignored, so a failed tap has no visible effect.
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

                    // The shared text is the localized invite line, followed on the next line by
                    // the app's store listing address.
                    String shareMessage = getString(R.string.invite_install) + "\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.melnoza.apps.muslimstrips";


                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.invite_people)));
                } catch (Exception ignored) {
                }

                break;
            case R.id.note_btn:
                Utils.openAppForRating(this);
                break;
            case R.id.buy_btn:
                startActivity(new Intent(SupportAppActivity.this, ShopActivity.class));
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved language before this screen's resources are
        // loaded.
        SharedPreferences prefs = AppController.getSharedPreferences();
        super.attachBaseContext(MyContextWrapper.wrap(newBase, prefs.getString("lang", "")));
    }
}
