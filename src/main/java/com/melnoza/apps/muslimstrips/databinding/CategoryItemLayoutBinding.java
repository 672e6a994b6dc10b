/*
 * Holds the views of a category row built from R.layout.category_item_layout. bind finds the label
 * by id and keeps the root as a RelativeLayout. categoryParentLayout is not looked up: it is the
 * root itself, so it and getRoot return the same view.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class CategoryItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView categoryLabel;

  @NonNull
  public final RelativeLayout categoryParentLayout;

  private CategoryItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView categoryLabel, @NonNull RelativeLayout categoryParentLayout) {
    this.rootView = rootView;
    this.categoryLabel = categoryLabel;
    this.categoryParentLayout = categoryParentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row itself comes back. Attaching is manual, so attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.category_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Only the label lookup can break out of this block. On a miss, id still holds
    // R.id.category_label, and the exception below names it.
    missingId: {
      id = R.id.category_label;
      CustomTextView categoryLabel = rootView.findViewById(id);
      if (categoryLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout; the same object is passed
      // twice to the constructor.
      RelativeLayout categoryParentLayout = (RelativeLayout) rootView;

      return new CategoryItemLayoutBinding((RelativeLayout) rootView, categoryLabel,
          categoryParentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
