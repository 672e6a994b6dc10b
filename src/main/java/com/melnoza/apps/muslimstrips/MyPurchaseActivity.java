/*
 * Shows a list of purchases that is fetched from the server each time the screen resumes. onResume
 * calls callPacksApi, and its Retrofit callback replaces the purchases field with the parsed
 * "packs" array. It then calls setPackAdapter, which shows either the RecyclerView with a new
 * PurchaseAdapter or the empty view. On an HTTP error or a network failure it shows a toast and
 * opens an error screen, and the list is redrawn from whatever purchases already held. The
 * screen's language comes from the saved "lang" preference.
 */
package com.melnoza.apps.muslimstrips;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.adapter.PurchaseAdapter;
import com.melnoza.apps.muslimstrips.model.Purchase;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPurchaseActivity extends AppCompatActivity {

    RecyclerView recyclerView;

    CustomTextView emptyview;

    ProgressBar progress;

    CustomTextView titleTextView;

    ImageView icon;

    /**
     * Starts empty so setPackAdapter can run before any response arrives; the API callback
     * replaces this reference rather than adding to it, so reloads do not duplicate entries.
     */
    ArrayList<Purchase> purchases = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purchase);

        recyclerView = findViewById(R.id.packs_recyclerview);
        emptyview = findViewById(R.id.packs_emptyview);
        progress = findViewById(R.id.progress_bar);
        titleTextView = findViewById(R.id.page_title);
        icon = findViewById(R.id.page_icon);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Declares that the list's own size does not depend on its items, so item changes do not
        // force a re-measure of the RecyclerView.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        titleTextView.setText(getString(R.string.my_purchases));
        icon.setImageResource(R.drawable.ic_payment);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here rather than in onCreate refreshes the list every time the screen comes back
        // to the foreground, for example after an error screen is closed.
        callPacksApi();
    }

    /**
     * Appends one hard-coded Purchase and redraws; because it appends, calling it twice lists the
     * sample twice.
     */
    public void fillDumpData() {
        Purchase p = new Purchase(1, "Sur le théme des expressions islamiques", "Stickers", "12 images, 7 personnages","complet","paiement 1,20€", "https://assets.example/stickerpacks/sample-small.png","12/09/2021");
        purchases.add(p);
        setPackAdapter();
    }

    public void callPacksApi() {
        //show loader
        progress.setVisibility(View.VISIBLE);

        ApiCall.getMyPurchases(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The loader is hidden on every outcome before the code decides what to show.
                    if(progress!=null) progress.setVisibility(View.GONE);
                    if(response.isSuccessful() && response.body()!=null) {
                        JsonObject json = response.body();
                        // Gson needs the TypeToken to keep the List<Purchase> element type at
                        // runtime; the parsed list replaces purchases as a whole.
                        purchases = GsonHelper.getGson().fromJson(json.getAsJsonArray("packs"), new TypeToken<List<Purchase>>(){}.getType());
                    } else {
                        Toast.makeText(MyPurchaseActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(MyPurchaseActivity.this, ErrorServerActivity.class);
                        // SINGLE_TOP means a second error while the error screen is already on top
                        // reuses that screen instead of stacking another copy.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(i);
                    }
                    // Runs on both branches, so after an error the earlier contents, or the empty
                    // view, still sit behind the error screen.
                    setPackAdapter();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if(progress!=null) progress.setVisibility(View.GONE);
                    Toast.makeText(MyPurchaseActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                    // A transport failure, where no response arrived at all, goes to the offline
                    // screen, while an HTTP error or a null body goes to the server error screen.
                    Intent i = new Intent(MyPurchaseActivity.this, NoInternetActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    setPackAdapter();
                }
        });
    }

    public void setPackAdapter() {
        // Zero purchases shows only the empty view; otherwise each call builds a new adapter over
        // the current list.
        if(purchases.size()>0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyview.setVisibility(View.GONE);
            PurchaseAdapter adapter = new PurchaseAdapter(this, purchases, recyclerView);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyview.setVisibility(View.VISIBLE);
        }
    }

    public void onClick(View view){
        int id = view.getId();
        if (id == R.id.close_btn) {
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so resources loaded there already use the language saved under
        // "lang"; an empty string is passed when none is saved.
        super.attachBaseContext(MyContextWrapper.wrap(base,AppController.getSharedPreferences().getString("lang","")));
    }
}
