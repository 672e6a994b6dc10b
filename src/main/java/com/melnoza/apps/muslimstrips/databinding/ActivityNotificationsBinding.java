/*
 * Binds the activity_notifications layout: a ScrollView root containing close and logo ImageViews
 * and an AppCompatCheckBox. inflate always finishes in bind, which verifies the three ids in
 * field-name order and throws on the first one missing. As a result, a constructed binding never
 * holds a null view.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;

public final class ActivityNotificationsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView logoApp;

  @NonNull
  public final AppCompatCheckBox option3Checkbox;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private ActivityNotificationsBinding(@NonNull ScrollView rootView, @NonNull ImageView closeBtn,
      @NonNull ImageView logoApp, @NonNull AppCompatCheckBox option3Checkbox) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.logoApp = logoApp;
    this.option3Checkbox = option3Checkbox;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when a parent is given; the parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing ends up in the exception.
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.logo_app;
      ImageView logoApp = rootView.findViewById(id);
      if (logoApp == null) {
        break missingId;
      }

      id = R.id.option3_checkbox;
      // The generic findViewById result is cast to AppCompatCheckBox on assignment, so a view of
      // another type under this id throws ClassCastException instead of returning null.
      AppCompatCheckBox option3Checkbox = rootView.findViewById(id);
      if (option3Checkbox == null) {
        break missingId;
      }

      return new ActivityNotificationsBinding((ScrollView) rootView, closeBtn, logoApp,
          option3Checkbox);
    }
    // getResourceName yields the package:type/entry form, so the message names the view rather
    // than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
