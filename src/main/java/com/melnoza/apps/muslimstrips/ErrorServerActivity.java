package com.melnoza.apps.muslimstrips;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class ErrorServerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_server);
    }

    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.back_button:
                // commit writes synchronously before finish, so the activity resumed next reads
                // isBack and skips its automatic reload.
                AppController.getSharedPreferences().edit().putBoolean("isBack", true).commit();
                finish();
                break;
            case R.id.retry_button:
                Intent intent = new Intent();
                // RESULT_OK is what a caller waiting for a result treats as a request to reload.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Back does nothing here, so the screen closes only through back_button or retry_button.
     */
    @Override
    public void onBackPressed() {
        // system back is disabled on this screen
    }

}
