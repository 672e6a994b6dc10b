/*
 * Binds the fourteen child views of bulle_dialog_layout to typed fields. These are eight arrow
 * images, a direction RelativeLayout, a close button, a title, an inner main layout, an OK button
 * and a preview image. The inflate overloads build the tree under a RelativeLayout root and pass
 * it to bind. bind looks up each child in declaration order and either builds the binding through
 * the private constructor or throws naming the first missing id. Callers then reach each view
 * through its public final field; the references never change after construction.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;

public final class BulleDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The eight arrow fields are separate ImageViews, one per position: bottom, top and side, with
   * centre and corner variants. Each is looked up and checked on its own.
   */
  @NonNull
  public final ImageView arrowBottomCenter;

  @NonNull
  public final ImageView arrowBottomLeft;

  @NonNull
  public final ImageView arrowBottomRight;

  @NonNull
  public final ImageView arrowLeftCenter;

  @NonNull
  public final ImageView arrowRightCenter;

  @NonNull
  public final ImageView arrowTopCenter;

  @NonNull
  public final ImageView arrowTopLeft;

  @NonNull
  public final ImageView arrowTopRight;

  @NonNull
  public final RelativeLayout bulleDirLayout;

  @NonNull
  public final ImageView dialogCloseBtn;

  @NonNull
  public final TextView dialogTitle;

  /**
   * An inner layout found by id, distinct from rootView. Both are RelativeLayouts, but only
   * rootView is returned by getRoot.
   */
  @NonNull
  public final RelativeLayout mainDialogLayout;

  /**
   * Typed as AppCompatButton, so the view under ok_btn must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton okBtn;

  @NonNull
  public final ImageView previewBulle;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after all
   * fourteen lookups return non-null.
   */
  private BulleDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowBottomCenter, @NonNull ImageView arrowBottomLeft,
      @NonNull ImageView arrowBottomRight, @NonNull ImageView arrowLeftCenter,
      @NonNull ImageView arrowRightCenter, @NonNull ImageView arrowTopCenter,
      @NonNull ImageView arrowTopLeft, @NonNull ImageView arrowTopRight,
      @NonNull RelativeLayout bulleDirLayout, @NonNull ImageView dialogCloseBtn,
      @NonNull TextView dialogTitle, @NonNull RelativeLayout mainDialogLayout,
      @NonNull AppCompatButton okBtn, @NonNull ImageView previewBulle) {
    this.rootView = rootView;
    this.arrowBottomCenter = arrowBottomCenter;
    this.arrowBottomLeft = arrowBottomLeft;
    this.arrowBottomRight = arrowBottomRight;
    this.arrowLeftCenter = arrowLeftCenter;
    this.arrowRightCenter = arrowRightCenter;
    this.arrowTopCenter = arrowTopCenter;
    this.arrowTopLeft = arrowTopLeft;
    this.arrowTopRight = arrowTopRight;
    this.bulleDirLayout = bulleDirLayout;
    this.dialogCloseBtn = dialogCloseBtn;
    this.dialogTitle = dialogTitle;
    this.mainDialogLayout = mainDialogLayout;
    this.okBtn = okBtn;
    this.previewBulle = previewBulle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so it is the layout root that reaches bind. Attaching with
    // a null parent throws from addView.
    View root = inflater.inflate(R.layout.bulle_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulleDialogLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Checks go in the same order as the fields: the eight arrows first, then bulle_dir_layout,
      // dialog_close_btn, dialog_title, main_dialog_layout, ok_btn and preview_bulle. Reordering
      // these steps changes which id is reported when several are missing.
      id = R.id.arrow_bottom_center;
      ImageView arrowBottomCenter = rootView.findViewById(id);
      if (arrowBottomCenter == null) {
        break missingId;
      }

      id = R.id.arrow_bottom_left;
      ImageView arrowBottomLeft = rootView.findViewById(id);
      if (arrowBottomLeft == null) {
        break missingId;
      }

      id = R.id.arrow_bottom_right;
      ImageView arrowBottomRight = rootView.findViewById(id);
      if (arrowBottomRight == null) {
        break missingId;
      }

      id = R.id.arrow_left_center;
      ImageView arrowLeftCenter = rootView.findViewById(id);
      if (arrowLeftCenter == null) {
        break missingId;
      }

      id = R.id.arrow_right_center;
      ImageView arrowRightCenter = rootView.findViewById(id);
      if (arrowRightCenter == null) {
        break missingId;
      }

      id = R.id.arrow_top_center;
      ImageView arrowTopCenter = rootView.findViewById(id);
      if (arrowTopCenter == null) {
        break missingId;
      }

      id = R.id.arrow_top_left;
      ImageView arrowTopLeft = rootView.findViewById(id);
      if (arrowTopLeft == null) {
        break missingId;
      }

      id = R.id.arrow_top_right;
      ImageView arrowTopRight = rootView.findViewById(id);
      if (arrowTopRight == null) {
        break missingId;
      }

      // This RelativeLayout is a child found by id, not the root. Unlike the app bar bindings, no
      // field here is the root itself.
      id = R.id.bulle_dir_layout;
      RelativeLayout bulleDirLayout = rootView.findViewById(id);
      if (bulleDirLayout == null) {
        break missingId;
      }

      id = R.id.dialog_close_btn;
      ImageView dialogCloseBtn = rootView.findViewById(id);
      if (dialogCloseBtn == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.main_dialog_layout;
      RelativeLayout mainDialogLayout = rootView.findViewById(id);
      if (mainDialogLayout == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      AppCompatButton okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.preview_bulle;
      ImageView previewBulle = rootView.findViewById(id);
      if (previewBulle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only at this point, after every lookup succeeds. A root
      // of another type therefore fails only once all children exist.
      return new BulleDialogLayoutBinding((RelativeLayout) rootView, arrowBottomCenter,
          arrowBottomLeft, arrowBottomRight, arrowLeftCenter, arrowRightCenter, arrowTopCenter,
          arrowTopLeft, arrowTopRight, bulleDirLayout, dialogCloseBtn, dialogTitle,
          mainDialogLayout, okBtn, previewBulle);
    }
    // For example, with arrow_top_left and ok_btn both missing, the loop of checks breaks at
    // arrow_top_left. ok_btn is never tried, and the message names only arrow_top_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
