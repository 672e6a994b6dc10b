/*
 * Binds the views of bulle_layout to typed fields: a background view, close and settings buttons,
 * a custom edit text and its LinearLayout. The root itself serves as bulleContainerLayout. inflate
 * builds the tree and passes its root to bind, which finds the five children by id and returns
 * them with the root. The first child missing in check order is reported by name through a
 * NullPointerException.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomEditText;

public final class BulleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so whatever widget carries bulle_bg is accepted.
   */
  @NonNull
  public final View bulleBg;

  @NonNull
  public final ImageView bulleCloseBtn;

  /**
   * Holds the same object as rootView, because bind takes it from the root and not by id lookup.
   */
  @NonNull
  public final RelativeLayout bulleContainerLayout;

  @NonNull
  public final ImageView bulleSettingsBtn;

  @NonNull
  public final CustomEditText customEdit;

  @NonNull
  public final LinearLayout customEditLayout;

  private BulleLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View bulleBg,
      @NonNull ImageView bulleCloseBtn, @NonNull RelativeLayout bulleContainerLayout,
      @NonNull ImageView bulleSettingsBtn, @NonNull CustomEditText customEdit,
      @NonNull LinearLayout customEditLayout) {
    this.rootView = rootView;
    this.bulleBg = bulleBg;
    this.bulleCloseBtn = bulleCloseBtn;
    this.bulleContainerLayout = bulleContainerLayout;
    this.bulleSettingsBtn = bulleSettingsBtn;
    this.customEdit = customEdit;
    this.customEditLayout = customEditLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, since the view is added to it on the
    // next step.
    View root = inflater.inflate(R.layout.bulle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulleLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Checks run in order: bulle_bg, bulle_close_btn, bulle_settings_btn, custom_edit,
      // custom_edit_layout. The container is taken between them without a check.
      id = R.id.bulle_bg;
      View bulleBg = rootView.findViewById(id);
      if (bulleBg == null) {
        break missingId;
      }

      id = R.id.bulle_close_btn;
      ImageView bulleCloseBtn = rootView.findViewById(id);
      if (bulleCloseBtn == null) {
        break missingId;
      }

      // No lookup and no null check are needed for the container, because it is the root. The cast
      // throws ClassCastException if the root is not a RelativeLayout, before the remaining
      // lookups run.
      RelativeLayout bulleContainerLayout = (RelativeLayout) rootView;

      id = R.id.bulle_settings_btn;
      ImageView bulleSettingsBtn = rootView.findViewById(id);
      if (bulleSettingsBtn == null) {
        break missingId;
      }

      id = R.id.custom_edit;
      // The generic findViewById casts to CustomEditText on assignment. Another view type under
      // custom_edit therefore throws ClassCastException rather than the missing-view error.
      CustomEditText customEdit = rootView.findViewById(id);
      if (customEdit == null) {
        break missingId;
      }

      id = R.id.custom_edit_layout;
      LinearLayout customEditLayout = rootView.findViewById(id);
      if (customEditLayout == null) {
        break missingId;
      }

      return new BulleLayoutBinding((RelativeLayout) rootView, bulleBg, bulleCloseBtn,
          bulleContainerLayout, bulleSettingsBtn, customEdit, customEditLayout);
    }
    // For example, if custom_edit is missing, the earlier checks pass, id stays at custom_edit,
    // and its package:id/entry name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
