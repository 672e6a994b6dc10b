/*
 * Declares the Retrofit service for the app's main backend. Each abstract method maps to one HTTP
 * request, and Retrofit generates the implementation that turns arguments into query strings, form
 * bodies, multipart parts or path segments. Every method returns an unexecuted Call<JsonObject>,
 * so nothing is sent until the caller runs execute() or enqueue(), and the caller reads the JSON
 * itself. Signed-in calls pass a token as a query parameter, even on POSTs, and several endpoints
 * come in pairs: one anonymous and one on an auth path.
 */
package com.melnoza.apps.muslimstrips.network;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Paths have no leading slash, so Retrofit resolves them against the path of the base URL set on
 * its builder, not against the host root.
 */
public interface ApiInterface {

    /**
     * Anonymous episode listing; page and count are primitives and are sent on every call, while
     * Retrofit leaves a null language out of the query string.
     */
    @GET("cartoons")
    Call<JsonObject> getEpisodes(@Query("language") String language, @Query("page") int page, @Query("count") int count);

    /**
     * Overload that adds the token and targets cartoons/auth; the compiler picks it because of the
     * extra leading String argument.
     */
    @GET("cartoons/auth")
    Call<JsonObject> getEpisodes(@Query("token") String token, @Query("language") String language, @Query("page") int page, @Query("count") int count);

    @GET("categories")
    Call<JsonObject> getCategories(@Query("token") String token, @Query(value = "code") String code);

    /**
     * Paging values here are Strings that the caller formats, and any argument passed as null is
     * left out of the URL rather than sent empty.
     */
    @GET("news")
    Call<JsonObject> getNews(@Query("code") String code, @Query(value = "tendances") String tendance, @Query(value = "news") String news, @Query(value = "term_search") String filter, @Query(value = "page") String page, @Query(value = "count") String count);

    @GET("Boutique/products")
    Call<JsonObject> getProducts(@Query("sort") String sort, @Query(value = "count") String count, @Query(value = "page") String page);

    /**
     * The beta flag is an int primitive, so it is sent on every request, for example beta=0, while
     * the String filters disappear when null. The search key here is termsearch, not the
     * term_search used by news and emoticons.
     */
    @GET("scenes")
    Call<JsonObject> getScenes(@Query("code") String code, @Query(value = "tendances") String tendance, @Query(value = "news") String news, @Query(value = "category_id") String category, @Query(value = "termsearch") String term_search, @Query(value = "page") String page,@Query(value = "count") String count, @Query(value = "beta") int is_beta);

    /**
     * Same parameters as the anonymous scenes call with the token prepended, sent to scenes/auth.
     */
    @GET("scenes/auth")
    Call<JsonObject> getScenes(@Query("token") String token, @Query("code") String code, @Query(value = "tendances") String tendance, @Query(value = "news") String news, @Query(value = "category_id") String category, @Query(value = "termsearch") String term_search, @Query(value = "page") String page,@Query(value = "count") String count, @Query(value = "beta") int is_beta);

    @GET("user/packs")
    Call<JsonObject> getMyPurchases(@Query("token") String token, @Query(value = "code") String code);

    @GET("avatars")
    Call<JsonObject> getAvatars(@Query("token") String token, @Query(value = "type") String type);

    @GET("packs")
    Call<JsonObject> getPacks(@Query(value = "code") String code, @Query(value = "top_sale") int sort_by_sale, @Query(value = "page") int page, @Query(value = "count") int count);

    @GET("scenes/pack")
    Call<JsonObject> getPack(@Query(value = "code") String code, @Query(value = "pack_id") int pack_id);

    /**
     * The authenticated pack detail goes to scenes/pack_auth instead of the auth suffix used by
     * the other pairs.
     */
    @GET("scenes/pack_auth")
    Call<JsonObject> getPack(@Query("token") String token, @Query(value = "code") String code, @Query(value = "pack_id") int pack_id);

    @GET("home")
    Call<JsonObject> getHome(@Query("code") String code);

    @GET("laureats")
    Call<JsonObject> getLaureats(@Query(value = "page") int page, @Query(value = "count") int count);

    @GET("page")
    Call<JsonObject> getPage(@Query(value = "code") String code, @Query(value = "slug") String slug);

    /**
     * Retrofit URL-encodes the id before putting it into the path, so a slash inside the value
     * does not add a path segment.
     */
    @GET("expressions/{id}")
    Call<JsonObject> getExpressions(@Path(value = "id") String id, @Query("token") String token, @Query(value = "person_id") String person_id, @Query(value = "page") String page, @Query(value = "count") String count);

