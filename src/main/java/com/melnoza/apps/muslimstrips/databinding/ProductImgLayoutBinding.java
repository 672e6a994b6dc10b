/*
 * Holds the views of the product image layout: a LinearLayout root and one rounded thumbnail.
 * inflate creates the tree and delegates to bind, the single place where the thumbnail is looked
 * up and checked, so a layout without it fails at binding time rather than on first use.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

public final class ProductImgLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView productThumbnail;

  private ProductImgLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView productThumbnail) {
    this.rootView = rootView;
    this.productThumbnail = productThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductImgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root correct layout params; addView
    // then runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.product_img_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductImgLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.product_thumbnail;
      RoundedImageView productThumbnail = rootView.findViewById(id);
      if (productThumbnail == null) {
        break missingId;
      }

      // The cast throws ClassCastException if a caller passes a root that is not a LinearLayout to
      // bind directly.
      return new ProductImgLayoutBinding((LinearLayout) rootView, productThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
