/*
 * Binds the purchase popup layout to typed view references. inflate builds the tree from
 * R.layout.activity_buy_video_popup, then bind looks up each required child by ID and passes them
 * all to the private constructor, which stores them in final fields. The root RelativeLayout also
 * serves as the buyPackPopup reference, so both names point to the same object. Callers get a
 * binding only through inflate or bind, and bind either returns one whose fields are all non-null
 * or throws, naming the first ID it could not find. getRoot hands back the root so the caller can
 * display it.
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
import com.github.siyamed.shapeimageview.RoundedImageView;

/**
 * Holds one reference per required view of the popup; every field is final and set once in the
 * constructor, so the references stay fixed to the views found at bind time.
 */
public final class ActivityBuyVideoPopupBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; it is typed as
   * RelativeLayout because bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatRatingBar appRatingbar;

  @NonNull
  public final LinearLayout buyActionsLayout;

  @NonNull
  public final CardView buyCardview;

  /**
   * Same object as rootView: bind takes it from the root itself instead of looking it up by ID.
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
  public final RoundedImageView purchaseImage;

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
   * Private so that instances come only from bind, after every lookup has succeeded; bind passes
   * the arguments in this same order.
   */
  private ActivityBuyVideoPopupBinding(@NonNull RelativeLayout rootView,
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
      @NonNull RoundedImageView purchaseImage, @NonNull TextView purchaseState,
      @NonNull TextView purchaseTitle, @NonNull CustomTextView purchaseType,
      @NonNull LinearLayout ratingLayout, @NonNull CustomTextView retryButton,
      @NonNull CustomTextView unlockIntervalText) {
    // Nothing is null-checked here because bind has already rejected any missing view.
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

  /**
   * Returns the root with its concrete RelativeLayout type, narrowing the View return type of the
   * ViewBinding interface.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ActivityBuyVideoPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Gives parent to the inflater only so it can build layout params for the root. The false flag
   * keeps the inflater from attaching, because an attaching inflate would return the parent
   * instead of the layout root that bind needs.
   */
  @NonNull
  public static ActivityBuyVideoPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_buy_video_popup, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyVideoPopupBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing breaks out to the error below.
    int id;
    // id is assigned before each lookup and is not reassigned after a failure, so when a break
    // jumps past the constructor call, id still holds the ID that failed. Lookups run in this
    // fixed order, so when several views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.app_ratingbar;
      // findViewById searches the root and its descendants, and its generic result is cast to the
      // declared type. A view with this ID but an unrelated class therefore fails with
      // ClassCastException instead of reaching the null check.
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

      // There is no lookup here: the popup's root is itself this RelativeLayout, and the cast
      // throws ClassCastException if the layout root is of another type.
      RelativeLayout buyPackPopup = (RelativeLayout) rootView;

      id = R.id.buy_popup_close;
      ImageView buyPopupClose = rootView.findViewById(id);
      if (buyPopupClose == null) {
        break missingId;
      }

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
      // Typed as the library's RoundedImageView, so the layout must declare that class, or a
      // subclass, for purchase_image.
      RoundedImageView purchaseImage = rootView.findViewById(id);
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

      id = R.id.unlockIntervalText;
      CustomTextView unlockIntervalText = rootView.findViewById(id);
      if (unlockIntervalText == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what lets all public fields be
      // marked @NonNull.
      return new ActivityBuyVideoPopupBinding((RelativeLayout) rootView, appRatingbar,
          buyActionsLayout, buyCardview, buyPackPopup, buyPopupClose, contactButton,
          descriptionCardContent, hoopowLogo, inviteFree, inviteLayout, inviteText, noteAlready,
          noteFree, noteText, onetimePurchaseText, onetimePurchaseTitle, packBuyTitle, popupPrice,
          popupPriceUnit, priceCardContent, purchaseContent, purchaseErrorLayout, purchaseImage,
          purchaseState, purchaseTitle, purchaseType, ratingLayout, retryButton,
          unlockIntervalText);
    }
    // Turns the numeric ID left in id into its resource name. For example, if contact_button is
    // the first missing view, the name has the form package:id/contact_button, which makes the
    // failing view readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException at bind time, so a layout mismatch surfaces at
    // once instead of as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
