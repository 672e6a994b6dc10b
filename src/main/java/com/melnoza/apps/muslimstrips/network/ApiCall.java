/*
 * Builds and sends the app's HTTP requests: each static method asks AppController for a Retrofit
 * service, creates one Call and enqueues it with the caller's Callback, so every result arrives
 * asynchronously and no method returns anything. Most requests draw on two shared-preference
 * values: "token", sent as the first argument of authenticated calls, and "lang", which falls back
 * to MyContextWrapper.getDeviceLang() when stored as empty. Several methods build a default Call
 * and then replace it before enqueueing, choosing a token or tokenless overload, or a social or
 * email sign-in, from the inputs. Three service accessors are used: getWaladAPIService,
 * getVimeoAPIService and getAPIService.
 */
package com.melnoza.apps.muslimstrips.network;

import com.melnoza.apps.muslimstrips.AppController;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The class has no fields and reads the token and language from preferences on every call, so a
 * change to either affects the next request with nothing to reset.
 */
public class ApiCall {

    /**
     * Goes through getWaladAPIService rather than getAPIService, and sends neither the stored
     * token nor a language.
     */
    public static void getCurrentChapter(String episodeId, Callback<JsonObject> callback){
        Call<JsonObject> call = AppController.getWaladAPIService().getChapterById(episodeId);
        call.enqueue(callback);
    }
    /**
     * The token comes from the caller rather than from preferences, and this is the only method
     * here whose callback receives a JsonArray instead of a JsonObject.
     */
    public static void getPurchases(String token, Callback<JsonArray> callback){
        Call<JsonArray> call = AppController.getWaladAPIService().getPurchases(token);
        call.enqueue(callback);
    }
    /**
     * All six values go to the service unchanged, in the order given.
     */
    public static void purchaseVideo(String id, String chapterId, String name, String email, boolean notify, boolean complete, Callback<JsonObject> callback){
        Call<JsonObject> call = AppController.getWaladAPIService().purchaseVideo(id, chapterId, name, email, notify, complete);
        call.enqueue(callback);
    }
    /**
     * Uses the getVimeoAPIService accessor with the episode id only; no token or language is
     * added.
     */
    public static void getVideo(String episodeId, Callback<JsonObject> callback){
        Call<JsonObject> call = AppController.getVimeoAPIService().getVideoById(episodeId);
        call.enqueue(callback);
    }
    public static void login(String email, String password, String method, String token, Callback<JsonObject> callback){
        // A missing "lang" key and a stored empty string both read as "", and either falls back to
        // the device language; most methods below repeat this two-step lookup.
        String lang = AppController.getSharedPreferences().getString("lang", "");
        if(lang.equals("")) lang = MyContextWrapper.getDeviceLang();
        // The email request carries no token, and method and token only matter if the check below
        // replaces this request.
        Call<JsonObject> call = AppController.getAPIService().login(email, password, lang, "android");
        // This branch is built before the choice is made, so any method value other than
        // "facebook" or "google" logs in with email and password. method must not be null, because
        // equals is called on it. Social sign-in sends 0 where signup sends newsletter.
        if(method.equals("facebook"))
            call = AppController.getAPIService().signupFB(token, 0, lang, "android");
        else if(method.equals("google"))
            call = AppController.getAPIService().signupGoogle(token, 0, lang, "android");
        // Exactly one request is enqueued; a Call that was built and then replaced is dropped
        // without ever being sent.
        call.enqueue(callback);
    }
    /**
     * With any method value other than the two social ones, name, email, password and newsletter
     * are sent and token is ignored.
     */
    public static void signup(String name, String email, String password, int newsletter, String method, String token, Callback<JsonObject> callback){
        String lang = AppController.getSharedPreferences().getString("lang", "");
        if(lang.equals("")) lang = MyContextWrapper.getDeviceLang();
        // Same selection as login: the email request is the default, and it is replaced only for
        // "facebook" or "google". Those two requests carry the token and newsletter and drop name,
        // email and password.
        Call<JsonObject> call = AppController.getAPIService().signup(name, email, password, newsletter, lang, "android");
        // The match is case-sensitive, so a method of "Facebook" falls through to the email signup
        // request.
        if(method.equals("facebook"))
            call = AppController.getAPIService().signupFB(token, newsletter, lang, "android");
        else if(method.equals("google"))
            call = AppController.getAPIService().signupGoogle(token, newsletter, lang, "android");
        call.enqueue(callback);
    }

