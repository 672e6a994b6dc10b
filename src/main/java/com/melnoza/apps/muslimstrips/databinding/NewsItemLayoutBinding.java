/*
 * Binds news_item_layout, whose root is a CardView exposed both through getRoot() and as
 * newsItemParent, plus a date label, a thumbnail image and a title label. bind looks up news_date,
 * news_thumbnail and news_title in that order and fails on the first one that is missing. The
 * binding is returned only when all three are found and the root is a CardView.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class NewsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CustomTextView newsDate;

  /**
   * Same object as rootView; bind assigns the root here instead of searching for it.
   */
  @NonNull
  public final CardView newsItemParent;

  @NonNull
  public final ImageView newsThumbnail;

  @NonNull
  public final CustomTextView newsTitle;

  private NewsItemLayoutBinding(@NonNull CardView rootView, @NonNull CustomTextView newsDate,
      @NonNull CardView newsItemParent, @NonNull ImageView newsThumbnail,
      @NonNull CustomTextView newsTitle) {
    this.rootView = rootView;
    this.newsDate = newsDate;
    this.newsItemParent = newsItemParent;
    this.newsThumbnail = newsThumbnail;
    this.newsTitle = newsTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is this layout's CardView rather than parent; when
    // attachToParent is true, a non-null parent receives it through addView.
    View root = inflater.inflate(R.layout.news_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.news_date;
      CustomTextView newsDate = rootView.findViewById(id);
      if (newsDate == null) {
        break missingId;
      }

      // The cast sits between lookups. A missing news_date is reported first, but once news_date
      // is found, a root that is not a CardView throws ClassCastException before the thumbnail and
      // title are checked.
      CardView newsItemParent = (CardView) rootView;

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

      return new NewsItemLayoutBinding((CardView) rootView, newsDate, newsItemParent, newsThumbnail,
          newsTitle);
    }
    // id is never set for newsItemParent, so the reported name is always news_date, news_thumbnail
    // or news_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
