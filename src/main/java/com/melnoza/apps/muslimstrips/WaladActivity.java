/*
 * Shows one chapter of videos in a horizontal list, with a panel for the selected video, and loads
 * the chapter over REST through Amplify. onCreate binds views and fonts, then calls
 * getCurrentChapter. That method drops videos without an image and, when a cognitoId is stored,
 * fetches purchases to mark bought videos as paid, then calls setAdapter on the UI thread.
 * setAdapter builds the adapter, numbers the items, selects one through selectVideo and wires the
 * play panel, which opens login, a purchase popup or the player. Any of those returning RESULT_OK
 * reloads through getCurrentChapter; failures go through setErrorLayout, which also ends in
 * setAdapter.
 */
package com.melnoza.apps.muslimstrips;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.api.rest.RestOptions;
import com.amplifyframework.auth.AuthUser;
import com.amplifyframework.core.Amplify;
import com.melnoza.apps.muslimstrips.homeadapter.WaladAdapterNext;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.melnoza.apps.muslimstrips.walad.entity.BuyVideo;
import com.melnoza.apps.muslimstrips.walad.entity.HoopowPurchase;
import com.melnoza.apps.muslimstrips.walad.entity.WaladVideo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class WaladActivity extends AppCompatActivity {
    Typeface typefaceFredo;
    Typeface typefaceMyriad;
    Typeface typefaceAvenirBlack;
    Typeface typefaceAvenirMedium;
    Typeface typefacePauline;

    ProgressBar progress;
    boolean isFirstloaded = true;
    WaladAdapterNext adapter;
    RecyclerView recyclerView;
    /**
     * Shared list behind the adapter and selectVideo; replaced by each successful parse, filtered,
     * then given a trailing placeholder or three filler items by setAdapter.
     */
    ArrayList<WaladVideo> waladVideos = new ArrayList<>();
    /**
     * Prefix that selectVideo puts before a video's imageChapter to form the image address.
     */
    String imageUrl = "https://media-cdn.example/";
    CustomTextView titleTextView;
    TextView selectedVideoTitle;
    TextView selectedVideoDescription;
    Button selectedVideoDuration;
    Button selectedVideoIsFull;
    ImageView selectedVideoImage;
    ImageView iconPlay;
    RelativeLayout unlockLayout;
    RelativeLayout playVideoLayout;
    /**
     * Video shown in the detail panel; read by selectVideo and the play click handler, so it must
     * be set before either runs.
     */
    WaladVideo selectedVideo;
    LinearLayoutManager llm;
    ImageView homeBtn;
    TextView bannerText;
    CustomTextView emptyview;

    LinearLayout connexionErrorLayout;
    LinearLayout serverErrorLayout;
    TextView unlockText;

    /**
     * Null when no user id is stored, which the code treats as signed out; re-read before each
     * request and each play click.
     */
    String cognitoId;
    AuthUser user;
    /**
     * Index into waladVideos taken from the launching intent's "position" extra; keeps its earlier
     * value when the extra is absent.
     */
    int position = 0;
    /**
     * Purchases of the signed-in user, compared by item id against the chapter's videos.
     */
    ArrayList<HoopowPurchase> purchases = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walad);
        recyclerView = findViewById(R.id.recyclerViewWalad);
        progress = findViewById(R.id.progress_bar);
        titleTextView = findViewById(R.id.title);
        selectedVideoTitle = findViewById(R.id.selectedVideoTitle);
        selectedVideoDescription = findViewById(R.id.selectedVideoDescription);
        selectedVideoImage = findViewById(R.id.selectedVideoImage);
        playVideoLayout = findViewById(R.id.playVideo);
        unlockLayout = findViewById(R.id.unlock_layout);
        iconPlay = findViewById(R.id.iconPlay);
        selectedVideoDuration = findViewById(R.id.selectedVideoDuration);
        selectedVideoIsFull = findViewById(R.id.selectedVideoIsFull);
        unlockText = findViewById(R.id.unlock_text);
        bannerText = findViewById(R.id.bannerText);
        homeBtn = findViewById(R.id.home_btn);
        connexionErrorLayout = findViewById(R.id.connexionErrorLayout);
        serverErrorLayout = findViewById(R.id.serverErrorLayout);

        // Opens MainActivity without finishing this screen.
        homeBtn.setOnClickListener((View view) -> {
            Intent intent = new Intent(WaladActivity.this, MainActivity.class);
            startActivity(intent);
        });
        // Horizontal manager kept in llm because selectVideo drives smooth scrolling through it.
        llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        cognitoId = AppController.getSharedPreferences().getString("cognitoId", null);

        // When Utils reports no connected user but Amplify still holds a current user, the Amplify
        // session is signed out so the two agree.
        if (Utils.isConnected()) {
            user = Amplify.Auth.getCurrentUser();
            if (Utils.getConnectedUser() == null) {
                Log.d("EMPTY USER:::::::", "empty");
                if (Amplify.Auth.getCurrentUser() != null) {
                    Amplify.Auth.signOut(
                            () -> Log.i("AuthQuickstart", "Signed out successfully"),
                            error -> Log.e("AuthQuickstart", error.toString())
                    );
                }
            }
        }

        typefaceFredo = ResourcesCompat.getFont(this, R.font.fredoka_one_regular);
        typefaceMyriad = ResourcesCompat.getFont(this, R.font.myriad_pro_bold);
        typefaceAvenirBlack = ResourcesCompat.getFont(this, R.font.avenir_black);
        typefaceAvenirMedium = ResourcesCompat.getFont(this, R.font.avenir_medium);
        typefacePauline = ResourcesCompat.getFont(this, R.font.pauline_bold);
        titleTextView.setTypeface(typefaceFredo);
        unlockText.setTypeface(typefaceMyriad);
        bannerText.setTypeface(typefacePauline);

        // Must come after the fonts load: offline, this call reaches setErrorLayout, setAdapter
        // and selectVideo at once, and selectVideo applies these typefaces.
        getCurrentChapter();
    }

    /**
     * Replaces the video panel with the connection or server error layout and "..." placeholders,
     * then still builds the list. With an empty list, setAdapter fills it with three filler items.
     */
    final void setErrorLayout(boolean isConnectionError) {
        playVideoLayout.setBackgroundColor(Color.parseColor("#132320"));
        iconPlay.setVisibility(View.GONE);
        selectedVideoImage.setVisibility(View.GONE);

        if (isConnectionError) {
            connexionErrorLayout.setVisibility(View.VISIBLE);
        } else {
            serverErrorLayout.setVisibility(View.VISIBLE);
        }
        selectedVideoTitle.setText("...");
        selectedVideoDescription.setText("...");
        Log.d("isConnected ?", String.valueOf(Utils.isConnected()));
        setAdapter();
    }

    private void getCurrentChapter() {
        // Offline: shows the connection error and never sends the request.
        if (!Utils.isConnected()) {
            setErrorLayout(true);
            return;
        }

        // Spinner is hidden again in every callback branch below.
        progress.setVisibility(View.VISIBLE);
        Log.d("isConnected ?", String.valueOf(Utils.isConnected()));
        // Re-read so that an id stored after onCreate, for example after returning from
        // LoginActivity, is used for the purchase lookup.
        cognitoId = AppController.getSharedPreferences().getString("cognitoId", null);

        // Create a RestOptions with only the path specified
        RestOptions chapterOptions = RestOptions.builder()
                .addPath("/video/getFullObjectById/" + "1633419189106-1")
                .build();

        // UI work inside both callbacks is posted with runOnUiThread before touching views.
        Amplify.API.get("melnozaAPI", chapterOptions, response -> {
            if (response.getCode().isSuccessful()) {
                if (response.getData() != null) {
                    Log.i("MyAmplifyApp", "POST succeeded: " + response.getData().asString());

                    Gson gson = new Gson();
                    try {
                        // The "chapter" value is read as text and parsed by Gson into a list of
                        // WaladVideo; on JSONException the error is printed and the previous list
                        // stays.
                        waladVideos = gson.fromJson(response.getData().asJSONObject().getString("chapter"), new TypeToken<List<WaladVideo>>() {
                        }.getType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Using the iterator's own remove lets entries be dropped while walking the
                    // list without a ConcurrentModificationException.
                    for (Iterator<WaladVideo> iterator = waladVideos.iterator(); iterator.hasNext(); ) {
                        WaladVideo waladVideo = iterator.next();
                        if (waladVideo.getImageChapter() == null) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        }
                    }

                    if (cognitoId != null) {
                        Log.d("AMPUSERàà", cognitoId);
                    } else {
                        Log.d("AMPUSERàà", "not connected");
                    }
                    // Only a signed-in user gets the purchase lookup; otherwise the videos keep
                    // the paid flags they were parsed with.
                    if (cognitoId != null) {
                        RestOptions hoopowOptions = RestOptions.builder()
                                .addPath("/purchase/getObjectsByParentId/" + cognitoId)
                                .build();
                        Amplify.API.get("hoopowAPI", hoopowOptions, responseHoopow -> {
                                    if (responseHoopow.getCode().isSuccessful()) {
                                        if (responseHoopow.getData() != null) {
                                            Log.i("MyAmplifyApp PURCHASE", "POST PURCHASE succeeded: " + responseHoopow.getData().asString());
                                            Log.i(" PURCHASE CODE", "POST PURCHASE CODE: " + responseHoopow.getCode().isSuccessful());
                                            purchases = new Gson().fromJson(responseHoopow.getData().asString(),
                                                    new TypeToken<List<HoopowPurchase>>() {
                                                    }.getType());
                                            // Marks a video paid when any purchase has a non-null
                                            // item id equal to the video id and type "walad".
                                            // Example: one purchase {itemId "a", type "walad"} and
                                            // videos "a" and "b" leaves only "a" paid.
                                            for (WaladVideo waladVideo : waladVideos) {
                                                for (HoopowPurchase purchase : purchases) {
                                                    if (purchase.getItemId() != null && purchase.getType().equals("walad")) {
                                                        if (purchase.getItemId().equals(waladVideo.getId())) {
                                                            waladVideo.setPaid(true);
                                                        }
                                                    }
                                                }
                                            }

                                            // setAdapter runs only after the paid flags are set,
                                            // so the first selectVideo already shows play or
                                            // unlock correctly.
                                            runOnUiThread(() -> {
                                                Log.i("LODED ADAPTER", "P");
                                                Log.i("ADAPTER SET ", "OKK");
                                                setAdapter();
                                                if (progress != null) {
                                                    progress.setVisibility(View.GONE);
                                                }
                                            });
                                        } else {
                                            // Successful but empty purchase response: the spinner
                                            // is hidden and no list is built.
                                            runOnUiThread(() -> {
                                                if (progress != null) {
                                                    progress.setVisibility(View.GONE);
                                                }
                                                Log.i("MyAmplifyApp PURCHASE", "POST PURCHASE succeeded WITHOUT RESPONSE: " + String.valueOf(responseHoopow.getData()));
                                            });
                                        }
                                    } else {
                                        // Purchase request rejected: a toast is shown and the
                                        // chapter list is not displayed in this branch.
                                        runOnUiThread(() -> {
                                            if (progress != null) {
                                                progress.setVisibility(View.GONE);
                                            }
                                            Toast.makeText(WaladActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                                            Log.i("MyAmplifyApp PURCHASE", "POST PURCHASE ERROR: ");
                                        });
                                    }
                                }
                                , failure -> runOnUiThread(() -> {
                                    if (progress != null) {
                                        progress.setVisibility(View.GONE);
                                    }
                                    Toast.makeText(WaladActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                                    Log.i("MyAmplifyApp PURCHASE", "POST PURCHASE ERROR: " + failure);
                                }));
                    } else {
                        // Signed out: the list is shown without a purchase check.
                        runOnUiThread(() -> {
                            Log.i("ADAPTER SET ", "OK");
                            setAdapter();
                            if (progress != null) {
                                progress.setVisibility(View.GONE);
                            }
                        });
                    }
                } else {
                    // Successful chapter response without a body only hides the spinner.
                    runOnUiThread(() -> {
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                        }
                        Log.d("VIDEOS EMPTY::::::", String.valueOf(response.getData()));
                    });
                }
            } else {
                // Non-success status: toast, then the server error layout, which still builds the
                // list.
                runOnUiThread(() -> {
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                    }
                    Toast.makeText(WaladActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                    Log.d("GET VIDEOS PROBLEM:", response.getData().toString());
                    Intent serverIntent = new Intent(WaladActivity.this, WaladActivity.class);
                    serverIntent.putExtra("serverError", true);
                    setErrorLayout(false);
                });
            }
        }, failure -> runOnUiThread(() -> {

            if (progress != null) {
                progress.setVisibility(View.GONE);
            }
            Toast.makeText(WaladActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
            Log.e("MyAmplifyApp", "POST failed.", failure);
            Intent serverIntent = new Intent(WaladActivity.this, WaladActivity.class);
            serverIntent.putExtra("serverError", true);
            setErrorLayout(false);
        }));
    }


    /**
     * Builds the adapter over waladVideos, selects the video at position, and sets the play
     * panel's click handler. Views are touched, so callers run it on the UI thread.
     */
    final void setAdapter() {
        Log.d("adapter activity", String.valueOf(waladVideos.size()));
        Log.d("ALLO ADAPTER", "ALLO ADAPTER");
        // Clicks on the trailing 99999 item are ignored; any other click selects that item and
        // refreshes the panel.
        WaladAdapterNext.OnItemClickListener listener = (item, position) -> {
            if (item.getChapterKey() != 99999) {
                selectedVideo = item;
                Log.d("CLICKED : ", "IS PAID");
                selectVideo();
                Log.d("CLICKED : ", "IS PAYANT !");
                Log.d("CLICKED ITEM IS : ", item.getName());
            }
        };

        if (waladVideos.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            // Trailing placeholder item, ignored by the click listener
            WaladVideo empty = new WaladVideo();
            empty.setChapterKey(99999);
            empty.setPaid(true);
            // A reload that failed keeps the list, whose placeholder is already at its end.
            if (waladVideos.get(waladVideos.size() - 1).getChapterKey() != 99999)
                waladVideos.add(empty);
            // Placeholder is appended before the adapter is built so the adapter sees it as its
            // last row.
            isFirstloaded = false;
            adapter = new WaladAdapterNext(WaladActivity.this, waladVideos, listener);
            recyclerView.setAdapter(adapter);
            // Gives items with an image 1-based positions, used for the "Ep.N" title and scroll
            // targets. Example: three videos with images get 1, 2, 3, and the placeholder, having
            // no image, is not numbered.
            int i = 0;
            for (WaladVideo waladVideo : waladVideos) {
                if (waladVideo.getImageChapter() != null) {
                    i++;
                    waladVideo.setPosition(i);
                }
            }
            if (waladVideos.size() > 0) {
                if (getIntent() != null) {
                    if (getIntent().hasExtra("position")) {
                        position = getIntent().getIntExtra("position", 0);
                    }
                }
                // Selects the caller's index, so the video the caller asked for is shown first.
                selectedVideo = waladVideos.get(position);
                selectVideo();

                // The handler re-reads the session on each click, so a login done since the list
                // was built takes effect.
                playVideoLayout.setOnClickListener(v -> {
                    user = Amplify.Auth.getCurrentUser();
                    Log.d("FINAK USER:::::::", String.valueOf(Utils.getConnectedUser()));
                    cognitoId = AppController.getSharedPreferences().getString("cognitoId", null);
                    if (cognitoId != null) {
                        // A video needs buying when its price parses to a non-zero number and it
                        // is not marked paid. Example: price "1.99" unpaid opens the purchase
                        // popup, while price "0" or a paid video plays.
                        if (selectedVideo.getPrice() != null && Double.parseDouble(selectedVideo.getPrice()) != 0.0 && !selectedVideo.isPaid()) {
                            Log.d("CLICKED : ", "IS PAYANT !");
                            Log.d("CLICKED ITEM IS : ", selectedVideo.getName());
                            Log.d("CLICKED ITEM IS : ", selectedVideo.getId());
                            // The request carries type "walad", the same type getCurrentChapter
                            // matches purchases on, so a completed purchase marks this video paid
                            // on reload.
                            BuyVideo buyVideo = new BuyVideo();
                            buyVideo.setUserId(cognitoId);
                            buyVideo.setId(selectedVideo.getId());
                            buyVideo.setName(selectedVideo.getName());
                            buyVideo.setContent(selectedVideo.getDescription());
                            buyVideo.setType("walad");
                            buyVideo.setPrice(Double.parseDouble(selectedVideo.getPrice()));
                            buyVideo.setInAppKey(selectedVideo.getInAppKey());
                            buyVideo.setThumbnail(selectedVideo.getImageChapter());
                            buyVideo.setStatus(selectedVideo.getStatus());
                            buyVideo.setDuration(selectedVideo.getDuration());
                            Intent intentBuy = new Intent(WaladActivity.this, BuyVideoPopupActivity.class);
                            intentBuy.putExtra("buyVideo", buyVideo);
                            // Request code 1 is shared by all three launches; onActivityResult
                            // ignores it and reloads on RESULT_OK.
                            startActivityForResult(intentBuy, 1);
                        } else {
                            // Free or already bought: the player gets the video's Vimeo key.
                            Intent fvIntent = new Intent(WaladActivity.this, FullScreenVideoActivity.class);
                            fvIntent.putExtra("vimeoId", selectedVideo.getVimeoKey());
                            startActivityForResult(fvIntent, 1);
                        }
                    } else {
                        // Signed out: prompts login; a successful login reloads the chapter with
                        // the newly stored id.
                        Utils.showToastMsg(this, getString(R.string.not_connected));
                        Intent loginIntent = new Intent(this, LoginActivity.class);
                        startActivityForResult(loginIntent, 1);

                    }
                });
            }
        } else {
            // Three filler items with chapterKey 0, ids "0" to "2" and positions 1 to 3 keep the
            // row's layout when nothing loaded. chapterKey 0 stops selectVideo from showing the
            // play icon, and no play handler is set here.
            recyclerView.setVisibility(View.VISIBLE);
            Log.d("SIZE 0", "SIZE OOO");
            for (int i = 0; i < 3; i++) {
                WaladVideo empty = new WaladVideo();
                empty.setChapterKey(0);
                empty.setId(String.valueOf(i));
                empty.setPosition(i + 1);
                waladVideos.add(empty);
            }
            adapter = new WaladAdapterNext(WaladActivity.this, waladVideos, listener);
            recyclerView.setAdapter(adapter);
            if (getIntent() != null) {
                if (getIntent().hasExtra("position")) {
                    position = getIntent().getIntExtra("position", 0);
                }
            }
            // The home row's chapter may lie past the three placeholders: the first is selected.
            selectedVideo = waladVideos.get(position < waladVideos.size() ? position : 0);
            selectVideo();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code counts; only RESULT_OK triggers a reload, which also refreshes paid
        // flags.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("RESULTATS", "code req " + requestCode + "code res " + resultCode + "data : " + data);
        if (resultCode == Activity.RESULT_OK) {
            getCurrentChapter();
        }
    }

    /**
     * Fills the detail panel from selectedVideo, scrolls the row to it, and sets the selected flag
     * on it alone. It reads adapter at the end, so setAdapter must have created one first.
     */
    private void selectVideo() {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Returns milliseconds per pixel, so the scroll takes longer on denser screens.
                // Example: at 480 dpi each pixel takes about 0.52 ms.
                return 250f / displayMetrics.densityDpi;
            }
        };

        Log.d("SELECCCT ?", "YES !");
        selectedVideo.setSelected(true);
        // Positions below 5 use the slow custom scroller. Later ones use the RecyclerView's own
        // smooth scroll, and only when the item is not already first visible.
        if (selectedVideo.getPosition() < 5) {
            smoothScroller.setTargetPosition(selectedVideo.getPosition());
            llm.startSmoothScroll(smoothScroller);
        } else {
            if (llm.findFirstVisibleItemPosition() != selectedVideo.getPosition()) {
                recyclerView.smoothScrollToPosition(selectedVideo.getPosition());
            }
        }
        if (selectedVideo.getName() != null && !selectedVideo.getName().isEmpty()) {
            // Takes the text after the last space, or the whole name when there is no space.
            // Example: "Le voyage (complet)" gives "(complet)".
            String lastWord = selectedVideo.getName().substring(selectedVideo.getName().lastIndexOf(" ") + 1);
            Log.d("lastWord", lastWord);
            Log.d("lastWord equals", String.valueOf(lastWord.equals("(complet)")));
            Log.d(" equals??", selectedVideo.getStatus());

            // Missing language falls back to French.
            String lang = AppController.getSharedPreferences().getString("lang", "fr");
            String finalName;
            Log.d("APP KEY : ", selectedVideo.getInAppKey());

            // "complet" or "full" status gets the green badge; every other status gets the yellow
            // one.
            if (selectedVideo.getStatus().equals("complet") || selectedVideo.getStatus().equals("full")) {
                selectedVideoIsFull.setBackground(ContextCompat.getDrawable(this, R.drawable.bordered_background_button_walad_green));
            } else {
                selectedVideoIsFull.setBackground(ContextCompat.getDrawable(this, R.drawable.bordered_background_button_walad_yellow));
            }
            // Strips the status suffix from the title. Any other last word starting with "(" is
            // removed wherever it occurs in the name. Example: "Le voyage (complet)" becomes "Le
            // voyage " with its trailing space kept.
            if (lastWord.equals("(complet)")) {
                finalName = selectedVideo.getName().replace("(complet)", "");
            } else if (lastWord.equals("(full)")) {
                finalName = selectedVideo.getName().replace("(full)", "");
            } else if (lastWord.startsWith("(")) {
                finalName = selectedVideo.getName().replace(lastWord, "");
            } else {
                finalName = selectedVideo.getName();
            }

            // French titles use "Ép." and show the status as stored; other languages use "Ep." and
            // show "complet" as "full". Example: position 3, "Le voyage (complet)", lang "en"
            // gives "Ep.3 - Le voyage " and badge "full".
            if (lang != null) {
                if (lang.equals("fr")) {
                    selectedVideoTitle.setText("Ép." + selectedVideo.getPosition() + " - " + finalName);
                    selectedVideoIsFull.setText(selectedVideo.getStatus());
                } else {
                    selectedVideoTitle.setText("Ep." + selectedVideo.getPosition() + " - " + finalName);
                    if (selectedVideo.getStatus().equals("complet")) {
                        selectedVideoIsFull.setText("full");
                    } else {
                        selectedVideoIsFull.setText(selectedVideo.getStatus());
                    }
                }
            }
        }

        // Html.fromHtml drops the description's markup so only plain text is displayed; an empty
        // description leaves the previous text in place.
        if (selectedVideo.getDescription() != null && !selectedVideo.getDescription().isEmpty()) {
            String cleanDesc = Html.fromHtml(selectedVideo.getDescription()).toString();
            selectedVideoDescription.setText(cleanDesc);
        }

        // Image, duration and description each keep their previous content when the selected video
        // lacks that field.
        if (selectedVideo.getImageChapter() != null && !selectedVideo.getImageChapter().isEmpty()) {
            Log.d("item has image:", selectedVideo.getImageChapter().toString());
            Utils.loadImage(getApplicationContext(), selectedVideoImage, imageUrl + selectedVideo.getImageChapter(), true);
        }

        if (selectedVideo.getDuration() != null && !selectedVideo.getDuration().isEmpty()) {
            selectedVideoDuration.setText(Utils.formatDuration(selectedVideo.getDuration()));
        }
        // Clears the selected flag on every item whose id differs from the selected one, so only
        // the matching row draws as selected.
        for (int i = 0; i < waladVideos.size(); i++) {
            if (!selectedVideo.getId().equals(waladVideos.get(i).getId())) {
                waladVideos.get(i).setSelected(false);
            }
        }

        // Same paid rule as the play click handler. A free or bought filler item (chapterKey 0)
        // leaves the unlock and play visibility as it was.
        if (selectedVideo.getPrice() != null && Double.parseDouble(selectedVideo.getPrice()) != 0.0 && !selectedVideo.isPaid()) {
            unlockLayout.setVisibility(View.VISIBLE);
            iconPlay.setVisibility(View.GONE);
            Log.d("IS NOT PAID !!!", selectedVideo.getId());
        } else {
            if (selectedVideo.getChapterKey() != 0) {
                unlockLayout.setVisibility(View.GONE);
                iconPlay.setVisibility(View.VISIBLE);
                Log.d("IS PAID !!!", selectedVideo.getId());
            }
        }

        if (selectedVideoTitle != null)
            selectedVideoTitle.setTypeface(typefaceAvenirBlack);

        if (selectedVideoDescription != null)
            selectedVideoDescription.setTypeface(typefaceAvenirMedium);

        if (selectedVideoIsFull != null)
            selectedVideoIsFull.setTypeface(typefaceAvenirBlack);

        if (selectedVideoDuration != null)
            selectedVideoDuration.setTypeface(typefaceAvenirBlack);
        // Full refresh because selection flags may have changed on any row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the stored "lang" value before resources resolve, so this
        // screen's strings follow the chosen language.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, AppController.getSharedPreferences().getString("lang", "")));
    }
}
