/*
 * Gives typed access to the stickers screen, whose root is a RelativeLayout, through twenty-one
 * public view fields. Inflation through either overload ends in bind, which checks the ids in
 * alphabetical order of field name. It stops at the first id absent from the tree and throws with
 * that id's resource name. Only a fully resolved tree reaches the private constructor, so a
 * returned binding never holds a null field. The fields are final, so they keep pointing at the
 * views found at bind time even if the tree is changed later.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class ActivityStickersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final CustomTextView buyBtn;

  @NonNull
  public final CustomTextView downloadBtn;

  @NonNull
  public final CustomTextView installBtnText;

  @NonNull
  public final LinearLayout installLayout;

  @NonNull
  public final ImageView installMessengerBtn;

  /**
   * Declared as LinearLayout, so the view with this id must be a LinearLayout or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final LinearLayout installWhatsappBtn;

  @NonNull
  public final CustomTextView inviteBtn;

  /**
   * Typed as plain View, so any view class with the lock_bg id is accepted. It is the only field
   * here that gets no stricter type check.
   */
  @NonNull
  public final View lockBg;

  @NonNull
  public final ImageView lockImage;

  @NonNull
  public final CustomTextView noteBtn;

  @NonNull
  public final ImageView packImage;

  @NonNull
  public final RelativeLayout packImageLayout;

  @NonNull
  public final CardView packPayantLayout;

  @NonNull
  public final CustomTextView packTitle;

  @NonNull
  public final RecyclerView personsRecyclerview;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final RecyclerView stickersRecyclerview;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * There are twenty-two parameters, the root first and then the fields in order. Several
   * neighbours share a type, so the argument list in bind must follow this order exactly.
   */
  private ActivityStickersBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBtn,
      @NonNull ImageView bannerImage, @NonNull RelativeLayout bottomLayout,
      @NonNull CustomTextView buyBtn, @NonNull CustomTextView downloadBtn,
      @NonNull CustomTextView installBtnText, @NonNull LinearLayout installLayout,
      @NonNull ImageView installMessengerBtn, @NonNull LinearLayout installWhatsappBtn,
      @NonNull CustomTextView inviteBtn, @NonNull View lockBg, @NonNull ImageView lockImage,
      @NonNull CustomTextView noteBtn, @NonNull ImageView packImage,
      @NonNull RelativeLayout packImageLayout, @NonNull CardView packPayantLayout,
      @NonNull CustomTextView packTitle, @NonNull RecyclerView personsRecyclerview,
      @NonNull ImageView shareBtn, @NonNull RecyclerView stickersRecyclerview,
      @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bannerImage = bannerImage;
    this.bottomLayout = bottomLayout;
    this.buyBtn = buyBtn;
    this.downloadBtn = downloadBtn;
    this.installBtnText = installBtnText;
    this.installLayout = installLayout;
    this.installMessengerBtn = installMessengerBtn;
    this.installWhatsappBtn = installWhatsappBtn;
    this.inviteBtn = inviteBtn;
    this.lockBg = lockBg;
    this.lockImage = lockImage;
    this.noteBtn = noteBtn;
    this.packImage = packImage;
    this.packImageLayout = packImageLayout;
    this.packPayantLayout = packPayantLayout;
    this.packTitle = packTitle;
    this.personsRecyclerview = personsRecyclerview;
    this.shareBtn = shareBtn;
    this.stickersRecyclerview = stickersRecyclerview;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStickersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is done separately below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_stickers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStickersBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.banner_image;
      ImageView bannerImage = rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.buy_btn;
      CustomTextView buyBtn = rootView.findViewById(id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.download_btn;
      CustomTextView downloadBtn = rootView.findViewById(id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.install_btn_text;
      CustomTextView installBtnText = rootView.findViewById(id);
      if (installBtnText == null) {
        break missingId;
      }

      id = R.id.install_layout;
      LinearLayout installLayout = rootView.findViewById(id);
      if (installLayout == null) {
        break missingId;
      }

      id = R.id.install_messenger_btn;
      ImageView installMessengerBtn = rootView.findViewById(id);
      if (installMessengerBtn == null) {
        break missingId;
      }

      id = R.id.install_whatsapp_btn;
      // The declared LinearLayout type is enforced by the cast inserted for the generic call. A
      // different class at this id throws ClassCastException, not the missing-view error.
      LinearLayout installWhatsappBtn = rootView.findViewById(id);
      if (installWhatsappBtn == null) {
        break missingId;
      }

      id = R.id.invite_btn;
      CustomTextView inviteBtn = rootView.findViewById(id);
      if (inviteBtn == null) {
        break missingId;
      }

      id = R.id.lock_bg;
      View lockBg = rootView.findViewById(id);
      if (lockBg == null) {
        break missingId;
      }

      id = R.id.lock_image;
      ImageView lockImage = rootView.findViewById(id);
      if (lockImage == null) {
        break missingId;
      }

      id = R.id.note_btn;
      CustomTextView noteBtn = rootView.findViewById(id);
      if (noteBtn == null) {
        break missingId;
      }

      id = R.id.pack_image;
      ImageView packImage = rootView.findViewById(id);
      if (packImage == null) {
        break missingId;
      }

      id = R.id.pack_image_layout;
      RelativeLayout packImageLayout = rootView.findViewById(id);
      if (packImageLayout == null) {
        break missingId;
      }

      id = R.id.pack_payant_layout;
      // CardView here is the androidx cardview class, so the layout must use that class or a
      // subclass at this id.
      CardView packPayantLayout = rootView.findViewById(id);
      if (packPayantLayout == null) {
        break missingId;
      }

      id = R.id.pack_title;
      CustomTextView packTitle = rootView.findViewById(id);
      if (packTitle == null) {
        break missingId;
      }

      id = R.id.persons_recyclerview;
      RecyclerView personsRecyclerview = rootView.findViewById(id);
      if (personsRecyclerview == null) {
        break missingId;
      }

      id = R.id.share_btn;
      ImageView shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.stickers_recyclerview;
      RecyclerView stickersRecyclerview = rootView.findViewById(id);
      if (stickersRecyclerview == null) {
        break missingId;
      }

      // top_layout is also an id in the sign-up success layout. The search is limited to this
      // rootView's tree, so sharing the id does not mix the two screens.
      id = R.id.top_layout;
      LinearLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      // There are six CustomTextView and six ImageView arguments, so swapping two of the same type
      // would compile and bind the wrong views. The order must match the constructor.
      return new ActivityStickersBinding((RelativeLayout) rootView, backBtn, bannerImage,
          bottomLayout, buyBtn, downloadBtn, installBtnText, installLayout, installMessengerBtn,
          installWhatsappBtn, inviteBtn, lockBg, lockImage, noteBtn, packImage, packImageLayout,
          packPayantLayout, packTitle, personsRecyclerview, shareBtn, stickersRecyclerview,
          topLayout);
    }
    // If several views are missing, only the first in the checked order is named. For example,
    // with both buy_btn and share_btn absent, the message names buy_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
