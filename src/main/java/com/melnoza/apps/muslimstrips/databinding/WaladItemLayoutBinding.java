/*
 * Binds walad_item_layout and exposes its ConstraintLayout root, a rounded thumbnail, an unlock
 * container with a CustomTextView, and two TextViews. bind finds the five views in field order and
 * casts the root only when constructing. A missing view is therefore reported before a root of the
 * wrong type is detected. No field aliases the root, so getRoot is the only way to reach it.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.github.siyamed.shapeimageview.RoundedImageView;

public final class WaladItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView bdThumbnail;

  @NonNull
  public final RelativeLayout unlockLayout;

  /**
   * Must be a CustomTextView or a subclass, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final CustomTextView unlockText;

  @NonNull
  public final TextView waladTextView;

  @NonNull
  public final TextView waladTextViewLastAdd;

  private WaladItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView bdThumbnail, @NonNull RelativeLayout unlockLayout,
      @NonNull CustomTextView unlockText, @NonNull TextView waladTextView,
      @NonNull TextView waladTextViewLastAdd) {
    this.rootView = rootView;
    this.bdThumbnail = bdThumbnail;
    this.unlockLayout = unlockLayout;
    this.unlockText = unlockText;
    this.waladTextView = waladTextView;
    this.waladTextViewLastAdd = waladTextViewLastAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaladItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes take no effect until a caller adds the view
    // with its own parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaladItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is given; the addView below does the attaching
    // and throws on a null parent.
    View root = inflater.inflate(R.layout.walad_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaladItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This id is shared with WaladItemLayout1Binding, but bind searches only the given root and
      // its descendants, so views in another tree never match.
      id = R.id.bd_thumbnail;
      RoundedImageView bdThumbnail = rootView.findViewById(id);
      if (bdThumbnail == null) {
        break missingId;
      }

      id = R.id.unlock_layout;
      RelativeLayout unlockLayout = rootView.findViewById(id);
      if (unlockLayout == null) {
        break missingId;
      }

      id = R.id.unlock_text;
      CustomTextView unlockText = rootView.findViewById(id);
      if (unlockText == null) {
        break missingId;
      }

      id = R.id.waladTextView;
      TextView waladTextView = rootView.findViewById(id);
      if (waladTextView == null) {
        break missingId;
      }

      id = R.id.waladTextViewLastAdd;
      TextView waladTextViewLastAdd = rootView.findViewById(id);
      if (waladTextViewLastAdd == null) {
        break missingId;
      }

      // Every lookup succeeded; the root is cast here, and a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new WaladItemLayoutBinding((ConstraintLayout) rootView, bdThumbnail, unlockLayout,
          unlockText, waladTextView, waladTextViewLastAdd);
    }
    // For example, if waladTextViewLastAdd was the view not found, id holds
    // R.id.waladTextViewLastAdd and the message ends with id/waladTextViewLastAdd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
