/*
 * Holds the views of one cart row. The inflate overloads build the row from
 * R.layout.cart_item_layout and pass it to bind. bind looks up the delete button, the name, price
 * and quantity texts, the thumbnail, and the minus and plus quantity views, then keeps them in
 * final fields. bind either returns a holder with every field set or throws, so callers never need
 * null checks on the fields.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.github.siyamed.shapeimageview.RoundedImageView;

public final class CartItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final CustomTextView productName;

  @NonNull
  public final CustomTextView productPrice;

  @NonNull
  public final CustomTextView productQuantity;

  @NonNull
  public final RoundedImageView productThumbnail;

  @NonNull
  public final TextView qteMinusBtn;

  @NonNull
  public final TextView qtePlusBtn;

  private CartItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView deleteBtn,
      @NonNull CustomTextView productName, @NonNull CustomTextView productPrice,
      @NonNull CustomTextView productQuantity, @NonNull RoundedImageView productThumbnail,
      @NonNull TextView qteMinusBtn, @NonNull TextView qtePlusBtn) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.productName = productName;
    this.productPrice = productPrice;
    this.productQuantity = productQuantity;
    this.productThumbnail = productThumbnail;
    this.qteMinusBtn = qteMinusBtn;
    this.qtePlusBtn = qtePlusBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the row gets no layout params from a parent and is left
   * detached.
   */
  @NonNull
  public static CartItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the row itself rather than the parent, while a
    // non-null parent still supplies layout params. Attaching is done by hand below, so
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.cart_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks straight to the throw after this block. id is reassigned before
    // every lookup, so it names the first view that is absent. For example, if product_price is
    // missing, delete_btn and product_name are found, id is left at R.id.product_price, and the
    // message names it.
    missingId: {
      id = R.id.delete_btn;
      ImageView deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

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

      id = R.id.product_quantity;
      CustomTextView productQuantity = rootView.findViewById(id);
      if (productQuantity == null) {
        break missingId;
      }

      id = R.id.product_thumbnail;
      RoundedImageView productThumbnail = rootView.findViewById(id);
      if (productThumbnail == null) {
        break missingId;
      }

      id = R.id.qte_minus_btn;
      TextView qteMinusBtn = rootView.findViewById(id);
      if (qteMinusBtn == null) {
        break missingId;
      }

      id = R.id.qte_plus_btn;
      TextView qtePlusBtn = rootView.findViewById(id);
      if (qtePlusBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new CartItemLayoutBinding((LinearLayout) rootView, deleteBtn, productName,
          productPrice, productQuantity, productThumbnail, qteMinusBtn, qtePlusBtn);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
