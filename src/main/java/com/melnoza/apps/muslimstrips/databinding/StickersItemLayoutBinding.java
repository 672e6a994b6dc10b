/*
 * Binds the stickers_item_layout tree and exposes its RelativeLayout root and one thumbnail image.
 * inflate creates the tree and passes it to bind, which reuses the root as stickerItemParent and
 * looks up only the thumbnail, throwing with its resource name if it is absent.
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

public final class StickersItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout stickerItemParent;

  @NonNull
  public final ImageView stickerThumbnail;

  private StickersItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout stickerItemParent, @NonNull ImageView stickerThumbnail) {
    this.rootView = rootView;
    this.stickerItemParent = stickerItemParent;
    this.stickerThumbnail = stickerThumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickersItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickersItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, layout parameters come from it, but attachment is left to the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.stickers_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickersItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // A root that is not a RelativeLayout fails here with ClassCastException, before the
      // thumbnail lookup runs.
      RelativeLayout stickerItemParent = (RelativeLayout) rootView;

      id = R.id.sticker_thumbnail;
      ImageView stickerThumbnail = rootView.findViewById(id);
      if (stickerThumbnail == null) {
        break missingId;
      }

      return new StickersItemLayoutBinding((RelativeLayout) rootView, stickerItemParent,
          stickerThumbnail);
    }
    // Reached only when sticker_thumbnail was not found, since that is the sole lookup that breaks
    // out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
