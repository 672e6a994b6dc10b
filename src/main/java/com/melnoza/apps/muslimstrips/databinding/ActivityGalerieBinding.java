/*
 * Binds the activity_galerie layout: a LinearLayout root holding three CustomTextView buttons
 * (best_rated_btn, laureats_btn, news_btn), an ImageView home_btn, a CustomEditText2 search field
 * and a ViewPager. inflate creates the view tree and hands it to bind, which looks up all six
 * children and only then calls the private constructor, so every public field is non-null once an
 * instance exists. The first ID not found ends the lookup and comes out as a NullPointerException
 * naming that resource.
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
import com.melnoza.apps.muslimstrips.ui.CustomEditText2;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class ActivityGalerieBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView bestRatedBtn;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final CustomTextView laureatsBtn;

  @NonNull
  public final CustomTextView newsBtn;

  @NonNull
  public final CustomEditText2 searchEdittext;

  @NonNull
  public final ViewPager viewpager;

  private ActivityGalerieBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView bestRatedBtn, @NonNull ImageView homeBtn,
      @NonNull CustomTextView laureatsBtn, @NonNull CustomTextView newsBtn,
      @NonNull CustomEditText2 searchEdittext, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.bestRatedBtn = bestRatedBtn;
    this.homeBtn = homeBtn;
    this.laureatsBtn = laureatsBtn;
    this.newsBtn = newsBtn;
    this.searchEdittext = searchEdittext;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalerieBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the root gets no layout parameters from a parent and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalerieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_galerie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalerieBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // id is overwritten just before each findViewById, so on a break it holds exactly the child
    // that failed. For example, if the first four children are present and search_edittext is
    // absent, the message names search_edittext and viewpager is never searched.
    missingId: {
      id = R.id.best_rated_btn;
      CustomTextView bestRatedBtn = rootView.findViewById(id);
      if (bestRatedBtn == null) {
        break missingId;
      }

      id = R.id.home_btn;
      ImageView homeBtn = rootView.findViewById(id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.laureats_btn;
      CustomTextView laureatsBtn = rootView.findViewById(id);
      if (laureatsBtn == null) {
        break missingId;
      }

      id = R.id.news_btn;
      CustomTextView newsBtn = rootView.findViewById(id);
      if (newsBtn == null) {
        break missingId;
      }

      id = R.id.search_edittext;
      CustomEditText2 searchEdittext = rootView.findViewById(id);
      if (searchEdittext == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup succeeds, so a layout with
      // another root type passes all checks and then fails here with a ClassCastException.
      return new ActivityGalerieBinding((LinearLayout) rootView, bestRatedBtn, homeBtn, laureatsBtn,
          newsBtn, searchEdittext, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
