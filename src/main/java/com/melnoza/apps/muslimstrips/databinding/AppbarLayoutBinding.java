/*
 * Binds appbar_layout, whose LinearLayout root is itself the appbarLayout field. bind casts the
 * root for that field, then finds home_btn and title beneath it and passes all three to the
 * private constructor. A missing child throws a NullPointerException naming its ID.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class AppbarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, so a change made through either reference affects the one
   * view.
   */
  @NonNull
  public final LinearLayout appbarLayout;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final CustomTextView title;

  private AppbarLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout appbarLayout,
      @NonNull ImageView homeBtn, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.homeBtn = homeBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its ID.
    int id;
    missingId: {
      // There is no lookup or null check here: the root is taken as appbarLayout directly, so a
      // root that is not a LinearLayout throws ClassCastException before any ID is checked.
      LinearLayout appbarLayout = (LinearLayout) rootView;

      id = R.id.home_btn;
      ImageView homeBtn = rootView.findViewById(id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.title;
      // findViewById searches the root and its descendants, so title can sit at any depth under
      // the app bar.
      CustomTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new AppbarLayoutBinding((LinearLayout) rootView, appbarLayout, homeBtn, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
