/*
 * Binds the views of the activity_search_galerie layout to typed fields: a LinearLayout root with
 * an ImageView, a ProgressBar, a CustomTextView and a RecyclerView. inflate creates the tree and
 * passes it to bind. bind finds those four views by ID and returns a binding only when all exist.
 * ActivitySearchSceneBinding has the same fields and lookups but inflates activity_search_scene
 * instead.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class ActivitySearchGalerieBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a tree with another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTextView scenesEmptyview;

  @NonNull
  public final RecyclerView scenesRecyclerview;

  private ActivitySearchGalerieBinding(@NonNull LinearLayout rootView, @NonNull ImageView homeBtn,
      @NonNull ProgressBar progressBar, @NonNull CustomTextView scenesEmptyview,
      @NonNull RecyclerView scenesRecyclerview) {
    this.rootView = rootView;
    this.homeBtn = homeBtn;
    this.progressBar = progressBar;
    this.scenesEmptyview = scenesEmptyview;
    this.scenesRecyclerview = scenesRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchGalerieBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor sized by container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchGalerieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters but never attaches through the inflater; a
    // true attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.activity_search_galerie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchGalerieBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // With id set before each search, a break leaves it on the first absent view; if progress_bar
    // is missing, homeBtn was already found and the message names progress_bar.
    missingId: {
      id = R.id.home_btn;
      ImageView homeBtn = rootView.findViewById(id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scenes_emptyview;
      CustomTextView scenesEmptyview = rootView.findViewById(id);
      if (scenesEmptyview == null) {
        break missingId;
      }

      id = R.id.scenes_recyclerview;
      RecyclerView scenesRecyclerview = rootView.findViewById(id);
      if (scenesRecyclerview == null) {
        break missingId;
      }

      return new ActivitySearchGalerieBinding((LinearLayout) rootView, homeBtn, progressBar,
          scenesEmptyview, scenesRecyclerview);
    }
    // getResourceName converts the numeric ID into the resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