    /**
     * The service receives the arguments in a different order from this method's parameters:
     * tendances, news, categoryId, termSearch and only then page.
     */
    public static void getScenes(String page, String news, String tendances, String categoryId, String termSearch, Callback<JsonObject> callback){
        // A missing token reads as "", which selects the tokenless overload below.
        String token = AppController.getSharedPreferences().getString("token", "");
        String lang = AppController.getSharedPreferences().getString("lang", "");
        if(lang.equals("")) lang = MyContextWrapper.getDeviceLang();
        // The request always asks for a count of "20" with beta 1. When there is no stored token,
        // the overload without a token is used instead.
        Call<JsonObject> call = AppController.getAPIService().getScenes(token, lang, tendances, news, categoryId, termSearch, page, "20", 1);
        if(token.isEmpty())
            call = AppController.getAPIService().getScenes(lang, tendances, news, categoryId, termSearch, page, "20", 1);
        call.enqueue(callback);
    }
    /**
     * The token is sent after the id and is passed even when empty, since this request has no
     * tokenless variant.
     */
    public static void getSceneDetail(String id, Callback<JsonObject> callback){
        String token = AppController.getSharedPreferences().getString("token", "");
        Call<JsonObject> call = AppController.getAPIService().getScene(id, token);
        call.enqueue(callback);
    }

    /**
     * No language is sent with this request, unlike getScenes.
     */
    public static void getExpression(String personId, String sceneId, String page, Callback<JsonObject> callback){
        String token = AppController.getSharedPreferences().getString("token", "");
        // sceneId is passed first here, ahead of the token, unlike getEmoticons, which takes the
        // token first. The count is fixed at "20".
        Call<JsonObject> call = AppController.getAPIService().getExpressions(sceneId, token, personId, page, "20");
        call.enqueue(callback);
    }

    /**
     * The stored token is sent as read, even when empty, and termSearch moves to the last
     * position, after the fixed count "20".
     */
    public static void getEmoticons(String termSearch, String category, String page, Callback<JsonObject> callback){
        String token = AppController.getSharedPreferences().getString("token", "");
        Call<JsonObject> call = AppController.getAPIService().getEmoticons(token, page, category, "20", termSearch);
        call.enqueue(callback);
    }

    /**
     * Sends both the stored token and the resolved language, with no tokenless fallback.
     */
    public static void getCategories(Callback<JsonObject> callback){
        String token = AppController.getSharedPreferences().getString("token", "");
        String lang = AppController.getSharedPreferences().getString("lang", "");
        if(lang.equals("")) lang = MyContextWrapper.getDeviceLang();
        Call<JsonObject> call = AppController.getAPIService().getCategories(token, lang);
        call.enqueue(callback);
    }

    /**
     * lang comes from the caller here, not from preferences, so no device-language fallback
     * applies and an empty lang goes out unchanged.
     */
    public static void resetPass(String email, String lang, Callback<JsonObject> callback){
        Call<JsonObject> call = AppController.getAPIService().resetPass(email, lang);
        call.enqueue(callback);
    }

    /**
     * No stored token is sent. For example, a call with code "" goes through updatePass2 carrying
     * oldPass, while any non-empty code goes through updatePass and oldPass is not sent.
     */
    public static void updatePass(String password, String oldPass, String code, String email, Callback<JsonObject> callback){
        // An empty reset code switches to updatePass2, which sends oldPass in place of the code.
        // code must not be null here.
        Call<JsonObject> call = AppController.getAPIService().updatePass(password, code, email);
        if(code.equals(""))
            call = AppController.getAPIService().updatePass2(password, oldPass, email);
        call.enqueue(callback);
    }

    /**
     * Sends name and avatarId with the stored token and the resolved language, and the platform is
     * fixed as "android".
     */
    public static void editProfile(String name, int avatarId, Callback<JsonObject> callback){
        String token = AppController.getSharedPreferences().getString("token", "");
        String lang = AppController.getSharedPreferences().getString("lang", "");
        if(lang.equals("")) lang = MyContextWrapper.getDeviceLang();
        Call<JsonObject> call = AppController.getAPIService().editProfile(token, name, avatarId, lang, "android");
        call.enqueue(callback);
    }

