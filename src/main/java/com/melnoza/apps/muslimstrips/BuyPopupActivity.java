/*
 * Shows a popup for one content pack, described by the serialized Buy passed as the "buy" extra,
 * and unlocks it in one of three ways: a Google Play in-app purchase, inviting friends, or rating
 * the app. onCreate maps the pack's display type to an API type, fills the layout, asks the server
 * which free routes are allowed, and connects the BillingClient, whose setup callback loads the
 * store price. Purchase results come back through onPurchasesUpdated, which consumes each
 * purchased item and reports it to the server. Every route needs a stored login token; without
 * one, LoginSignupActivity is started with request code 1, 3 or 4, and onActivityResult resumes
 * the matching action. Any server success sets RESULT_OK and finishes the activity.
 */
package com.melnoza.apps.muslimstrips;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.melnoza.apps.muslimstrips.model.Buy;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyPopupActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    ImageView image;
    /**
     * transactionId is set only while empty, either from the Play order id or from a generated
     * invite or rating id, and is then reused by retries and the support email subject.
     * purchaseToken keeps the last token so a retry with no Purchase still sends it. price and
     * currency hold "0.00" and "€" until retrievePrice replaces them.
     */
    String transactionId = "", purchaseToken = "", type = "", price = "0.00", currency = "€";
    TextView titleTv, contentTv, stateTv, priceTv, onetimeTextTv, priceUnitTv;
    CustomTextView packTitleTv, unlockIntervalText, onetimeTitleTv, typeTv, alreadyRatedTv;
    /**
     * Read in onCreate and dereferenced there with no null check, so the "buy" extra must be
     * present.
     */
    Buy buy;
    ImageView close;
    CardView buyCardView;
    LinearLayout inviteLayout, ratingLayout;
    ProgressDialog progressDialog;
    String langue;
    BillingClient billingClient;
    /**
     * purchasedSuccess makes callPurchaseApi a no-op once the server has confirmed a purchase.
     * Both canUnlock flags start false, so both free routes stay dimmed unless checkCanUnlock gets
     * a successful reply.
     */
    boolean purchasedSuccess, canUnlockByRating, canUnlockByInvite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_buy_popup);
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
        // Must be set before the type mapping and setupLayout below, which both read buy.
        buy = (Buy) getIntent().getSerializableExtra("buy");
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loading_msg));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        langue = AppController.getSharedPreferences().getString("lang", "fr");
        // Matches the localized display type against the string resources to get the API type. An
        // unmatched type leaves type empty, and that empty value is what checkCanUnlock sends.
        if (buy.getType().equals(getString(R.string.stickers))) {
            type = "stickers";
        } else if (buy.getType().equals(getString(R.string.episodes))) {
            type = "cartoons";
        } else if (buy.getType().equals(getString(R.string.scenes))) {
            type = "scenes";
        }
        // Texts and click listeners are set up first. The async callbacks of checkCanUnlock and
        // retrievePrice only update these views later.
        setupLayout();
        checkCanUnlock();
        // Pending purchases must be enabled before build(); the billing library refuses to build a
        // client without it. The listener is this activity, so every purchase result goes to
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Runs whatever the setup result was. If the SKU query then returns a non-OK
                // result, retrievePrice falls back to buy.getPrice().
                retrievePrice();
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Without a token this returns before enableDisableButtons runs, so the rating and invite
     * layouts keep their layout-file look. Tapping them then leads to the login screen.
     */
    private void checkCanUnlock() {
        if (AppController.getSharedPreferences().getString("token", "").equals("")) {
            return;
        }
        if (progressDialog != null) progressDialog.show();
        ApiCall.getCanUnlock(type, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progressDialog != null) progressDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    // The reply must carry a "data" object with boolean "canUnlockByRating" and
                    // "canUnlockByInvit" entries. The keys have to match the server spelling
                    // exactly.
                    canUnlockByRating = response.body().getAsJsonObject("data").get("canUnlockByRating").getAsBoolean();
                    canUnlockByInvite = response.body().getAsJsonObject("data").get("canUnlockByInvit").getAsBoolean();
                    if (response.body().getAsJsonObject("data").get("unlockInterval") != null) {
                        // unlockInterval arrives as a string and is parsed to an int, so a
                        // non-numeric value throws NumberFormatException. For example, "7"
                        // displays as the invite_valable text, then 7, then the days text.
                        int unlockInterval = Integer.parseInt(response.body().getAsJsonObject("data").get("unlockInterval").getAsString());
                        unlockIntervalText.setText(getString(R.string.invite_valable) + " " + unlockInterval + " " + getString(R.string.days));
                    } else {
                        unlockIntervalText.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(BuyPopupActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                }
                // Runs after errors too. In that case both flags are still false, so both free
                // routes end up dimmed and disabled.
                enableDisableButtons();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) progressDialog.hide();
                Toast.makeText(BuyPopupActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                enableDisableButtons();
            }
        });
    }

    /**
     * A route that is not allowed is faded to 30% opacity and disabled. For rating, alreadyRatedTv
     * is also shown, and nothing in this class hides it again.
     */
    private void enableDisableButtons() {
        if (!canUnlockByRating) {
            ratingLayout.setAlpha(.3f);
            ratingLayout.setEnabled(false);
            alreadyRatedTv.setVisibility(View.VISIBLE);
        } else {
            ratingLayout.setAlpha(1f);
            ratingLayout.setEnabled(true);
        }
        if (canUnlockByInvite) {
            inviteLayout.setAlpha(1f);
            inviteLayout.setEnabled(true);
        } else {
            inviteLayout.setAlpha(.3f);
            inviteLayout.setEnabled(false);
        }
    }

    /**
     * Below API 21 this opens the Play Store page and calls ratingViaApi as soon as startActivity
     * returns, without knowing whether a review was written. If no app handles the market URI, the
     * web page opens instead and no unlock request is sent. From API 21 the in-app review flow is
     * used instead.
     */
    private void rate() {
        if (android.os.Build.VERSION.SDK_INT < 21) {
            Log.e("ACHAT", "POSITION 1");
            final Uri uri = Uri.parse("market://details?id=" + getPackageName());
            final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store page out of the back stack. NEW_DOCUMENT together with
            // MULTIPLE_TASK opens it as a separate task.
            rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(rateAppIntent);
                ratingViaApi();
                Log.e("ACHAT", "POSITION 2");
            } catch (ActivityNotFoundException e) {
                Log.e("ACHAT", "POSITION 3");
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else {
            Log.e("ACHAT", "POSITION 4");
            ReviewManager manager = ReviewManagerFactory.create(this);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    Log.e("ACHAT", "POSITION 5");
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                    flow.addOnCompleteListener(task2 -> {
                        // The flow has finished. The API does not indicate whether the user
                        // reviewed or not, or even whether the review dialog was shown. Thus, no
                        // matter the result, we continue our app flow.
                        AppController.getSharedPreferences().edit().putBoolean("app_rated", true).commit();
                        ratingViaApi();
                        ratingLayout.setAlpha(.3f);
                        ratingLayout.setEnabled(false);
                        alreadyRatedTv.setVisibility(View.VISIBLE);
                    });
                } else {
                    Log.e("ACHAT", "POSITION 6");
                    // The review flow request failed
                    Toast.makeText(this, getString(R.string.api_error), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Episodes get a fixed title, text and icon. Every other pack gets a title built from a
     * cleaned pack name and its thumbnail.
     */
    private void setupLayout() {
        if (buy.getType().equals(getString(R.string.episodes))) {
            titleTv.setText(getString(R.string.mshow_popup_title));
            packTitleTv.setText(getString(R.string.buy_pack_title) + "\n" + buy.getName());
            stateTv.setText(getString(R.string.inprogress_state));
            typeTv.setText(getString(R.string.bande_dessine));
            onetimeTextTv.setText(getString(R.string.onetime_purchase_ms_text));
            int icon_padding = Utils.dpToPx(getResources(), 10);
            image.setPadding(icon_padding, icon_padding, icon_padding, icon_padding);
            image.setImageResource(R.drawable.ic_mshow_icone);
        } else {
            String packName = buy.getName();
            // Every "La pack" and then every "pack" is removed, then one leading space is dropped.
            // For example, "La pack Ramadan" becomes " Ramadan" and then "Ramadan".
            packName = packName.replace("La pack", "");
            packName = packName.replace("pack", "");
            if (packName.startsWith(" ")) packName = packName.substring(1);
            String title = getString(R.string.the_pack);
            titleTv.setText(title + " " + packName);
            packTitleTv.setText(getString(R.string.buy_pack_title) + " " + title + "\n" + packName);
            stateTv.setText(getString(R.string.full_state));
            typeTv.setText(buy.getType());
            // Replaces the "{packname}" placeholder in the resource string with the cleaned name.
            onetimeTextTv.setText(getString(R.string.onetime_purchase_text).replace("{packname}", packName));

            //Image
            if (buy.getThumbnail() != null)
                Utils.loadImage(this, image, buy.getThumbnail(), true);
            else image.setImageResource(R.drawable.placeholder);
            // Sticker images get the same 10 dp inset as the episode icon. Other thumbnails fill
            // the view.
            if (buy.getType().equals(getString(R.string.stickers))) {
                int icon_padding = Utils.dpToPx(getResources(), 10);
                image.setPadding(icon_padding, icon_padding, icon_padding, icon_padding);
            }
        }
        contentTv.setText(buy.getContent());
        // These child views are made non-clickable so they do not consume taps, which then reach
        // the clickable card and layouts that hold the listeners.
        priceTv.setClickable(false);
        priceUnitTv.setClickable(false);
        onetimeTextTv.setClickable(false);
        onetimeTitleTv.setClickable(false);
        findViewById(R.id.invite_free).setClickable(false);
        findViewById(R.id.note_free).setClickable(false);
        findViewById(R.id.invite_text).setClickable(false);
        findViewById(R.id.note_text).setClickable(false);

        //Click
        close.setOnClickListener(v -> {
            finish();
        });
        buyCardView.setOnClickListener((v) -> {
            // Ignores buy taps that come within 1000 ms of the last accepted one. For example, a
            // tap at 5000 ms is accepted, a tap at 5600 ms is dropped, and a tap at 6100 ms is
            // accepted again.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
            mLastClickTime = SystemClock.elapsedRealtime();
            if (!AppController.getSharedPreferences().getString("token", "").isEmpty()) {
                purchase();
            } else {
                Utils.showToastMsg(this, getString(R.string.not_connected));
                Intent intent = new Intent(this, LoginSignupActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 1 makes onActivityResult call purchase() after a successful login.
                startActivityForResult(intent, 1);
            }
        });
        inviteLayout.setOnClickListener(v -> {
            if (!AppController.getSharedPreferences().getString("token", "").isEmpty()) {
                inviteFriend();
            } else {
                Intent intent = new Intent(this, LoginSignupActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 4 resumes with inviteFriend() after login.
                startActivityForResult(intent, 4);
            }
        });
        ratingLayout.setOnClickListener(v -> {
            if (!AppController.getSharedPreferences().getString("token", "").isEmpty()) {
                rate();
            } else {
                Intent intent = new Intent(this, LoginSignupActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 3 resumes with rate() after login.
                startActivityForResult(intent, 3);
            }
        });
    }

    /**
     * Opens a text/plain share chooser with request code 2. Only a RESULT_OK from the chooser
     * leads onActivityResult to call callInviteApi. Any exception is swallowed, so a failure here
     * shows nothing to the user.
     */
    private void inviteFriend() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String shareMessage = getString(R.string.invite_install) + "\n";
            shareMessage += "Iphone : https://apps.apple.com/app/id000000000\n";
            shareMessage += "Android: https://play.google.com/store/apps/details?id=com.melnoza.apps.muslimstrips";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivityForResult(Intent.createChooser(sharingIntent, getString(R.string.invite_people)), 2);
        } catch (Exception e) {
        }
    }

    /**
     * Queries the Play details for the pack's in-app key and shows the localized price on the
     * matching SKU. Does nothing when buy is null.
     */
    private void retrievePrice() {
        if (buy != null) {
            List<String> skuList = new ArrayList<>();
            skuList.add(buy.getInappkey());
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(params.build(),
                    (billingResult, skuDetailsList) -> {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                if (skuDetails.getSku().equals(buy.getInappkey())) {
                                    runOnUiThread(() -> {
                                        StringBuilder price1 = new StringBuilder();
                                        // Keeps only digits and commas to get the amount, then
                                        // strips that amount from the full string to get the
                                        // currency. For example, "4,99 €" gives price "4,99" and
                                        // currency "€".
                                        for (char a : skuDetails.getPrice().toCharArray()) {
                                            if (a == ',' || Character.isDigit(a)) price1.append(a);
                                        }
                                        price = price1.toString();
                                        currency = skuDetails.getPrice().replace(price, "").trim();
                                        // Amounts longer than five characters, such as "1234,99",
                                        // switch to the smaller textsize_24 size. getDimension
                                        // already returns pixels, hence COMPLEX_UNIT_PX.
                                        if (price.length() > 5) {
                                            float textsize = getResources().getDimension(R.dimen.textsize_24);
                                            priceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
                                        }
                                        priceTv.setText(price);
                                        priceUnitTv.setText(currency);
                                    });
                                }
                            }
                        } else {
                            // Fallback when the query fails: shows the price from the Buy model
                            // with the currently stored currency, "€" by default.
                            priceTv.setText("" + buy.getPrice());
                            priceUnitTv.setText(currency);
                        }
                    });
        }
    }

    /**
     * Queries the SKU details again, then launches the billing flow for each returned entry; only
     * the one key is requested. The outcome arrives in onPurchasesUpdated, not here.
     */
    private void purchase() {
        if (buy != null) {
            List<String> skuList = new ArrayList<>();
            skuList.add(buy.getInappkey());
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(params.build(),
                    (billingResult, skuDetailsList) -> {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetails)
                                        .build();
                                billingClient.launchBillingFlow(BuyPopupActivity.this, billingFlowParams);
                            }
                        } else {
                            Utils.showToastMsg(this, getString(R.string.buy_pack_error));
                        }
                    });
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        // A user cancel is deliberately silent. Every other non-OK code shows buy_pack_error.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Cancelled by the user: no error message
        } else {
            Utils.showToastMsg(this, getString(R.string.buy_pack_error));
        }
    }

    /**
     * Only PURCHASED items are handled, so pending purchases are skipped here. The token is
     * consumed so the INAPP product can be bought again. Consumption and the server report start
     * together, and neither waits for the other.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        // The consume result is not used
        ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
        };
        billingClient.consumeAsync(consumeParams, listener);
        callPurchaseApi(purchase);
    }

    /**
     * purchase is null when called from the retry button. In that case the transactionId and
     * purchaseToken stored by the first attempt are sent again.
     */
    private void callPurchaseApi(Purchase purchase) {
        if (purchasedSuccess) return;
        // The dialog is not shown while the activity is finishing.
        if (progressDialog != null && !isFinishing()) progressDialog.show();
        // This local type shadows the field and uses the same mapping, giving an empty string for
        // an unknown type.
        String type = buy.getType().equals(getString(R.string.stickers)) ? "stickers" :
                buy.getType().equals(getString(R.string.episodes)) ? "cartoons" :
                        buy.getType().equals(getString(R.string.scenes)) ? "scenes" : "";
        if (transactionId.isEmpty() && purchase != null) transactionId = purchase.getOrderId();
        if (purchase != null) purchaseToken = purchase.getPurchaseToken();
        // The price goes to the server as amount and currency joined by a space, for example "4,99
        // €".
        ApiCall.purchase(buy.getId(), type, purchaseToken, transactionId, price + " " + currency, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (response.body() != null && response.isSuccessful()) {
                    // Expects a numeric "state" field in the body, where 1 means success. On
                    // success an event is logged, RESULT_OK is set, purchasedSuccess blocks
                    // further reports, and the activity closes.
                    if (response.body().get("state").getAsInt() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", "" + buy.getId());
                        Utils.setFBEvent(BuyPopupActivity.this , "buy " + buy.getType(), bundle);
                        Intent intent = new Intent();
                        BuyPopupActivity.this.setResult(RESULT_OK, intent);
                        Utils.showToastMsg(BuyPopupActivity.this, getString(R.string.buy_pack_success));
                        purchasedSuccess = true;
                        finish();
                    } else {
                        // Every failure path switches to the error screen with the "purchase"
                        // action, so Retry calls callPurchaseApi again.
                        showPurchaseErrorMsg("purchase");
                        Utils.showToastMsg(BuyPopupActivity.this, getString(R.string.api_error));
                    }
                } else {
                    showPurchaseErrorMsg("purchase");
                    Utils.showToastMsg(BuyPopupActivity.this, getString(R.string.api_error));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Utils.showToastMsg(BuyPopupActivity.this, getString(R.string.api_error));
                showPurchaseErrorMsg("purchase");
            }
        });
    }

    /**
     * Hides the buy actions and shows the error layout. Each call replaces both listeners, so
     * Retry replays the action from the most recent call.
     */
    private void showPurchaseErrorMsg(String action) {
        findViewById(R.id.buy_actions_layout).setVisibility(View.GONE);
        findViewById(R.id.purchase_error_layout).setVisibility(View.VISIBLE);
        View retryBtn = findViewById(R.id.retry_button);
        retryBtn.setOnClickListener(v -> {
            if (action.equals("invite")) {
                callInviteApi();
            } else if (action.equals("rating")) {
                ratingViaApi();
            } else if (action.equals("purchase")) {
                callPurchaseApi(null);
            }
        });
        View contactBtn = findViewById(R.id.contact_button);
        contactBtn.setOnClickListener(v -> {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.contact_email)});
            // The subject includes transactionId so that the support message can be linked to the
            // failed order.
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.error_purchase_subject) + " " + transactionId);
            startActivity(Intent.createChooser(emailIntent, getString(R.string.contact_us)));
        });
    }

    private void callInviteApi() {
        String type = buy.getType().equals(getString(R.string.stickers)) ? "stickers" :
                buy.getType().equals(getString(R.string.episodes)) ? "cartoons" :
                        buy.getType().equals(getString(R.string.scenes)) ? "scenes" : "";
        // Generates an id only when none is set, in the form "invite_purchase_" + current millis +
        // "_" + a number from 0 to 9999. An id already set by a purchase or rating attempt is
        // reused instead.
        if (transactionId.isEmpty()) transactionId = "invite_purchase_" + System.currentTimeMillis() + "_" + new Random().nextInt(10000);
        if (progressDialog != null) progressDialog.show();
        ApiCall.invitePurchase(buy.getId(), type, transactionId, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Failures here only show a toast; the error screen is not shown. Success sets
                // RESULT_OK and finishes, just like a purchase.
                if (response.body() != null && response.isSuccessful()) {
                    if (response.body().get("state").getAsInt() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", "" + buy.getId());
                        Utils.setFBEvent(BuyPopupActivity.this , "invite " + buy.getType(), bundle);
                        Utils.showToastMsg(BuyPopupActivity.this, getString(R.string.invite_success));
                        Intent intent = new Intent();
                        BuyPopupActivity.this.setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Utils.showToastMsg(BuyPopupActivity.this, getString(R.string.api_error));
                    }
                } else {
                    Utils.showToastMsg(BuyPopupActivity.this, getString(R.string.api_error));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Utils.showToastMsg(BuyPopupActivity.this, getString(R.string.api_error));
            }
        });
    }

    /**
     * Works like callInviteApi but with a "rating_purchase_" id prefix and a "rating" analytics
     * event. The request still goes through ApiCall.invitePurchase.
     */
    private void ratingViaApi() {
        String type = buy.getType().equals(getString(R.string.stickers)) ? "stickers" :
                buy.getType().equals(getString(R.string.episodes)) ? "cartoons" :
                        buy.getType().equals(getString(R.string.scenes)) ? "scenes" : "";
        if (transactionId.isEmpty()) transactionId = "rating_purchase_" + System.currentTimeMillis() + "_" + new Random().nextInt(10000);
        if (progressDialog != null) progressDialog.show();
        ApiCall.invitePurchase(buy.getId(), type, transactionId, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // On an unsuccessful HTTP response or an empty body, only the dialog is dismissed;
                // no message is shown.
                if (response.body() != null && response.isSuccessful()) {
                    if (response.body().get("state").getAsInt() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", "" + buy.getId());
                        Utils.setFBEvent(BuyPopupActivity.this , "rating " + buy.getType(), bundle);
                        Utils.showToastMsg(BuyPopupActivity.this, getString(R.string.invite_success));
                        Intent intent = new Intent();
                        BuyPopupActivity.this.setResult(RESULT_OK, intent);
                        Utils.showToastMsg(BuyPopupActivity.this, getString(R.string.buy_pack_success));
                        finish();
                    } else {
                        Utils.showToastMsg(BuyPopupActivity.this, getString(R.string.api_error));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Utils.showToastMsg(BuyPopupActivity.this, getString(R.string.api_error));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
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

            }
        }
    }

    /**
     * Holds the elapsedRealtime of the last accepted buy tap. Because it starts at 0, the first
     * tap always passes the one-second check.
     */
    private long mLastClickTime = 0;
}
