/*
 * Binds bd_stickers_g_item_layout, whose ConstraintLayout root holds a text button and a gallery
 * RelativeLayout, to typed fields. inflate builds the tree and passes the root to bind. bind finds
 * both children by id and keeps them with the root.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class BdStickersGItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The button is a CustomTextView, so the view under ms_btn must be that type, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final CustomTextView msBtn;

  @NonNull
  public final RelativeLayout msGalleryLayout;

  private BdStickersGItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView msBtn, @NonNull RelativeLayout msGalleryLayout) {
    this.rootView = rootView;
    this.msBtn = msBtn;
    this.msGalleryLayout = msGalleryLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BdStickersGItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BdStickersGItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, the parent must be non-null, because it receives the view through
    // addView on the next line.
    View root = inflater.inflate(R.layout.bd_stickers_g_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BdStickersGItemLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // ms_btn is checked before ms_gallery_layout. When both are missing, the error names ms_btn.
      id = R.id.ms_btn;
      CustomTextView msBtn = rootView.findViewById(id);
      if (msBtn == null) {
        break missingId;
      }

      id = R.id.ms_gallery_layout;
      RelativeLayout msGalleryLayout = rootView.findViewById(id);
      if (msGalleryLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout here; any other root type throws ClassCastException
      // after both lookups succeed.
      return new BdStickersGItemLayoutBinding((ConstraintLayout) rootView, msBtn, msGalleryLayout);
    }
    // getResourceName turns the failed int id back into its package:id/entry name for the message.
    // The result is thrown as a NullPointerException, not a custom type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
