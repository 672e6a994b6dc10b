/*
 * Loads a chapter list through the Amplify REST API and shows only its last chapter, followed by
 * an extra entry with chapter key 99, in a horizontal list. Two blank entries with keys 0 and 1
 * stand in when nothing is loaded. getCurrentChapter checks connectivity, requests one object,
 * parses its "chapter" field into waladVideos, drops chapters without an image and copies the last
 * one into lastVideo. Views are changed only inside runOnUiThread blocks. The offline, success and
 * error paths all end in setAdapter, which gives the adapter lastVideo and the last chapter's
 * index.
 */
package com.melnoza.apps.muslimstrips.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.rest.RestOptions;
import com.amplifyframework.core.Amplify;
import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.homeadapter.WaladAdapter;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.melnoza.apps.muslimstrips.walad.entity.WaladVideo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class WaladFragment extends Fragment {
    Context mContext;
    ProgressBar progress;
    RecyclerView recyclerView;
    WaladAdapter adapter;
    TextView waladTextView;
    /**
     * All chapters that have an image, in response order. Only its size reaches the adapter.
     */
    ArrayList<WaladVideo> waladVideos = new ArrayList<>();
    String waladPrefix = "1617086158923";
    /**
     * The list the recycler shows: either the last chapter plus a key-99 entry, or two
     * placeholders.
     */
    ArrayList<WaladVideo> lastVideo = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_walad, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        progress = rootView.findViewById(R.id.progress_bar);
        waladTextView = rootView.findViewById(R.id.waladTextView);
        mContext = getActivity();
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        getCurrentChapter();

        return rootView;
    }

     /**
      * When offline, placeholders show at once and no request is made. Otherwise the object is
      * fetched by a fixed path through the melnozaAPI endpoint.
      */
     private void getCurrentChapter() {

        if (!Utils.isConnected()) {
            Log.d("NOT CONNECTED:::::::", "empty");
            // This path makes no request, so setAdapter is called directly on the current thread.
            setAdapter();
        } else {
            progress.setVisibility(View.VISIBLE);
            RestOptions options = RestOptions.builder().addPath("/video/getFullObjectById/1633419189106-1").build();

            Amplify.API.get("melnozaAPI",
                    options,
                    response -> {

                        // Only the spinner change is posted to the UI thread. Parsing and list
                        // changes go on in this callback.
                        ThreadUtils.runOnUiThread(() -> {

                            if (progress != null) {
                                progress.setVisibility(View.GONE);
                            }

                        });

                        if (response.getCode().isSuccessful()) {
                            if (response.getData() != null) {
                                Log.i("MyAmplifyApp", "POST succeeded: " + response.getData().asString());
                                Gson gson = new Gson();
                                try {
                                    // The "chapter" field is read as a JSON string and then parsed
                                    // by Gson into a list. On JSONException, waladVideos keeps its
                                    // previous contents.
                                    waladVideos = gson.fromJson(response.getData().asJSONObject().getString("chapter"), new TypeToken<List<WaladVideo>>() {
                                    }.getType());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Drop chapters without an image
                                Iterator<WaladVideo> iter = waladVideos.iterator();
                                // Removal goes through the iterator because removing from the list
                                // during a for-each loop would throw
                                // ConcurrentModificationException.
                                while (iter.hasNext()) {
                                    WaladVideo video = iter.next();
                                    if (video.getImageChapter() == null)
                                        iter.remove();
                                }
                                Log.d("FINAL :", waladVideos.toString());
                                Log.d("FINAL COUNT :", String.valueOf(waladVideos.size()));
                                // With no chapter left after the filter, the placeholders show.
                                if (!waladVideos.isEmpty()) {
                                    Log.d("FINAL COUNT last :", String.valueOf(waladVideos.get(waladVideos.size() - 1)));
                                    // Example: chapters A, B and C, all with images, give
                                    // lastVideo [C, new entry with key 99].
                                    lastVideo.add(waladVideos.get(waladVideos.size() - 1));
                                    WaladVideo waladVideo = new WaladVideo();
                                    waladVideo.setChapterKey(99);
                                    lastVideo.add(waladVideo);
                                }
                            }
                        } else {
                            // A response with a non-success status only hides the spinner and
                            // shows a toast here. setAdapter below still runs, so the placeholders
                            // appear.
                            ThreadUtils.runOnUiThread(() -> {
                                if (progress != null) {
                                    progress.setVisibility(View.GONE);
                                }
                                Intent intent = new Intent(mContext, WaladFragment.class);

                                intent.putExtra("serverError", true);

                                Toast.makeText(mContext, mContext.getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();


                            });
                        }
                        // Posted for every answered request, whether it succeeded or not, after
                        // the list work above has finished.
                        ThreadUtils.runOnUiThread(() -> setAdapter());

                    },
                    error -> {
                        Log.e("MyAmplifyApp", "POST failed.", error);
                        // Errors raised without any response do the same UI cleanup and build the
                        // adapter inside one posted block.
                        ThreadUtils.runOnUiThread(() -> {
                            if (progress != null) {
                                progress.setVisibility(View.GONE);
                            }
                            Intent intent = new Intent(mContext, WaladFragment.class);
                            intent.putExtra("serverError", true);
                            Toast.makeText(mContext, mContext.getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                            setAdapter();


                        });
                    }
            );
        }
    }

    final void setAdapter() {

        Log.d("SIZE ??", String.valueOf(lastVideo.size()));
        // Placeholders are added only when no chapter reached lastVideo.
        if (lastVideo.size() == 0) {
            Log.d("SIZE 0", "SIZE OOO");
            for (int i = 0; i < 2; i++) {
                WaladVideo empty = new WaladVideo();
                empty.setChapterKey(i);
                lastVideo.add(empty);
            }
        }
        // With no chapters loaded, waladVideos.size() - 1 is -1. With three chapters it is 2.
        adapter = new WaladAdapter(mContext, lastVideo, waladVideos.size() - 1);// index of the last chapter
        recyclerView.setAdapter(adapter);

    }


}
