/*
 * Binds the sticker detail layout: a RelativeLayout root with a close button image, download and
 * install text buttons, a share image and the sticker image. inflate builds the tree and calls
 * bind, which finds the five children by id and builds a holder whose stickerDetailLayout field is
 * the root itself.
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

public final class StickerDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final CustomTextView downloadStickerBtn;

  @NonNull
  public final CustomTextView installStickerBtn;

  @NonNull
  public final ImageView shareStickerBtn;

  /**
   * The same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout stickerDetailLayout;

  @NonNull
  public final ImageView stickerImg;

  private StickerDetailLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn,
      @NonNull CustomTextView downloadStickerBtn, @NonNull CustomTextView installStickerBtn,
      @NonNull ImageView shareStickerBtn, @NonNull RelativeLayout stickerDetailLayout,
      @NonNull ImageView stickerImg) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.downloadStickerBtn = downloadStickerBtn;
    this.installStickerBtn = installStickerBtn;
    this.shareStickerBtn = shareStickerBtn;
    this.stickerDetailLayout = stickerDetailLayout;
    this.stickerImg = stickerImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached from parent; parent only provides layout params unless attachToParent is
    // true, when addView attaches it afterwards and parent must be non-null.
    View root = inflater.inflate(R.layout.sticker_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerDetailLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go close, download, install, share, sticker image; each reassigns id first, so the
    // first absent one is the one reported, and the rest are not searched.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.download_sticker_btn;
      CustomTextView downloadStickerBtn = rootView.findViewById(id);
      if (downloadStickerBtn == null) {
        break missingId;
      }

      id = R.id.install_sticker_btn;
      CustomTextView installStickerBtn = rootView.findViewById(id);
      if (installStickerBtn == null) {
        break missingId;
      }

      id = R.id.share_sticker_btn;
      ImageView shareStickerBtn = rootView.findViewById(id);
      if (shareStickerBtn == null) {
        break missingId;
      }

      // Taken from the root by cast rather than searched, so it has no null check and sits between
      // the share and image lookups without affecting id.
      RelativeLayout stickerDetailLayout = (RelativeLayout) rootView;

      id = R.id.sticker_img;
      ImageView stickerImg = rootView.findViewById(id);
      if (stickerImg == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views.
      return new StickerDetailLayoutBinding((RelativeLayout) rootView, closeBtn, downloadStickerBtn,
          installStickerBtn, shareStickerBtn, stickerDetailLayout, stickerImg);
    }
    // Only the break path gets here; getResourceName maps the failing id to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