    /**
     * The given lang is sent without the empty check or the device fallback, and this method does
     * not write it back to preferences.
     */
    public static void changeLang(String lang, String name, Callback<JsonObject> callback){
        String token = AppController.getSharedPreferences().getString("token", "");
        // This reuses editProfile and always sends 0 as avatar_id, together with the given name and
        // lang.
        Call<JsonObject> call = AppController.getAPIService().editProfile(token, name,0, lang, "android");
        call.enqueue(callback);
    }

    /**
     * edit picks between the two edit requests and the save request; only the edit branch checks
     * image for null.
     */
    public static void saveSceneImage(int sceneId, String detail, int participated, int status, File image, boolean edit, Callback<JsonObject> callback){
        String token = AppController.getSharedPreferences().getString("token", "");
        String lang = AppController.getSharedPreferences().getString("lang", "");
        // The language is resolved for every call, but only the new-scene branch sends it.
        if(lang.equals("")) lang = MyContextWrapper.getDeviceLang();
        Call<JsonObject> call;
        // Only the new-scene branch adds lang and platform parts. Both edit branches send just
        // the id, detail, participated and status with the token.
        if(edit){
            // With an image, each field is wrapped as a RequestBody next to a jpg body for the
            // file; without one, editSceneWithoutImage receives the raw int and String values.
            if(image != null) {
                RequestBody rSceneId = RequestBody.create(MediaType.parse("plain/text"), sceneId+"");
                RequestBody rDetail = RequestBody.create(MediaType.parse("plain/text"), detail);
                RequestBody rParticipated = RequestBody.create(MediaType.parse("plain/text"), participated+"");
                RequestBody rStatus = RequestBody.create(MediaType.parse("plain/text"), status+"");
                RequestBody rImage = RequestBody.create(MediaType.parse("image/jpg"), image);
                call = AppController.getAPIService().editSceneImage(token, rSceneId, rDetail, rParticipated, rStatus, rImage);
            }else{
                call = AppController.getAPIService().editSceneWithoutImage(token, sceneId, detail, participated, status);
            }
        }else{
            // Every text field is wrapped as its own RequestBody, so the numbers go out as decimal
            // strings, for example sceneId 7 becomes "7".
            RequestBody rSceneId = RequestBody.create(MediaType.parse("plain/text"), sceneId+"");
            RequestBody rDetail = RequestBody.create(MediaType.parse("plain/text"), detail);
            RequestBody rParticipated = RequestBody.create(MediaType.parse("plain/text"), participated+"");
            RequestBody rStatus = RequestBody.create(MediaType.parse("plain/text"), status+"");
            RequestBody rImage = RequestBody.create(MediaType.parse("image/jpg"), image);
            RequestBody rLang = RequestBody.create(MediaType.parse("plain/text"), lang);
            RequestBody rPlatform = RequestBody.create(MediaType.parse("plain/text"), "android");
            call = AppController.getAPIService().saveSceneImage(token, rSceneId, rDetail, rParticipated, rStatus, rImage, rLang, rPlatform);
        }
        call.enqueue(callback);
    }
    /**
     * The page is sent before the fixed count "20", and the stored token is passed even when
     * empty.
     */
    public static void getUserScenes(String page, Callback<JsonObject> callback){
        String token = AppController.getSharedPreferences().getString("token", "");
        Call<JsonObject> call = AppController.getAPIService().getUserScenes(token, page, "20");
        call.enqueue(callback);
    }
    /**
     * Takes an int id, and the token comes first here, unlike getSceneDetail.
     */
    public static void getUserScene(int id, Callback<JsonObject> callback){
        String token = AppController.getSharedPreferences().getString("token", "");
        Call<JsonObject> call = AppController.getAPIService().getUserScene(token, id);
        call.enqueue(callback);
    }
    /**
     * Same argument shape as getUserScene: the stored token first, then the int id.
     */
    public static void deleteUserScene(int id, Callback<JsonObject> callback){
        String token = AppController.getSharedPreferences().getString("token", "");
        Call<JsonObject> call = AppController.getAPIService().deleteUserScene(token, id);
        call.enqueue(callback);
    }
    /**
     * The tokenless request is the default, and a non-empty token replaces it. The limit here is
     * the int 20, not the string "20".
     */
    public static void getGalerie(String action, String searchTerm, int page, Callback<JsonObject> callback){
        String token = AppController.getSharedPreferences().getString("token", "");
        Call<JsonObject> call = AppController.getAPIService().getGalerie(action, searchTerm, page, 20);
        if(!token.isEmpty())
            call = AppController.getAPIService().getGalerieWithToken(token, action, searchTerm, page, 20);
        call.enqueue(callback);
    }
    /**
     * Neither a token nor a language is sent, only the page and a page size of 20.
     */
    public static void getLaureats(int page, Callback<JsonObject> callback){
        Call<JsonObject> call = AppController.getAPIService().getLaureats(page, 20);
        call.enqueue(callback);
    }
    /**
     * Sends the stored token and the item id with nothing else.
     */
    public static void postLike(int id, Callback<JsonObject> callback){
        String token = AppController.getSharedPreferences().getString("token", "");
        Call<JsonObject> call = AppController.getAPIService().postLike(token, id);
        call.enqueue(callback);
    }

