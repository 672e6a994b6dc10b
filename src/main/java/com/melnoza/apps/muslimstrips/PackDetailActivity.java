/*
 * Shows one scene pack, fetched from the server by its id, and lets the user page through its
 * scene thumbnails. It opens the scene editor for a pack the user owns and sells an unowned pack
 * through Play Billing. onCreate reads the intent extras and either hides the buy button or
 * connects a BillingClient, then calls callGetPackApi, whose success fills pack and scenes and
 * calls fillData. A purchase goes from buy_btn (through login first if no token is stored) to
 * buyPack, which launches the billing flow. The result comes back in onPurchasesUpdated, which
 * passes each purchase to handlePurchase to consume it, log analytics and report it to the server.
 */
package com.melnoza.apps.muslimstrips;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.melnoza.apps.muslimstrips.model.Pack;
import com.melnoza.apps.muslimstrips.model.Scene;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PackDetailActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    ImageView previewImage, packImage;
    CustomTextView packTitle, backBtn;
    /**
     * currentIndex is the position in scenes of the scene shown in previewImage; the arrow
     * handlers keep it within 0..size-1, and the editor opens that same scene.
     */
    int packId, currentIndex = 0;
    Pack pack;
    ArrayList<Scene> scenes;
    ProgressDialog progressDialog;
    BillingClient billingClient;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_detail);
        previewImage = findViewById(R.id.preview_image);
        packImage = findViewById(R.id.pack_image);
        packTitle = findViewById(R.id.pack_title);
        backBtn = findViewById(R.id.cancel_btn);
        // create progress dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loading_msg));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);

        // When the extra is missing, packId is 0 and is still sent as is to getPack.
        packId = getIntent().getIntExtra("pack_id", 0);
        // scenes starts empty so the size checks in onClick are valid before the API has answered.
        scenes = new ArrayList<>();
        // When opened from the purchases list, the pack is already owned, so neither the buy
        // button nor a billing client is set up; billingClient stays null on this path.
        if(getIntent() != null && getIntent().getBooleanExtra("isFromMyPurchases", false)){
            findViewById(R.id.buy_btn).setVisibility(View.GONE);
            backBtn.setText(getString(R.string.back));
        }else {
            findViewById(R.id.buy_btn).setVisibility(View.VISIBLE);
            backBtn.setText(getString(R.string.no_btn));
            // The billing client is built only on the path where the buy button is shown. Its
            // setup callbacks are empty, so buyPack does not wait for or check the connection
            // state.
            billingClient = BillingClient.newBuilder(this)
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {}

                @Override
                public void onBillingServiceDisconnected() {}
            });
        }
        callGetPackApi();
        // The posted runnable runs after layout, when getMeasuredWidth has a real value. Using the
        // width as the minimum height keeps the preview at least square; for example, a width of
        // 1080 px gives a minimum height of 1080 px.
        previewImage.post(new Runnable() {
            @Override
            public void run() {
                previewImage.setMinimumHeight(previewImage.getMeasuredWidth());
            }
        });
    }

    /**
     * A blocking spinner stays up until the call ends. Any failure, whether an HTTP error, an
     * empty body or a network error, shows a toast and closes the screen, since nothing can be
     * shown without the pack.
     */
    private void callGetPackApi() {
        progressDialog.show();
        ApiCall.getPack(packId, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (response.isSuccessful() && response.body() != null) {
                    // The expected body shape is {"data": {"pack": {...}, "scenes": [...]}}; pack
                    // and scenes are both replaced with the parsed values.
                    pack = GsonHelper.getGson().fromJson(response.body().getAsJsonObject("data").getAsJsonObject("pack").toString(), Pack.class);
                    scenes = GsonHelper.getGson().fromJson(response.body().getAsJsonObject("data").getAsJsonArray("scenes"), new TypeToken<List<Scene>>(){}.getType());
                    fillData();
                } else {
                    Toast.makeText(PackDetailActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(PackDetailActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Runs on the first load with currentIndex 0, so the first scene is previewed. is_purchased ==
     * 1 hides the buy button even when the screen was not opened from the purchases list.
     */
    private void fillData(){
        if (pack != null) {
            packTitle.setText(pack.getName());
            Utils.loadImage(this, packImage, pack.getThumbnail(), true);
            if(scenes.size() > 0){
                Scene firtScene = scenes.get(currentIndex);
                Utils.loadImage(this, previewImage, firtScene.getThumbnail(), true);
            }
            if(pack.getIs_purchased() == 1){
                findViewById(R.id.buy_btn).setVisibility(View.GONE);
                backBtn.setText(getString(R.string.back));
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.home_btn:
                // CLEAR_TOP together with SINGLE_TOP returns to an existing MainActivity and
                // finishes the activities above it, instead of stacking a new copy.
                Intent intenHome = new Intent(PackDetailActivity.this, MainActivity.class);
                intenHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intenHome);
                break;
            case R.id.preview_image:
                // Only purchased packs open the editor, on the scene currently previewed (a pack
                // without scenes has none). The scene's typo is set app-wide before the
                // generator starts.
                if(pack != null && pack.getIs_purchased() == 1 && scenes.size() > 0) {
                    Scene s = scenes.get(currentIndex);
                    AppController.setCurrentTypo(s.getTypo());
                    Intent intent = new Intent(this, GeneratorActivity.class);
                    intent.putExtra("scene_id",s.getId());
                    intent.putExtra("is_edit", false);
                    startActivity(intent);
                }
                break;
            case R.id.image_next:
                // The next arrow moves forward only while a later scene exists. With 3 scenes,
                // index 2 is the last, so a click there does nothing.
                if(scenes.size() > 0 && currentIndex < scenes.size() - 1){
                    currentIndex++;
                    Scene nextScene = scenes.get(currentIndex);
                    Utils.loadImage(this, previewImage, nextScene.getThumbnail(), true);
                }
                break;
            case R.id.image_previous:
                // The previous arrow stops at index 0.
                if(scenes.size() > 0 && currentIndex > 0){
                    currentIndex--;
                    Scene previousScene = scenes.get(currentIndex);
                    Utils.loadImage(this, previewImage, previousScene.getThumbnail(), true);
                }
                break;
            case R.id.buy_btn:
                // An empty stored token means the user is not logged in. Login is started with
                // request code 1, and onActivityResult matches that code to resume the purchase.
                if(AppController.getSharedPreferences().getString("token", "").isEmpty()){
                    Utils.showToastMsg(this, getString(R.string.not_connected));
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivityForResult(loginIntent,1);
                }else {
                    buyPack();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the login screen. Only RESULT_OK continues to buyPack; a cancelled
        // login leaves the screen unchanged.
        if(requestCode == 1){
            if(resultCode == Activity.RESULT_OK){
                buyPack();
            }
        }
    }

    /**
     * Every code other than OK shows the same error toast, and so does an OK code with a null
     * list, since it falls through to the last branch.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && list != null) {
            for(Purchase purchase : list){
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            Utils.showToastMsg(this, getString(R.string.buy_pack_error));
        } else {
            Utils.showToastMsg(this, getString(R.string.buy_pack_error));
        }
    }


    /**
     * The pack's in-app key is the only SKU queried, as a one-time INAPP product. Nothing happens
     * while pack is still null, so a tap before the pack loads is ignored.
     */
    private void buyPack(){
        if(pack != null){
            String key = pack.getInappkey();
            List<String> skuList = new ArrayList<>();
            skuList.add(key);
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            // The query is asynchronous. For each returned SkuDetails a billing flow is launched
            // on this activity, and its outcome arrives later in onPurchasesUpdated rather than
            // here.
            billingClient.querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList) {
                            // Process the result.
                            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                if (skuDetailsList != null) {
                                    for (SkuDetails skuDetails : skuDetailsList) {
                                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetails)
                                                .build();
                                        int responseCode = billingClient.launchBillingFlow(PackDetailActivity.this, billingFlowParams).getResponseCode();

                                    }
                                }
                            }
                        }
                    });

        }
    }

    /**
     * Consuming the token makes the same SKU purchasable again. The buy button is hidden and
     * analytics are logged before the server call, so the screen shows the pack as bought whatever
     * the server answers. pack is non-null here because buyPack only starts a flow once it is
     * loaded.
     */
    private void handlePurchase(Purchase purchase){
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = (billingResult, purchaseToken) -> billingResult.getResponseCode();

        billingClient.consumeAsync(consumeParams, listener);
        findViewById(R.id.buy_btn).setVisibility(View.GONE);
        backBtn.setText(getString(R.string.back));
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "" + packId);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, pack.getName());
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "purchase");
        AppController.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        Bundle fb_params = new Bundle();
        fb_params.putString("pack_id", pack.getId() + "");
        Utils.setFBEvent(this, "buy scene pack", fb_params);

        progressDialog.show();
        // The server receives the pack id, the purchase token and the order id. The spinner blocks
        // the screen until it answers, and the result is reported only as a toast.
        ApiCall.buyPack(packId, purchase.getPurchaseToken(), purchase.getOrderId(), new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (response.body() != null && response.isSuccessful()) {
                    Utils.showToastMsg(PackDetailActivity.this, getString(R.string.buy_pack_success));
                } else {
                    Utils.showToastMsg(PackDetailActivity.this, getString(R.string.api_error));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Utils.showToastMsg(PackDetailActivity.this, getString(R.string.api_error));
            }
        });
    }

    /**
     * The base context is wrapped with the stored "lang" preference before onCreate runs, so every
     * getString on this screen resolves in that language.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(MyContextWrapper.wrap(base, AppController.getSharedPreferences().getString("lang", "")));
    }

}
