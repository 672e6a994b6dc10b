/*
 * Binds the views of the appbar_walad layout, which holds a home button and a title, to typed
 * fields. The inflate overloads build the tree and pass its root to bind, which finds both
 * children by id. The root doubles as appbarLayout, so that field and getRoot refer to the same
 * RelativeLayout.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class AppbarWaladBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout appbarLayout;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final CustomTextView title;

  private AppbarWaladBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout appbarLayout, @NonNull ImageView homeBtn,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.homeBtn = homeBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarWaladBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarWaladBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is created unattached even when a parent is given, so the root handed to bind is
    // the layout's own root. A true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.appbar_walad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarWaladBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // The app bar is the root, so it is taken by cast and not by findViewById. A root of any
      // other type throws ClassCastException.
      RelativeLayout appbarLayout = (RelativeLayout) rootView;

      id = R.id.home_btn;
      ImageView homeBtn = rootView.findViewById(id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new AppbarWaladBinding((RelativeLayout) rootView, appbarLayout, homeBtn, title);
    }
    // Only the first missing child is reported: home_btn is checked before title, so when both are
    // absent the message names home_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