    /**
     * The stored login token goes first and the token parameter second; it is read into authToken
     * so the two values do not share a name.
     */
    public static void sendFCMToken(String token, Callback<JsonObject> callback){
        String authToken = AppController.getSharedPreferences().getString("token", "");
        Call<JsonObject> call = AppController.getAPIService().sendFCMToken(authToken, token);
        call.enqueue(callback);
    }
    /**
     * The stored token is sent together with the caller's email, subject and message.
     */
    public static void contactUs(String email, String subject, String msg, Callback<JsonObject> callback){
        String token = AppController.getSharedPreferences().getString("token", "");
        Call<JsonObject> call = AppController.getAPIService().contact(token, email, subject, msg);
        call.enqueue(callback);
    }

    /**
     * The service receives lang before slug, the reverse of this method's parameters, and lang is
     * not defaulted.
     */
    public static void getPage(String slug, String lang, Callback<JsonObject> callback){
        Call<JsonObject> call = AppController.getAPIService().getPage(lang, slug);
        call.enqueue(callback);
    }

    /**
     * page and topSale trade places: the service gets lang, topSale, page, count. No token is
     * sent.
     */
    public static void getPacks(int page, int topSale, int count, Callback<JsonObject> callback){
        String lang = AppController.getSharedPreferences().getString("lang", "");
        if(lang.equals("")) lang = MyContextWrapper.getDeviceLang();
        Call<JsonObject> call = AppController.getAPIService().getPacks(lang, topSale, page, count);
        call.enqueue(callback);
    }

    /**
     * Sends the stored token with the resolved language.
     */
    public static void getMyPurchases(Callback<JsonObject> callback){
        String token = AppController.getSharedPreferences().getString("token", "");
        String lang = AppController.getSharedPreferences().getString("lang", "");
        if(lang.equals("")) lang = MyContextWrapper.getDeviceLang();
        Call<JsonObject> call = AppController.getAPIService().getMyPurchases(token, lang);
        call.enqueue(callback);
    }

    /**
     * Builds the tokenless overload first and uses the token overload only when a token is stored.
     */
    public static void getPack(int id, Callback<JsonObject> callback){
        String lang = AppController.getSharedPreferences().getString("lang", "");
        String token = AppController.getSharedPreferences().getString("token", "");
        if(lang.equals("")) lang = MyContextWrapper.getDeviceLang();
        Call<JsonObject> call = AppController.getAPIService().getPack(lang, id);
        if(!token.isEmpty())
            call = AppController.getAPIService().getPack(token, lang, id);
        call.enqueue(callback);
    }

    /**
     * The caller's os and receipt go through unchanged after the stored token and the id.
     */
    public static void buyPack(int id, String os, String receipt, Callback<JsonObject> callback){
        String token = AppController.getSharedPreferences().getString("token", "");
        Call<JsonObject> call = AppController.getAPIService().purchasePack(token, id, os, receipt);
        call.enqueue(callback);
    }

