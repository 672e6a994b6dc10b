/*
 * Wraps the menu_item_layout resource, a LinearLayout root holding an icon and a name label, as a
 * binding with typed fields. Inflation goes through bind, which checks menu_item_icon and then
 * menu_item_name and stops at the first one it cannot find.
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

public final class MenuItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView menuItemIcon;

  @NonNull
  public final TextView menuItemName;

  private MenuItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView menuItemIcon,
      @NonNull TextView menuItemName) {
    this.rootView = rootView;
    this.menuItemIcon = menuItemIcon;
    this.menuItemName = menuItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done with addView here rather than by the inflater. Inflating with attach set
    // to true would return the parent, not the inflated root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.menu_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.menu_item_icon;
      ImageView menuItemIcon = rootView.findViewById(id);
      if (menuItemIcon == null) {
        break missingId;
      }

      id = R.id.menu_item_name;
      TextView menuItemName = rootView.findViewById(id);
      if (menuItemName == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a LinearLayout
      // throws ClassCastException instead of the missing-view error.
      return new MenuItemLayoutBinding((LinearLayout) rootView, menuItemIcon, menuItemName);
    }
    // id still holds the last id tried, which is the missing one; getResourceName turns it into
    // package:type/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
