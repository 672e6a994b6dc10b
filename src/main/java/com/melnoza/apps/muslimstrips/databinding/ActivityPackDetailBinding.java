/*
 * Binds the activity_pack_detail layout: a ScrollView root with buy, cancel and title
 * CustomTextViews, a RelativeLayout for image preview, and five ImageViews for home, next,
 * previous, pack and preview images. inflate builds the tree and passes it to bind, which checks
 * nine ids one after another and constructs the binding only if all are present. The public fields
 * are final and set once in the private constructor, so each binding stays tied to the views of
 * one inflated tree.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class ActivityPackDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomTextView buyBtn;

  @NonNull
  public final CustomTextView cancelBtn;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final ImageView imageNext;

  @NonNull
  public final RelativeLayout imagePreviewLayout;

  @NonNull
  public final ImageView imagePrevious;

  @NonNull
  public final ImageView packImage;

  @NonNull
  public final CustomTextView packTitle;

  @NonNull
  public final ImageView previewImage;

  /**
   * Nine views plus the root are stored as given; nothing here checks them, since bind has already
   * done so.
   */
  private ActivityPackDetailBinding(@NonNull ScrollView rootView, @NonNull CustomTextView buyBtn,
      @NonNull CustomTextView cancelBtn, @NonNull ImageView homeBtn, @NonNull ImageView imageNext,
      @NonNull RelativeLayout imagePreviewLayout, @NonNull ImageView imagePrevious,
      @NonNull ImageView packImage, @NonNull CustomTextView packTitle,
      @NonNull ImageView previewImage) {
    this.rootView = rootView;
    this.buyBtn = buyBtn;
    this.cancelBtn = cancelBtn;
    this.homeBtn = homeBtn;
    this.imageNext = imageNext;
    this.imagePreviewLayout = imagePreviewLayout;
    this.imagePrevious = imagePrevious;
    this.packImage = packImage;
    this.packTitle = packTitle;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation: there is no parent for layout params and nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pack_detail, parent, false);
    // attachToParent true with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing ends up in the exception.
    int id;
    // Lookups run in alphabetical order of field names, so with both image_next and preview_image
    // missing, id stops at image_next and that is the name reported.
    missingId: {
      id = R.id.buy_btn;
      CustomTextView buyBtn = rootView.findViewById(id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      CustomTextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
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

      id = R.id.image_preview_layout;
      // Typed as RelativeLayout, so a different ViewGroup carrying this id fails the implicit cast
      // with ClassCastException.
      RelativeLayout imagePreviewLayout = rootView.findViewById(id);
      if (imagePreviewLayout == null) {
        break missingId;
      }

      id = R.id.image_previous;
      ImageView imagePrevious = rootView.findViewById(id);
      if (imagePrevious == null) {
        break missingId;
      }

      id = R.id.pack_image;
      ImageView packImage = rootView.findViewById(id);
      if (packImage == null) {
        break missingId;
      }

      id = R.id.pack_title;
      CustomTextView packTitle = rootView.findViewById(id);
      if (packTitle == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      // Casting to ScrollView fails with ClassCastException if the root of the passed view is some
      // other type.
      return new ActivityPackDetailBinding((ScrollView) rootView, buyBtn, cancelBtn, homeBtn,
          imageNext, imagePreviewLayout, imagePrevious, packImage, packTitle, previewImage);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
