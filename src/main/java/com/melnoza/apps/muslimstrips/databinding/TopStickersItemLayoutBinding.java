/*
 * Binds top_stickers_item_layout and exposes its LinearLayout root, an image container, a lock
 * icon and a pack thumbnail. inflate builds the tree and calls bind. bind finds image_container
 * and lock_image, reuses the root as packItemParent, and then finds pack_thumbnail. The first of
 * the three lookups to come back empty is named in the exception.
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

public final class TopStickersItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final ImageView lockImage;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout packItemParent;

  @NonNull
  public final ImageView packThumbnail;

  private TopStickersItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout imageContainer, @NonNull ImageView lockImage,
      @NonNull LinearLayout packItemParent, @NonNull ImageView packThumbnail) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.lockImage = lockImage;
    this.packItemParent = packItemParent;
    this.packThumbnail = packThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopStickersItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopStickersItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is given; the addView below does the attaching
    // and throws on a null parent.
    View root = inflater.inflate(R.layout.top_stickers_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopStickersItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // findViewById searches the whole subtree, so lockImage and packThumbnail may sit inside
      // imageContainer or beside it without affecting the binding.
      id = R.id.image_container;
      RelativeLayout imageContainer = rootView.findViewById(id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.lock_image;
      ImageView lockImage = rootView.findViewById(id);
      if (lockImage == null) {
        break missingId;
      }

      // The cast precedes the pack_thumbnail lookup, so a root of the wrong type throws
      // ClassCastException even when pack_thumbnail is also missing.
      LinearLayout packItemParent = (LinearLayout) rootView;

      id = R.id.pack_thumbnail;
      ImageView packThumbnail = rootView.findViewById(id);
      if (packThumbnail == null) {
        break missingId;
      }

      return new TopStickersItemLayoutBinding((LinearLayout) rootView, imageContainer, lockImage,
          packItemParent, packThumbnail);
    }
    // For example, if lock_image is absent, id holds R.id.lock_image here and the message ends
    // with id/lock_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
