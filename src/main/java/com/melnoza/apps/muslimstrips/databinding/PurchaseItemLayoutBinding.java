/*
 * Holds the views of one purchase row: title, content, date, state, type and payment-type text, an
 * image, a divider, and the LinearLayout root. Both inflate overloads route through bind, which
 * searches the root for seven views by id and aborts on the first one absent. packItemParent is
 * the root itself, so the holder carries the same object twice, once as root and once as a named
 * field.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class PurchaseItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  /**
   * Same object as rootView; bind takes it from the root rather than from a lookup.
   */
  @NonNull
  public final LinearLayout packItemParent;

  @NonNull
  public final CustomTextView purchaseContent;

  @NonNull
  public final CustomTextView purchaseDate;

  @NonNull
  public final ImageView purchaseImage;

  @NonNull
  public final CustomTextView purchaseState;

  @NonNull
  public final CustomTextView purchaseTitle;

  @NonNull
  public final CustomTextView purchaseType;

  @NonNull
  public final CustomTextView purchaseTypePay;

  private PurchaseItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull LinearLayout packItemParent, @NonNull CustomTextView purchaseContent,
      @NonNull CustomTextView purchaseDate, @NonNull ImageView purchaseImage,
      @NonNull CustomTextView purchaseState, @NonNull CustomTextView purchaseTitle,
      @NonNull CustomTextView purchaseType, @NonNull CustomTextView purchaseTypePay) {
    this.rootView = rootView;
    this.divider = divider;
    this.packItemParent = packItemParent;
    this.purchaseContent = purchaseContent;
    this.purchaseDate = purchaseDate;
    this.purchaseImage = purchaseImage;
    this.purchaseState = purchaseState;
    this.purchaseTitle = purchaseTitle;
    this.purchaseType = purchaseType;
    this.purchaseTypePay = purchaseTypePay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built with parent's layout params but left unattached; addView below runs only
    // for attachToParent true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.purchase_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress. Every failed findViewById breaks out of this block to the
    // code after it, which reports the id last assigned.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // No lookup and no null check: the root view is this field, so the cast alone binds it, and
      // fails with ClassCastException if the root is not a LinearLayout.
      LinearLayout packItemParent = (LinearLayout) rootView;

      id = R.id.purchase_content;
      CustomTextView purchaseContent = rootView.findViewById(id);
      if (purchaseContent == null) {
        break missingId;
      }

      id = R.id.purchase_date;
      CustomTextView purchaseDate = rootView.findViewById(id);
      if (purchaseDate == null) {
        break missingId;
      }

      id = R.id.purchase_image;
      ImageView purchaseImage = rootView.findViewById(id);
      if (purchaseImage == null) {
        break missingId;
      }

      id = R.id.purchase_state;
      CustomTextView purchaseState = rootView.findViewById(id);
      if (purchaseState == null) {
        break missingId;
      }

      id = R.id.purchase_title;
      CustomTextView purchaseTitle = rootView.findViewById(id);
      if (purchaseTitle == null) {
        break missingId;
      }

      id = R.id.purchase_type;
      CustomTextView purchaseType = rootView.findViewById(id);
      if (purchaseType == null) {
        break missingId;
      }

      id = R.id.purchase_type_pay;
      CustomTextView purchaseTypePay = rootView.findViewById(id);
      if (purchaseTypePay == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded, so every field of the holder is non-null.
      return new PurchaseItemLayoutBinding((LinearLayout) rootView, divider, packItemParent,
          purchaseContent, purchaseDate, purchaseImage, purchaseState, purchaseTitle, purchaseType,
          purchaseTypePay);
    }
    // For example, if purchase_date is absent, id still equals R.id.purchase_date here and the
    // message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
