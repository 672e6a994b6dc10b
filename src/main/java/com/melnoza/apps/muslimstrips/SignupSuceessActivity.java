/*
 * Welcome screen shown after sign-up, greeting the stored user by name. Back and the continue
 * button both return RESULT_OK to SignupActivity, which forwards it and closes. The choose button
 * opens ProfileActivity with NEW_TASK and CLEAR_TOP and finishes without setting a result.
 */
package com.melnoza.apps.muslimstrips;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.melnoza.apps.muslimstrips.model.User;
import com.melnoza.apps.muslimstrips.ui.CustomTextViewAvenir;
import com.melnoza.apps.muslimstrips.util.Utils;

public class SignupSuceessActivity extends AppCompatActivity {

    CustomTextViewAvenir titleTextView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_signup_suceess);

        titleTextView = findViewById(R.id.title_textview);


        User user = Utils.getConnectedUser();

        // With no stored user, the title keeps the text from the layout.
        if(user != null) {
            titleTextView.setText(getString(R.string.welcome_melnoza) + "\n"+ user.getName()+" !");
        }

    }

    @Override
    public void onBackPressed() {
        // The result is set before super, because super finishes the activity.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.continue_button:
                setResult(RESULT_OK, new Intent());
                finish();
                break;

            case R.id.choose_button:
                Intent intent = new Intent(SignupSuceessActivity.this, ProfileActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

                break;
        }
    }
}
