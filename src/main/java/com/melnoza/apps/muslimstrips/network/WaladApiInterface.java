/*
 * Declares a Retrofit service for a second backend: it fetches a chapter and its purchases by id
 * and records a video purchase through a form post.
 */
package com.melnoza.apps.muslimstrips.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface WaladApiInterface {

    @GET("platform/video/getFullObjectById/{id}")
    Call<JsonObject> getChapterById(@Path("id") String id);

    /**
     * Returns Call<JsonArray>, so the response body must be a top-level JSON array for Gson to
     * parse it.
     */
    @GET("platform/purchase/getObjectsByParentId/{id}")
    Call<JsonArray> getPurchases(@Path("id") String id);

    /**
     * The two booleans are sent as the form values true or false.
     */
    @POST("platform/purchase/buyVideo")
    @FormUrlEncoded
    Call<JsonObject> purchaseVideo(@Field("userId") String user_id,
                                   @Field("videoId") String video_id,
                                   @Field("orderId") String receipt,
                                   @Field("purchaseToken") String purchase_token,
                                   @Field("freeInvit") boolean is_invite,
                                   @Field("freeRated")boolean is_rate
                                   );
}
