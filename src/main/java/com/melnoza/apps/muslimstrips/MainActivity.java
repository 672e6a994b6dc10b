/*
 * Runs the app's home screen: a drawer menu, a three-column grid of six sections that swaps a
 * section fragment into main_layout, a login prompt or ad banner, a language switch and a periodic
 * Glide disk-cache purge. Shared state lives in the SharedPreferences from AppController, mainly
 * "token" (logged in or not), "lang", "device_token", the "banner_*" keys and "last_time_clear".
 * onCreate binds views and builds the grid once its container is measured. Each onResume rebuilds
 * the drawer menu, sends the FCM token and, unless "isBack" is set, re-shows the fragment for
 * currentPosition. Changing the language saves "lang" and restarts this activity, because
 * attachBaseContext reads it only when a new instance is attached.
 */
package com.melnoza.apps.muslimstrips;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.AmplifyException;
import com.amplifyframework.api.aws.AWSApiPlugin;
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin;
import com.amplifyframework.core.Amplify;
import com.melnoza.apps.muslimstrips.adapter.HomeAdapter;
import com.melnoza.apps.muslimstrips.adapter.MenuAdapter;
import com.melnoza.apps.muslimstrips.home.BdDifferenceFragment;
import com.melnoza.apps.muslimstrips.home.BdQuizzFragment;
import com.melnoza.apps.muslimstrips.home.BdStickersFragment;
import com.melnoza.apps.muslimstrips.home.BdStoryFragment;
import com.melnoza.apps.muslimstrips.home.MuslimShowFragment;
import com.melnoza.apps.muslimstrips.home.WaladFragment;
import com.melnoza.apps.muslimstrips.model.HomeItem;
import com.melnoza.apps.muslimstrips.model.User;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    DrawerLayout mDrawerLayout;
    RecyclerView menuRecyclerView, mainRecyclerview;
    FrameLayout mainLayout;
    MenuAdapter menuAdapter;
    CustomTextView langBtnActive, langBtnDisable;
    ImageView userImage, bannerImage;
    CustomTextView userName, userDate;
    /**
     * Rows for the drawer menu; setupMenu clears and refills it on every call.
     */
    List<HomeItem> menuItems = new ArrayList<>();
    /**
     * The six home sections; list index is the position passed back by HomeAdapter and switched on
     * in setMainLayout.
     */
    List<HomeItem> mainItems = new ArrayList<>();
    RelativeLayout topLayout;
    /**
     * Remembers which screen to open after a login started with request code 1; onActivityResult
     * reads it and then resets it to "".
     */
    String action = "";
    /**
     * True for 2000 ms after a first back press; a second press inside that window leaves the
     * activity.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Index of the selected home section; stays 0, the MuslimShow section, until the grid reports
     * a tap.
     */
    int currentPosition = 0;
    /**
     * 2073600000 ms is 24 days (24 × 86400000), so the Glide disk cache is cleared at most once
     * per 24 days.
     */
    static long CACHE_CLEAR_INTERVAL_MILLIS = 2073600000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        menuRecyclerView = findViewById(R.id.menu_recyclerview);
        mainRecyclerview = findViewById(R.id.home_recyclerview);
        mainLayout = findViewById(R.id.main_layout);
        langBtnActive = findViewById(R.id.lang_active_btn);
        langBtnDisable = findViewById(R.id.lang_des_btn);
        userImage = findViewById(R.id.user_image);
        userName = findViewById(R.id.username_textview);
        userDate = findViewById(R.id.date_textview);
        bannerImage = findViewById(R.id.banner_image);
        topLayout = findViewById(R.id.top_layout);

        // Any AmplifyException from adding the plugins or configuring is only logged, so the
        // screen still starts when setup fails, for example when it was already done earlier in
        // the same process.
        try {
            Amplify.addPlugin(new AWSApiPlugin());
            Amplify.addPlugin(new AWSCognitoAuthPlugin());
            Amplify.configure(getApplicationContext());
            Log.i("MyAmplifyApp", "Initialized Amplify");
        } catch (AmplifyException error) {
            Log.e("MyAmplifyApp", "Could not initialize Amplify", error);
        }

        // An empty saved value means the user never picked a language, so the device language is
        // used for the labels.
        String currentLang = AppController.getSharedPreferences().getString("lang", "");
        if (currentLang.equals("")) {
            currentLang = MyContextWrapper.getDeviceLang();
        }

        // The active button shows the current code; the other button offers the alternative, so
        // "fr" gives FR/EN and any other language, such as "de", gives DE/FR.
        langBtnActive.setText(currentLang.toUpperCase());
        if (currentLang.equalsIgnoreCase("fr")) {
            langBtnDisable.setText("EN");
        } else {
            langBtnDisable.setText("FR");
        }

        // A token with no stored user is removed here, before the token check below, so that state
        // counts as logged out.
        if (Utils.getConnectedUser() == null) {
            AppController.getSharedPreferences().edit().remove("token").commit();
        }

        // Records the login state in isLogged; onResume only re-checks the token while this is
        // false, so a login made in another screen is picked up on return.
        if (!AppController.getSharedPreferences().getString("token", "").isEmpty()) {
            findViewById(R.id.login_layout).setVisibility(View.GONE);
            bannerImage.setVisibility(View.VISIBLE);
            isLogged = true;
        } else {
            findViewById(R.id.login_layout).setVisibility(View.VISIBLE);
            bannerImage.setVisibility(View.GONE);
            isLogged = false;
        }

        setupMenu();
        setupMainRecyclerview();
        loadBanner();
        clearAppCache();

        // Opens the profile on top of the home screen when the launching intent asks for it with a
        // true "goToProfile" extra.
        if (getIntent() != null && getIntent().hasExtra("goToProfile") && getIntent().getBooleanExtra("goToProfile", false)) {
            Intent intent = new Intent(MainActivity.this, ProfileActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Loads the portrait banner from the media base URL plus the saved "banner_image_portrait"
     * path. The click listener reads "banner_link" at tap time, so a link saved later by
     * getBannerFromApi is used without re-binding; an empty link makes the tap do nothing.
     */
    private void loadBanner () {
        Utils.loadImage(MainActivity.this, bannerImage, "https://media.example/" + AppController.getSharedPreferences().getString("banner_image_portrait", ""), false);
        bannerImage.setOnClickListener(view -> {
            String link = AppController.getSharedPreferences().getString("banner_link", "");
            if (!link.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(intent);
            }
        });
    }

    /**
     * The grid is built inside a global layout listener because the container's measured height is
     * 0 until the first layout pass, and HomeAdapter needs that height.
     */
    private void setupMainRecyclerview() {
        RelativeLayout container = findViewById(R.id.home_items_container);
        ViewTreeObserver observer = container.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs only once the container has a real height, which is passed on to
                // HomeAdapter. The listener removes itself after the first measured pass, so the
                // six items are added once.
                if (container.getMeasuredHeight() > 0) {

                    mainItems.add(new HomeItem(getString(R.string.muslimshow_menu), R.drawable.ic_muslim_show));
                    mainItems.add(new HomeItem(getString(R.string.melnoza_story), R.drawable.ic_melnoza_stories));
                    mainItems.add(new HomeItem(getString(R.string.melnoza_stickers), R.drawable.ic_melnoza_stickers));
                    mainItems.add(new HomeItem(getString(R.string.walad), R.drawable.ic_walad));
                    mainItems.add(new HomeItem(getString(R.string.melnoza_quizz), R.drawable.ic_melnoza_quizz));
                    mainItems.add(new HomeItem(getString(R.string.bd_diffrence), R.drawable.ic_melnoza_search));

                    // Marks the first section as selected to match currentPosition 0 and the
                    // MuslimShow status bar color set below.
                    mainItems.get(0).setSelected(true);

                    // Three columns with six items gives two rows of three.
                    GridLayoutManager layoutManager = new GridLayoutManager(MainActivity.this, 3);
                    mainRecyclerview.setLayoutManager(layoutManager);

                    // The adapter reports a tapped position; storing it in currentPosition before
                    // setMainLayout makes the swap show that section, and onResume later re-shows
                    // the same one.
                    HomeAdapter adapter = new HomeAdapter(MainActivity.this, mainItems, container.getMeasuredHeight(), (int currentPosition) -> {
                        MainActivity.this.currentPosition = currentPosition;

                        setMainLayout();
                    });

                    mainRecyclerview.setAdapter(adapter);

                    setStatusBar(R.color.muslimshow);
                    container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Maps currentPosition to a new fragment and status bar color, then replaces whatever is in
     * main_layout. Any position outside 0 to 5 leaves fragment null, so the current content stays.
     * A fresh fragment is built on every call, including each onResume, so re-selecting a section
     * resets it.
     */
    private void setMainLayout() {
        Fragment fragment = null;

        switch (currentPosition) {
            case 0:
                fragment = new MuslimShowFragment();
                setStatusBar(R.color.muslimshow);
                break;
            case 1:
                fragment = new BdStoryFragment();
                setStatusBar(R.color.colorPrimary);
                break;
            case 2:
                fragment = new BdStickersFragment();
                setStatusBar(R.color.stickersColor);
                break;
            case 3:
                fragment = new WaladFragment();
                setStatusBar(R.color.walad_color);
                break;
            case 4:
                fragment = new BdQuizzFragment();
                setStatusBar(R.color.home_black);
                break;
            case 5:
                fragment = new BdDifferenceFragment();
                setStatusBar(R.color.home_black);
                break;
        }


        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_layout, fragment)
                    .commit();
        }
    }

    /**
     * Fills the drawer header from the stored user, rebuilds the menu list and sends the FCM
     * token. It runs from onCreate and again from every onResume, so each step has to be
     * repeatable.
     */
    private void setupMenu() {
        User user = Utils.getConnectedUser();
        if (user != null) {
            userName.setText(user.getName());
            // A failed date format is caught and leaves createdAt null; the date line is then made
            // INVISIBLE, not GONE, so the header keeps its height.
            String createdAt = null;
            try {
                createdAt = Utils.getFlashFormat(user.getCreatedAt());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (createdAt != null) {
                userDate.setText(getString(R.string.since) + " " + createdAt);
            } else {
                userDate.setVisibility(View.INVISIBLE);
            }
            String avatar = user.getAvatar();
            // The avatar is loaded only when it is a real value: null, empty, "1" and the bare
            // media base URL are skipped, and the layout's default image stays.
            if (avatar != null && !avatar.isEmpty() && !avatar.equals("1") && !avatar.equals("https://media.example/")) {
                Utils.loadImage(MainActivity.this, userImage, user.getAvatar(), true);
            }
            findViewById(R.id.user_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.menu_login_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.user_layout).setVisibility(View.GONE);
            findViewById(R.id.menu_login_layout).setVisibility(View.VISIBLE);
        }

        // Cleared first so repeated calls from onResume don't append a second copy of the seven
        // rows.
        menuItems.clear();
        menuItems.add(new HomeItem(getString(R.string.my_purchases), R.drawable.ic_payment));
        menuItems.add(new HomeItem(getString(R.string.who_is_melnoza), R.drawable.ic_melnoza_menu));
        menuItems.add(new HomeItem(getString(R.string.who_is_hoopow), R.drawable.ic_hoopow_menu));
        // The two rows with an empty title and image 0 match no case in the click switch below, so
        // tapping them does nothing.
        menuItems.add(new HomeItem("", 0));
        menuItems.add(new HomeItem(getString(R.string.confidentialite), R.drawable.ic_policy));
        menuItems.add(new HomeItem("", 0));
        menuItems.add(new HomeItem(getString(R.string.contact_us), R.drawable.ic_contact));

        LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        menuRecyclerView.setLayoutManager(layoutManager);
        // Menu taps are dispatched on the row's drawable id, so an icon changed in the list above
        // must also be changed in the matching case.
        menuAdapter = new MenuAdapter(menuItems, (HomeItem item) -> {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            String token = AppController.getSharedPreferences().getString("token", "");
            Intent intent = null;
            switch (item.getImage()) {
                case R.drawable.ic_payment:
                    // Set before the token check so that, when login is needed, onActivityResult
                    // can open the purchases screen once login returns RESULT_OK.
                    action = "myPurchases";
                    if (!token.isEmpty()) {
                        intent = new Intent(MainActivity.this, MyPurchaseActivity.class);
                    } else {
                        Utils.showToastMsg(MainActivity.this, getString(R.string.not_connected));
                        Intent i = new Intent(this, LoginSignupActivity.class);
                        startActivityForResult(i, 1);
                        return;
                    }
                    break;
                case R.drawable.ic_melnoza_menu:
                    intent = new Intent(MainActivity.this, WebViewActivity.class);
                    intent.putExtra("title", getString(R.string.who_is_melnoza));
                    intent.putExtra("slug", "who_is_melnoza");
                    intent.putExtra("icon", R.drawable.ic_melnoza_menu);
                    break;
                case R.drawable.ic_hoopow_menu:
                    intent = new Intent(MainActivity.this, WebViewActivity.class);
                    intent.putExtra("title", getString(R.string.who_is_hoopow));
                    intent.putExtra("slug", "what_is_hoopow");
                    intent.putExtra("icon", R.drawable.ic_hoopow_menu);
                    break;
                case R.drawable.ic_policy:
                    intent = new Intent(MainActivity.this, WebViewActivity.class);
                    intent.putExtra("slug", "confidentialite");
                    intent.putExtra("title", getString(R.string.confidentialite));
                    intent.putExtra("icon", R.drawable.ic_policy);
                    break;
                case R.drawable.ic_contact:
                    intent = new Intent(MainActivity.this, ContactActivity.class);
                    break;
            }
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        menuRecyclerView.setAdapter(menuAdapter);

        // Locked closed so a swipe cannot open the drawer; the menu button's explicit openDrawer
        // call still works.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);



        // With no saved FCM token, it is fetched and saved first and then sent; otherwise the
        // stored one is sent at once. The success listener is bound to this activity, and the send
        // runs on every setupMenu call.
        if (AppController.getSharedPreferences().getString("device_token", "").isEmpty()) {
            Log.e("MainActivity", "fcm token: " + AppController.getSharedPreferences().getString("device_token", ""));
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(MainActivity.this, token -> {
                        AppController.getSharedPreferences().edit().putString("device_token", token).apply();
                        sendFCMToken();
                    });
        } else {
                sendFCMToken();
        }
    }

    /**
     * Posts the saved FCM token to the backend; the result is only logged and never changes the UI
     * or retried.
     */
    private void sendFCMToken() {
        ApiCall.sendFCMToken(AppController.getSharedPreferences().getString("device_token", ""), new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                Log.e("MainActivity", "send fcm token success");
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Log.e("MainActivity", "send fcm token failure");
            }
        });
    }

    /**
     * Click handler for the screen's buttons, chosen by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_btn:
                if (!mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.lang_active_btn:
                // The first tap on the active language only reveals the other language button. The
                // next tap calls switchUserLang with the active code, then the flag flips back.
                if (isLangLayoutOpen) {
                    switchUserLang(langBtnActive.getText().toString());
                } else {
                    langBtnDisable.setVisibility(View.VISIBLE);
                }
                isLangLayoutOpen = !isLangLayoutOpen;
                break;
            case R.id.lang_des_btn:
                switchUserLang(langBtnDisable.getText().toString());
                break;
            case R.id.close_btn:
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                }
                break;
            case R.id.user_edit_profile_icon:
            case R.id.edit_profile_btn:
                // Set before the token check so a login started here opens the profile in
                // onActivityResult.
                action = "myaccount";
                if (!AppController.getSharedPreferences().getString("token", "").isEmpty()) {
                    Intent intent = new Intent(MainActivity.this, ProfileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    Utils.showToastMsg(MainActivity.this, getString(R.string.not_connected));
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.logout_btn:
                // Logout clears every preference, including "lang", "device_token" and
                // "last_time_clear", then restarts this activity. The new instance therefore falls
                // back to the device language, asks for a new FCM token and treats the next cache
                // purge as a first run.
                AppController.getSharedPreferences().edit().clear().commit();
                Utils.removeConnectedUser();

                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.menu_signup_btn:
            case R.id.signup_btn:
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                }

                Intent signupIntent = new Intent(MainActivity.this, SignupActivity.class);
                signupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(signupIntent);
                break;
            case R.id.menu_login_btn:
            case R.id.login_btn:
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                }

                Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(loginIntent);
                break;
            case R.id.login_hoopow:
                Intent hoopowIntent = new Intent(MainActivity.this, LoginActivity.class);
                hoopowIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                hoopowIntent.putExtra("isHoopow", true);
                startActivity(hoopowIntent);
                break;
        }
    }

    /**
     * Logged-in state as last seen; read in onResume to detect a login made elsewhere.
     */
    boolean isLogged = false;
    @Override
    protected void onResume() {
        super.onResume();
        // Only a not-yet-logged-in screen re-checks the token; on finding one it hides the login
        // prompt and fetches a banner without restarting.
        if (!isLogged) {
            if (!AppController.getSharedPreferences().getString("token", "").isEmpty()) {
                findViewById(R.id.login_layout).setVisibility(View.GONE);
                bannerImage.setVisibility(View.VISIBLE);
                isLogged = true;
                getBannerFromApi(false);
            } else {
                findViewById(R.id.login_layout).setVisibility(View.VISIBLE);
                bannerImage.setVisibility(View.GONE);
                isLogged = false;
            }
        }
        setupMenu();

        // When "isBack" is true, the fragment already in main_layout is kept instead of being
        // rebuilt for currentPosition.
        if (!AppController.getSharedPreferences().getBoolean("isBack", false)) {
            setMainLayout();
        }
    }

    /**
     * Fetches the banner and saves its "image", "image_portrait" and "link" fields from the "pub"
     * object. With isLoading true the activity is restarted whatever the outcome: after saving,
     * after a parse error, on a non-successful or empty response, or on failure. With false the
     * new banner is shown in place.
     */
    public void getBannerFromApi(boolean isLoading) {
        ApiCall.getBanner(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.body() != null && response.isSuccessful()) {
                    try {
                        SharedPreferences.Editor editor = AppController.getSharedPreferences().edit();
                        editor.putString("banner_image", response.body().getAsJsonObject("pub").get("image").getAsString());
                        editor.putString("banner_image_portrait", response.body().getAsJsonObject("pub").get("image_portrait").getAsString());
                        editor.putString("banner_link", response.body().getAsJsonObject("pub").get("link").getAsString());
                        editor.commit();

                        // The return skips the restart block below, so a successful save restarts
                        // once.
                        if (isLoading) {
                            Intent intent = new Intent(MainActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            return;
                        } else {
                            loadBanner();
                        }
                    } catch (Exception e) { }
                }
                // Reached after a parse exception, a non-successful response or an empty body, so
                // a language switch still restarts with the old banner values.
                if (isLoading) {
                    Intent intent = new Intent(MainActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                if (isLoading) {
                    Intent intent = new Intent(MainActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * For a logged-in user the server is told first, and topics, saved language and restart follow
     * only on a successful response; any error shows a toast and keeps the current language. A
     * guest gets the same local steps and an immediate restart with no banner fetch.
     */
    private void switchUserLang(String code) {
        User user = Utils.getConnectedUser();
        if (user != null) {
            ApiCall.changeLang(code, user.getName(), new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // The old language is worked out before "lang" is overwritten, so the
                        // right topics are dropped: saved "" on a device in "fr" with code "EN"
                        // drops "_fr" and "_fr_android" and joins "_en" and "_en_android".
                        String currentSavedLang = AppController.getSharedPreferences().getString("lang", "");
                        if (currentSavedLang.equals("")) {
                            currentSavedLang = MyContextWrapper.getDeviceLang();
                        }


                        subscribeToNewTopics(currentSavedLang, code.toLowerCase());

                        SharedPreferences.Editor editor = AppController.getSharedPreferences().edit();
                        editor.putString("lang", code.toLowerCase());
                        editor.commit();

                        // Refetches the banner with isLoading true; getBannerFromApi then restarts
                        // the activity so attachBaseContext applies the new "lang".
                        getBannerFromApi(true);

                    } else {
                        Utils.showToastMsg(MainActivity.this, getString(R.string.api_error));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    Utils.showToastMsg(MainActivity.this, getString(R.string.api_error));
                }
            });
        } else {
            String currentSavedLang = AppController.getSharedPreferences().getString("lang", "");
            if (currentSavedLang.equals("")) {
                currentSavedLang = MyContextWrapper.getDeviceLang();
            }


            subscribeToNewTopics(currentSavedLang, code.toLowerCase());

            SharedPreferences.Editor editor = AppController.getSharedPreferences().edit();
            editor.putString("lang", code.toLowerCase());
            editor.commit();

            // CLEAR_TOP with NEW_TASK starts a fresh MainActivity whose attachBaseContext reads
            // the language just saved.
            Intent intent = new Intent(MainActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Moves the plain and "_android" topic pair from the old language to the new one, but only
     * when the boolean stored under FB_TOPIC3 is true; otherwise no subscription changes.
     */
    private void subscribeToNewTopics(String currentLang, String newLang) {
        if (AppController.getSharedPreferences().getBoolean(AppController.FB_TOPIC3, false)) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(AppController.FB_TOPIC3 + "_" + currentLang);
            FirebaseMessaging.getInstance().unsubscribeFromTopic(AppController.FB_TOPIC3 + "_" + currentLang + "_android");
            FirebaseMessaging.getInstance().subscribeToTopic(AppController.FB_TOPIC3 + "_" + newLang);
            FirebaseMessaging.getInstance().subscribeToTopic(AppController.FB_TOPIC3 + "_" + newLang + "_android");
        }
    }

    /**
     * Tracks whether the second language button has been revealed; the active-language click
     * toggles it.
     */
    boolean isLangLayoutOpen;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the logins started by the purchases menu row and the
        // edit-profile buttons. The follow-up screen opens only on RESULT_OK with a saved token,
        // and action is reset for any result with this code.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = null;
                if (action.equals("myaccount")) {
                    if (!AppController.getSharedPreferences().getString("token", "").isEmpty()) {
                        intent = new Intent(this, ProfileActivity.class);
                    }
                } else if (action.equals("myimages")) {
                    if (!AppController.getSharedPreferences().getString("token", "").isEmpty()) {
                        intent = new Intent(this, UserSceneActivity.class);
                    }
                } else if (action.equals("contact")) {
                    if (!AppController.getSharedPreferences().getString("token", "").isEmpty()) {
                        intent = new Intent(this, ContactActivity.class);
                    }
                } else if (action.equals("myPurchases")) {
                    if (!AppController.getSharedPreferences().getString("token", "").isEmpty()) {
                        intent = new Intent(MainActivity.this, MyPurchaseActivity.class);
                    }
                }

                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
            action = "";
        }
    }

    /**
     * Purges Glide's disk cache at most once per CACHE_CLEAR_INTERVAL_MILLIS. On the first run the
     * stored value is 0, so the current time is saved, but the local last_time_clear is still 0.
     * The check then passes because any current epoch time is far above 0 plus 24 days, so the
     * cache is also cleared on first launch.
     */
    private void clearAppCache() {
        long currentTime = System.currentTimeMillis();
        long last_time_clear = AppController.getSharedPreferences().getLong("last_time_clear", 0);

        if (last_time_clear == 0) {
            SharedPreferences.Editor editor = AppController.getSharedPreferences().edit();
            editor.putLong("last_time_clear", currentTime);
            editor.commit();
        }

        if (currentTime > (last_time_clear + (CACHE_CLEAR_INTERVAL_MILLIS))) {
            // Glide's clearDiskCache has to run off the main thread. The timestamp is written only
            // after it completes, so a purge cut short is tried again on a later launch.
            new Thread(() -> {
                Glide.get(this).clearDiskCache();

                SharedPreferences.Editor editor = AppController.getSharedPreferences().edit();
                editor.putLong("last_time_clear", currentTime);
                editor.commit();
            }).start();
        }
    }

    /**
     * On API 21 and up, drawing system bar backgrounds and clearing translucent status are both
     * needed for setStatusBarColor to show the color; older versions keep the theme's bar.
     */
    private void setStatusBar(int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = MainActivity.this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(resId));
        }
    }

    /**
     * The first press shows a toast and arms the flag; a second press within 2000 ms falls through
     * to the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        doubleBackToExitPressedOnce = true;
        Utils.showToastMsg(MainActivity.this, getString(R.string.double_click_exit));
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            doubleBackToExitPressedOnce = false;
        }, 2000);
    }

    /**
     * Runs before onCreate, so the locale comes from "lang" as saved at attach time, which may be
     * empty when none was chosen; a language change therefore needs a new activity instance to
     * take effect.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        String currentLang = AppController.getSharedPreferences().getString("lang", "");
        Context context = MyContextWrapper.wrap(newBase, currentLang);
        super.attachBaseContext(context);
    }
}
