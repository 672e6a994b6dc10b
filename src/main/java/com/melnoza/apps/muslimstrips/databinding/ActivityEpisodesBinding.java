/*
 * Binds the episodes screen layout to typed views. inflate builds R.layout.activity_episodes, and
 * bind finds twelve required children under the LinearLayout root, among them a RecyclerView, a
 * ViewPager with its PageIndicatorView, and a NestedScrollView. The private constructor stores
 * them in final fields. A binding is returned only when every lookup succeeds; otherwise bind
 * throws, naming the first ID it missed.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.rd.PageIndicatorView;

public final class ActivityEpisodesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView bdEmptyview;

  @NonNull
  public final RecyclerView bdRecyclerview;

  @NonNull
  public final NestedScrollView episodesScroll;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final ImageView imageNext;

  @NonNull
  public final ViewPager imagePager;

  @NonNull
  public final ImageView imagePrevious;

  @NonNull
  public final ImageView logo;

  /**
   * Typed as the com.rd PageIndicatorView, so the layout must declare that class, or a subclass,
   * for pager_indicator.
   */
  @NonNull
  public final PageIndicatorView pagerIndicator;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTextView shareBtn;

  @NonNull
  public final CustomTextView title;

  /**
   * Private so that only bind, after all twelve lookups succeed, can build a binding.
   */
  private ActivityEpisodesBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView bdEmptyview, @NonNull RecyclerView bdRecyclerview,
      @NonNull NestedScrollView episodesScroll, @NonNull ImageView homeBtn,
      @NonNull ImageView imageNext, @NonNull ViewPager imagePager,
      @NonNull ImageView imagePrevious, @NonNull ImageView logo,
      @NonNull PageIndicatorView pagerIndicator, @NonNull ProgressBar progressBar,
      @NonNull CustomTextView shareBtn, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.bdEmptyview = bdEmptyview;
    this.bdRecyclerview = bdRecyclerview;
    this.episodesScroll = episodesScroll;
    this.homeBtn = homeBtn;
    this.imageNext = imageNext;
    this.imagePager = imagePager;
    this.imagePrevious = imagePrevious;
    this.logo = logo;
    this.pagerIndicator = pagerIndicator;
    this.progressBar = progressBar;
    this.shareBtn = shareBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent, which
    // keeps the cast and lookups in bind correct.
    View root = inflater.inflate(R.layout.activity_episodes, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpisodesBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing breaks out to the error below.
    int id;
    // Each lookup first stores its ID in id, so a break leaves id on the first view that was not
    // found.
    missingId: {
      id = R.id.bd_emptyview;
      CustomTextView bdEmptyview = rootView.findViewById(id);
      if (bdEmptyview == null) {
        break missingId;
      }

      id = R.id.bd_recyclerview;
      RecyclerView bdRecyclerview = rootView.findViewById(id);
      if (bdRecyclerview == null) {
        break missingId;
      }

      id = R.id.episodes_scroll;
      NestedScrollView episodesScroll = rootView.findViewById(id);
      if (episodesScroll == null) {
        break missingId;
      }

      id = R.id.home_btn;
      ImageView homeBtn = rootView.findViewById(id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.image_next;
      ImageView imageNext = rootView.findViewById(id);
      if (imageNext == null) {
        break missingId;
      }

      // The androidx ViewPager type is required here; a view with this ID of another class fails
      // with ClassCastException on assignment.
      id = R.id.image_pager;
      ViewPager imagePager = rootView.findViewById(id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.image_previous;
      ImageView imagePrevious = rootView.findViewById(id);
      if (imagePrevious == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.pager_indicator;
      PageIndicatorView pagerIndicator = rootView.findViewById(id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.share_btn;
      CustomTextView shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      // If the tree held more than one view with R.id.title, findViewById would return the first
      // match in its search, and only that view is bound.
      id = R.id.title;
      CustomTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root class makes this cast throw
      // ClassCastException.
      return new ActivityEpisodesBinding((LinearLayout) rootView, bdEmptyview, bdRecyclerview,
          episodesScroll, homeBtn, imageNext, imagePager, imagePrevious, logo, pagerIndicator,
          progressBar, shareBtn, title);
    }
    // For example, if the layout lacks title, id still equals R.id.title here, and the message
    // ends in :id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
