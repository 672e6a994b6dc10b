/*
 * Wraps one inflated laureat_item_layout tree and keeps typed references to its root and six
 * descendant views. The inflate overloads inflate the layout and pass the result to bind, and bind
 * can also be called directly on a tree that is already inflated. bind looks each view up once and
 * throws if any is absent, so no public field is ever null. Every field is final, so a binding
 * stays tied to the single tree it was built from.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

import ozaydin.serkan.com.image_zoom_view.ImageViewZoom;

public final class LaureatItemLayoutBinding implements ViewBinding {
  /**
   * Same object as laureatItemParent; bind passes the root cast to RelativeLayout for both, so
   * getRoot returns it with that narrower type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView dateTextview;

  @NonNull
  public final RelativeLayout laureatItemParent;

  @NonNull
  public final ImageViewZoom laureatThumbnail;

  @NonNull
  public final CustomTextView likeCountTextview;

  @NonNull
  public final ImageView likesImageview;

  @NonNull
  public final CustomTextView shareBtn;

  @NonNull
  public final CustomTextView usernameTextview;

  /**
   * Private, so an instance comes only from bind after every argument has passed its null check.
   */
  private LaureatItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView dateTextview, @NonNull RelativeLayout laureatItemParent,
      @NonNull ImageViewZoom laureatThumbnail, @NonNull CustomTextView likeCountTextview,
      @NonNull ImageView likesImageview, @NonNull CustomTextView shareBtn,
      @NonNull CustomTextView usernameTextview) {
    this.rootView = rootView;
    this.dateTextview = dateTextview;
    this.laureatItemParent = laureatItemParent;
    this.laureatThumbnail = laureatThumbnail;
    this.likeCountTextview = likeCountTextview;
    this.likesImageview = likesImageview;
    this.shareBtn = shareBtn;
    this.usernameTextview = usernameTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaureatItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaureatItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root's layout params from
    // parent without adding it, so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.laureat_item_layout, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws NullPointerException;
    // the one-argument inflate always passes null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaureatItemLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its resource id in id.
    int id;
    missingId: {
      id = R.id.date_textview;
      CustomTextView dateTextview = rootView.findViewById(id);
      if (dateTextview == null) {
        break missingId;
      }

      // The root doubles as this field, and the cast throws ClassCastException if the root is not
      // a RelativeLayout; it runs after the date lookup, so a missing date view is reported first.
      RelativeLayout laureatItemParent = (RelativeLayout) rootView;

      id = R.id.laureat_thumbnail;
      ImageViewZoom laureatThumbnail = rootView.findViewById(id);
      if (laureatThumbnail == null) {
        break missingId;
      }

      id = R.id.like_count_textview;
      CustomTextView likeCountTextview = rootView.findViewById(id);
      if (likeCountTextview == null) {
        break missingId;
      }

      id = R.id.likes_imageview;
      ImageView likesImageview = rootView.findViewById(id);
      if (likesImageview == null) {
        break missingId;
      }

      id = R.id.share_btn;
      CustomTextView shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.username_textview;
      CustomTextView usernameTextview = rootView.findViewById(id);
      if (usernameTextview == null) {
        break missingId;
      }

      return new LaureatItemLayoutBinding((RelativeLayout) rootView, dateTextview,
          laureatItemParent, laureatThumbnail, likeCountTextview, likesImageview, shareBtn,
          usernameTextview);
    }
    // Reached only through a break; id holds the first id that failed in check order, so if both
    // laureat_thumbnail and share_btn are absent only the thumbnail is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
