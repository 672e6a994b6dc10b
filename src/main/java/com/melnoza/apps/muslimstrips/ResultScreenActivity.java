/*
 * Shows a finished image, read by file name from the app's private storage, and offers four
 * actions: go back, save it to the gallery, share it, or upload it with two switch options. Saving
 * and uploading need a stored token; without one the login screen is started with request code 2
 * or 1, and onActivityResult resumes the same action. Saving also needs storage access, which is
 * requested with code 10 and resumed in onRequestPermissionsResult. The first successful upload
 * switches the screen into edit mode, and a successful edit returns the new id and status to the
 * caller.
 */
package com.melnoza.apps.muslimstrips;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.melnoza.apps.muslimstrips.util.PermissionsHelper;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultScreenActivity extends AppCompatActivity {

    /**
     * Decoded once in onCreate. It stays null if the file cannot be read, which leaves the image
     * view empty and makes the share button do nothing.
     */
    Bitmap bmp = null;
    private String filename;
    /**
     * Id sent with uploads. user_scene_id is used over scene_id when both extras exist, and the
     * server's id replaces it after each successful upload.
     */
    int sceneId;
    int status;
    ImageView resultImageView;
    SwitchButton option1, option2;
    private ProgressDialog progress;
    boolean isEdit;
    String detailJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_screen);

        int padding = (int) getResources().getDimension(R.dimen.textsize_20);

        // The home action starts MainActivity on a cleared task, so every screen above it, this
        // one included, is removed.
        Utils.setupAppBar(this, getString(R.string.melnoza_story), R.color.colorPrimary, R.drawable.ic_home_rounded_svg, padding, view -> {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });

        resultImageView = findViewById(R.id.result_image);
        option1 = findViewById(R.id.save_option1);
        option2 = findViewById(R.id.save_option2);

        // Names a file in internal storage. It is read here, read again for the gallery, and sent
        // as a File for uploads.
        filename = getIntent().getStringExtra("image");
        detailJson = getIntent().getStringExtra("image_detail");

        if(getIntent().hasExtra("user_scene_id")){
            sceneId = getIntent().getIntExtra("user_scene_id",0);
        }
        else{
            sceneId = getIntent().getIntExtra("scene_id",0);
        }

        isEdit = getIntent().getBooleanExtra("is_edit",false);

        // Without the extra, status stays 0, which in edit mode leaves option2 unchecked.
        if (getIntent().hasExtra("status")) {
            status = getIntent().getIntExtra("status", 1);
        }

        // Any failure to open or decode is only printed, and the screen still opens.
        try {
            FileInputStream is = this.openFileInput(filename);
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bmp != null) {
            resultImageView.setImageBitmap(bmp);
        }

        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage(getString(R.string.loading_msg));
        progress.setCancelable(false);
        progress.setIndeterminate(true);

        // In edit mode option2, which the status is sent from, is checked for status 1.
        if(isEdit){
            option2.setChecked(status == 1);
        }

        findViewById(R.id.edit_btn_text).setClickable(false);
        findViewById(R.id.download_btn_text).setClickable(false);
    }

    /**
     * Offers the image to any app that accepts image/png. The read-grant flag lets the chosen app
     * open the uri.
     */
    private void shareImageUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/png");
        startActivity(Intent.createChooser(intent, this.getString(R.string.share)));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_btn:
                finish();
                break;
            case R.id.download_btn:
                // An empty token counts as signed out.
                String token = AppController.getSharedPreferences().getString("token","");
                if(!token.isEmpty()){
                    if(PermissionsHelper.canAccessStorage(this)){
                        saveImageToGallery();
                    }
                    else{
                        PermissionsHelper.askStoragePermission(this);
                    }
                }
                else{
                    Utils.showToastMsg(this, getString(R.string.not_connected));
                    // Request code 2 marks this login as started for a gallery save.
                    startActivityForResult(new Intent(this, LoginSignupActivity.class), 2);
                }
                break;
            case R.id.share_btn:
                if(bmp != null) {
                    // Writes the decoded bitmap through Utils.saveImage to get a uri that can be
                    // shared.
                    Uri uri = Utils.saveImage(this, bmp);
                    shareImageUri(uri);
                }
                break;
            case R.id.submit_btn:
                String token2 = AppController.getSharedPreferences().getString("token","");
                if(!token2.isEmpty()){
                    sendImage();
                }
                else{
                    // Request code 1 marks this login as started for an upload. Unlike the
                    // download path, no toast is shown here.
                    startActivityForResult(new Intent(this, LoginSignupActivity.class), 1);
                }
                break;
        }
    }

    /**
     * Reads the switches when the upload is sent: option1 checked gives isPrivate 1, option2
     * checked gives status 1, and unchecked gives 0.
     */
    private void sendImage() {
        File imageFile = getFileStreamPath(filename);
        int isPrivate = (option1.isChecked()) ? 1 : 0;
        int statusNumber = (option2.isChecked()) ? 1 : 0;

        progress.show();
        ApiCall.saveSceneImage(sceneId, detailJson, isPrivate, statusNumber, imageFile, isEdit, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progress != null) {
                    progress.dismiss();
                }
                if (response.isSuccessful() && response.body() != null) {
                    // A first save flips isEdit and keeps the new scene's id from data.id, so a
                    // second submit from this screen edits that scene. This screen stays open
                    // under the scenes list.
                    if(!isEdit) {
                        isEdit = true;
                        Intent intent = new Intent(ResultScreenActivity.this, ScenesActivity.class);
                        intent.putExtra("showMyImages", true);
                        startActivity(intent);
                        Bundle bundle = new Bundle();
                        // The event carries the id the upload was made for, so it is logged before
                        // sceneId is overwritten by the server's id.
                        bundle.putString("scene_id", ""+sceneId);
                        Utils.setFBEvent(ResultScreenActivity.this, "generate image", bundle);
                        sceneId = response.body().getAsJsonObject("data").get("id").getAsInt();
                    }else{
                        Intent returnIntent = new Intent();
                        // statusNumber is the switch value captured when the request was sent, not
                        // the switch's current value.
                        sceneId = response.body().getAsJsonObject("data").get("id").getAsInt();
                        returnIntent.putExtra("user_scene_id",sceneId);
                        returnIntent.putExtra("status",statusNumber);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                    Utils.showToastMsg(ResultScreenActivity.this, getString(R.string.save_data_success));
                } else {
                    //server error
                    Utils.showToastMsg(ResultScreenActivity.this, getString(R.string.error_save_data));
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progress != null) {
                    progress.dismiss();
                }
                Utils.showToastMsg(ResultScreenActivity.this, getString(R.string.error_save_data));
            }
        });
    }

    /**
     * Re-reads the file instead of using bmp, and passes on whatever the decode produced. The
     * title is muslimstrip_ followed by the current time in milliseconds, so two saves get
     * different names unless they happen in the same millisecond.
     */
    private void saveImageToGallery() {
        Date currentTime = Calendar.getInstance().getTime();

        Bitmap bitmap = null;
        try {
            FileInputStream is = this.openFileInput(filename);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String path = Utils.insertImage(getContentResolver(), bitmap, "muslimstrip_"+currentTime.getTime(), "");
        Log.e("ResultActivity", "file: "+path);

        // A null path means the insert gave no location, so no viewer is opened.
        if (path != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(path), "image/*");
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a login started for an upload, the upload goes ahead if a token is now stored;
        // otherwise the screen closes.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String token = AppController.getSharedPreferences().getString("token","");
            if(!token.isEmpty()) {
                sendImage();
            }
            else{
                finish();
            }
        }
        else if(requestCode == 2 && resultCode == RESULT_OK){
            String token = AppController.getSharedPreferences().getString("token","");
            if(!token.isEmpty()) {
                if(PermissionsHelper.canAccessStorage(this)){
                    saveImageToGallery();
                }
                else{
                    PermissionsHelper.askStoragePermission(this);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Every entry in grantResults must be granted. granted starts true, so an empty array also
        // counts as granted.
        if (requestCode == 10) {
            boolean granted = true;
            for (int i : grantResults) {
                granted &= (i == PackageManager.PERMISSION_GRANTED);
            }
            if (granted) {
                saveImageToGallery();
            }
            else {
                Utils.showToastMsg(this, getString(R.string.permissions_needed));
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Applies the language code stored under "lang", or an empty string if it was never set,
        // through MyContextWrapper before this screen's resources are used.
        super.attachBaseContext(MyContextWrapper.wrap(base, AppController.getSharedPreferences().getString("lang","")));
    }
}
