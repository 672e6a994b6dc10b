/*
 * Binds walad_item_layout1 and exposes its ConstraintLayout root, a rounded thumbnail, three
 * RelativeLayout containers and two TextViews. inflate builds the tree and hands it to bind, which
 * reuses the root as itemWalad and finds the six other views one by one in field order. The ids
 * bd_thumbnail, unlock_layout and waladTextView are the same constants that WaladItemLayoutBinding
 * looks up, so each binding reads views of those names from its own layout. Any view not found
 * stops binding with a NullPointerException naming its id.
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
import com.github.siyamed.shapeimageview.RoundedImageView;

public final class WaladItemLayout1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView bdThumbnail;

  /**
   * Same object as rootView, taken from the root by a cast.
   */
  @NonNull
  public final ConstraintLayout itemWalad;

  @NonNull
  public final RelativeLayout selectedElementStyle;

  /**
   * Declared as TextView, so the layout may use TextView or any subclass for this id.
   */
  @NonNull
  public final TextView toContinueText;

  @NonNull
  public final RelativeLayout unlockLayout;

  @NonNull
  public final TextView waladTextView;

  @NonNull
  public final RelativeLayout waladTextViewParent;

  private WaladItemLayout1Binding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView bdThumbnail, @NonNull ConstraintLayout itemWalad,
      @NonNull RelativeLayout selectedElementStyle, @NonNull TextView toContinueText,
      @NonNull RelativeLayout unlockLayout, @NonNull TextView waladTextView,
      @NonNull RelativeLayout waladTextViewParent) {
    this.rootView = rootView;
    this.bdThumbnail = bdThumbnail;
    this.itemWalad = itemWalad;
    this.selectedElementStyle = selectedElementStyle;
    this.toContinueText = toContinueText;
    this.unlockLayout = unlockLayout;
    this.waladTextView = waladTextView;
    this.waladTextViewParent = waladTextViewParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaladItemLayout1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaladItemLayout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is given; the addView below attaches the view
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.walad_item_layout1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaladItemLayout1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order decides what is reported: if both bd_thumbnail and unlock_layout are absent,
      // id still holds R.id.bd_thumbnail at the first break, so only that name appears.
      id = R.id.bd_thumbnail;
      RoundedImageView bdThumbnail = rootView.findViewById(id);
      if (bdThumbnail == null) {
        break missingId;
      }

      // The cast sits between lookups, so if bd_thumbnail is present but the root is not a
      // ConstraintLayout, ClassCastException is thrown here before the remaining five lookups.
      ConstraintLayout itemWalad = (ConstraintLayout) rootView;

      id = R.id.selected_element_style;
      RelativeLayout selectedElementStyle = rootView.findViewById(id);
      if (selectedElementStyle == null) {
        break missingId;
      }

      id = R.id.toContinueText;
      TextView toContinueText = rootView.findViewById(id);
      if (toContinueText == null) {
        break missingId;
      }

      id = R.id.unlock_layout;
      RelativeLayout unlockLayout = rootView.findViewById(id);
      if (unlockLayout == null) {
        break missingId;
      }

      id = R.id.waladTextView;
      TextView waladTextView = rootView.findViewById(id);
      if (waladTextView == null) {
        break missingId;
      }

      id = R.id.waladTextViewParent;
      RelativeLayout waladTextViewParent = rootView.findViewById(id);
      if (waladTextViewParent == null) {
        break missingId;
      }

      return new WaladItemLayout1Binding((ConstraintLayout) rootView, bdThumbnail, itemWalad,
          selectedElementStyle, toContinueText, unlockLayout, waladTextView, waladTextViewParent);
    }
    // For example, a missing waladTextViewParent leaves id at R.id.waladTextViewParent, and the
    // message ends with id/waladTextViewParent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