    @GET("emoticones")
    Call<JsonObject> getEmoticons(@Query("token") String token, @Query(value = "page") String page, @Query(value = "category") String category, @Query(value = "count") String count, @Query(value = "term_search") String term_search);

    @GET("scene/{id}")
    Call<JsonObject> getScene(@Path(value = "id") String id, @Query("token") String token);

    @FormUrlEncoded
    @POST("login")
    Call<JsonObject> login(@Field("email") String email, @Field("password") String password, @Field("code") String code, @Field("os") String os);

    @FormUrlEncoded
    @POST("reset-pass")
    Call<JsonObject> resetPass(@Field("email") String email, @Field("code") String code);

    /**
     * updatePass and updatePass2 both post to update-pass but send different fields: this one
     * sends password, code and email, the other sends new_password, old_password and email.
     */
    @FormUrlEncoded
    @POST("update-pass")
    Call<JsonObject> updatePass(@Field("password") String password, @Field("code") String code, @Field("email") String email);

    @FormUrlEncoded
    @POST("update-pass")
    Call<JsonObject> updatePass2(@Field("new_password") String newPassword, @Field("old_password") String oldPassword, @Field("email") String email);

    @FormUrlEncoded
    @POST("fblogin")
    Call<JsonObject> signupFB(@Field("access_token") String token, @Field("newsletter") int newsletter, @Field("code") String code, @Field("os") String os);

    @FormUrlEncoded
    @POST("gglogin")
    Call<JsonObject> signupGoogle(@Field("access_token") String token, @Field("newsletter") int newsletter, @Field("code") String code, @Field("os") String os);

    @FormUrlEncoded
    @POST("register")
    Call<JsonObject> signup(@Field("email") String email, @Field("name") String name, @Field("password") String password, @Field("newsletter") int newsletter, @Field("code") String code, @Field("os") String os);

    /**
     * The token goes in the query string and the profile fields go in the form body of the same
     * request.
     */
    @FormUrlEncoded
    @POST("edit/profile")
    Call<JsonObject> editProfile(@Query("token") String token, @Field("name") String name, @Field("avatar_id") int avatar_id, @Field("code") String code, @Field("os") String os);

    /**
     * Uses the same user/can-unlock path as checkInviteRate, but as a POST with type in the form
     * body; checkInviteRate sends type as a GET query parameter.
     */
    @FormUrlEncoded
    @POST("user/can-unlock")
    Call<JsonObject> getCanUnlock(@Query("token") String token, @Field("type") String invite);

    @FormUrlEncoded
    @POST("purchases/pack")
    Call<JsonObject> purchasePack(@Query("token") String token, @Field("pack_id") int pack_id, @Field("access_token") String access_token, @Field("transaction_id") String transaction_id);

    /**
     * price is a String, so it is sent exactly as the caller formats it.
     */
    @FormUrlEncoded
    @POST("purchase")
    Call<JsonObject> purchase(@Query("token") String token, @Field("pack_id") int pack_id, @Field("type") String type, @Field("access_token") String access_token, @Field("transaction_id") String transaction_id, @Field("price") String price);

    @FormUrlEncoded
    @POST("purchase_invite")
    Call<JsonObject> invitePurchase(@Query("token") String token, @Field("pack_id") int pack_id, @Field("type") String type, @Field("transaction_id") String transaction_id);

    @FormUrlEncoded
    @POST("save-device")
    Call<JsonObject> sendFCMToken(@Query("token") String token, @Field("token_device") String token_device);

    @GET("user/can-unlock")
    Call<JsonObject> checkInviteRate(@Query("token") String token, @Query("type") String type);
    // stickers
    @GET("stickers/packs/auth")
    Call<JsonObject> getStickerPacksAuth(@Query("token") String token, @Query("code") String code, @Query("home") int home,
                                         @Query("populaire") int populaire, @Query("term") String term,
                                         @Query("page") int page, @Query("count") int count);

    /**
     * home and populaire are int flags sent on every call. A null term is dropped from the URL,
     * whereas an empty string sends term= with no value.
     */
    @GET("stickers/packs")
    Call<JsonObject> getStickerPacks(@Query("code") String code,  @Query("home") int home,
                                         @Query("populaire") int populaire, @Query("term") String term,
                                         @Query("page") int page, @Query("count") int count);

    @GET("stickers/by_pack")
    Call<JsonObject> getStickers(@Query("code") String code,  @Query("pack_id") int pack_id, @Query("person_id") int person_id);

    @GET("stickers/top_downloads")
    Call<JsonObject> getStickersDownload(@Query("code") String code, @Query(value = "page") int page, @Query(value = "count") int count);

