/*
 * Shows one sticker pack, received as the "pack" intent extra, and lets the user unlock, view,
 * download, share or install its stickers. onCreate builds the header and, for a priced unpaid
 * pack, the locked state. It then starts the chain callPersonsApi → setPersonsAdapter (which
 * selects the first person) → callStickersApi → setStickersAdapter. A billing connection fills in
 * the buy button's price label. Bulk actions load every sticker through Glide and act once the
 * number of finished loads equals stickers.size(). Login, buy, invite and WhatsApp screens report
 * back through onActivityResult request codes 1–4 and ADD_PACK. The fields selectedPerson,
 * selectedSticker, isPayable and isErrToastShowed carry state between these steps.
 */
package com.melnoza.apps.muslimstrips;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.melnoza.apps.muslimstrips.adapter.PersonStickersAdapter;
import com.melnoza.apps.muslimstrips.adapter.StickersAdapter;
import com.melnoza.apps.muslimstrips.model.Buy;
import com.melnoza.apps.muslimstrips.model.Pack;
import com.melnoza.apps.muslimstrips.model.Person;
import com.melnoza.apps.muslimstrips.model.Sticker;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.stickers.StickerBook;
import com.melnoza.apps.muslimstrips.stickers.StickerPack;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.melnoza.apps.muslimstrips.util.PermissionsHelper;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PurchasesUpdatedListener so the billing client built in onCreate can take this
 * activity as its listener. In this class the pack is unlocked only by a RESULT_OK for request
 * code 1, which BuyPopupActivity returns to onActivityResult.
 */
