/*
 * Retrofit service that fetches a video's configuration JSON, with the id inserted into the path.
 */
package com.melnoza.apps.muslimstrips.network;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface VimeoApiInterface {

    @GET("video/{id}/config")
    Call<JsonObject> getVideoById(@Path(value = "id") String video_id);

}
