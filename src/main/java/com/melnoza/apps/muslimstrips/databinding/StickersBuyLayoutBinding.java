/*
 * Holds typed references to the views of the stickers_buy_layout resource, so callers can reach
 * its price, title, rating, image and close views without searching the tree themselves. Either
 * inflate overload creates the view tree and passes it to bind. bind looks up each child by id,
 * uses the root itself for one field, and returns a binding only when all sixteen lookups succeed.
 * A caller that already has an inflated tree can call bind directly, and the references never
 * change after construction.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.github.siyamed.shapeimageview.RoundedImageView;

public final class StickersBuyLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatRatingBar appRatingbar;

  @NonNull
  public final LinearLayout buyCardview;

  @NonNull
  public final RelativeLayout buyPackPopup;

  @NonNull
  public final ImageView buyPopupClose;

  @NonNull
  public final LinearLayout inviteLayout;

  @NonNull
  public final CustomTextView noteAlready;

  @NonNull
  public final CustomTextView onetimePurchaseText;

  @NonNull
  public final CustomTextView onetimePurchaseTitle;

  @NonNull
  public final CustomTextView packBuyTitle;

  @NonNull
  public final CustomTextView popupPrice;

  @NonNull
  public final CustomTextView popupPriceUnit;

  @NonNull
  public final CustomTextView purchaseContent;

  @NonNull
  public final RoundedImageView purchaseImage;

  @NonNull
  public final CustomTextView purchaseState;

  @NonNull
  public final CustomTextView purchaseTitle;

  @NonNull
  public final CustomTextView purchaseType;

  @NonNull
  public final LinearLayout ratingLayout;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private StickersBuyLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatRatingBar appRatingbar, @NonNull LinearLayout buyCardview,
      @NonNull RelativeLayout buyPackPopup, @NonNull ImageView buyPopupClose,
      @NonNull LinearLayout inviteLayout, @NonNull CustomTextView noteAlready,
      @NonNull CustomTextView onetimePurchaseText, @NonNull CustomTextView onetimePurchaseTitle,
      @NonNull CustomTextView packBuyTitle, @NonNull CustomTextView popupPrice,
      @NonNull CustomTextView popupPriceUnit, @NonNull CustomTextView purchaseContent,
      @NonNull RoundedImageView purchaseImage, @NonNull CustomTextView purchaseState,
      @NonNull CustomTextView purchaseTitle, @NonNull CustomTextView purchaseType,
      @NonNull LinearLayout ratingLayout) {
    this.rootView = rootView;
    this.appRatingbar = appRatingbar;
    this.buyCardview = buyCardview;
    this.buyPackPopup = buyPackPopup;
    this.buyPopupClose = buyPopupClose;
    this.inviteLayout = inviteLayout;
    this.noteAlready = noteAlready;
    this.onetimePurchaseText = onetimePurchaseText;
    this.onetimePurchaseTitle = onetimePurchaseTitle;
    this.packBuyTitle = packBuyTitle;
    this.popupPrice = popupPrice;
    this.popupPriceUnit = popupPriceUnit;
    this.purchaseContent = purchaseContent;
    this.purchaseImage = purchaseImage;
    this.purchaseState = purchaseState;
    this.purchaseTitle = purchaseTitle;
    this.purchaseType = purchaseType;
    this.ratingLayout = ratingLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object that buyPackPopup holds.
    return rootView;
  }

  @NonNull
  public static StickersBuyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout_ attributes are not resolved against any
    // container, so the caller supplies layout parameters when it adds the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickersBuyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters suited to that container, while
    // false keeps the inflater from attaching, so the addView below alone controls attachment.
    View root = inflater.inflate(R.layout.stickers_buy_layout, parent, false);
    // Attaching needs a non-null parent; with attachToParent true and parent null, addView is
    // called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static StickersBuyLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that was
    // not found, so the code after the block knows which view to report; only a full pass reaches
    // the return.
    missingId: {
      // Lookups run in field order, so when several views are absent, the first in this sequence
      // is the one reported.
      id = R.id.app_ratingbar;
      AppCompatRatingBar appRatingbar = rootView.findViewById(id);
      if (appRatingbar == null) {
        break missingId;
      }

      id = R.id.buy_cardview;
      LinearLayout buyCardview = rootView.findViewById(id);
      if (buyCardview == null) {
        break missingId;
      }

      // The root fills this field, so no lookup or missing-view check applies; the cast comes
      // after two lookups, so a missing app_ratingbar is reported before a root of the wrong type
      // is detected.
      RelativeLayout buyPackPopup = (RelativeLayout) rootView;

      id = R.id.buy_popup_close;
      ImageView buyPopupClose = rootView.findViewById(id);
      if (buyPopupClose == null) {
        break missingId;
      }

      id = R.id.invite_layout;
      LinearLayout inviteLayout = rootView.findViewById(id);
      if (inviteLayout == null) {
        break missingId;
      }

      id = R.id.note_already;
      CustomTextView noteAlready = rootView.findViewById(id);
      if (noteAlready == null) {
        break missingId;
      }

      id = R.id.onetime_purchase_text;
      CustomTextView onetimePurchaseText = rootView.findViewById(id);
      if (onetimePurchaseText == null) {
        break missingId;
      }

      id = R.id.onetime_purchase_title;
      CustomTextView onetimePurchaseTitle = rootView.findViewById(id);
      if (onetimePurchaseTitle == null) {
        break missingId;
      }

      id = R.id.pack_buy_title;
      CustomTextView packBuyTitle = rootView.findViewById(id);
      if (packBuyTitle == null) {
        break missingId;
      }

      id = R.id.popup_price;
      CustomTextView popupPrice = rootView.findViewById(id);
      if (popupPrice == null) {
        break missingId;
      }

      id = R.id.popup_price_unit;
      CustomTextView popupPriceUnit = rootView.findViewById(id);
      if (popupPriceUnit == null) {
        break missingId;
      }

      id = R.id.purchase_content;
      CustomTextView purchaseContent = rootView.findViewById(id);
      if (purchaseContent == null) {
        break missingId;
      }

      id = R.id.purchase_image;
      RoundedImageView purchaseImage = rootView.findViewById(id);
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

      id = R.id.rating_layout;
      LinearLayout ratingLayout = rootView.findViewById(id);
      if (ratingLayout == null) {
        break missingId;
      }

      // Every lookup succeeded, so each constructor argument is non-null; rootView is cast again
      // although it is the same object as buyPackPopup.
      return new StickersBuyLayoutBinding((RelativeLayout) rootView, appRatingbar, buyCardview,
          buyPackPopup, buyPopupClose, inviteLayout, noteAlready, onetimePurchaseText,
          onetimePurchaseTitle, packBuyTitle, popupPrice, popupPriceUnit, purchaseContent,
          purchaseImage, purchaseState, purchaseTitle, purchaseType, ratingLayout);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry; if
    // popup_price was the lookup that failed, the name ends in id/popup_price.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying that name rather than as a null
    // field, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
