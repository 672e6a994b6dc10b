/*
 * Gives typed access to the activity_news_detail layout: a ScrollView root with a home ImageView,
 * a thumbnail ImageView, a plain TextView for the description, and CustomTextViews for date, title
 * and share. inflate builds the tree and always ends in bind. bind checks six ids in alphabetical
 * order of their fields and calls the private constructor only when none is missing. The fields
 * are final and set once, so a binding keeps pointing at the same views.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class ActivityNewsDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final CustomTextView newsDate;

  @NonNull
  public final TextView newsDescription;

  @NonNull
  public final ImageView newsThumbnail;

  @NonNull
  public final CustomTextView newsTitle;

  @NonNull
  public final CustomTextView shareBtn;

  /**
   * Private, so bind is the only path to an instance and its null checks always run first.
   */
  private ActivityNewsDetailBinding(@NonNull ScrollView rootView, @NonNull ImageView homeBtn,
      @NonNull CustomTextView newsDate, @NonNull TextView newsDescription,
      @NonNull ImageView newsThumbnail, @NonNull CustomTextView newsTitle,
      @NonNull CustomTextView shareBtn) {
    this.rootView = rootView;
    this.homeBtn = homeBtn;
    this.newsDate = newsDate;
    this.newsDescription = newsDescription;
    this.newsThumbnail = newsThumbnail;
    this.newsTitle = newsTitle;
    this.shareBtn = shareBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root, but attachToRoot stays false so
    // the inflated root itself is returned.
    View root = inflater.inflate(R.layout.activity_news_detail, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing ends up in the exception.
    int id;
    // Example: if news_date and share_btn are both absent, the checks stop at news_date and only
    // that name reaches the message.
    missingId: {
      id = R.id.home_btn;
      ImageView homeBtn = rootView.findViewById(id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.news_date;
      CustomTextView newsDate = rootView.findViewById(id);
      if (newsDate == null) {
        break missingId;
      }

      id = R.id.news_description;
      // newsDescription is typed as TextView, so any TextView subclass with this id is accepted.
      TextView newsDescription = rootView.findViewById(id);
      if (newsDescription == null) {
        break missingId;
      }

      id = R.id.news_thumbnail;
      ImageView newsThumbnail = rootView.findViewById(id);
      if (newsThumbnail == null) {
        break missingId;
      }

      id = R.id.news_title;
      CustomTextView newsTitle = rootView.findViewById(id);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.share_btn;
      CustomTextView shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      return new ActivityNewsDetailBinding((ScrollView) rootView, homeBtn, newsDate,
          newsDescription, newsThumbnail, newsTitle, shareBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
