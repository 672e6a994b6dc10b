/*
 * Holds typed references to the views of the activity_buy_popup layout, so callers can reach each
 * view without looking it up by id. Both inflate overloads inflate the layout and hand its root to
 * bind. bind looks up each required id under that root and builds the object only when every one
 * is found. If any is missing, it throws a NullPointerException that names the first missing id.
 * The root RelativeLayout is stored twice, as rootView and as buyPackPopup.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class ActivityBuyPopupBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; it is the same object as buyPackPopup.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field has the view class that bind assigns the lookup result to, so a layout view of
   * another type fails in bind with ClassCastException and never reaches these fields.
   */
  @NonNull
  public final AppCompatRatingBar appRatingbar;

  @NonNull
  public final LinearLayout buyActionsLayout;

  @NonNull
  public final CardView buyCardview;

  /**
   * Not looked up by id: bind casts the root itself and stores it here.
   */
  @NonNull
  public final RelativeLayout buyPackPopup;

  @NonNull
  public final ImageView buyPopupClose;

  @NonNull
  public final CustomTextView contactButton;

  @NonNull
  public final LinearLayout descriptionCardContent;

  @NonNull
  public final ImageView hoopowLogo;

  @NonNull
  public final CustomTextView inviteFree;

  @NonNull
  public final LinearLayout inviteLayout;

  @NonNull
  public final CustomTextView inviteText;

  @NonNull
  public final CustomTextView noteAlready;

  @NonNull
  public final CustomTextView noteFree;

  @NonNull
  public final CustomTextView noteText;

  /**
   * A plain TextView, unlike the CustomTextView fields, because bind assigns it as TextView.
   */
  @NonNull
  public final TextView onetimePurchaseText;

  @NonNull
  public final CustomTextView onetimePurchaseTitle;

  @NonNull
  public final CustomTextView packBuyTitle;

  @NonNull
  public final TextView popupPrice;

  @NonNull
  public final TextView popupPriceUnit;

  @NonNull
  public final LinearLayout priceCardContent;

  @NonNull
  public final TextView purchaseContent;

  @NonNull
  public final LinearLayout purchaseErrorLayout;

  @NonNull
  public final ImageView purchaseImage;

  @NonNull
  public final TextView purchaseState;

  @NonNull
  public final TextView purchaseTitle;

  @NonNull
  public final CustomTextView purchaseType;

  @NonNull
  public final LinearLayout ratingLayout;

  @NonNull
  public final CustomTextView retryButton;

  @NonNull
  public final CustomTextView unlockIntervalText;

  /**
   * Private, so instances come only from bind, which passes views it has already checked are not
   * null; each one is stored unchanged.
   */
  private ActivityBuyPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatRatingBar appRatingbar, @NonNull LinearLayout buyActionsLayout,
      @NonNull CardView buyCardview, @NonNull RelativeLayout buyPackPopup,
      @NonNull ImageView buyPopupClose, @NonNull CustomTextView contactButton,
      @NonNull LinearLayout descriptionCardContent, @NonNull ImageView hoopowLogo,
      @NonNull CustomTextView inviteFree, @NonNull LinearLayout inviteLayout,
      @NonNull CustomTextView inviteText, @NonNull CustomTextView noteAlready,
      @NonNull CustomTextView noteFree, @NonNull CustomTextView noteText,
      @NonNull TextView onetimePurchaseText, @NonNull CustomTextView onetimePurchaseTitle,
      @NonNull CustomTextView packBuyTitle, @NonNull TextView popupPrice,
      @NonNull TextView popupPriceUnit, @NonNull LinearLayout priceCardContent,
      @NonNull TextView purchaseContent, @NonNull LinearLayout purchaseErrorLayout,
      @NonNull ImageView purchaseImage, @NonNull TextView purchaseState,
      @NonNull TextView purchaseTitle, @NonNull CustomTextView purchaseType,
      @NonNull LinearLayout ratingLayout, @NonNull CustomTextView retryButton,
      @NonNull CustomTextView unlockIntervalText) {
    this.rootView = rootView;
    this.appRatingbar = appRatingbar;
    this.buyActionsLayout = buyActionsLayout;
    this.buyCardview = buyCardview;
    this.buyPackPopup = buyPackPopup;
    this.buyPopupClose = buyPopupClose;
    this.contactButton = contactButton;
    this.descriptionCardContent = descriptionCardContent;
    this.hoopowLogo = hoopowLogo;
    this.inviteFree = inviteFree;
    this.inviteLayout = inviteLayout;
    this.inviteText = inviteText;
    this.noteAlready = noteAlready;
    this.noteFree = noteFree;
    this.noteText = noteText;
    this.onetimePurchaseText = onetimePurchaseText;
    this.onetimePurchaseTitle = onetimePurchaseTitle;
    this.packBuyTitle = packBuyTitle;
    this.popupPrice = popupPrice;
    this.popupPriceUnit = popupPriceUnit;
    this.priceCardContent = priceCardContent;
    this.purchaseContent = purchaseContent;
    this.purchaseErrorLayout = purchaseErrorLayout;
    this.purchaseImage = purchaseImage;
    this.purchaseState = purchaseState;
    this.purchaseTitle = purchaseTitle;
    this.purchaseType = purchaseType;
    this.ratingLayout = ratingLayout;
    this.retryButton = retryButton;
    this.unlockIntervalText = unlockIntervalText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller adds the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root by hand, because inflate with attach
    // true would return the parent rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_buy_popup, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyPopupBinding bind(@NonNull View rootView) {
    // Always holds the id checked last, so after a break the message below names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw at the end, skipping the
    // constructor; only a full set of views returns from inside it.
    missingId: {
      id = R.id.app_ratingbar;
      // findViewById searches the root and all its descendants and gives null when no view has the
      // id.
      AppCompatRatingBar appRatingbar = rootView.findViewById(id);
      if (appRatingbar == null) {
        break missingId;
      }

      id = R.id.buy_actions_layout;
      LinearLayout buyActionsLayout = rootView.findViewById(id);
      if (buyActionsLayout == null) {
        break missingId;
      }

      id = R.id.buy_cardview;
      CardView buyCardview = rootView.findViewById(id);
      if (buyCardview == null) {
        break missingId;
      }

      // Taken from the root rather than found by id, so id is not updated; if the root is not a
      // RelativeLayout, the cast throws ClassCastException instead of the missing-view error.
      RelativeLayout buyPackPopup = (RelativeLayout) rootView;

      id = R.id.buy_popup_close;
      ImageView buyPopupClose = rootView.findViewById(id);
      if (buyPopupClose == null) {
        break missingId;
      }

      // The checks run in alphabetical order of field name, and only the first missing one is
      // reported; for example, if buy_cardview and retry_button were both absent, the message
      // names only buy_cardview.
      id = R.id.contact_button;
      CustomTextView contactButton = rootView.findViewById(id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.description_card_content;
      LinearLayout descriptionCardContent = rootView.findViewById(id);
      if (descriptionCardContent == null) {
        break missingId;
      }

      id = R.id.hoopow_logo;
      ImageView hoopowLogo = rootView.findViewById(id);
      if (hoopowLogo == null) {
        break missingId;
      }

      id = R.id.invite_free;
      CustomTextView inviteFree = rootView.findViewById(id);
      if (inviteFree == null) {
        break missingId;
      }

      id = R.id.invite_layout;
      LinearLayout inviteLayout = rootView.findViewById(id);
      if (inviteLayout == null) {
        break missingId;
      }

      id = R.id.invite_text;
      CustomTextView inviteText = rootView.findViewById(id);
      if (inviteText == null) {
        break missingId;
      }

      id = R.id.note_already;
      CustomTextView noteAlready = rootView.findViewById(id);
      if (noteAlready == null) {
        break missingId;
      }

      id = R.id.note_free;
      CustomTextView noteFree = rootView.findViewById(id);
      if (noteFree == null) {
        break missingId;
      }

      id = R.id.note_text;
      CustomTextView noteText = rootView.findViewById(id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.onetime_purchase_text;
      TextView onetimePurchaseText = rootView.findViewById(id);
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
      TextView popupPrice = rootView.findViewById(id);
      if (popupPrice == null) {
        break missingId;
      }

      id = R.id.popup_price_unit;
      TextView popupPriceUnit = rootView.findViewById(id);
      if (popupPriceUnit == null) {
        break missingId;
      }

      id = R.id.price_card_content;
      LinearLayout priceCardContent = rootView.findViewById(id);
      if (priceCardContent == null) {
        break missingId;
      }

      id = R.id.purchase_content;
      TextView purchaseContent = rootView.findViewById(id);
      if (purchaseContent == null) {
        break missingId;
      }

      id = R.id.purchase_error_layout;
      LinearLayout purchaseErrorLayout = rootView.findViewById(id);
      if (purchaseErrorLayout == null) {
        break missingId;
      }

      id = R.id.purchase_image;
      ImageView purchaseImage = rootView.findViewById(id);
      if (purchaseImage == null) {
        break missingId;
      }

      id = R.id.purchase_state;
      TextView purchaseState = rootView.findViewById(id);
      if (purchaseState == null) {
        break missingId;
      }

      id = R.id.purchase_title;
      TextView purchaseTitle = rootView.findViewById(id);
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

      id = R.id.retry_button;
      CustomTextView retryButton = rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      // Last check; past this point every field passed to the constructor is non-null.
      id = R.id.unlockIntervalText;
      CustomTextView unlockIntervalText = rootView.findViewById(id);
      if (unlockIntervalText == null) {
        break missingId;
      }

      // The root is cast again and passed twice, as rootView and as buyPackPopup.
      return new ActivityBuyPopupBinding((RelativeLayout) rootView, appRatingbar, buyActionsLayout,
          buyCardview, buyPackPopup, buyPopupClose, contactButton, descriptionCardContent,
          hoopowLogo, inviteFree, inviteLayout, inviteText, noteAlready, noteFree, noteText,
          onetimePurchaseText, onetimePurchaseTitle, packBuyTitle, popupPrice, popupPriceUnit,
          priceCardContent, purchaseContent, purchaseErrorLayout, purchaseImage, purchaseState,
          purchaseTitle, purchaseType, ratingLayout, retryButton, unlockIntervalText);
    }
    // Gives the full resource name, for example "com.melnoza.apps.muslimstrips:id/retry_button",
    // rather than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller never gets an object with some views unset;
    // nothing is attached to the root by bind, although inflate may already have added it to its
    // parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
