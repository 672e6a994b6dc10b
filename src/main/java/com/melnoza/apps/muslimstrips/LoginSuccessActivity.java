/*
 * Shown after a user's login while their permanent isAlreadyLogged_<id> flag is unset; onCreate
 * sets that flag for the connected user, so later logins by the same user skip this screen. Back
 * and continue both return RESULT_OK, which makes LoginSignupActivity finish with RESULT_OK too.
 */
package com.melnoza.apps.muslimstrips;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.melnoza.apps.muslimstrips.model.User;
import com.melnoza.apps.muslimstrips.util.Utils;

public class LoginSuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_success);

        // With no connected user nothing is stored, so the flag stays unset.
        User user = Utils.getConnectedUser();
        if (user != null) {
            AppController.getPermanentSharedPreferences().edit().putBoolean("isAlreadyLogged_" + user.getId(), true).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Intent signupSuccess = new Intent();
        setResult(RESULT_OK, signupSuccess);

        super.onBackPressed();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.continue_button:
                Intent signupSuccess = new Intent();
                setResult(RESULT_OK, signupSuccess);
                finish();
                break;
            // Sets no result, so LoginSignupActivity closes without passing one on to its caller.
            case R.id.choose_button:
                // Clears activities above an existing MainActivity and asks it, via goToProfile,
                // to open the profile.
                Intent main = new Intent(this, MainActivity.class);
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                main.putExtra("goToProfile", true);
                startActivity(main);
                finish();
                break;
        }
    }
}
