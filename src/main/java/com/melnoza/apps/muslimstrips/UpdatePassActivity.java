/*
 * A portrait screen where the user sets a new password, showing an old-password field only when
 * the launching intent's "code" extra is empty. onCreate reads the "code" and "email" extras and
 * wires a show/hide toggle for each password field. A send click goes through isFormValid and then
 * callUpdatePassApi, which posts both fields with the code and email. The screen closes only when
 * the JSON reply has status 1; every other outcome shows the same error toast and leaves the form
 * open.
 */
package com.melnoza.apps.muslimstrips;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePassActivity extends AppCompatActivity {

    /**
     * Both come from the launching intent; code also decides whether the old password is required
     * in isFormValid.
     */
    String email,code;

    /**
     * The dialog cannot be cancelled, so the form stays blocked while a request runs; both
     * callbacks dismiss it.
     */
    ProgressDialog progress;

    AppCompatEditText passEdittext,passOldEdittext;

    ImageView passVisiblity,oldPassVisiblity;

    /**
     * Each flag records whether its field currently shows plain text, and the next tap reverses
     * that state; both start false.
     */
    boolean isPassVisible = false, isOldPassVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new_pass);

        passOldEdittext =  findViewById(R.id.old_pass_edittext);
        passEdittext =  findViewById(R.id.password_edittext);
        passVisiblity = findViewById(R.id.pass_visiblity);
        oldPassVisiblity = findViewById(R.id.old_pass_visiblity);

        progress=new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage(getString(R.string.loading_msg));
        progress.setCancelable(false);
        progress.setIndeterminate(true);

        code = getIntent().getStringExtra("code");
        email = getIntent().getStringExtra("email");
        // no reset code: the user has to type the old password
        if(code.equals("")){
            findViewById(R.id.old_pass_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.old_pass_label).setVisibility(View.VISIBLE);
        }

        // Each tap swaps the transformation and the icon, then flips the flag: with isPassVisible
        // false, the tap applies HideReturnsTransformationMethod to show the text and the
        // visibility-off icon, and the flag becomes true, so the next tap masks the field again.
        passVisiblity.setOnClickListener(v -> {
            if(isPassVisible){
                passEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passVisiblity.setImageResource(R.drawable.ic_visible);
            }else{
                passEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passVisiblity.setImageResource(R.drawable.ic_visibility_off);
            }
            isPassVisible = !isPassVisible;
        });
        // Same toggle for the old-password field, kept on its own flag so the two fields switch
        // independently.
        oldPassVisiblity.setOnClickListener(v -> {
            if(isOldPassVisible){
                passOldEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                oldPassVisiblity.setImageResource(R.drawable.ic_visible);
            }else{
                passOldEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                oldPassVisiblity.setImageResource(R.drawable.ic_visibility_off);
            }
            isOldPassVisible = !isOldPassVisible;
        });
    }

    public void callUpdatePassApi(){
        progress.show();
        // The old-password text is sent even when a code is present and its field stays hidden; in
        // that case it is whatever the field holds, usually empty.
        ApiCall.updatePass(passEdittext.getText().toString(),passOldEdittext.getText().toString(),
                code,
                email, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(progress!=null) progress.dismiss();
                if(response.isSuccessful() && response.body()!=null){
                    // Only an integer status of 1 counts as success; the toast is raised before
                    // finish() so the user sees the result after the screen closes.
                    if(response.body().get("status").getAsInt() == 1){
                        Utils.showToastMsg(UpdatePassActivity.this,getString(R.string.new_pass_sent_success));
                        finish();
                    }else{
                        Utils.showToastMsg(UpdatePassActivity.this,getString(R.string.new_pass_sent_error));
                    }
                }else{
                    // A non-2xx reply or an empty body gets the same message as a refused update,
                    // so the user cannot tell the two apart.
                    Utils.showToastMsg(UpdatePassActivity.this,getString(R.string.new_pass_sent_error));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if(progress!=null) progress.dismiss();
                Utils.showToastMsg(UpdatePassActivity.this,getString(R.string.new_pass_sent_error));
            }
        });
    }

    /**
     * The new password is always required, and the old one only without a code: code "abc" with an
     * empty old field gives true, while code "" with an empty old field gives false.
     */
    public boolean isFormValid(){
        if(passEdittext.getText().toString().isEmpty()) return false;
        if(!code.equals("")) return true;
        return !passOldEdittext.getText().toString().isEmpty();
    }

    /**
     * Takes the clicked view. The send button runs validation and shows the verify message when
     * validation fails, and the close button finishes without a request.
     */
    public void onClick(View view){
        if (view.getId() == R.id.send_button) {
            if(isFormValid()){
                callUpdatePassApi();
            }else{
                Utils.showToastMsg(this,getString(R.string.verify_new_pass_msg));
            }
        }else if(view.getId() == R.id.close_btn){
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the language stored under "lang" before any resources are
        // loaded, so this screen's strings follow the chosen language.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, AppController.getSharedPreferences().getString("lang","")));
    }
}
