/*
 * Shows a purchase popup for one item taken from the launching intent, either a video ("walad") or
 * an episode pack ("cartoons"), and offers three ways to unlock it: a Google Play in-app purchase,
 * rating the app, or inviting a friend. onCreate fills the views, asks the server which free
 * routes the user may use, connects the billing client and then replaces the stored price with the
 * store's price. Every route ends in a POST to /purchase/buyFromMobile through Amplify; on success
 * the activity returns RESULT_OK and finishes, on failure it swaps in an error panel with retry
 * and contact buttons. Actions that need a logged-in user first open LoginSignupActivity, and
 * onActivityResult resumes the action from the request code.
 */
package com.melnoza.apps.muslimstrips;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.amplifyframework.api.rest.RestOptions;
import com.amplifyframework.core.Amplify;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.melnoza.apps.muslimstrips.model.BuyHoopow;
import com.melnoza.apps.muslimstrips.model.Purchase;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.melnoza.apps.muslimstrips.walad.entity.BuyVideo;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PurchasesUpdatedListener so the billing client built in onCreate reports the outcome
 * of launchBillingFlow to onPurchasesUpdated.
 */
public class BuyVideoPopupActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    RoundedImageView image;
    TextView titleTv, contentTv,onetimeTextTv,stateTv,priceTv,priceUnitTv;
    CustomTextView typeTv,packTitleTv,onetimeTitleTv,alreadyRatedTv,unlockIntervalText;
    ImageView close;
    BillingClient billingClient;
    CardView buyCardView;
    /**
     * At most one of buyWalad and buyHoopow is set in onCreate, and type records which branch was
     * taken; type goes to getCanUnlock and into the request bodies.
     */
    BuyVideo buyWalad = null;
    BuyHoopow buyHoopow = null;
    String type = null;
    ArrayList<Purchase> purchases = new ArrayList<Purchase>();
    LinearLayout inviteLayout, ratingLayout;
    ProgressDialog progressDialog;
    /**
     * Read from shared preferences; null means the user is not logged in, which sends the buy,
     * invite and rating buttons to the login screen instead.
     */
    String cognitoId;
    String imageUrl="https://cdn.example/";
    /**
     * Captured once in onCreate and appended to the order id to form the purchaseKey in
     * callPurchaseApi, so the same order always gets the same suffix within one popup.
     */
    Timestamp timestamp;
    /**
     * transactionId stays empty until callPurchaseApi receives a billing purchase; the contact
     * button puts it in the email subject.
     */
    String transactionId="",purchaseToken="";
    String langue;

    /**
     * Both flags are false until the getCanUnlock response sets them; enableDisableButtons turns
     * them into the alpha and enabled state of the rating and invite rows.
     */
    boolean canUnlockByRating;
    boolean canUnlockByInvit;

    /**
     * 86400000 is 24 × 60 × 60 × 1000, one day in milliseconds.
     */
    static long DAY_IN_MILLIES = 86400000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_video_popup);
        image = findViewById(R.id.purchase_image);
        titleTv = findViewById(R.id.purchase_title);
        typeTv = findViewById(R.id.purchase_type);
        contentTv = findViewById(R.id.purchase_content);
        stateTv = findViewById(R.id.purchase_state);
        packTitleTv = findViewById(R.id.pack_buy_title);
        priceTv = findViewById(R.id.popup_price);
        onetimeTextTv = findViewById(R.id.onetime_purchase_text);
        onetimeTitleTv = findViewById(R.id.onetime_purchase_title);
        close = findViewById(R.id.buy_popup_close);
        buyCardView = findViewById(R.id.buy_cardview);
        inviteLayout = findViewById(R.id.invite_layout);
        ratingLayout = findViewById(R.id.rating_layout);
        alreadyRatedTv = findViewById(R.id.note_already);
        priceUnitTv = findViewById(R.id.popup_price_unit);
        unlockIntervalText = findViewById(R.id.unlockIntervalText);
        // The "buyVideo" extra takes precedence; in every other case the "buyEpisode" extra is
        // cast to BuyHoopow, whether or not it is present.
        if(getIntent().getSerializableExtra("buyVideo") !=null){
            buyWalad = (BuyVideo) getIntent().getSerializableExtra("buyVideo");
            type = "walad";
        }else {
            buyHoopow = (BuyHoopow) getIntent().getSerializableExtra("buyEpisode");
            type = "cartoons";
        }
        // Defaults to "fr"; setupLayout uses it to choose between the French and English
        // episode-duration wording.
        langue = AppController.getSharedPreferences().getString("lang","fr");
        // Not cancelable, so the user cannot dismiss it while a network call is running; each
        // callback dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loading_msg));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        cognitoId = AppController.getSharedPreferences().getString("cognitoId",null);
        timestamp = new Timestamp(System.currentTimeMillis());

        setupLayout();

        // Runs after setupLayout has wired the rating and invite rows, because its callback
        // changes their alpha and enabled state.
        checkCanUnlock();

        // The listener set here is this activity, so purchase results come back through
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        // The price lookup waits for setup to finish because querySkuDetailsAsync needs a
        // connected client. retrievePrice runs whatever the setup result is; if the query then
        // fails, it falls back to the stored price. A disconnect is not handled here.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                retrievePrice();
            }
            @Override
            public void onBillingServiceDisconnected() {}});

            }

    private void checkCanUnlock(){
        // With no auth token (the default is an empty string) no request is made, so the flags
        // stay false and enableDisableButtons is not called from here.
        if(AppController.getSharedPreferences().getString("token", "").equals("")){
            return;
        }
        if(progressDialog != null){
            progressDialog.show();
        }
        ApiCall.getCanUnlock(type, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                // The flags are read from the "data" object of the body; an unsuccessful HTTP
                // response leaves them at their previous values.
                if(response.isSuccessful()  && response.body() != null){
                   canUnlockByRating =  response.body().getAsJsonObject("data").get("canUnlockByRating").getAsBoolean();
                    canUnlockByInvit =  response.body().getAsJsonObject("data").get("canUnlockByInvit").getAsBoolean();
                    Log.d("canUnlockByRating", String.valueOf(!canUnlockByRating));
                    Log.d("canUnlockByInvit", String.valueOf(canUnlockByInvit));

                    // unlockInterval is optional. When present it is parsed as an integer, e.g.
                    // "7" gives "<invite_valable> 7 <days>"; when absent the label is hidden.
                    if(response.body().getAsJsonObject("data").get("unlockInterval") != null){

                       String unlockInterval =  response.body().getAsJsonObject("data").get("unlockInterval").getAsString();
                        unlockIntervalText.setText(getString(R.string.invite_valable) +" "+ Integer.parseInt(unlockInterval) +" " +getString(R.string.days));
                    }else{
                        unlockIntervalText.setVisibility(View.GONE);
                    }
                }else{
                    Toast.makeText(BuyVideoPopupActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                }
                // Runs on both successful and failed responses, so the rows always reflect the
                // current flags once the call returns.
                enableDisableButtons();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                Toast.makeText(BuyVideoPopupActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                enableDisableButtons();
            }
        });
    }

    /**
     * A disallowed row is dimmed to 0.3 alpha and disabled. alreadyRatedTv is shown when rating is
     * refused but is never hidden again here.
     */
    private void enableDisableButtons() {
        if(!canUnlockByRating){
            ratingLayout.setAlpha(0.3f);
            ratingLayout.setEnabled(false);
            alreadyRatedTv.setVisibility(View.VISIBLE);
            }else {
            ratingLayout.setAlpha(1.0f);
            ratingLayout.setEnabled(true);
        }
        if(canUnlockByInvit){
            inviteLayout.setAlpha(1.0f);
            inviteLayout.setEnabled(true);

        }else{
            inviteLayout.setAlpha(0.3f);
            inviteLayout.setEnabled(false);
        }
    }

    /**
     * Below API 21 the Play Store listing is opened through the market URI, and ratingViaApi runs
     * as soon as startActivity returns, not after the user comes back. From API 21 the in-app
     * review flow is used, and the rating is recorded once that flow completes, whatever its
     * outcome.
     */
    private void rate(){

        if  (Build.VERSION.SDK_INT < 21){
            Log.e("ACHAT", "POSITION 1");
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(goToMarket);
                // Reached only if startActivity did not throw. The web fallback in the catch block
                // does not call ratingViaApi, so nothing is recorded on that path.
                ratingViaApi();
                Log.e("ACHAT", "POSITION 2");
            }
            catch (ActivityNotFoundException e1){
                Log.e("ACHAT", "POSITION 3");
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }
        else{
            Log.e("ACHAT", "POSITION 4");
            ReviewManager manager = ReviewManagerFactory.create(BuyVideoPopupActivity.this);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            // If the review-info request fails, only a toast is shown: app_rated is not set and no
            // unlock is requested.
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Log.e("ACHAT", "POSITION 5");
                    // We got the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(BuyVideoPopupActivity.this, reviewInfo);
                    flow.addOnCompleteListener(task1 -> {
                        // No matter the result of the flow, the rating is recorded.
                        AppController.getSharedPreferences().edit().putBoolean("app_rated", true).commit();

                        ratingViaApi();
                        ratingLayout.setAlpha(0.3f);
                        ratingLayout.setEnabled(false);
                        alreadyRatedTv.setVisibility(View.VISIBLE);
                    });
                } else {
                    Log.e("ACHAT", "POSITION 6");
                    Toast.makeText(BuyVideoPopupActivity.this, getString(R.string.api_error), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void setupLayout(){
        if(getIntent().getSerializableExtra("buyVideo") !=null){
            buyWalad = (BuyVideo) getIntent().getSerializableExtra("buyVideo");
            // Takes the text after the last space. With no space, lastIndexOf returns -1 and the
            // whole name is used.
            String title = buyWalad.getName().substring(buyWalad.getName().lastIndexOf(" ") + 1);
            String lastWord = title;

            // "Le voyage (complet)" has last word "(complet)", so the title becomes "Le voyage "
            // with a trailing space. "Pack (2)" matches the generic "(" case and becomes "Pack ".
            // "Pack" has no marker and is kept as is.
            if(lastWord.equals("(complet)")) title = buyWalad.getName().replace("(complet)", "");
            else if(lastWord.equals("(full)"))  title = buyWalad.getName().replace("(full)", "");
            else if(lastWord.startsWith("("))  title = buyWalad.getName().replace(lastWord, "");
            else title = buyWalad.getName();

            // Html.fromHtml strips the markup and the plain text goes to titleTv; empty or null
            // content leaves the title as the layout defines it.
            if (buyWalad.getContent() != null && !buyWalad.getContent().isEmpty()) {
                String htmlStr = buyWalad.getContent();
                Spanned spanned = Html.fromHtml(htmlStr);
                String text = spanned.toString();
                titleTv.setText(text);
            }
            packTitleTv.setText(getString(R.string.buy_video_walad_title)+"\n"+buyWalad.getName());
            stateTv.setText(getString(R.string.episode) +" "+buyWalad.getStatus());
            typeTv.setText(title);
            onetimeTextTv.setText(getString(R.string.onetime_purchase_walad_text).replace("{packname}", buyWalad.getName()));
            if(buyWalad.getThumbnail() != null){
                Utils.loadImage(BuyVideoPopupActivity.this, image, imageUrl+buyWalad.getThumbnail(), true);
            }else{
                image.setImageResource(R.drawable.placeholder);
            }
            // Only "fr" gets the French wording; any other language gets English.
            if(langue != null){
                if(langue.equals("fr")){
                    contentTv.setText("1 Épisode de " + Utils.formatDuration(buyWalad.getDuration()));
                }else{
                    contentTv.setText("1 Episode of " + Utils.formatDuration(buyWalad.getDuration()));
                }
            }
            // %.2f uses the default locale, so a price of 4.5 shows as "4,50" on a French device
            // and "4.50" on an English one. retrievePrice later replaces this with the store
            // price.
            String price = String.format("%.2f", buyWalad.getPrice());
            priceTv.setText(""+price);
        }else {
            buyHoopow = (BuyHoopow) getIntent().getSerializableExtra("buyEpisode");
            titleTv.setText(getString(R.string.mshow_popup_title));
            packTitleTv.setText(getString(R.string.buy_pack_title)+"\n"+buyHoopow.getName());
            stateTv.setText(getString(R.string.inprogress_state));
            typeTv.setText(getString(R.string.bande_dessine));
            onetimeTextTv.setText(getString(R.string.onetime_purchase_ms_text));

            // Converts 10 dp to pixels so the pack icon sits inset within the rounded image.
            int padding = Utils.dpToPx(getResources(), 10);
            image.setPadding(padding,padding,padding,padding);
            image.setImageResource(R.drawable.ic_mshow_icone);

            contentTv.setText(buyHoopow.getContent());
        }

        // Inner views are made non-clickable so they do not consume taps, which then reach the
        // enclosing card or row and trigger its listener.
        priceTv.setClickable(false);
        priceUnitTv.setClickable(false);
        onetimeTextTv.setClickable(false);
        onetimeTitleTv.setClickable(false);
        findViewById(R.id.invite_free).setClickable(false);
        findViewById(R.id.note_free).setClickable(false);
        findViewById(R.id.invite_text).setClickable(false);
        findViewById(R.id.note_text).setClickable(false);

        close.setOnClickListener(v->finish());
        // When logged out, the login screen is opened with request code 1 and onActivityResult
        // calls purchase once login returns RESULT_OK. The invite and rating rows use codes 4 and
        // 3 in the same way.
        buyCardView.setOnClickListener(v-> {
            if(cognitoId != null){
                purchase();
            }else{
                Utils.showToastMsg(this,getString(R.string.not_connected));
                Intent i = new Intent(this, LoginSignupActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(i, 1);
            }
        });

        inviteLayout.setOnClickListener(v-> {
            if(cognitoId != null){
                inviteFriend();
            }else{
                Intent i = new Intent(this, LoginSignupActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(i, 4);
            }
        });

        ratingLayout.setOnClickListener(v-> {
            if(cognitoId != null){
                rate();
            }else{
                Intent i = new Intent(this, LoginSignupActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(i, 3);
            }
        });
    }

    /**
     * Opens a share chooser with store links for both platforms using request code 2;
     * onActivityResult calls callInviteApi when the chooser returns RESULT_OK. Exceptions are
     * swallowed, so a failed share shows nothing.
     */
    private void inviteFriend() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String shareBody = getString(R.string.invite_install)+"\n";
            shareBody +="Iphone : https://apps.apple.com/mg/app/le-melnoza-muslimshow/id946822771\n";
            shareBody +="Android: https://play.google.com/store/apps/details?id=com.melnoza.apps.muslimstrips";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivityForResult(Intent.createChooser(sharingIntent, getString(R.string.invite_people)), 2);

            } catch (Exception e) {
        }
    }

    // Quotes and escapes a value for the JSON request body
    private static String jsonValue(Object value) {
        // String.valueOf turns null into "null", so a null field is sent as the quoted string
        // "null" rather than JSON null. Numbers are quoted too, e.g. a price of 2.99 is sent as
        // "2.99" in quotes.
        return JSONObject.quote(String.valueOf(value));
    }

    private void ratingViaApi() {
        // Each call builds a new key from the current milliseconds and a random number from 0 to
        // 9999, e.g. "rating_purchase_1000_42", so a retry sends a different key.
        String purchaseKeyRating = "rating_purchase_"+System.currentTimeMillis() + "_" + (new Random()).nextInt(10000);

        // The body is built by string concatenation, with every value escaped by jsonValue, and
        // paymentMethod is fixed to "rating" so the server can tell this unlock route apart.
        RestOptions options2 = RestOptions.builder()
                .addPath("/purchase/buyFromMobile")
                .addBody(("{\"userId\":"+ jsonValue(cognitoId) +" , \"type\":"+ jsonValue(type) +" , \"id\":"+ jsonValue(buyWalad.getId()) +" , \"name\":"+ jsonValue(buyWalad.getName()) +" , \"price\":"+ jsonValue(buyWalad.getPrice()) +" , \"description\":"+ jsonValue(buyWalad.getContent()) +" , \"image\":"+ jsonValue(buyWalad.getThumbnail()) +", \"purchaseKey\":" + jsonValue(purchaseKeyRating) + ", \"paymentMethod\":\"rating\" }")
                                                .getBytes())
                .build();

        // Both callbacks switch to the UI thread with runOnUiThread before they touch the dialog,
        // the views or the activity result.
        Amplify.API.post("hoopowAPI", options2,
                response -> {
                    BuyVideoPopupActivity.this.runOnUiThread(() -> {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        // A non-success HTTP code is handled like a transport error: the error
                        // panel is shown with its retry button bound to ratingViaApi.
                        if (response.getCode().isSuccessful()) {
                            Log.i("My BUY", "POST succeeded: " + response.getData().asString());
                            Intent returnIntent = new Intent();
                            setResult(Activity.RESULT_OK,returnIntent);
                            Utils.showToastMsg(BuyVideoPopupActivity.this,getString(R.string.buy_pack_success));
                            finish();
                        }else{
                            Utils.showToastMsg(BuyVideoPopupActivity.this,getString(R.string.api_error));
                            Log.e("MyAmplifyApp", "POST failed NULL.");
                            showPurchaseErrorMsg("rating");
                        }
                    });
                },
                error -> {
                    BuyVideoPopupActivity.this.runOnUiThread(() -> {
                        Log.e("MyAmplifyApp", "POST failed.", error);
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        showPurchaseErrorMsg("rating");
                        Utils.showToastMsg(BuyVideoPopupActivity.this,getString(R.string.api_error));

                    });
                }
        );
    }

    private void retrievePrice() {
        // Nothing is queried when neither item was passed in.
        if(buyWalad == null && buyHoopow == null) return;
        List<String> skuList = new ArrayList<>();
        if(buyWalad != null){
            skuList.add(buyWalad.getInAppKey());
        }else{
            skuList.add(buyHoopow.getInAppKey());
        }

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                        for (SkuDetails sd : skuDetailsList) {
                            // Only the detail whose SKU matches the single requested key updates
                            // the views.
                            if (sd.getSku().equals(skuList.get(0))) {
                                BuyVideoPopupActivity.this.runOnUiThread(() -> {
                                    StringBuilder digitBuffer = new StringBuilder();
                                    for(char c :sd.getPrice().toCharArray())
                                        if((c == ',')|| Character.isDigit(c))
                                            digitBuffer.append(c);

                                    String finalPrice = digitBuffer.toString();
                                    String currency = sd.getPrice().replace(finalPrice, "");

                                    currency = currency.trim();

                                    // Longer amounts such as "1234,99" (7 characters) switch to
                                    // the smaller 24 text size so they fit.
                                    if(finalPrice.length() > 5){
                                        priceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_24));
                                    }


                                    priceTv.setText(finalPrice);
                                    priceUnitTv.setText(currency);
                                });
                            }
                        }
                    }else{
                        // When the query fails, the stored price from the model is shown with a
                        // euro sign.
                        if(buyHoopow != null) priceTv.setText(""+buyHoopow.getPrice());
                        if(buyWalad != null) priceTv.setText(""+buyWalad.getPrice());
                        priceUnitTv.setText("€");
                    }
                }
        );
    }

    /**
     * Queries the SKU details again because launchBillingFlow needs a SkuDetails object. The
     * outcome arrives asynchronously in onPurchasesUpdated, not here.
     */
    private void purchase() {
        if(buyWalad == null && buyHoopow == null) return;
        List<String> skuList = new ArrayList<>();
        if(buyWalad != null){
            skuList.add(buyWalad.getInAppKey());
        }else{
            skuList.add(buyHoopow.getInAppKey());
        }

        SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
        skuDetailsParams.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(skuDetailsParams.build(),
                (billingResult, skuDetailsList) -> {
                    // A response code of 0 is BillingResponseCode.OK; the billing flow is launched
                    // once for each returned detail.
                    if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
                        for (SkuDetails sd : skuDetailsList) {
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(sd)
                                    .build();
                            billingClient.launchBillingFlow(BuyVideoPopupActivity.this, billingFlowParams)
                                    .getResponseCode();
                        }

                    }else{
                        Utils.showToastMsg(BuyVideoPopupActivity.this,getString(R.string.buy_pack_error));
                    }
                }
        );
    }

    /**
     * Hides the action buttons and shows the error panel. The parameter shadows the type field and
     * selects which API call the retry button repeats.
     */
    final void showPurchaseErrorMsg(String type){
        findViewById(R.id.buy_actions_layout).setVisibility(View.GONE);
        findViewById(R.id.purchase_error_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.retry_button).setOnClickListener(v->{
            if(type.equals("invite"))
                callInviteApi();
            else if(type.equals("rating"))
                ratingViaApi();
            else if(type.equals("purchase"))
                callPurchaseApi(null);
        });
        findViewById(R.id.contact_button).setOnClickListener(v->{
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.contact_email)});
            // The subject carries transactionId so support can find the order; it is empty for the
            // rating and invite routes.
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.error_purchase_subject)+" "+transactionId);
            startActivity(Intent.createChooser(intent, getString(R.string.contact_us)));
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<com.android.billingclient.api.Purchase> purchases) {
        // Each successful purchase is handled on its own. A user cancel is ignored silently, and
        // every other code shows the buy error toast.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK  && purchases != null) {
            for (com.android.billingclient.api.Purchase purchase : purchases) {
                handlePurchase(purchase);}
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {}
        else Utils.showToastMsg(this,getString(R.string.buy_pack_error));
    }

    /**
     * Consumes the purchase so the same in-app item can be bought again. The consume result is
     * ignored, and the server call starts without waiting for the consumption to finish.
     */
    private void handlePurchase(com.android.billingclient.api.Purchase purchase) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = (billingResult, outToken) -> billingResult.getResponseCode();
        billingClient.consumeAsync(consumeParams, listener);

        // Exceptions from callPurchaseApi are only logged, so the user sees no message for them.
        try {
           callPurchaseApi(purchase);
        } catch (Exception e) {
            Log.e("BuyPopup","purchase api exception: "+e.getMessage());
        }
    }

    private void callPurchaseApi(com.android.billingclient.api.Purchase purchase){
        if(progressDialog != null){
            progressDialog.show();
            }
        // Logs an analytics event through Utils.setFBEvent with the item id before the purchase is
        // recorded on the server.
        Bundle params = new Bundle();
        params.putString("id", ""+buyWalad.getId());
        Utils.setFBEvent(this,"buy "+buyWalad.getType(),params);

        if(cognitoId != null) {
            Log.d("AMPUSERàà", cognitoId);
            }else
            Log.d("AMPUSERàà", "not connected");

        // Without a cognitoId no request is sent.
        if(cognitoId != null) {
            if (purchase != null)  {
                transactionId = purchase.getOrderId();
                purchaseToken = purchase.getPurchaseToken();

                // The purchaseKey joins the order id and the popup's creation time, e.g. order "X"
                // at 123 ms gives "X-123". The purchase token is sent as well, with paymentMethod
                // "payment".
                RestOptions options = RestOptions.builder()
                        .addPath("/purchase/buyFromMobile")
                        .addBody(("{\"userId\":" + jsonValue(cognitoId) + ", \"type\":" + jsonValue(type) + " , \"id\":" + jsonValue(buyWalad.getId()) + " , \"name\":" + jsonValue(buyWalad.getName()) + " , \"price\":" + jsonValue(buyWalad.getPrice()) + " , \"description\":" + jsonValue(buyWalad.getContent()) + " , \"image\":" + jsonValue(buyWalad.getThumbnail()) + ", \"purchaseKey\":"+jsonValue(purchase.getOrderId()+"-"+timestamp.getTime())+", \"purchaseToken\":"+jsonValue(purchase.getPurchaseToken())+", \"paymentMethod\":\"payment\" }")
                                .getBytes())
                        .build();

                Amplify.API.post("hoopowAPI", options,
                        response -> {
                            BuyVideoPopupActivity.this.runOnUiThread(() -> {
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                                if (response.getCode().isSuccessful()) {
                                    Log.i("My BUY", "POST succeeded: " + response.getCode().isSuccessful());
                                    Intent returnIntent = new Intent();
                                    setResult(Activity.RESULT_OK, returnIntent);
                                    Utils.showToastMsg(BuyVideoPopupActivity.this, getString(R.string.buy_pack_success));
                                    finish();
                                } else {
                                    Utils.showToastMsg(BuyVideoPopupActivity.this, getString(R.string.api_error));
                                    Log.e("MyAmplifyApp", "POST failed NULL.");
                                    showPurchaseErrorMsg("purchase");
                                }
                            });
                        },
                        error -> {
                            BuyVideoPopupActivity.this.runOnUiThread(() -> {
                                Log.e("MyAmplifyApp", "POST failed.", error);
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                                showPurchaseErrorMsg("purchase");
                                Utils.showToastMsg(BuyVideoPopupActivity.this, getString(R.string.api_error));

                            });
                        }
                );
            }else{
                // With no billing purchase to record, the error panel is shown and the retry
                // button is bound to "purchase".
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        showPurchaseErrorMsg("purchase");
                        Utils.showToastMsg(BuyVideoPopupActivity.this, getString(R.string.api_error));
                    }
                });
            }
        }
    }

    /**
     * Called when the share chooser returns RESULT_OK. It posts an "invite" unlock with type fixed
     * to "walad" and a fresh key built the same way as in ratingViaApi.
     */
    private void callInviteApi() {
        if(progressDialog != null){
            progressDialog.show();
        }

        String purchaseKeyInvite = "invite_purchase_"+System.currentTimeMillis() + "_" + (new Random()).nextInt(10000);

        RestOptions options = RestOptions.builder()
                .addPath("/purchase/buyFromMobile")
                .addBody(("{\"userId\":" + jsonValue(cognitoId) + ", \"type\":\"walad\" , \"id\":" + jsonValue(buyWalad.getId()) + " , \"name\":" + jsonValue(buyWalad.getName()) + " , \"price\":" + jsonValue(buyWalad.getPrice()) + " , \"description\":" + jsonValue(buyWalad.getContent()) + " , \"image\":" + jsonValue(buyWalad.getThumbnail()) + ", \"purchaseKey\":"+jsonValue(purchaseKeyInvite)+", \"paymentMethod\":\"invite\" }")
                        .getBytes())
                .build();

        // Success returns RESULT_OK and finishes the activity; any failure shows the error panel
        // with retry bound to callInviteApi.
        Amplify.API.post("hoopowAPI", options,
                response -> {
                    BuyVideoPopupActivity.this.runOnUiThread(() -> {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        if (response.getCode().isSuccessful()) {
                            Log.i("My BUY", "POST succeeded: " + response.getData().asString());
                            Intent returnIntent = new Intent();
                            setResult(Activity.RESULT_OK,returnIntent);
                            Utils.showToastMsg(BuyVideoPopupActivity.this,getString(R.string.buy_pack_success));
                            finish();
                        }else{
                            Utils.showToastMsg(BuyVideoPopupActivity.this,getString(R.string.api_error));
                            showPurchaseErrorMsg("invite");
                            Log.e("MyAmplifyApp", "POST failed NULL.");
                        }
                    });
                },
                error -> {
                    BuyVideoPopupActivity.this.runOnUiThread(() -> {
                        Log.e("MyAmplifyApp", "POST failed.", error);
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        showPurchaseErrorMsg("invite");
                        Utils.showToastMsg(BuyVideoPopupActivity.this,getString(R.string.api_error));

                    });
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK resumes an action. Codes 1, 3 and 4 come from the login screen and repeat
        // the buy, rate or invite action; code 2 comes from the share chooser and records the
        // invite.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    purchase();
                    break;
                case 2:
                    callInviteApi();
                    break;
                case 3:
                    rate();
                    break;
                case 4:
                    inviteFriend();
                    break;
                default:
                    break;
            }
        }
    }
}
