/*
 * Binds page_toolbar, a LinearLayout root exposed again as pageToolbar, with a page_icon image and
 * a page_title label. Both inflate overloads reach bind, which needs both ids and throws with the
 * resource name of the first one missing.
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

public final class PageToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pageIcon;

  @NonNull
  public final CustomTextView pageTitle;

  /**
   * The root itself: bind assigns it without a lookup, so it never causes the missing-view
   * exception.
   */
  @NonNull
  public final LinearLayout pageToolbar;

  private PageToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView pageIcon,
      @NonNull CustomTextView pageTitle, @NonNull LinearLayout pageToolbar) {
    this.rootView = rootView;
    this.pageIcon = pageIcon;
    this.pageTitle = pageTitle;
    this.pageToolbar = pageToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the toolbar root, not parent; addView attaches
    // it when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.page_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.page_icon;
      ImageView pageIcon = rootView.findViewById(id);
      if (pageIcon == null) {
        break missingId;
      }

      id = R.id.page_title;
      CustomTextView pageTitle = rootView.findViewById(id);
      if (pageTitle == null) {
        break missingId;
      }

      // Cast after both lookups, so a missing child is reported before a wrong root type can raise
      // ClassCastException.
      LinearLayout pageToolbar = (LinearLayout) rootView;

      return new PageToolbarBinding((LinearLayout) rootView, pageIcon, pageTitle, pageToolbar);
    }
    // id is page_title only when page_icon was found; otherwise it is page_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
