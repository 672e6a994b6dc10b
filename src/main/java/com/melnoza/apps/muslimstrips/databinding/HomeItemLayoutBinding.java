/*
 * Wraps the home_item_layout layout, whose root is a LinearLayout, with references to an ImageView
 * and a TextView, both plain platform types. Both inflate overloads end in bind, which looks the
 * two up in order and throws naming the first one absent.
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
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;

public final class HomeItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView homeItemImage;

  @NonNull
  public final TextView homeItemName;

  private HomeItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView homeItemImage,
      @NonNull TextView homeItemName) {
    this.rootView = rootView;
    this.homeItemImage = homeItemImage;
    this.homeItemName = homeItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; a true attachToParent adds the root below and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.home_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id records which lookup is running, so the exception after a break names the right view. If
    // home_item_image is present and home_item_name is not, id is R.id.home_item_name when the
    // block exits.
    missingId: {
      id = R.id.home_item_image;
      ImageView homeItemImage = rootView.findViewById(id);
      if (homeItemImage == null) {
        break missingId;
      }

      id = R.id.home_item_name;
      TextView homeItemName = rootView.findViewById(id);
      if (homeItemName == null) {
        break missingId;
      }

      return new HomeItemLayoutBinding((LinearLayout) rootView, homeItemImage, homeItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
