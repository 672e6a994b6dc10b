/*
 * Binds a main_preview_layout tree whose ConstraintLayout root holds twelve descendants. These are
 * a creator name text view, three decor images, two sets of three expression images and two
 * RelativeLayout containers. inflate builds the tree and passes it to bind, which looks up each
 * descendant in a fixed order and throws at the first one that returns null. None of the public
 * fields aliases the root, so the root is reached only through getRoot. The image fields are plain
 * ImageViews, and what they show is set by whoever holds the binding.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class MainPreviewLayoutBinding implements ViewBinding {
  /**
   * The only reference to the root; unlike the sibling bindings, no public field repeats it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView creatorName;

  @NonNull
  public final ImageView decorImage1;

  @NonNull
  public final ImageView decorImage2;

  @NonNull
  public final ImageView decorImage3;

  @NonNull
  public final ImageView exp2Image1;

  @NonNull
  public final ImageView exp2Image2;

  @NonNull
  public final ImageView exp2Image3;

  @NonNull
  public final ImageView expImage1;

  @NonNull
  public final ImageView expImage2;

  @NonNull
  public final ImageView expImage3;

  @NonNull
  public final RelativeLayout previewContainer;

  @NonNull
  public final RelativeLayout previewLayout;

  /**
   * Private; bind is the sole caller, passing the root plus twelve views in the same order it
   * checked them.
   */
  private MainPreviewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView creatorName, @NonNull ImageView decorImage1,
      @NonNull ImageView decorImage2, @NonNull ImageView decorImage3,
      @NonNull ImageView exp2Image1, @NonNull ImageView exp2Image2,
      @NonNull ImageView exp2Image3, @NonNull ImageView expImage1,
      @NonNull ImageView expImage2, @NonNull ImageView expImage3,
      @NonNull RelativeLayout previewContainer, @NonNull RelativeLayout previewLayout) {
    this.rootView = rootView;
    this.creatorName = creatorName;
    this.decorImage1 = decorImage1;
    this.decorImage2 = decorImage2;
    this.decorImage3 = decorImage3;
    this.exp2Image1 = exp2Image1;
    this.exp2Image2 = exp2Image2;
    this.exp2Image3 = exp2Image3;
    this.expImage1 = expImage1;
    this.expImage2 = expImage2;
    this.expImage3 = expImage3;
    this.previewContainer = previewContainer;
    this.previewLayout = previewLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent but is not attached, so bind always receives the
    // ConstraintLayout itself.
    View root = inflater.inflate(R.layout.main_preview_layout, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPreviewLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its resource id in id.
    int id;
    missingId: {
      id = R.id.creator_name;
      CustomTextView creatorName = rootView.findViewById(id);
      if (creatorName == null) {
        break missingId;
      }

      // The decor images are checked after creator_name, so a tree missing both creator_name and
      // decor_image1 reports creator_name.
      id = R.id.decor_image1;
      ImageView decorImage1 = rootView.findViewById(id);
      if (decorImage1 == null) {
        break missingId;
      }

      id = R.id.decor_image2;
      ImageView decorImage2 = rootView.findViewById(id);
      if (decorImage2 == null) {
        break missingId;
      }

      id = R.id.decor_image3;
      ImageView decorImage3 = rootView.findViewById(id);
      if (decorImage3 == null) {
        break missingId;
      }

      // All exp2 images are checked before the exp images, so if exp2_image3 and exp_image1 are
      // both absent, exp2_image3 is reported.
      id = R.id.exp2_image1;
      ImageView exp2Image1 = rootView.findViewById(id);
      if (exp2Image1 == null) {
        break missingId;
      }

      id = R.id.exp2_image2;
      ImageView exp2Image2 = rootView.findViewById(id);
      if (exp2Image2 == null) {
        break missingId;
      }

      id = R.id.exp2_image3;
      ImageView exp2Image3 = rootView.findViewById(id);
      if (exp2Image3 == null) {
        break missingId;
      }

      id = R.id.exp_image1;
      ImageView expImage1 = rootView.findViewById(id);
      if (expImage1 == null) {
        break missingId;
      }

      id = R.id.exp_image2;
      ImageView expImage2 = rootView.findViewById(id);
      if (expImage2 == null) {
        break missingId;
      }

      id = R.id.exp_image3;
      ImageView expImage3 = rootView.findViewById(id);
      if (expImage3 == null) {
        break missingId;
      }

      // The two containers are checked last, so their absence is reported only if all ten earlier
      // views were found.
      id = R.id.preview_container;
      RelativeLayout previewContainer = rootView.findViewById(id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.preview_layout;
      RelativeLayout previewLayout = rootView.findViewById(id);
      if (previewLayout == null) {
        break missingId;
      }

      // The root cast happens here, after every lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException only when all twelve views exist.
      return new MainPreviewLayoutBinding((ConstraintLayout) rootView, creatorName, decorImage1,
          decorImage2, decorImage3, exp2Image1, exp2Image2, exp2Image3, expImage1, expImage2,
          expImage3, previewContainer, previewLayout);
    }
    // Reached only by a break; id is the id most recently assigned, so the message names the view
    // whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
