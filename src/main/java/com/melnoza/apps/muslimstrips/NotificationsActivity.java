/*
 * Lets the user turn notifications for one topic on or off with a checkbox. The box is restored
 * from the preference keyed by AppController.FB_TOPIC3. Each change subscribes or unsubscribes two
 * Firebase Cloud Messaging topics built from that key and the saved language, then stores the new
 * state.
 */
package com.melnoza.apps.muslimstrips;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.google.firebase.messaging.FirebaseMessaging;

public class NotificationsActivity extends AppCompatActivity {

    AppCompatCheckBox checkBox1;

    AppCompatCheckBox checkBox2;

    AppCompatCheckBox checkBox3;

    AppCompatCheckBox checkBox4;

    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        checkBox3 = findViewById(R.id.option3_checkbox);

        editor =  AppController.getSharedPreferences().edit();

        boolean isTopic3Checked = AppController.getSharedPreferences().getBoolean(AppController.FB_TOPIC3, false);
        // The saved state is applied before the listener is attached, so restoring it does not
        // subscribe or unsubscribe anything.
        checkCheckbox(checkBox3,isTopic3Checked);
        setCheckboxListener(checkBox3,AppController.FB_TOPIC3);
    }
    
    private void checkCheckbox(AppCompatCheckBox checkBox,boolean check) {
        checkBox.setChecked(check);
    }

    private void setCheckboxListener(AppCompatCheckBox checkBox,final String topic) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Defaults to "en" when no language is saved. For example, with key K and lang
                // "fr", checking the box subscribes to "K_fr" and "K_fr_android".
                String lang = AppController.getSharedPreferences().getString("lang", "en");

                if(isChecked){
                    FirebaseMessaging.getInstance().subscribeToTopic(topic+"_"+lang);
                    FirebaseMessaging.getInstance().subscribeToTopic(topic+"_"+lang+"_android");
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(topic+"_"+lang);
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(topic+"_"+lang+"_android");
                }

                // The key itself holds the checked state; the "_android" companion key exists only
                // while the box is checked and is removed when it is unchecked.
                editor.putBoolean(topic,isChecked);
                if(isChecked) {
                    editor.putBoolean(topic + "_android", true);
                } else {
                    editor.remove(topic + "_android");
                }
                // One editor is reused for every change; commit writes synchronously, so a later
                // read of the key sees the new value.
                editor.commit();
            }
        });
    }

    public void onClick(View view){
        if (view.getId() == R.id.close_btn) {
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(MyContextWrapper.wrap(base,AppController.getSharedPreferences().getString("lang","")));
    }
}
