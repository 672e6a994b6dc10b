/*
 * Opens a player screen for one video and starts playback as soon as its config arrives. onCreate
 * inflates the layout, binds the player view, then asks ApiCall for the config using the id from
 * the intent. The asynchronous callback either hands the extracted URL to the player or shows the
 * load-error toast. attachBaseContext runs before all of this and wraps the context with the
 * language saved under "lang".
 */
package com.melnoza.apps.muslimstrips;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.google.gson.JsonObject;
import com.potyvideo.library.AndExoPlayerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays one Walad video full screen. The "vimeoId" extra names the video; its Vimeo config gives
 * the playable URL (request.files.progressive[0].url), which goes to the player view.
 */
public class FullScreenVideoActivity extends AppCompatActivity {

    /**
     * Bound in onCreate before the request is sent, so the callback always finds it set.
     */
    AndExoPlayerView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);
        videoView = findViewById(R.id.videoView);

        // The call returns at once; the player stays without a source until onResponse sets one.
        // The extra is passed through exactly as read, with no check here.
        ApiCall.getVideo(getIntent().getStringExtra("vimeoId"), new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-2xx status and an empty body both lead to the same toast as a network
                // failure, and nothing is retried.
                if (response.isSuccessful() && response.body() != null) {
                    String url = response.body().getAsJsonObject("request").getAsJsonObject("files")
                            .getAsJsonArray("progressive").get(0).getAsJsonObject().get("url").getAsString();
                    videoView.setSource(url);
                } else {
                    Utils.showToastMsg(FullScreenVideoActivity.this, getString(R.string.error_load_data));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utils.showToastMsg(FullScreenVideoActivity.this, getString(R.string.error_load_data));
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Called before onCreate, so every string and layout the activity loads resolves through
        // the wrapped, language-specific context.
        super.attachBaseContext(MyContextWrapper.wrap(base, AppController.getSharedPreferences().getString("lang", "")));
    }
}
