/*
 * Binds pack_stickers_item_layout: a LinearLayout root, also exposed as packItemParent, holding an
 * image container, a lock background view, a lock image, a pack thumbnail and a pack title. bind
 * looks up image_container, lock_bg, lock_image, pack_thumbnail and pack_title in that order.
 * Between the third and fourth lookups it reuses the root for packItemParent. A binding is
 * returned only if all five lookups succeed and the root is a LinearLayout.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class PackStickersItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout imageContainer;

  /**
   * Typed as plain View, so the lock_bg element may be any view class.
   */
  @NonNull
  public final View lockBg;

  @NonNull
  public final ImageView lockImage;

  @NonNull
  public final LinearLayout packItemParent;

  @NonNull
  public final ImageView packThumbnail;

  @NonNull
  public final CustomTextView packTitle;

  private PackStickersItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout imageContainer, @NonNull View lockBg, @NonNull ImageView lockImage,
      @NonNull LinearLayout packItemParent, @NonNull ImageView packThumbnail,
      @NonNull CustomTextView packTitle) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.lockBg = lockBg;
    this.lockImage = lockImage;
    this.packItemParent = packItemParent;
    this.packThumbnail = packThumbnail;
    this.packTitle = packTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackStickersItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackStickersItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets this layout's root rather than parent; a true attachToParent
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.pack_stickers_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackStickersItemLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.image_container;
      RelativeLayout imageContainer = rootView.findViewById(id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.lock_bg;
      View lockBg = rootView.findViewById(id);
      if (lockBg == null) {
        break missingId;
      }

      id = R.id.lock_image;
      ImageView lockImage = rootView.findViewById(id);
      if (lockImage == null) {
        break missingId;
      }

      // Casting here means a root of another type throws ClassCastException after the three
      // lock-area views are found but before pack_thumbnail and pack_title are checked. A missing
      // image_container, lock_bg or lock_image is still reported first.
      LinearLayout packItemParent = (LinearLayout) rootView;

      id = R.id.pack_thumbnail;
      ImageView packThumbnail = rootView.findViewById(id);
      if (packThumbnail == null) {
        break missingId;
      }

      id = R.id.pack_title;
      CustomTextView packTitle = rootView.findViewById(id);
      if (packTitle == null) {
        break missingId;
      }

      return new PackStickersItemLayoutBinding((LinearLayout) rootView, imageContainer, lockBg,
          lockImage, packItemParent, packThumbnail, packTitle);
    }
    // For example, with pack_thumbnail absent, id was last set to pack_thumbnail, so the message
    // names it even if pack_title is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
