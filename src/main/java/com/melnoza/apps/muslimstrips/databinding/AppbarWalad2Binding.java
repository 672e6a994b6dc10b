/*
 * Binds the views of the appbar_walad2 layout to typed fields. Both inflate overloads build the
 * view tree and pass its root to bind, which finds the home button, logo and title by id and keeps
 * them with the root. The root is itself the app bar RelativeLayout, so appbarLayout and getRoot
 * return the same object. Code that already holds an inflated tree can call bind directly and gets
 * the same checks.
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

public final class AppbarWalad2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout appbarLayout;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final CustomTextView title;

  private AppbarWalad2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout appbarLayout, @NonNull ImageView homeBtn, @NonNull ImageView logo,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.homeBtn = homeBtn;
    this.logo = logo;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarWalad2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarWalad2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params. Attaching is done by hand on the
    // next step, so bind always gets the layout root and never the parent. If attachToParent is
    // true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.appbar_walad2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarWalad2Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // There is no lookup here because the root is the app bar itself. The cast throws
      // ClassCastException if bind is given a root that is not a RelativeLayout.
      RelativeLayout appbarLayout = (RelativeLayout) rootView;

      id = R.id.home_btn;
      ImageView homeBtn = rootView.findViewById(id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new AppbarWalad2Binding((RelativeLayout) rootView, appbarLayout, homeBtn, logo, title);
    }
    // id still holds the id that failed, so only the first missing view in check order is named.
    // For example, if home_btn is present but logo is missing, the message ends with the logo's
    // resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
