/*
 * An offline screen that can be left only through its two buttons, because the back key is
 * ignored. The back button records "isBack" as true in shared preferences before closing, and the
 * retry button closes with RESULT_OK.
 */
package com.melnoza.apps.muslimstrips;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class NoInternetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
    }

    @SuppressLint("NonConstantResourceId")
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.back_button:
                // commit writes synchronously, so the flag is stored before the screen finishes.
                AppController.getSharedPreferences().edit().putBoolean("isBack", true).commit();
                finish();
                break;
            case R.id.retry_button:
                Intent resultIntent = new Intent();
                // This result reaches the caller only when the screen was started for a result.
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        return;
    }
}
