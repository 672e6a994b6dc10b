/*
 * Sets up the app's process-wide state when it starts and exposes it through static members.
 * onCreate must run first: it starts the local database and Firebase, builds one cookie-aware
 * OkHttp client and the Retrofit instance behind getAPIService, and stores the Context that both
 * preference getters depend on. Two further API interfaces are built lazily on first request, each
 * with its own Retrofit. It also keeps the chosen font file name and subscribes to a Firebase
 * topic once per install, recording this in preferences.
 */
package com.melnoza.apps.muslimstrips;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;

import com.activeandroid.ActiveAndroid;
import com.melnoza.apps.muslimstrips.network.ApiInterface;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.network.VimeoApiInterface;
import com.melnoza.apps.muslimstrips.network.WaladApiInterface;
import com.melnoza.apps.muslimstrips.util.Cache;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppController extends Application {
    public static String FB_TOPIC1 = "new_scene";
    public static String FB_TOPIC2 = "new_bd";
    public static String FB_TOPIC3 = "qa_news_muslim_show";
    public static String FB_TOPIC4 = "an_update";

    public static CookieManager cookieManager;
    public static OkHttpClient okHttpClient;
    private static Retrofit retrofit;
    private static ApiInterface service;
    private static WaladApiInterface waladService;
    private static VimeoApiInterface vimeoService;
    public static FirebaseAnalytics mFirebaseAnalytics;
    
    public static final String BASE_URL="https://api.comics-backend.example/";
    public static final String BASE_IMG_URL="https://images.comics-cdn.example/";
    public static final String FORGOT_PASS_URL = "https://accounts.comics-portal.example/embedded/resetpassword?lang=";
    private static Context context;
    /**
     * get api
     *
     * @return service
     */
    public static ApiInterface getAPIService() {
        // The lazy check only skips the create call; retrofit is assigned in onCreate, so calling
        // this before onCreate throws a NullPointerException.
        if (service == null) {
            service = retrofit.create(ApiInterface.class);
        }
        return service;
    }

    /**
     * get waladapi
     *
     * @return service
     */
    public static WaladApiInterface getWaladAPIService() {
        if (waladService == null) {
            // This Retrofit is not given okHttpClient, so these calls use Retrofit's default
            // client, without the shared cookie store or the 60-second timeouts.
            Retrofit retrof = new Retrofit.Builder()
                    .baseUrl("http://10.0.2.2:3053/")
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                    .build();
            waladService = retrof.create(WaladApiInterface.class);

        }
        return waladService;
    }

    public static VimeoApiInterface getVimeoAPIService(){
        if(vimeoService == null){
            // This builder is also separate from okHttpClient, so its requests share neither
            // cookies nor timeouts with the main API.
            Retrofit retrof = new Retrofit.Builder()
                    .baseUrl("https://player.vimeo.com/")
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                    .build();
            vimeoService = retrof.create(VimeoApiInterface.class);

        }
        return vimeoService;
    }
    private static String currentTypo;

    public static String getCurrentTypo() {
        // With no font chosen yet, the first font file is the default.
        if (currentTypo == null)
            currentTypo = "TYPO1.TTF";
        return currentTypo;
    }

    public static void setCurrentTypo(String typo) {
        // A null choice is treated as "typo1", so it resets to the default font.
        if (typo == null)
            typo = "typo1";

        // Matching ignores case, so "TYPO2" maps to "TYPO2.otf"; any unrecognised name leaves the
        // current font unchanged.
        if (typo.equalsIgnoreCase("typo1"))
            AppController.currentTypo = "TYPO1.TTF";
        else if (typo.equalsIgnoreCase("typo2"))
            AppController.currentTypo = "TYPO2.otf";
        else if (typo.equalsIgnoreCase("typo3"))
            AppController.currentTypo = "TYPO3.ttf";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
        FirebaseApp.initializeApp(this);
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The manager accepts every cookie and becomes the JVM default, and JavaNetCookieJar hands
        // the same store to OkHttp, so its cookies are shared with HttpURLConnection.
        AppController.cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);
        // cache(null) turns off OkHttp's response cache.
        okHttpClient = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).cache(null).cookieJar(new JavaNetCookieJar(cookieManager)).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL+"api/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                .build();
        service = getAPIService();
        // Must be set before Cache.initCache and the getSharedPreferences calls below, since both
        // preference getters read this static field.
        context = this;
        Cache.initCache(this);
        SharedPreferences.Editor editor = getSharedPreferences().edit();

        String lang=getSharedPreferences().getString("lang","");
        // An empty stored "lang" falls back to the device language, which becomes the topic
        // suffix.
        if(lang.isEmpty()){
            lang= MyContextWrapper.getDeviceLang();
        }

        // On first run both topics are subscribed; with lang "fr" they are FB_TOPIC3 + "_fr" and
        // FB_TOPIC3 + "_fr_android". If an earlier run stored true without the "_android" flag,
        // only the android topic is added. A stored false leads to no subscription.
        if (!getSharedPreferences().contains(FB_TOPIC3)) {
            FirebaseMessaging.getInstance().subscribeToTopic(FB_TOPIC3+"_"+lang);
            editor.putBoolean(FB_TOPIC3, true);
            FirebaseMessaging.getInstance().subscribeToTopic(FB_TOPIC3+"_"+lang+"_android");
            editor.putBoolean(FB_TOPIC3+"_android", true);
        } else if (getSharedPreferences().getBoolean(FB_TOPIC3,false) && !getSharedPreferences().contains(FB_TOPIC3+"_android")) {
            FirebaseMessaging.getInstance().subscribeToTopic(FB_TOPIC3+"_"+lang+"_android");
            editor.putBoolean(FB_TOPIC3+"_android", true);
        }
        // commit writes the flags synchronously, before onCreate returns.
        editor.commit();
    }

    public static SharedPreferences getSharedPreferences() {
        // The file name comes from the app_name string resource, so renaming that resource
        // switches to a different preferences file.
        return context.getSharedPreferences(context.getString(R.string.app_name), MODE_PRIVATE);
    }
    public static SharedPreferences getPermanentSharedPreferences() {
        return context.getSharedPreferences(context.getString(R.string.app_name) + "_permanent", MODE_PRIVATE);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

}
