/*
 * Shows web content in one of two ways: by loading the "url" extra directly, or by fetching a page
 * by its "slug" extra and inserting the page content into the page.html asset template. onCreate
 * enables JavaScript and DOM storage and installs a WebViewClient that shows the spinner while a
 * page loads. The same client clears the "my_cart" cache entry on an order-confirmation URL,
 * closes the screen with a success toast on any URL containing "login", and swaps in the empty
 * view when a main-frame load fails. onResume sets the title and icon and calls callGetPageApi,
 * which renders the reply's content or, on error, opens an error screen and finishes.
 */
package com.melnoza.apps.muslimstrips;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.Cache;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewActivity extends AppCompatActivity {

    WebView webView;

    CustomTextView titleTextView,emptyView;

    ImageView icon,bottomImageView;

    /**
     * One dialog is shared by web page loads and the page API call; the isShowing checks keep them
     * from showing it twice.
     */
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webView = findViewById(R.id.webview);
        titleTextView = findViewById(R.id.page_title);
        icon = findViewById(R.id.page_icon);
        bottomImageView = findViewById(R.id.bottom_image);
        emptyView = findViewById(R.id.emptyview);
        progress=new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage(getString(R.string.loading_msg));
        progress.setCancelable(false);
        progress.setIndeterminate(true);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setBuiltInZoomControls(Boolean.FALSE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The isShowing check keeps redirects, which fire several page starts, from
                // stacking show calls on the dialog.
                runOnUiThread(() -> {
                    if (!progress.isShowing()) {
                        progress.show();
                    }
                });
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                runOnUiThread(() -> {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                });

                super.onPageFinished(view, url);
                // Matching is by substring of the finished URL, so any page whose address contains
                // this text clears the stored cart.
                if(url.contains("confirmation-commande")){
                    Cache.removePermanentForKey("my_cart");
                }
                // Any finished URL containing "login" closes the screen, so navigation that ends
                // on a login page is treated as a completed password change.
                if(url.contains("login")){
                    Utils.showToastMsg(WebViewActivity.this,getString(R.string.new_pass_sent_success));
                    finish();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A failed picture or script leaves the page shown.
                if (!request.isForMainFrame()) return;
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                // After an error the web view is hidden and the empty view takes its place, until
                // a server page is loaded again.
                emptyView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        });


        // The "url" extra is loaded once here, while the "slug" path in onResume runs again on
        // every resume and fetches the page anew.
        if (getIntent() != null && getIntent().hasExtra("url")) {
            String url = getIntent().getStringExtra("url");
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent() != null && getIntent().hasExtra("slug")) {
            String title = getIntent().getStringExtra("title");
            String slug = getIntent().getStringExtra("slug");
            int iconId = getIntent().getIntExtra("icon",0);
            titleTextView.setText(title);
            if(iconId != 0){
                icon.setImageResource(iconId);
            }
            callGetPageApi(slug);
        }
    }

    public void callGetPageApi(final String slug) {
        progress.show();
        // With no stored language, the request falls back to the device language.
        String lang = AppController.getSharedPreferences().getString("lang","");
        ApiCall.getPage(slug, lang.equals("") ? MyContextWrapper.getDeviceLang() : lang, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The reply can arrive after the activity is destroyed; returning early keeps the
                // code from touching the dialog or starting screens for a closed activity.
                if (isDestroyed()) return;
                if (progress != null) progress.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    // Only the first element of the "page" array is used, for both the content and
                    // the thumbnail.
                    String content = response.body().getAsJsonArray("page").get(0).getAsJsonObject().get("content").getAsString();
                    JsonObject pageObject = response.body().getAsJsonArray("page").get(0).getAsJsonObject();
                    if(pageObject.has("thumbnail") && !pageObject.get("thumbnail").isJsonNull()){
                        // The thumbnail is a path that gets a fixed media host prefix. A missing
                        // or JSON-null thumbnail leaves the bottom image unchanged.
                        String imageUrl = "https://media.example/"+response.body().getAsJsonArray("page").get(0).getAsJsonObject().get("thumbnail").getAsString();
                        Utils.loadImage(WebViewActivity.this,bottomImageView,imageUrl,false);
                    }
                    loadPageFromHtmlCode(content);
                } else {
                    Utils.showToastMsg(WebViewActivity.this, getString(R.string.error_load_data));
                    // A server-side failure sends the user to the server-error screen, while a
                    // network failure (onFailure) goes to the no-internet screen; both finish this
                    // activity.
                    startActivity(new Intent(WebViewActivity.this, ErrorServerActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (isDestroyed()) return;
                if (progress != null) progress.dismiss();
                startActivity(new Intent(WebViewActivity.this, NoInternetActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                Utils.showToastMsg(WebViewActivity.this, getString(R.string.error_load_data));
                finish();
            }
        });
    }

    public void onClick(View view) {
        if (view.getId() == R.id.close_btn) {
            finish();
        }
    }

    /**
     * Reads the page.html template from assets and replaces every "{{content}}" marker with the
     * fetched HTML. Using the asset folder as the base URL lets relative links in the template
     * resolve to bundled files. Showing the web view at the end reverses an earlier error that had
     * hidden it.
     */
    public void loadPageFromHtmlCode(String htmlCode) {
        //find and replace content marker
        String html_content = Utils.loadJSONFromAsset("page.html", this);
        html_content = html_content.replace("{{content}}", htmlCode);
        webView.loadDataWithBaseURL("file:///android_asset/", html_content, "text/html", "utf-8", null);
        emptyView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

    }
}