    @GET("persons/by_pack")
    Call<JsonObject> getStickersPersons(@Query("code") String code, @Query("pack_id") int pack_id);

    /**
     * Unlike most POSTs in this interface, it sends no token.
     */
    @FormUrlEncoded
    @POST("sticker_download")
    Call<JsonObject> downloadSticker(@Field("sticker_id") int sticker_id);

    @Multipart
    @POST("add/scene")
    Call<JsonObject> saveSceneImage(@Query("token") String token,
                                    @Part("scene_id") RequestBody scene_id,
                                    @Part("detail") RequestBody detail,
                                    @Part("participated") RequestBody people_list,
                                    @Part("status") RequestBody status,
                                    @Part("image\"; filename=\"image.jpg") RequestBody image,
                                    @Part("code") RequestBody code,
                                    @Part("os") RequestBody os);

    /**
     * Uses the same image-part header as saveSceneImage, but identifies the scene by id instead of
     * scene_id and sends no code or os part.
     */
    @Multipart
    @POST("edit/scene")
    Call<JsonObject> editSceneImage(@Query("token") String token,
                                    @Part("id") RequestBody id,
                                    @Part("detail") RequestBody detail,
                                    @Part("participated") RequestBody people_list,
                                    @Part("status") RequestBody status,
                                    @Part("image\"; filename=\"image.jpg") RequestBody image);

    /**
     * Edits a scene without an image by using a form body: id and detail go in that body, while
     * participated and status go in the query string.
     */
    @FormUrlEncoded
    @POST("edit/scene")
    Call<JsonObject> editSceneWithoutImage(@Query("token") String token,
                                           @Field("id") int id,
                                           @Field("detail") String detail,
                                           @Query("participated") int people_list,
                                           @Query("status") int status);


    /**
     * getGalerie and getGalerieWithToken use different paths as well as differing in the token:
     * users/scenes versus users/scenes/like.
     */
    @GET("users/scenes")
    Call<JsonObject> getGalerie(@Query("action") String action, @Query("search_term")String search_term, @Query("page") int page, @Query("count") int count);

    @GET("users/scenes/like")
    Call<JsonObject> getGalerieWithToken(@Query("token") String token, @Query("action") String action, @Query("search_term")String search_term, @Query("page") int page, @Query("count") int count);

    /**
     * Reads with GET from the same comments path that postComment writes to with POST.
     */
    @GET("comments")
    Call<JsonObject> getComments(@Query("user_scene_id") int id);

    @FormUrlEncoded
    @POST("comments")
    Call<JsonObject> postComment(@Query("token") String token, @Field("user_scene_id") int id, @Field("content") String content);

    @FormUrlEncoded
    @POST("like")
    Call<JsonObject> postLike(@Query("token") String token, @Field("scene_id") int id);

    @FormUrlEncoded
    @POST("contact")
    Call<JsonObject> contact(@Query("token") String token, @Field("email") String email, @Field("subject") String subject, @Field("msg") String msg);

    @GET("pub")
    Call<JsonObject> getBanner(@Query("code") String code);

    @GET("detail/scene")
    Call<JsonObject> getUserScene(@Query("token") String token, @Query("id") int id);

    @GET("scenes/list")
    Call<JsonObject> getUserScenes(@Query("token") String token, @Query(value="page") String page, @Query(value="count") String count);

    @FormUrlEncoded
    @POST("delete/scene")
    Call<JsonObject> deleteUserScene(@Query("token") String token, @Field("id") int id);


    // boutique
    @GET("Boutique/product/{id}")
    Call<JsonObject> getProduct(@Path(value = "id") int id);


    @FormUrlEncoded
    @POST
    Call<JsonObject> removeFromCart(@Url String url, @Query("rand")int rand, @Field("delete")boolean delete, @Field("id_product")int id_product, @Field("ajax")boolean ajax, @Field("controller")String controller, @Field("ipa")int ipa);

    @FormUrlEncoded
    @POST
    Call<JsonObject> addToCart(@Url String url, @Query("rand")int rand, @Field("add")int add, @Field("id_product")int id_product, @Field("qty")int qty, @Field("ajax")boolean ajax, @Field("controller")String controller);

    /**
     * Same request as addToCart, plus an op field.
     */
    @FormUrlEncoded
    @POST
    Call<JsonObject> downQuantity(@Url String url, @Query("rand")int rand, @Field("add")int add, @Field("id_product")int id_product, @Field("qty")int qty, @Field("ajax")boolean ajax, @Field("controller")String controller, @Field("op")String op);

}
