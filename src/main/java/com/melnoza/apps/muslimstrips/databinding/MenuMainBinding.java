/*
 * Binds the menu_main layout: a RelativeLayout root with fourteen required children. These cover a
 * close button, date and username labels, a user image, login, signup and logout controls, an
 * edit-profile row and a RecyclerView. inflate builds the hierarchy and passes it to bind, which
 * resolves every id in a fixed order and constructs the binding only when all of them are present.
 * The fields only expose these views; this class sets no listeners, text or adapters on them.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.github.siyamed.shapeimageview.CircularImageView;

public final class MenuMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final CustomTextView dateTextview;

  /**
   * Declared as a RelativeLayout, so the edit-profile control is a container. If the layout gives
   * edit_profile_btn a view of another type, the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout editProfileBtn;

  @NonNull
  public final CustomTextView logoutBtn;

  /**
   * Typed as plain View, so a view of any class with the menu_bg id satisfies the lookup.
   */
  @NonNull
  public final View menuBg;

  @NonNull
  public final CustomTextView menuLoginBtn;

  @NonNull
  public final LinearLayout menuLoginLayout;

  /**
   * Only the RecyclerView itself is bound; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView menuRecyclerview;

  @NonNull
  public final CustomTextView menuSignupBtn;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final ImageView userEditProfileIcon;

  /**
   * CircularImageView is the shapeimageview library class, so user_image must be declared with
   * that class or a subclass of it.
   */
  @NonNull
  public final CircularImageView userImage;

  @NonNull
  public final LinearLayout userLayout;

  @NonNull
  public final CustomTextView usernameTextview;

  private MenuMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn,
      @NonNull CustomTextView dateTextview, @NonNull RelativeLayout editProfileBtn,
      @NonNull CustomTextView logoutBtn, @NonNull View menuBg, @NonNull CustomTextView menuLoginBtn,
      @NonNull LinearLayout menuLoginLayout, @NonNull RecyclerView menuRecyclerview,
      @NonNull CustomTextView menuSignupBtn, @NonNull LinearLayout topLayout,
      @NonNull ImageView userEditProfileIcon, @NonNull CircularImageView userImage,
      @NonNull LinearLayout userLayout, @NonNull CustomTextView usernameTextview) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.dateTextview = dateTextview;
    this.editProfileBtn = editProfileBtn;
    this.logoutBtn = logoutBtn;
    this.menuBg = menuBg;
    this.menuLoginBtn = menuLoginBtn;
    this.menuLoginLayout = menuLoginLayout;
    this.menuRecyclerview = menuRecyclerview;
    this.menuSignupBtn = menuSignupBtn;
    this.topLayout = topLayout;
    this.userEditProfileIcon = userEditProfileIcon;
    this.userImage = userImage;
    this.userLayout = userLayout;
    this.usernameTextview = usernameTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the menu's own root rather than parent; when
    // attachToParent is true, the root is attached through addView afterwards.
    View root = inflater.inflate(R.layout.menu_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Lookups follow the field order, and only the first missing id in this sequence is
      // reported. For example, with close_btn present and date_textview absent, the message names
      // date_textview and the twelve ids after it are never checked.
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.date_textview;
      CustomTextView dateTextview = rootView.findViewById(id);
      if (dateTextview == null) {
        break missingId;
      }

      id = R.id.edit_profile_btn;
      RelativeLayout editProfileBtn = rootView.findViewById(id);
      if (editProfileBtn == null) {
        break missingId;
      }

      id = R.id.logout_btn;
      CustomTextView logoutBtn = rootView.findViewById(id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.menu_bg;
      View menuBg = rootView.findViewById(id);
      if (menuBg == null) {
        break missingId;
      }

      id = R.id.menu_login_btn;
      CustomTextView menuLoginBtn = rootView.findViewById(id);
      if (menuLoginBtn == null) {
        break missingId;
      }

      id = R.id.menu_login_layout;
      LinearLayout menuLoginLayout = rootView.findViewById(id);
      if (menuLoginLayout == null) {
        break missingId;
      }

      id = R.id.menu_recyclerview;
      RecyclerView menuRecyclerview = rootView.findViewById(id);
      if (menuRecyclerview == null) {
        break missingId;
      }

      id = R.id.menu_signup_btn;
      CustomTextView menuSignupBtn = rootView.findViewById(id);
      if (menuSignupBtn == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.user_edit_profile_icon;
      ImageView userEditProfileIcon = rootView.findViewById(id);
      if (userEditProfileIcon == null) {
        break missingId;
      }

      id = R.id.user_image;
      CircularImageView userImage = rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_layout;
      LinearLayout userLayout = rootView.findViewById(id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.username_textview;
      CustomTextView usernameTextview = rootView.findViewById(id);
      if (usernameTextview == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last check. A layout whose root is another type passes all
      // fourteen lookups and then fails with ClassCastException.
      return new MenuMainBinding((RelativeLayout) rootView, closeBtn, dateTextview, editProfileBtn,
          logoutBtn, menuBg, menuLoginBtn, menuLoginLayout, menuRecyclerview, menuSignupBtn,
          topLayout, userEditProfileIcon, userImage, userLayout, usernameTextview);
    }
    // Reached only through a break, so id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
