/*
 * Binds a main_emoticons_layout tree: a LinearLayout root that holds a TabLayout and a ViewPager.
 * inflate builds the tree and passes it on, and bind checks that both children exist before it
 * returns the binding. Linking the tabs to the pager is left to the code that holds the binding.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.melnoza.apps.muslimstrips.R;
import com.google.android.material.tabs.TabLayout;

public final class MainEmoticonsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the private root; bind fills both from one cast.
   */
  @NonNull
  public final LinearLayout emoticonsLayout;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final ViewPager viewpager;

  private MainEmoticonsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emoticonsLayout, @NonNull TabLayout tablayout,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.emoticonsLayout = emoticonsLayout;
    this.tablayout = tablayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainEmoticonsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainEmoticonsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; adding the root is left to the attachToParent
    // check.
    View root = inflater.inflate(R.layout.main_emoticons_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainEmoticonsLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its resource id in id.
    int id;
    missingId: {
      // ClassCastException is thrown here, before either lookup, if the root is not a
      // LinearLayout.
      LinearLayout emoticonsLayout = (LinearLayout) rootView;

      id = R.id.tablayout;
      TabLayout tablayout = rootView.findViewById(id);
      if (tablayout == null) {
        break missingId;
      }

      // Checked after tablayout, so when both views are absent the error names tablayout.
      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new MainEmoticonsLayoutBinding((LinearLayout) rootView, emoticonsLayout, tablayout,
          viewpager);
    }
    // getResourceName turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