    /**
     * Same choice as getPack: the token overload replaces the default only when a token exists,
     * with a page size of 20.
     */
    public static void getEpisodes(int page, Callback<JsonObject> callback){
        String lang = AppController.getSharedPreferences().getString("lang", "");
        String token = AppController.getSharedPreferences().getString("token", "");
        if(lang.equals("")) lang = MyContextWrapper.getDeviceLang();
        Call<JsonObject> call = AppController.getAPIService().getEpisodes(lang, page, 20);
        if(!token.isEmpty())
            call = AppController.getAPIService().getEpisodes(token, lang, page, 20);
        call.enqueue(callback);
    }
    public static void getEpisodesByCount(int count, Callback<JsonObject> callback){
        String lang = AppController.getSharedPreferences().getString("lang", "");
        String token = AppController.getSharedPreferences().getString("token", "");
        if(lang.equals("")) lang = MyContextWrapper.getDeviceLang();
        // 1 is passed where getEpisodes takes page, and count is passed as the limit, so this
        // always reads from 1 with a caller-chosen size.
        Call<JsonObject> call = AppController.getAPIService().getEpisodes(lang, 1, count);
        if(!token.isEmpty())
            call = AppController.getAPIService().getEpisodes(token, lang, 1, count);
        call.enqueue(callback);
    }

    /**
     * Reorders like getScenes, with tendances before news and page last, but takes no category and
     * sends no token.
     */
    public static void getNews(String page, String news, String tendances, String search, Callback<JsonObject> callback){
        String lang = AppController.getSharedPreferences().getString("lang", "");
        if(lang.equals("")) lang = MyContextWrapper.getDeviceLang();
        Call<JsonObject> call = AppController.getAPIService().getNews(lang, tendances, news, search, page, "20");
        call.enqueue(callback);
    }

    /**
     * Only the resolved language is sent.
     */
    public static void getBanner(Callback<JsonObject> callback){
        String lang = AppController.getSharedPreferences().getString("lang", "");
        if(lang.equals("")) lang = MyContextWrapper.getDeviceLang();
        Call<JsonObject> call = AppController.getAPIService().getBanner(lang);
        call.enqueue(callback);
    }

    /**
     * Only the resolved language is sent, as in getBanner.
     */
    public static void getHome(Callback<JsonObject> callback){
        String lang = AppController.getSharedPreferences().getString("lang", "");
        if(lang.equals("")) lang = MyContextWrapper.getDeviceLang();
        Call<JsonObject> call = AppController.getAPIService().getHome(lang);
        call.enqueue(callback);
    }

    /**
     * sort goes first and page last, with the count "20" between them; no token or language is
     * sent.
     */
    public static void getProducts(String page, String sort, Callback<JsonObject> callback){
        Call<JsonObject> call = AppController.getAPIService().getProducts(sort, "20", page);
        call.enqueue(callback);
    }

    /**
     * Sends the product id alone.
     */
    public static void getProduct(int id,Callback<JsonObject> callback){
        Call<JsonObject> call = AppController.getAPIService().getProduct(id);
        call.enqueue(callback);
    }

    /**
     * downapi equal to "down" swaps in downQuantity, which adds a trailing "down" argument; any
     * other non-null value keeps addToCart. The 1, true and "cart" arguments are fixed.
     */
    public static void addToCart(int id,int quantity,String downapi,Callback<JsonObject> callback){
        Random rnd = new Random();
        // nextInt(999001) returns 0 to 999000, so adding 1000 gives 1000 to 1000000; for example,
        // a draw of 0 sends 1000.
        int hash = rnd.nextInt(999001)+1000;
        // Each cart request passes the same fixed base address first, followed by the random hash.
        Call<JsonObject> call =AppController.getAPIService().addToCart("https://www.store.example/",hash,1,id,quantity,true,"cart");
        if(downapi.equals("down"))
            call =AppController.getAPIService().downQuantity("https://www.store.example/",hash,1,id,quantity,true,"cart","down");
        call.enqueue(callback);
    }

    /**
     * Unlike addToCart, no quantity is sent; the two true flags and "cart" are fixed.
     */
    public static void removeFromCart(int id,int idCombination,Callback<JsonObject> callback){
        Random rnd = new Random();
        int hash = rnd.nextInt(999001)+1000;
        // A fresh hash is drawn here in the same 1000 to 1000000 range as in addToCart.
        // idCombination is passed through unchanged.
        Call<JsonObject> call =AppController.getAPIService().removeFromCart("https://www.store.example/",hash,true,id,true,"cart",idCombination);
        call.enqueue(callback);
    }