public class StickersActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    RecyclerView personRecyclerView, stickersRecyclerView;
    ImageView packImageView, bannerImageView, stickerImage, lockImage;
    CustomTextView packTitleTextView, buyBtn;
    /**
     * Replaced wholesale when the persons call succeeds. Because it starts empty, a failed call
     * leaves setPersonsAdapter hiding the person list.
     */
    ArrayList<Person> persons = new ArrayList<>();
    /**
     * Stickers of selectedPerson, replaced only by a successful stickers call. After a failed call
     * the previous person's list stays in place. Every bulk action compares its completion count
     * to this list's size.
     */
    ArrayList<Sticker> stickers = new ArrayList<>();
    /**
     * Set to the first person when the persons load, and to the tapped person after that. onResume
     * reloads stickers only when it is non-null. addPackToWhatsapp and the install result use its
     * id.
     */
    Person selectedPerson;
    /**
     * Set by a tap in the sticker grid and reset to null whenever the detail overlay closes. The
     * single-sticker download and share paths read it.
     */
    Sticker selectedSticker;
    View lockBg;
    LinearLayout installLayout;
    RelativeLayout packImageLayout, stickerDetailLayout;
    /**
     * isStickerLayoutVisible lets back and close taps hide the detail overlay before anything
     * else. isPayable is true only for a priced, unpaid pack; it is passed to StickersAdapter and
     * blocks installs until updateUI clears it.
     */
    boolean isStickerLayoutVisible, isPayable;
    BillingClient billingClient;
    Pack pack;
    /**
     * URIs of stickers saved for the WhatsApp install. installPack clears the list at the start of
     * each run, and it is only appended to on the main thread.
     */
    ArrayList<Uri> storedFiles = new ArrayList<>();
    /**
     * One dialog shared by the Messenger send and the download-all action. setMessage is called
     * before each show so the text matches the current action.
     */
    ProgressDialog progressDialog;
    /**
     * Limits the failure toast to one per bulk run. It is reset by installPack, by
     * installPackToMessenger, and by the download_btn click before downLoadStickers.
     */
    private boolean isErrToastShowed;

    // WhatsApp stickers
    public static final int ADD_PACK = 200;
    /**
     * Extra keys carried by the enable-sticker-pack intent in addPackToWhatsapp.
     */
    public static final String EXTRA_STICKER_PACK_ID = "sticker_pack_id";
    public static final String EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority";
    public static final String EXTRA_STICKER_PACK_NAME = "sticker_pack_name";
    /**
     * The last pack built by addPackToWhatsapp. onActivityResult removes it from StickerBook when
     * the user cancels the WhatsApp prompt.
     */
    StickerPack stickerPack;

    /**
     * Wires the views, decides between the locked and unlocked header from the pack's price and
     * payment fields, then starts the persons load and the billing connection. Both of these
     * finish asynchronously.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickers);
        // Initialised first, because addPackToWhatsapp and the ADD_PACK result both add packs to
        // StickerBook or remove them.
        StickerBook.init(this);
        packTitleTextView = findViewById(R.id.pack_title);
        packImageView = findViewById(R.id.pack_image);
        bannerImageView = findViewById(R.id.banner_image);
        personRecyclerView = findViewById(R.id.persons_recyclerview);
        stickersRecyclerView = findViewById(R.id.stickers_recyclerview);
        packImageLayout = findViewById(R.id.pack_image_layout);
        buyBtn = findViewById(R.id.buy_btn);
        stickerDetailLayout = findViewById(R.id.sticker_detail_layout);
        stickerImage = findViewById(R.id.sticker_img);
        lockImage = findViewById(R.id.lock_image);
        lockBg = findViewById(R.id.lock_bg);
        installLayout = findViewById(R.id.install_layout);
        // Persons scroll horizontally in a single row.
        LinearLayoutManager personLayoutManager = new LinearLayoutManager(this);
        personLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        personRecyclerView.setLayoutManager(personLayoutManager);

        // Stickers are shown in a grid of three columns.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(StickersActivity.this, 3);

        stickersRecyclerView.setLayoutManager(layoutManager);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loading_msg));
        progressDialog.setCancelable(true);
        progressDialog.setIndeterminate(true);
        // Everything in the header block below depends on this extra being present.
        pack = (Pack) getIntent().getSerializableExtra("pack");
        if (pack != null) {
            // Posted so it runs after the first layout pass. The pack image, the banner and the
            // header height all become half the screen width, e.g. 1080 px wide gives 540 × 540.
            // The header is made visible only once it has been sized.
            packImageLayout.post(() -> {
                int size = Utils.getScreenWidth(StickersActivity.this)/2;
                packImageLayout.getLayoutParams().width = size;
                packImageLayout.getLayoutParams().height = size;
                bannerImageView.getLayoutParams().width = size;
                bannerImageView.getLayoutParams().height = size;
                findViewById(R.id.top_layout).getLayoutParams().height = size;
                findViewById(R.id.top_layout).setVisibility(View.VISIBLE);
            });
            packTitleTextView.setText(pack.getName());
            Utils.loadImage(this, packImageView, pack.getThumbnail(), true);
            // Locked only when a price is set and no payment is recorded. For example, price 2
            // with payment 0 locks the pack, while price 2 with payment 1, or price 0, takes the
            // unlocked branch. In the locked state, taps on the lock views reach showBuyPopup
            // through onClick.
            if (pack.getPrice() != 0 && pack.getPayment() == 0) {
                isPayable = true;
                findViewById(R.id.pack_payant_layout).setVisibility(View.VISIBLE);
                installLayout.setVisibility(View.GONE);
                lockBg.setVisibility(View.VISIBLE);
                lockImage.setVisibility(View.VISIBLE);
                buyBtn.setClickable(false);
                findViewById(R.id.invite_btn).setClickable(false);
                findViewById(R.id.note_btn).setClickable(false);
            } else {
                loadBanner();
            }
        }
        findViewById(R.id.install_btn_text).setClickable(false);
        // Starts the persons → first person → stickers chain that fills both lists.
        callPersonsApi();
        // The connection is asynchronous, so retrievePrice runs only from the setup callback.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Runs whatever result code the setup reports; retrievePrice handles a failed
                // query itself.
                retrievePrice();
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Queries the single in-app SKU stored in the pack's inappkey. For the matching SKU, it splits
     * the store price into its digits and commas on one side and the remaining text on the other.
     */
    private void retrievePrice() {
        if (pack != null) {
            List<String> skuList = new ArrayList<>();
            skuList.add(pack.getInappkey());
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(params.build(),
                    (billingResult, skuDetailsList) -> {
                        // A failed query or a null list falls back to the label built from the
                        // pack's own price.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                String sku = skuDetails.getSku();
                                if (sku.equals(pack.getInappkey())) {
                                    // The view update is posted to the main thread because the SKU
                                    // callback may arrive on another thread.
                                    runOnUiThread(() -> {
                                        StringBuilder price = new StringBuilder();
                                        // Keeps only digits and commas. For example, "1,99 €"
                                        // gives realPrice "1,99"; removing that from the full
                                        // string and trimming leaves "€" as the unit.
                                        for (char c : skuDetails.getPrice().toCharArray()) {
                                            if ((c == ',') ||  Character.isDigit(c))
                                                price.append(c);
                                        }
                                        String realPrice = price.toString();
                                        String unit = skuDetails.getPrice().replace(realPrice,"").trim();
                                        buyBtn.setText(getString(R.string.buy_stickers_btn) + " " + realPrice + " " + unit);
                                    });
                                }
                            }
                        } else {
                            // The fallback label combines pack.getPrice() with the price_unit
                            // string.
                            if (pack != null)
                                buyBtn.setText(getString(R.string.buy_stickers_btn) + " " + pack.getPrice() + " " + getString(R.string.price_unit));
                            else
                                buyBtn.setText(getString(R.string.buy_stickers_btn));
                        }
                    }
            );
        }
    }

    private void loadBanner() {
    }

    /**
     * Refreshes the sticker grid when the activity comes back, unless the "isBack" flag in shared
     * preferences is set. selectedPerson is only set once the persons call answers, so the first
     * sticker load comes from setPersonsAdapter, not from here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (selectedPerson != null) {
            if (!AppController.getSharedPreferences().getBoolean("isBack", false))
                callStickersApi();
        }
        // Consumes the flag by resetting it to false, so it skips only one refresh.
        if (AppController.getSharedPreferences().getBoolean("isBack", false))
            AppController.getSharedPreferences().edit().putBoolean("isBack", false).commit();
    }

    /**
     * Fetches the stickers for the current pack and selectedPerson, and parses the "stickers"
     * array inside the response's "data" object. An unsuccessful response opens
     * ErrorServerActivity, and a network failure opens NoInternetActivity.
     */
    private void callStickersApi() {
        ApiCall.getStickers(pack.getId(), selectedPerson.getId(), new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    stickers = GsonHelper.getGson().fromJson(
                            response.body().getAsJsonObject("data").getAsJsonArray("stickers"),
                            new TypeToken<List<Sticker>>() {}.getType());
                }
                else {
                    Toast.makeText(StickersActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(StickersActivity.this, ErrorServerActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
                // Runs on the error path too, so the grid is redrawn from whatever list is
                // currently held.
                setStickersAdapter();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(StickersActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(StickersActivity.this, NoInternetActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                setStickersAdapter();
            }
        });
    }

    /**
     * An empty list hides the grid. A fresh adapter is built on every call, so a change to
     * isPayable made by updateUI reaches the sticker cells.
     */
    private void setStickersAdapter() {
        if (stickers.size() > 0) {
            stickersRecyclerView.setVisibility(View.VISIBLE);
            // A tap stores the sticker and opens the detail overlay.
            StickersAdapter.OnItemClickListener listener = sticker -> {
                selectedSticker = sticker;
                showStickerDetail();
            };

            StickersAdapter adapter = new StickersAdapter(this, stickers, stickersRecyclerView, listener, isPayable);
            stickersRecyclerView.setAdapter(adapter);
        } else {
            stickersRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the persons for the pack and parses the top-level "persons" array. Every outcome
     * ends in setPersonsAdapter, which hides the list when nothing was parsed.
     */
    private void callPersonsApi() {
        ApiCall.getStickersPersons(pack.getId(), new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    persons = GsonHelper.getGson().fromJson(
                            response.body().getAsJsonArray("persons"),
                            new TypeToken<List<Person>>() {}.getType());
                } else {
                    Toast.makeText(StickersActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                }
                setPersonsAdapter();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(StickersActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                setPersonsAdapter();
            }
        });
    }

    /**
     * Selects and marks the first person before the adapter is built, so it starts highlighted,
     * and loads that person's stickers straight away. Later taps replace selectedPerson and reload
     * the stickers.
     */
    private void setPersonsAdapter() {
        if (persons.size() > 0) {
            personRecyclerView.setVisibility(View.VISIBLE);
            PersonStickersAdapter.OnItemClickListener listener = person -> {
                selectedPerson = person;
                callStickersApi();
            };
            // The list may contain a null first entry; in that case no person is preselected and
            // no stickers are loaded.
            if (persons.get(0) != null) {
                selectedPerson = persons.get(0);
                selectedPerson.setSelected(true);
                callStickersApi();
            }
            PersonStickersAdapter adapter = new PersonStickersAdapter(this, persons, listener);
            personRecyclerView.setAdapter(adapter);
        } else {
            personRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the overlay only when a sticker has been chosen, and loads its full image into the
     * overlay.
     */
    private void showStickerDetail() {
        if (selectedSticker != null) {
            isStickerLayoutVisible = true;
            stickerDetailLayout.setVisibility(View.VISIBLE);
            Utils.loadImage(this, stickerImage, selectedSticker.getSticker(), true);
        }
    }

    /**
     * A single dispatcher keyed on view id for every button in the screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.banner_image:
                // The banner link comes from shared preferences; an empty value means a tap does
                // nothing.
                String url = AppController.getSharedPreferences().getString("banner_link", "");
                if (!url.isEmpty())
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                break;
            case R.id.download_sticker_btn:
                // Downloading needs a saved token. Without one, LoginActivity opens with request
                // code 2, and a RESULT_OK there retries the download.
                if (!AppController.getSharedPreferences().getString("token", "").isEmpty()) {
                    if (PermissionsHelper.canAccessStorage(this)) {
                        downLoadOrShareSticker(true);
                    } else PermissionsHelper.askStoragePermission(this);
                } else {
                    Utils.showToastMsg(this, getString(R.string.not_connected));
                    startActivityForResult(new Intent(this, LoginActivity.class), 2);
                }
                break;
            case R.id.share_sticker_btn:
                // Sharing one sticker needs neither a login nor a storage permission check.
                downLoadOrShareSticker(false);
                break;
            case R.id.share_btn:
                sharePack();
                break;
            // All three lock views lead to the same purchase screen.
            case R.id.lock_bg:
            case R.id.pack_payant_layout:
            case R.id.lock_image:
                showBuyPopup();
                break;
            case R.id.install_sticker_btn:
            case R.id.install_whatsapp_btn:
                // Blocked while the pack is priced and unpaid. After updateUI the price is 0, so
                // the check passes.
                if (pack.getPrice() != 0 && isPayable) {
                    Toast.makeText(this, getString(R.string.should_buy_pack), Toast.LENGTH_SHORT).show();
                } else {
                    if (!AppController.getSharedPreferences().getString("token", "").isEmpty()) {
                        installPack();
                    } else startActivityForResult(new Intent(this, LoginSignupActivity.class), 3);
                }
                break;
            case R.id.install_messenger_btn:
                installPackToMessenger();
                break;
            // Both the close button and a tap on the overlay itself dismiss it.
            case R.id.close_btn:
            case R.id.sticker_detail_layout:
                if (isStickerLayoutVisible) {
                    stickerDetailLayout.setVisibility(View.GONE);
                    isStickerLayoutVisible = false;
                    selectedSticker = null;
                }
                break;
            case R.id.download_btn:
                // Reset so a failure toast from an earlier run doesn't silence this one.
                isErrToastShowed = false;
                downLoadStickers();
                break;
            case R.id.invite_btn:
                inviteFriend();
                break;
            case R.id.note_btn:
                Utils.openAppForRating(this);
                break;
        }
    }

    /**
     * Copies the pack's fields into a Buy for BuyPopupActivity, launched with request code 1. Its
     * RESULT_OK unlocks the pack through updateUI.
     */
    private void showBuyPopup() {
        Buy buy = new Buy();
        buy.setId(pack.getId());
        buy.setName(pack.getName());
        buy.setContent(pack.getContent());
        buy.setType(getString(R.string.stickers));
        buy.setPrice(pack.getPrice());
        buy.setInappkey(pack.getInappkey());
        buy.setThumbnail(pack.getThumbnail());
        Intent intent =  new Intent(this, BuyPopupActivity.class);
        intent.putExtra("buy", buy);
        startActivityForResult(intent,1);
    }

    /**
     * Opens a text share chooser with request code 4. onActivityResult follows a RESULT_OK with
     * the buy popup. Any exception while building or starting the chooser is dropped.
     */
    private void inviteFriend() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String shareMessage = getString(R.string.invite_install) + "\n";
            shareMessage = shareMessage + "Iphone : https://apps.apple.com/mg/app/le-melnoza-muslimshow/id946822771" + "\n";
            shareMessage = shareMessage + "Android: https://play.google.com/store/apps/details?id=com.melnoza.apps.muslimstrips";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.invite_people)), 4);

            // The event is recorded only after the chooser has started without throwing.
            Bundle bundle = new Bundle();
            bundle.putString("pack_id", "" + pack.getId());
            Utils.setFBEvent(this, "invite stickers pack", bundle);
        } catch (Exception ignored) { }
    }

    /**
     * Loads the selected sticker as a bitmap with no view target. forDownload true saves it to the
     * gallery on the main thread; false saves it to a file and shares it. Returning false from
     * onLoadFailed lets Glide continue its normal failure handling, while true from
     * onResourceReady marks the bitmap as handled.
     */
    private void downLoadOrShareSticker(boolean forDownload) {
        Glide.with(this)
                .asBitmap()
                .load(selectedSticker.getSticker())
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        Utils.showToastMsg(StickersActivity.this, getString(R.string.api_error));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (forDownload) runOnUiThread(() -> saveImageToGallery(resource));
                        else {
                            // On the share path the file is written directly in the Glide callback
                            // before the chooser opens.
                            Uri filesUri = Utils.saveImage(StickersActivity.this, resource);
                            shareImageUri(filesUri);
                        }
                        return true;
                    }
                }).submit();
    }

    /**
     * Tells the server about the download and ignores the reply. It then inserts the bitmap into
     * the gallery under pack name + "_" + sticker id, e.g. "Ramadan_42", and closes the overlay,
     * which clears selectedSticker.
     */
    private void saveImageToGallery(Bitmap resource) {
        ApiCall.postDownloadSticker(selectedSticker.getId(), new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) { }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) { }
        });

        Bundle bundle = new Bundle();
        bundle.putString("sticker_id", "" + selectedSticker.getId());
        Utils.setFBEvent(this, "download sticker", bundle);
        // The name is built here, before the overlay is closed, because that step sets
        // selectedSticker to null.
        Utils.insertImage(getContentResolver(), resource, pack.getName()+"_"+selectedSticker.getId(), "");
        Utils.showToastMsg(this, getString(R.string.download_success));
        if (isStickerLayoutVisible) {
            stickerDetailLayout.setVisibility(View.GONE);
            isStickerLayoutVisible = false;
            selectedSticker = null;
        }
    }

    /**
     * The read grant lets the receiving app open the saved file through the URI.
     */
    private void shareImageUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/png");
        startActivity(Intent.createChooser(intent, getString(R.string.share)));

        Bundle bundle = new Bundle();
        // Reads selectedSticker again, so the overlay must still be open when this runs.
        bundle.putString("sticker_id", "" + selectedSticker.getId());
        Utils.setFBEvent(this, "share sticker", bundle);
    }

    /**
     * Loads the pack thumbnail as a bitmap, saves it, and shares it together with the invite text.
     * A failed load only shows a toast; returning true marks that failure as handled.
     */
    private void sharePack() {
        Glide.with(this)
                .asBitmap()
                .load(pack.getThumbnail())
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        Utils.showToastMsg(StickersActivity.this, getString(R.string.api_error));
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        Uri filesUri = Utils.saveImage(StickersActivity.this, resource);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, filesUri);
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        String shareMessage = getString(R.string.invite_install) + "\n";
                        shareMessage = shareMessage + "Iphone : https://apps.apple.com/mg/app/le-melnoza-muslimshow/id946822771" + "\n";
                        shareMessage = shareMessage + "Android: https://play.google.com/store/apps/details?id=com.melnoza.apps.muslimstrips";
                        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setType("image/png");
                        startActivity(Intent.createChooser(intent, getString(R.string.share)));

                        Bundle bundle = new Bundle();
                        bundle.putString("pack_id", "" + pack.getId());
                        Utils.setFBEvent(StickersActivity.this, "share stickers pack", bundle);
                        return true;
                    }
                }).submit();
    }

    /**
     * Rejects packs with fewer than three stickers before loading anything; for example, two
     * stickers give only the toast. Otherwise each sticker is saved as "sticker_<index>.png" and
     * its URI is collected. A single failed load keeps the count below stickers.size(), so the
     * hand-over never happens.
     */
    private void installPack() {
        if (stickers.size() < 3) {
            Toast.makeText(this, getString(R.string.error_sp_add), Toast.LENGTH_SHORT).show();
            return;
        }

        storedFiles.clear();
        isErrToastShowed = false;

        for (int i = 0; i < stickers.size(); i++) {
            Sticker sticker = stickers.get(i);
            // Copies the index into an effectively final local so the callback names the file
            // after its own sticker.
            int finalI = i;
            Glide.with(this)
                    .asBitmap()
                    .load(sticker.getSticker())
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // The pack can no longer be complete: say so once.
                            if (!isErrToastShowed) {
                                isErrToastShowed = true;
                                Utils.showToastMsg(StickersActivity.this, getString(R.string.error_sp_add));
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // URIs are appended in the order loads finish, which need not match
                            // the sticker order.
                            Uri filesUri = Utils.saveImage(StickersActivity.this, resource, "sticker_"+ finalI, ".png");
                            // Glide calls back on its own threads: the list and the hand-over are
                            // kept to the main thread.
                            runOnUiThread(() -> {
                                storedFiles.add(filesUri);
                                // Once every sticker is saved, hand the pack over to WhatsApp
                                if (stickers.size() == storedFiles.size()) {
                                    addPackToWhatsapp();
                                }
                            });
                            return true;
                        }
                    }).submit();
        }
    }

    /**
     * Registers the saved files as a StickerBook pack and asks WhatsApp to enable it, with the
     * result coming back as ADD_PACK. The identifier joins pack id, person id and language; for
     * example, pack 7, person 3 and language "fr" give "7_3_fr". The stored language is used when
     * set, otherwise the device language.
     */
    private void addPackToWhatsapp() {
        String lang = AppController.getSharedPreferences().getString("lang", "");
        if (lang.isEmpty()) lang = MyContextWrapper.getDeviceLang();
        String identifier = pack.getId() +"_"+ selectedPerson.getId() +"_"+ lang;
        String name = "STUDIO_STICKERS_ "+ pack.getId() +"_"+ selectedPerson.getId() +"_"+ lang;
        if (storedFiles.size() > 0) {
            // The first saved file also serves as the pack's tray image.
            stickerPack = new StickerPack(identifier, name, "Sample Studio", storedFiles.get(0), "contact@studio.example", "http://www.studio.example", "http://www.studio.example", "http://www.studio.example", this);
            for (int j = 0; j < storedFiles.size(); j++)
                stickerPack.addSticker(storedFiles.get(j), this);
            // The pack is registered with StickerBook before the enable intent is sent. If the
            // user cancels, onActivityResult deletes it again.
            StickerBook.addStickerPackExisting(stickerPack);
            Intent intent = new Intent();
            intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
            intent.putExtra(EXTRA_STICKER_PACK_ID, stickerPack.getIdentifier());
            intent.putExtra(EXTRA_STICKER_PACK_AUTHORITY, BuildConfig.CONTENT_PROVIDER_AUTHORITY);
            intent.putExtra(EXTRA_STICKER_PACK_NAME, stickerPack.getName());
            try {
                startActivityForResult(intent, ADD_PACK);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, getString(R.string.error_sp_add), Toast.LENGTH_SHORT).show();
            }
        } else Toast.makeText(StickersActivity.this, getString(R.string.error_sp_add), Toast.LENGTH_SHORT).show();
    }

    /**
     * Saves every sticker and sends them all in one ACTION_SEND_MULTIPLE intent to the Messenger
     * package, but only once the local URI list reaches stickers.size(). The list is local, so
     * each run starts empty.
     */
    private void installPackToMessenger() {
        ArrayList<Uri> imageUris = new ArrayList<>();

        progressDialog.setMessage(getString(R.string.loading_msg));
        progressDialog.show();
        isErrToastShowed = false;
        for (int j = 0; j < stickers.size(); j++) {
            int finalJ = j;
            Glide.with(this)
                    .asBitmap()
                    .load(stickers.get(j).getSticker())
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // The pack can no longer be sent whole: say so once and stop waiting.
                            if (!isErrToastShowed) {
                                isErrToastShowed = true;
                                Utils.showToastMsg(StickersActivity.this, getString(R.string.api_error));
                            }
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            Uri filesUri = Utils.saveImageWithName(StickersActivity.this, resource, "sticker_" + finalJ);
                            // Glide calls back on its own threads: the list and the sending are
                            // kept to the main thread.
                            runOnUiThread(() -> {
                                imageUris.add(filesUri);
                                if (imageUris.size()==stickers.size()) {
                                    progressDialog.dismiss();
                                    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                    intent.setType("text/plain");
                                    intent.setPackage("com.facebook.orca");
                                    intent.putExtra(Intent.EXTRA_TEXT, StickersActivity.this.getString(R.string.share));
                                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                                    intent.setType("image/*");
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        Utils.showToastMsg(StickersActivity.this, getString(R.string.api_error));
                                    }
                                }
                            });
                            return true;
                        }
                    }).submit();
        }

        // After 60000 ms, one minute, the dialog is closed if it is still showing, so a stalled
        // load can't leave it up for good.
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(() -> { if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss(); }, 60000);
    }

    /**
     * Inserts every sticker into the gallery under pack name + "_" + sticker id. The counter is an
     * AtomicInteger because Glide calls back on its own threads. After a failed load the remaining
     * images are still inserted, but the count never reaches the list size, so no success toast is
     * shown.
     */
    private void downLoadStickers() {
        progressDialog.setMessage(getString(R.string.downloading));
        progressDialog.show();
        AtomicInteger saved = new AtomicInteger();
        for (int i = 0; i < stickers.size(); i++) {
            int finalI = i;
            Glide.with(this)
                    .asBitmap()
                    .load(stickers.get(i).getSticker())
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            if (!isErrToastShowed) {
                                isErrToastShowed = true;
                                Utils.showToastMsg(StickersActivity.this, getString(R.string.api_error));
                            }
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            Utils.insertImage(getContentResolver(), resource, pack.getName()+"_"+stickers.get(finalI).getId(), "");
                            // Loads end in any order: the last one saved, whichever it is, ends
                            // the download.
                            if (saved.incrementAndGet() == stickers.size()) {
                                Utils.showToastMsg(StickersActivity.this, getString(R.string.download_success));
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                            return true;
                        }
                    }).submit();

        }
    }

    /**
     * Routes each result by request code. 1 (buy popup) unlocks the pack, 2 (login) retries the
     * sticker download, 3 (login or signup) runs the install, and 4 (invite) opens the buy popup.
     * ADD_PACK deletes the pack from StickerBook on cancel, records the install on RESULT_OK, and
     * shows the add-pack error for any other result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                updateUI();
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (PermissionsHelper.canAccessStorage(this)) {
                    downLoadOrShareSticker(true);
                } else PermissionsHelper.askStoragePermission(this);
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                installPack();
            }
        } else if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                showBuyPopup();
            }
        } else if (requestCode == ADD_PACK) {
            if (resultCode == RESULT_CANCELED) {
                if (stickerPack != null) {
                    StickerBook.deleteStickerPackById(stickerPack.getIdentifier());
                }
            } else if (resultCode == RESULT_OK) {
                if (stickerPack != null) {
                    //Track pack id and pack lang
                    String lang = AppController.getSharedPreferences().getString("lang", "");
                    if (lang.isEmpty()) lang = MyContextWrapper.getDeviceLang();
                    Bundle bundle = new Bundle();
                    bundle.putString("pack_id", ""+pack.getId());
                    bundle.putString("person_id", ""+selectedPerson.getId());
                    bundle.putString("lang", lang);
                    Utils.setFBEvent(this, "install stickers pack", bundle);
                }
            } else
                Toast.makeText(StickersActivity.this, getString(R.string.error_sp_add), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) { }

    /**
     * Unlocks the pack in this screen only. It hides the lock views, shows the install buttons,
     * sets the price to 0 so the install check in onClick passes, and rebuilds the grid with
     * isPayable false.
     */
    private void updateUI() {
        findViewById(R.id.pack_payant_layout).setVisibility(View.GONE);
        installLayout.setVisibility(View.VISIBLE);
        lockBg.setVisibility(View.GONE);
        lockImage.setVisibility(View.GONE);
        pack.setPrice(0);
        isPayable = false;
        setStickersAdapter();
    }

    /**
     * Handles request code 10 and retries the sticker download only when every entry in
     * grantResults is granted. An empty array leaves isGranted true.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10) {
            boolean isGranted = true;
            for(int result: grantResults) {
                isGranted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (isGranted) {
                downLoadOrShareSticker(true);
            } else Utils.showToastMsg(StickersActivity.this, getString(R.string.permissions_needed));
        }
    }

    /**
     * An open sticker overlay takes the back press and closes; only when no overlay is open does
     * back leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (isStickerLayoutVisible) {
            stickerDetailLayout.setVisibility(View.GONE);
            isStickerLayoutVisible = false;
            selectedSticker = null;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Wraps the base context with the language saved under "lang", so this screen's resources come
     * from that language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase, AppController.getSharedPreferences().getString("lang", "")));
    }
}
