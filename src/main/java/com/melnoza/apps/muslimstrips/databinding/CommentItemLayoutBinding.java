/*
 * Holds the views of a comment row built from R.layout.comment_item_layout: a circular avatar
 * image and a content text view under a LinearLayout root. bind looks them up in that order and
 * throws instead of returning a holder with a missing view.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.github.siyamed.shapeimageview.CircularImageView;

public final class CommentItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularImageView avatarImage;

  @NonNull
  public final TextView contentTextview;

  private CommentItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CircularImageView avatarImage, @NonNull TextView contentTextview) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.contentTextview = contentTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the row rather than the parent because attachToRoot is false. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.comment_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If avatar_image is found but content_textview is not, the break leaves id at
    // R.id.content_textview, and the message names that view.
    missingId: {
      id = R.id.avatar_image;
      CircularImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.content_textview;
      TextView contentTextview = rootView.findViewById(id);
      if (contentTextview == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new CommentItemLayoutBinding((LinearLayout) rootView, avatarImage, contentTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