    /**
     * The default request sends no token; when a token is stored, getStickerPacksAuth replaces it
     * with the same other arguments.
     */
    public static void getStickerPacks(int home, int populaire, String term, int page, int count, Callback<JsonObject> callback){
        String lang = AppController.getSharedPreferences().getString("lang", "");
        if(lang.equals("")) lang = MyContextWrapper.getDeviceLang();
        String token = AppController.getSharedPreferences().getString("token", "");
        Call<JsonObject> call = AppController.getAPIService().getStickerPacks(lang, home, populaire, term,page,count);
        if(!token.isEmpty())
            call = AppController.getAPIService().getStickerPacksAuth(token, lang, home, populaire, term,page,count);
        call.enqueue(callback);
    }

    public static void getDownloadedStickers(int page, Callback<JsonObject> callback){
        String lang = AppController.getSharedPreferences().getString("lang", "");
        if(lang.equals("")) lang = MyContextWrapper.getDeviceLang();
        // The page size is fixed at 3 here, not 20 as in most list requests.
        Call<JsonObject> call = AppController.getAPIService().getStickersDownload(lang, page, 3);
        call.enqueue(callback);
    }
    /**
     * Sends the resolved language, the pack id and the person id, with no token.
     */
    public static void getStickers(int packId,int personId, Callback<JsonObject> callback){
        String lang = AppController.getSharedPreferences().getString("lang", "");
        if(lang.equals("")) lang = MyContextWrapper.getDeviceLang();
        Call<JsonObject> call = AppController.getAPIService().getStickers(lang,packId,personId);
        call.enqueue(callback);
    }
    /**
     * Sends the resolved language and the pack id only.
     */
    public static void getStickersPersons(int packId, Callback<JsonObject> callback){
        String lang = AppController.getSharedPreferences().getString("lang", "");
        if(lang.equals("")) lang = MyContextWrapper.getDeviceLang();
        Call<JsonObject> call = AppController.getAPIService().getStickersPersons(lang, packId);
        call.enqueue(callback);
    }

    /**
     * Sends the sticker id alone, with no token or language.
     */
    public static void postDownloadSticker(int id, Callback<JsonObject> callback){
        Call<JsonObject> call = AppController.getAPIService().downloadSticker(id);
        call.enqueue(callback);
    }

    /**
     * The stored login token goes first; token2, receipt and price are the caller's values, passed
     * through unchanged as strings.
     */
    public static void purchase(int id, String os, String token2, String receipt, String price, Callback<JsonObject> callback){
        String token = AppController.getSharedPreferences().getString("token", "");
        Call<JsonObject> call = AppController.getAPIService().purchase(token, id, os, token2, receipt, price);
        call.enqueue(callback);
    }

    /**
     * Sends the stored token, the id, and the caller's email and message.
     */
    public static void invitePurchase(int id,String email,String message, Callback<JsonObject> callback){
        String token = AppController.getSharedPreferences().getString("token", "");
        Call<JsonObject> call = AppController.getAPIService().invitePurchase(token, id, email, message);
        call.enqueue(callback);
    }

    /**
     * gender is passed as given, after the stored token.
     */
    public static void getAvatars(String gender, Callback<JsonObject> callback){
        String token = AppController.getSharedPreferences().getString("token", "");
        Call<JsonObject> call =AppController.getAPIService().getAvatars(token,gender);
        call.enqueue(callback);
    }

    /**
     * Reading comments sends only the id, while sendComment below also sends the stored token.
     */
    public static void getComments(int id, Callback<JsonObject> callback){
        Call<JsonObject> call = AppController.getAPIService().getComments(id);
        call.enqueue(callback);
    }

    public static void sendComment(int id, String comment, Callback<JsonObject> callback){
        String token = AppController.getSharedPreferences().getString("token", "");
        Call<JsonObject> call = AppController.getAPIService().postComment(token, id, comment);
        call.enqueue(callback);
    }

    public static void checkInviteRate(int id,String message, Callback<JsonObject> callback){
        String token = AppController.getSharedPreferences().getString("token", "");
        Call<JsonObject> call =AppController.getAPIService().checkInviteRate(token,message);
        call.enqueue(callback);
    }

    /**
     * The id is a String here and follows the stored token.
     */
    public static void getCanUnlock(String id, Callback<JsonObject> callback){
        String token = AppController.getSharedPreferences().getString("token", "");
        Call<JsonObject> call = AppController.getAPIService().getCanUnlock(token,id);
        call.enqueue(callback);
    }


}
