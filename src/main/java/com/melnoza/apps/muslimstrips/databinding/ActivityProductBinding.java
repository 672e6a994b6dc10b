/*
 * Binds the activity_product layout: a LinearLayout root holding cart and home ImageViews, a
 * RecyclerView for images, a RoundedImageView thumbnail, an EditText for quantity with minus and
 * plus TextViews, a TextView description, and CustomTextViews for name, price, ttc, add and share.
 * The inflate overloads create the tree and always pass it to bind. bind checks thirteen ids in
 * alphabetical order of their fields and calls the private constructor only when all are present.
 * Every public field is final and non-null once constructed, so callers can use them without null
 * checks.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.github.siyamed.shapeimageview.RoundedImageView;

public final class ActivityProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cartBtn;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final RecyclerView imagesRecyclerview;

  @NonNull
  public final CustomTextView productAddBtn;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final CustomTextView productName;

  @NonNull
  public final CustomTextView productPrice;

  @NonNull
  public final RoundedImageView productThumbnail;

  @NonNull
  public final CustomTextView productTtc;

  @NonNull
  public final EditText qteEdittext;

  @NonNull
  public final TextView qteMinusBtn;

  @NonNull
  public final TextView qtePlusBtn;

  @NonNull
  public final CustomTextView shareBtn;

  /**
   * Private and unchecked: bind has already verified each of the thirteen views before calling it.
   */
  private ActivityProductBinding(@NonNull LinearLayout rootView, @NonNull ImageView cartBtn,
      @NonNull ImageView homeBtn, @NonNull RecyclerView imagesRecyclerview,
      @NonNull CustomTextView productAddBtn, @NonNull TextView productDescription,
      @NonNull CustomTextView productName, @NonNull CustomTextView productPrice,
      @NonNull RoundedImageView productThumbnail, @NonNull CustomTextView productTtc,
      @NonNull EditText qteEdittext, @NonNull TextView qteMinusBtn, @NonNull TextView qtePlusBtn,
      @NonNull CustomTextView shareBtn) {
    this.rootView = rootView;
    this.cartBtn = cartBtn;
    this.homeBtn = homeBtn;
    this.imagesRecyclerview = imagesRecyclerview;
    this.productAddBtn = productAddBtn;
    this.productDescription = productDescription;
    this.productName = productName;
    this.productPrice = productPrice;
    this.productThumbnail = productThumbnail;
    this.productTtc = productTtc;
    this.qteEdittext = qteEdittext;
    this.qteMinusBtn = qteMinusBtn;
    this.qtePlusBtn = qtePlusBtn;
    this.shareBtn = shareBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout given to bind, narrowing the View type that ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static ActivityProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the root and not the parent is what bind receives.
    View root = inflater.inflate(R.layout.activity_product, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing ends up in the exception.
    int id;
    // Example: with qte_edittext and share_btn both missing, the qte_edittext check breaks first,
    // so only that id is reported even though thirteen views are expected.
    missingId: {
      id = R.id.cart_btn;
      ImageView cartBtn = rootView.findViewById(id);
      if (cartBtn == null) {
        break missingId;
      }

      id = R.id.home_btn;
      ImageView homeBtn = rootView.findViewById(id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.images_recyclerview;
      RecyclerView imagesRecyclerview = rootView.findViewById(id);
      if (imagesRecyclerview == null) {
        break missingId;
      }

      id = R.id.product_add_btn;
      CustomTextView productAddBtn = rootView.findViewById(id);
      if (productAddBtn == null) {
        break missingId;
      }

      id = R.id.product_description;
      TextView productDescription = rootView.findViewById(id);
      if (productDescription == null) {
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

      id = R.id.product_thumbnail;
      // RoundedImageView comes from the shapeimageview library; the implicit cast on assignment
      // throws ClassCastException if another view type carries this id.
      RoundedImageView productThumbnail = rootView.findViewById(id);
      if (productThumbnail == null) {
        break missingId;
      }

      id = R.id.product_ttc;
      CustomTextView productTtc = rootView.findViewById(id);
      if (productTtc == null) {
        break missingId;
      }

      id = R.id.qte_edittext;
      // Typed as EditText, so the quantity field must be an EditText or a subclass of it in the
      // layout.
      EditText qteEdittext = rootView.findViewById(id);
      if (qteEdittext == null) {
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

      id = R.id.share_btn;
      CustomTextView shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the given view is not a LinearLayout.
      return new ActivityProductBinding((LinearLayout) rootView, cartBtn, homeBtn,
          imagesRecyclerview, productAddBtn, productDescription, productName, productPrice,
          productThumbnail, productTtc, qteEdittext, qteMinusBtn, qtePlusBtn, shareBtn);
    }
    // id holds the failing lookup's id, and getResourceName turns it into a package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
