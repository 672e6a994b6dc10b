/*
 * Binds the five views of bd_item_layout to typed fields: date text, an inner ConstraintLayout, a
 * rounded thumbnail, a background view and a lock image. The inflate overloads create the tree
 * under a LinearLayout root and pass it to bind. bind looks up each child in a fixed order and
 * stops at the first one missing.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

public final class BdItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bdDate;

  @NonNull
  public final ConstraintLayout bdItemParent;

  @NonNull
  public final RoundedImageView bdThumbnail;

  /**
   * Typed as plain View, so any widget under black_bg is accepted without a cast failure.
   */
  @NonNull
  public final View blackBg;

  @NonNull
  public final ImageView lockImage;

  private BdItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView bdDate,
      @NonNull ConstraintLayout bdItemParent, @NonNull RoundedImageView bdThumbnail,
      @NonNull View blackBg, @NonNull ImageView lockImage) {
    this.rootView = rootView;
    this.bdDate = bdDate;
    this.bdItemParent = bdItemParent;
    this.bdThumbnail = bdThumbnail;
    this.blackBg = blackBg;
    this.lockImage = lockImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BdItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BdItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent is required; a null parent makes the addView call below
    // throw.
    View root = inflater.inflate(R.layout.bd_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BdItemLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Checks run in field order: bd_date, bd_item_parent, bd_thumbnail, black_bg, lock_image.
      // That order decides which id the error names.
      id = R.id.bd_date;
      TextView bdDate = rootView.findViewById(id);
      if (bdDate == null) {
        break missingId;
      }

      id = R.id.bd_item_parent;
      // The inner ConstraintLayout is a separate child found by id; it is not the root, which is a
      // LinearLayout.
      ConstraintLayout bdItemParent = rootView.findViewById(id);
      if (bdItemParent == null) {
        break missingId;
      }

      id = R.id.bd_thumbnail;
      // The assignment casts through the generic findViewById. A plain ImageView under
      // bd_thumbnail would throw ClassCastException here instead of reaching the missing-view
      // error.
      RoundedImageView bdThumbnail = rootView.findViewById(id);
      if (bdThumbnail == null) {
        break missingId;
      }

      id = R.id.black_bg;
      View blackBg = rootView.findViewById(id);
      if (blackBg == null) {
        break missingId;
      }

      id = R.id.lock_image;
      ImageView lockImage = rootView.findViewById(id);
      if (lockImage == null) {
        break missingId;
      }

      return new BdItemLayoutBinding((LinearLayout) rootView, bdDate, bdItemParent, bdThumbnail,
          blackBg, lockImage);
    }
    // For example, if both bd_thumbnail and lock_image are missing, id was last set to
    // bd_thumbnail before the break, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
