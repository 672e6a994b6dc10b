/*
 * Binds the product item layout, exposing name and price text views and a rounded thumbnail as
 * final fields. inflate builds the tree, optionally adds it to a parent, then calls bind, which
 * looks each view up by id beneath the root and builds the holder only if all three are found.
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
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.github.siyamed.shapeimageview.RoundedImageView;

public final class ProductItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView productName;

  @NonNull
  public final CustomTextView productPrice;

  @NonNull
  public final RoundedImageView productThumbnail;

  private ProductItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView productName, @NonNull CustomTextView productPrice,
      @NonNull RoundedImageView productThumbnail) {
    this.rootView = rootView;
    this.productName = productName;
    this.productPrice = productPrice;
    this.productThumbnail = productThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so parent here only shapes the root's layout params.
    View root = inflater.inflate(R.layout.product_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order: name, price, thumbnail. id is reassigned before each, so when
    // one returns null the break exits with id naming the first missing view; later views are not
    // searched.
    missingId: {
      id = R.id.product_name;
      CustomTextView productName = rootView.findViewById(id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_price;
      CustomTextView productPrice = rootView.findViewById(id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.product_thumbnail;
      RoundedImageView productThumbnail = rootView.findViewById(id);
      if (productThumbnail == null) {
        break missingId;
      }

      return new ProductItemLayoutBinding((LinearLayout) rootView, productName, productPrice,
          productThumbnail);
    }
    // getResourceName turns the numeric id into its full resource name, giving a readable message
    // in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
