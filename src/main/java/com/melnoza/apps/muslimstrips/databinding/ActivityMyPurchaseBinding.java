/*
 * Binds the my-purchase layout, a RelativeLayout root holding an ImageView, a CustomTextView, a
 * RecyclerView and a ProgressBar. inflate builds R.layout.activity_my_purchase, and bind finds the
 * four children by id. It passes them to the private constructor only when all exist, and
 * otherwise throws with the name of the first missing id.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class ActivityMyPurchaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final CustomTextView packsEmptyview;

  @NonNull
  public final RecyclerView packsRecyclerview;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityMyPurchaseBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn,
      @NonNull CustomTextView packsEmptyview, @NonNull RecyclerView packsRecyclerview,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.packsEmptyview = packsEmptyview;
    this.packsRecyclerview = packsRecyclerview;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; addView attaches it afterwards and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPurchaseBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // id is assigned before each lookup, so a break leaves it on the absent view. With close_btn
    // present and packs_emptyview missing, the message names packs_emptyview and the last two ids
    // are never searched.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.packs_emptyview;
      CustomTextView packsEmptyview = rootView.findViewById(id);
      if (packsEmptyview == null) {
        break missingId;
      }

      id = R.id.packs_recyclerview;
      RecyclerView packsRecyclerview = rootView.findViewById(id);
      if (packsRecyclerview == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires the layout root to be a
      // RelativeLayout.
      return new ActivityMyPurchaseBinding((RelativeLayout) rootView, closeBtn, packsEmptyview,
          packsRecyclerview, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
