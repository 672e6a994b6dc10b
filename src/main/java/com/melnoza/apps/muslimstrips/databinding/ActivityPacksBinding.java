/*
 * Binds the activity_packs layout: a LinearLayout root with all, cancel, news and top
 * CustomTextView buttons, a home ImageView and a ViewPager. Both inflate overloads end in bind,
 * which resolves the six ids in turn and throws on the first missing one. So an instance only
 * exists with every view found. getRoot returns the LinearLayout passed to bind, typed narrower
 * than the View that ViewBinding declares.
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
import androidx.viewpager.widget.ViewPager;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class ActivityPacksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView allBtn;

  @NonNull
  public final CustomTextView cancelBtn;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final CustomTextView newsBtn;

  @NonNull
  public final CustomTextView topBtn;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Reached only from bind, once all six lookups have returned non-null views.
   */
  private ActivityPacksBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView allBtn,
      @NonNull CustomTextView cancelBtn, @NonNull ImageView homeBtn,
      @NonNull CustomTextView newsBtn, @NonNull CustomTextView topBtn,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.allBtn = allBtn;
    this.cancelBtn = cancelBtn;
    this.homeBtn = homeBtn;
    this.newsBtn = newsBtn;
    this.topBtn = topBtn;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPacksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPacksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned View as the layout root; attaching, if any, happens
    // just below.
    View root = inflater.inflate(R.layout.activity_packs, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPacksBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing ends up in the exception.
    int id;
    // Worked case: if home_btn and top_btn are both missing, the home_btn check breaks first and
    // the message names home_btn alone.
    missingId: {
      id = R.id.all_btn;
      CustomTextView allBtn = rootView.findViewById(id);
      if (allBtn == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      CustomTextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.home_btn;
      ImageView homeBtn = rootView.findViewById(id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.news_btn;
      CustomTextView newsBtn = rootView.findViewById(id);
      if (newsBtn == null) {
        break missingId;
      }

      id = R.id.top_btn;
      CustomTextView topBtn = rootView.findViewById(id);
      if (topBtn == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even after all lookups
      // succeeded.
      return new ActivityPacksBinding((LinearLayout) rootView, allBtn, cancelBtn, homeBtn, newsBtn,
          topBtn, viewpager);
    }
    // Runs only after a break, so id is the id of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
