/*
 * Binds the activity_news layout to typed references: a LinearLayout root holding a home
 * ImageView, three CustomTextView buttons and a ViewPager. Both inflate overloads build the view
 * tree and pass it to bind. bind resolves each child by id before the private constructor runs, so
 * an instance exists only when all five views were found. getRoot hands back the same LinearLayout
 * that bind received.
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

public final class ActivityNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final CustomTextView newsBtn;

  @NonNull
  public final CustomTextView searchBtn;

  @NonNull
  public final CustomTextView tendanceBtn;

  @NonNull
  public final ViewPager viewpager;

  private ActivityNewsBinding(@NonNull LinearLayout rootView, @NonNull ImageView homeBtn,
      @NonNull CustomTextView newsBtn, @NonNull CustomTextView searchBtn,
      @NonNull CustomTextView tendanceBtn, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.homeBtn = homeBtn;
    this.newsBtn = newsBtn;
    this.searchBtn = searchBtn;
    this.tendanceBtn = tendanceBtn;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach set to false means the root gets no layout params from a parent
    // and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the layout's own root and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_news, parent, false);
    // Attaching is done by hand afterwards; attachToParent true with a null parent makes addView
    // throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing ends up in the exception.
    int id;
    // A break jumps past the return to the throw, with id left holding the id that was not found.
    missingId: {
      id = R.id.home_btn;
      // findViewById searches rootView and its descendants, and the generic result is cast to
      // ImageView on assignment, so a view of another type under this id throws
      // ClassCastException.
      ImageView homeBtn = rootView.findViewById(id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.news_btn;
      CustomTextView newsBtn = rootView.findViewById(id);
      if (newsBtn == null) {
        break missingId;
      }

      id = R.id.search_btn;
      CustomTextView searchBtn = rootView.findViewById(id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.tendance_btn;
      CustomTextView tendanceBtn = rootView.findViewById(id);
      if (tendanceBtn == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout, even after all five
      // lookups succeed.
      return new ActivityNewsBinding((LinearLayout) rootView, homeBtn, newsBtn, searchBtn,
          tendanceBtn, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
