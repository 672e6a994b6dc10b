/*
 * Binds the activity_user_scene layout. inflate builds the tree from the layout resource and
 * passes its root to bind, which looks up twelve child views by ID in a fixed order and gives
 * them, with the root, to the private constructor. The result holds final, non-null references
 * into that single tree, and getRoot returns the RelativeLayout to install or add to a container.
 * A child ID that bind cannot find stops construction with a NullPointerException naming that ID.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

import ozaydin.serkan.com.image_zoom_view.ImageViewZoom;

public final class ActivityUserSceneBinding implements ViewBinding {
  /**
   * This is the same object that was handed to bind, cast to RelativeLayout. A layout whose root
   * is another class makes bind throw ClassCastException instead of returning.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final CustomTextView editBtn;

  @NonNull
  public final ImageView imageNext;

  @NonNull
  public final RelativeLayout imagePreviewLayout;

  @NonNull
  public final ImageView imagePrevious;

  @NonNull
  public final ImageView logoApp;

  @NonNull
  public final CustomTextView pageTitle;

  /**
   * Declared as ImageViewZoom, so the view under preview_image must be that class or a subclass.
   * findViewById's result is cast on assignment, and a mismatch throws ClassCastException rather
   * than taking the missing-ID path.
   */
  @NonNull
  public final ImageViewZoom previewImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTextView scenesEmptyview;

  @NonNull
  public final RecyclerView scenesRecyclerview;

  @NonNull
  public final CustomTextView shareBtn;

  private ActivityUserSceneBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn,
      @NonNull CustomTextView editBtn, @NonNull ImageView imageNext,
      @NonNull RelativeLayout imagePreviewLayout, @NonNull ImageView imagePrevious,
      @NonNull ImageView logoApp, @NonNull CustomTextView pageTitle,
      @NonNull ImageViewZoom previewImage, @NonNull ProgressBar progressBar,
      @NonNull CustomTextView scenesEmptyview, @NonNull RecyclerView scenesRecyclerview,
      @NonNull CustomTextView shareBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.editBtn = editBtn;
    this.imageNext = imageNext;
    this.imagePreviewLayout = imagePreviewLayout;
    this.imagePrevious = imagePrevious;
    this.logoApp = logoApp;
    this.pageTitle = pageTitle;
    this.previewImage = previewImage;
    this.progressBar = progressBar;
    this.scenesEmptyview = scenesEmptyview;
    this.scenesRecyclerview = scenesRecyclerview;
    this.shareBtn = shareBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater builds no layout params for the root, so its layout_width
    // and layout_height take effect only once a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the return value as the layout's own root; true
    // would return the parent, and bind would then cast and search the wrong view. Because
    // attaching happens by hand, attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_user_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserSceneBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its ID.
    int id;
    // The order decides which ID is reported. With close_btn found and edit_btn absent, the block
    // exits with id equal to R.id.edit_btn, and image_next through share_btn are never looked up.
    missingId: {
      id = R.id.close_btn;
      // findViewById searches the root and its descendants and returns the first match, so if two
      // views share an ID only the first one is bound.
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      CustomTextView editBtn = rootView.findViewById(id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.image_next;
      ImageView imageNext = rootView.findViewById(id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.image_preview_layout;
      RelativeLayout imagePreviewLayout = rootView.findViewById(id);
      if (imagePreviewLayout == null) {
        break missingId;
      }

      id = R.id.image_previous;
      ImageView imagePrevious = rootView.findViewById(id);
      if (imagePrevious == null) {
        break missingId;
      }

      id = R.id.logo_app;
      ImageView logoApp = rootView.findViewById(id);
      if (logoApp == null) {
        break missingId;
      }

      id = R.id.page_title;
      CustomTextView pageTitle = rootView.findViewById(id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageViewZoom previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scenes_emptyview;
      CustomTextView scenesEmptyview = rootView.findViewById(id);
      if (scenesEmptyview == null) {
        break missingId;
      }

      id = R.id.scenes_recyclerview;
      RecyclerView scenesRecyclerview = rootView.findViewById(id);
      if (scenesRecyclerview == null) {
        break missingId;
      }

      id = R.id.share_btn;
      CustomTextView shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      return new ActivityUserSceneBinding((RelativeLayout) rootView, closeBtn, editBtn, imageNext,
          imagePreviewLayout, imagePrevious, logoApp, pageTitle, previewImage, progressBar,
          scenesEmptyview, scenesRecyclerview, shareBtn);
    }
    // For the case above, the message ends in id/edit_btn, preceded by the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
