/*
 * Wraps the help_banner_layout layout, whose root is a LinearLayout, with typed references to its
 * two CustomTextView children. Both inflate overloads end in bind, which finds help_banner_text
 * and then more_btn and throws naming the first that is absent.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class HelpBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView helpBannerText;

  @NonNull
  public final CustomTextView moreBtn;

  private HelpBannerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView helpBannerText, @NonNull CustomTextView moreBtn) {
    this.rootView = rootView;
    this.helpBannerText = helpBannerText;
    this.moreBtn = moreBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout parameters from parent but is attached only by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.help_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpBannerLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is stored in id before its lookup, so a break leaves it naming the view that failed.
    // With help_banner_text missing, the message names it and more_btn is not looked up; with only
    // more_btn missing, the message names more_btn.
    missingId: {
      id = R.id.help_banner_text;
      CustomTextView helpBannerText = rootView.findViewById(id);
      if (helpBannerText == null) {
        break missingId;
      }

      id = R.id.more_btn;
      CustomTextView moreBtn = rootView.findViewById(id);
      if (moreBtn == null) {
        break missingId;
      }

      return new HelpBannerLayoutBinding((LinearLayout) rootView, helpBannerText, moreBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
