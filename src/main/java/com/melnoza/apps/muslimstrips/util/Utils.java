/*
 * Collects static helpers with no state of their own, built around three shared places:
 * AppController's preferences (signed-in user, banner), the app's cache and files folders, whose
 * bitmaps are handed out as FileProvider content Uris, and the current locale used for dates.
 * Several read AppController or FirebaseApp statics, so they need the application to have started.
 * The date helpers all go through formatServerDate, and the three bitmap writers through
 * saveToFile, which picks the format from the file name.
 */
package com.melnoza.apps.muslimstrips.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.melnoza.apps.muslimstrips.AppController;
import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.model.User;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Utils {

    /**
     * Must equal the authority the app's FileProvider is declared with, or getUriForFile finds no
     * provider for these files.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.melnoza.apps.muslimstrips.fileprovider";
    /**
     * The server's dates, e.g. "2021-09-12 10:00:00". Parsing reads the date at the start of the
     * text, so a date alone or a time with fractions ("10:00:00.000000") reads as well.
     */
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd";

    /**
     * May be called from any thread: the toast is shown on the main thread.
     */
    public static void showToastMsg(Context context, String msg) {
        // A Toast must be made on a thread with a Looper; posting to the main looper covers
        // background callbacks.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Loads the picture at url into imageView; with placeholder, R.drawable.placeholder shows
     * while it loads and when it cannot be loaded.
     */
    public static void loadImage(Context context, ImageView imageView, String url, boolean placeholder) {
        loadImage(context, imageView, url, placeholder, null);
    }

    public static void loadImage(Context context, ImageView imageView, String url, boolean placeholder, RequestListener<Drawable> listener) {
        // Each option returns the builder to use next, so the request is built up step by step and
        // started only by into().
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (placeholder)
            request = request.placeholder(R.drawable.placeholder);
        if (listener != null)
            request = request.listener(listener);
        request.into(imageView);
    }

    public static int dpToPx(Resources resources, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.625 is 26.25, so 26.
        return Math.round(dp * resources.getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        // Width of the current display metrics, so it changes with orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Logs an analytics event. Event names may hold only letters, digits and underscores, up to
     * 40 characters, so "signup user" is logged as "signup_user".
     */
    public static void setFBEvent(Context context, String name, Bundle params) {
        // After trimming, anything but ASCII letters, digits and underscores becomes an
        // underscore: " new story!" gives "new_story_".
        String eventName = name.trim().replaceAll("[^A-Za-z0-9_]", "_");
        if (eventName.length() > 40)
            eventName = eventName.substring(0, 40);
        // Needs AppController.mFirebaseAnalytics to be set before any call.
        AppController.mFirebaseAnalytics.logEvent(eventName, params);
    }

    /**
     * The signed-in user, kept as JSON under "user" by User.save(); null when nobody is signed in.
     */
    public static User getConnectedUser() {
        String json = AppController.getSharedPreferences().getString("user", null);
        if (json == null)
            return null;
        // A new User is parsed on every call, so changes to it stay local until its save() is
        // called.
        return GsonHelper.getGson().fromJson(json, User.class);
    }

    public static void removeConnectedUser() {
        // commit() writes synchronously, so getConnectedUser() right after returns null.
        AppController.getSharedPreferences().edit().remove("user").commit();
    }

    public static boolean isEmailValid(String email) {
        // A null email is invalid instead of throwing; otherwise the whole string must match
        // Android's email pattern.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Whether the device has a network connection. Needs the app to have started (the context
     * is the one FirebaseApp keeps since AppController.onCreate).
     */
    public static boolean isConnected() {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view the decor view still gives this window's token, so the keyboard can
        // be closed anyway.
        if (view == null)
            view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Opens the keyboard for the focused view.
     */
    public static void showKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused there is no view to type into, so nothing happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * Writes bitmap as a PNG to the app's cache (the file is replaced each time) and returns a
     * content Uri other apps may read (with FLAG_GRANT_READ_URI_PERMISSION).
     */
    public static Uri saveImage(Context context, Bitmap bitmap) {
        // The folder is under getCacheDir(), which the system may clear when space is low.
        return saveToFile(context, bitmap, new File(context.getCacheDir(), "images"), "image.png");
    }

    /**
     * Writes bitmap as name + extension (".png", or ".jpg"/".jpeg" for a JPEG) to the app's files,
     * where it stays, and returns a content Uri other apps may read.
     */
    public static Uri saveImage(Context context, Bitmap bitmap, String name, String extension) {
        // Files here go under files/stickers/ and are kept until deleted; the same name overwrites
        // the earlier file.
        return saveToFile(context, bitmap, new File(context.getFilesDir(), "stickers"), name + extension);
    }

    /**
     * Writes bitmap as the PNG name + ".png" to the app's cache and returns a content Uri other
     * apps may read.
     */
    public static Uri saveImageWithName(Context context, Bitmap bitmap, String name) {
        // A distinct name keeps several pictures side by side in cache/images/, unlike saveImage's
        // single fixed file.
        return saveToFile(context, bitmap, new File(context.getCacheDir(), "images"), name + ".png");
    }

    private static Uri saveToFile(Context context, Bitmap bitmap, File dir, String fileName) {
        // The extension is compared in lower case with Locale.US, so "photo.JPG" is written as
        // JPEG; every other name, ".webp" included, gets PNG bytes.
        String lowerName = fileName.toLowerCase(Locale.US);
        Bitmap.CompressFormat format = lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try {
            // mkdirs() does nothing when the folder exists; a folder that cannot be made makes the
            // stream throw, which returns null.
            dir.mkdirs();
            File file = new File(dir, fileName);
            FileOutputStream stream = new FileOutputStream(file);
            // Quality 100 keeps JPEG at its best; PNG ignores the value.
            bitmap.compress(format, 100, stream);
            stream.close();
            // The content Uri names the file through the provider without giving its path, so a
            // receiving app can read it only with the grant flag.
            return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds bitmap to the device's gallery (as a PNG, so transparency is kept) and returns the
     * new entry's Uri as a string, or null when it could not be added.
     */
    public static String insertImage(ContentResolver contentResolver, Bitmap bitmap, String title, String description) {
        if (bitmap == null)
            return null;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title + ".png");
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // MediaStore keeps DATE_ADDED in seconds but DATE_TAKEN in milliseconds, hence the
        // division only on the first.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());

        Uri uri = null;
        try {
            // insert() creates an empty entry first; the picture is then written into it through
            // its Uri.
            uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null)
                return null;
            OutputStream stream = contentResolver.openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
            return uri.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the entry made by insert() so a failed write leaves no empty picture in the
            // gallery.
            if (uri != null)
                contentResolver.delete(uri, null, null);
            return null;
        }
    }

    /**
     * Fetches the picture at imageUrl and offers it to other apps (ACTION_SEND).
     */
    public static void shareItem(Context context, String imageUrl) {
        // Glide fetches and decodes in the background, then calls onResourceReady on the main
        // thread, where the picture is written to cache and the chooser opened.
        Glide.with(context).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // saveImage overwrites cache/images/image.png, so a second share replaces the file
                // the first one pointed to.
                Uri uri = saveImage(context, resource);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("image/png");
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * A server date as a short date, e.g. "2021-09-12 10:00:00" gives "12/09/2021".
     */
    public static String getDateShortFormat(String date) throws ParseException {
        return formatServerDate(date, "dd/MM/yyyy");
    }

    /**
     * A server date as its month and year in the current language, e.g. "septembre 2021".
     */
    public static String getMonthAndYear(String date) throws ParseException {
        return formatServerDate(date, "MMMM yyyy");
    }

    /**
     * A server date as day, short month and year in the current language, e.g. "12 sept. 2021".
     */
    public static String getFlashFormat(String date) throws ParseException {
        return formatServerDate(date, "dd MMM yyyy");
    }

    private static String formatServerDate(String date, String pattern) throws ParseException {
        // A missing date becomes the same ParseException as a malformed one, so callers handle a
        // single case.
        if (date == null)
            throw new ParseException("no date", 0);
        // Read with Locale.US so the digits parse the same in any language; parse(String) throws
        // ParseException when the text does not start with a date.
        Date parsed = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(date);
        // Written with the default locale, which MyContextWrapper.wrap sets, so month names follow
        // the app's language; a new SimpleDateFormat is made per call because instances are not
        // thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(parsed);
    }

    /**
     * A duration in seconds (e.g. "754") as "12:34", or "1:02:34" from an hour on.
     */
    public static String formatDuration(String duration) {
        // The text may hold a fraction: "754.6" rounds to 755; text that is not a number throws
        // NumberFormatException.
        long seconds = Math.round(Double.parseDouble(duration));
        // 754 gives 0 h, 12 min, 34 s; 3754 gives 1 h, (3754 % 3600) / 60 = 2 min and 34 s, shown
        // as "1:02:34".
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;
        if (hours > 0)
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /**
     * Fills the app bar (appbar_layout) of activity: its background colour, the title in textSize
     * px, the home button's icon and what it does.
     */
    public static void setupAppBar(Activity activity, String title, int color, int icon, int textSize, View.OnClickListener listener) {
        // color and icon are resource ids; the activity's layout must contain appbar_layout, title
        // and home_btn, or findViewById gives null and these calls throw.
        activity.findViewById(R.id.appbar_layout).setBackgroundColor(ContextCompat.getColor(activity, color));
        TextView titleView = activity.findViewById(R.id.title);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        ImageView homeBtn = activity.findViewById(R.id.home_btn);
        homeBtn.setImageResource(icon);
        homeBtn.setOnClickListener(listener);
    }

    /**
     * Whatever is typed or set is kept in capitals.
     */
    public static void setEditTextAllCaps(EditText editText) {
        InputFilter[] filters = editText.getFilters();
        // The existing filters are copied and AllCaps added last, so a length limit or other
        // filter already set stays in force.
        InputFilter[] newFilters = Arrays.copyOf(filters, filters.length + 1);
        newFilters[filters.length] = new InputFilter.AllCaps();
        editText.setFilters(newFilters);
    }

    /**
     * Opens this app's page in the Play store app, or on the web when that app is missing.
     */
    public static void openAppForRating(Context context) {
        String packageName = context.getPackageName();
        try {
            // The market scheme is handled only when a store app is installed; without one
            // startActivity throws ActivityNotFoundException, caught below.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Fetches the advertising banner and keeps it in the preferences banner_image,
     * banner_image_portrait and banner_link (all three or none).
     */
    public static void getBannerFromApi() {
        ApiCall.getBanner(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // A failed or empty response, like onFailure, leaves the stored banner unchanged.
                if (response.body() != null && response.isSuccessful()) {
                    try {
                        // All three puts go to one editor committed at the end: a missing "pub"
                        // object or field throws before commit(), the exception is ignored and the
                        // old banner stays.
                        SharedPreferences.Editor editor = AppController.getSharedPreferences().edit();
                        editor.putString("banner_image", response.body().getAsJsonObject("pub").get("image").getAsString());
                        editor.putString("banner_image_portrait", response.body().getAsJsonObject("pub").get("image_portrait").getAsString());
                        editor.putString("banner_link", response.body().getAsJsonObject("pub").get("link").getAsString());
                        editor.commit();
                    } catch (Exception e) { }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * The text of a file of assets, or null when it cannot be read.
     */
    public static String loadJSONFromAsset(String fileName, Context context) {
        try {
            InputStream is = context.getAssets().open(fileName);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // Bytes are gathered whole and decoded once, so a UTF-8 character split across two
            // 4096-byte reads still decodes correctly.
            byte[] bytes = new byte[4096];
            int read;
            while ((read = is.read(bytes)) != -1) {
                buffer.write(bytes, 0, read);
            }
            is.close();
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
