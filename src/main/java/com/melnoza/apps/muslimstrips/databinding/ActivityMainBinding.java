/*
 * Binds the main layout, whose root is a DrawerLayout, to typed fields for its images, language
 * and login controls, buttons, list and containers. inflate builds R.layout.activity_main, and
 * bind resolves fifteen child views by id in order, throwing with the name of the first missing
 * id. The drawer itself is not looked up but taken as the root. Since bind is the only caller of
 * the private constructor, every public field of a returned binding is non-null.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  /**
   * Same object as rootView: bind casts the root rather than finding a child, so this field and
   * getRoot() both reach the drawer.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView globe;

  @NonNull
  public final RelativeLayout homeItemsContainer;

  @NonNull
  public final RecyclerView homeRecyclerview;

  @NonNull
  public final CustomTextView langActiveBtn;

  @NonNull
  public final RelativeLayout langBtnLayout;

  @NonNull
  public final CustomTextView langDesBtn;

  @NonNull
  public final AppCompatButton loginBtn;

  @NonNull
  public final RelativeLayout loginHoopow;

  @NonNull
  public final RelativeLayout loginLayout;

  @NonNull
  public final CustomTextView loginText;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final ImageView menuBtn;

  @NonNull
  public final AppCompatButton signupBtn;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Only bind calls this; it receives the root twice, once as rootView and once as drawerLayout.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull ImageView bannerImage,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView globe,
      @NonNull RelativeLayout homeItemsContainer, @NonNull RecyclerView homeRecyclerview,
      @NonNull CustomTextView langActiveBtn, @NonNull RelativeLayout langBtnLayout,
      @NonNull CustomTextView langDesBtn, @NonNull AppCompatButton loginBtn,
      @NonNull RelativeLayout loginHoopow, @NonNull RelativeLayout loginLayout,
      @NonNull CustomTextView loginText, @NonNull FrameLayout mainLayout, @NonNull ImageView menuBtn,
      @NonNull AppCompatButton signupBtn, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.drawerLayout = drawerLayout;
    this.globe = globe;
    this.homeItemsContainer = homeItemsContainer;
    this.homeRecyclerview = homeRecyclerview;
    this.langActiveBtn = langActiveBtn;
    this.langBtnLayout = langBtnLayout;
    this.langDesBtn = langDesBtn;
    this.loginBtn = loginBtn;
    this.loginHoopow = loginHoopow;
    this.loginLayout = loginLayout;
    this.loginText = loginText;
    this.mainLayout = mainLayout;
    this.menuBtn = menuBtn;
    this.signupBtn = signupBtn;
    this.topLayout = topLayout;
  }

  /**
   * Returns the root under its DrawerLayout type, the same reference as drawerLayout.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root comes back, with parent used only for layout
    // params; the manual addView then needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Each step records id before findViewById, so on a break id names the view that came back
    // null. The first missing id in this order is the one reported.
    missingId: {
      id = R.id.banner_image;
      ImageView bannerImage = rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      // There is no lookup here: the root is cast to DrawerLayout, so a root of another type
      // throws ClassCastException. Because this comes after banner_image, a missing banner is
      // reported before the cast is ever tried.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.globe;
      ImageView globe = rootView.findViewById(id);
      if (globe == null) {
        break missingId;
      }

      id = R.id.home_items_container;
      RelativeLayout homeItemsContainer = rootView.findViewById(id);
      if (homeItemsContainer == null) {
        break missingId;
      }

      id = R.id.home_recyclerview;
      RecyclerView homeRecyclerview = rootView.findViewById(id);
      if (homeRecyclerview == null) {
        break missingId;
      }

      id = R.id.lang_active_btn;
      CustomTextView langActiveBtn = rootView.findViewById(id);
      if (langActiveBtn == null) {
        break missingId;
      }

      id = R.id.lang_btn_layout;
      RelativeLayout langBtnLayout = rootView.findViewById(id);
      if (langBtnLayout == null) {
        break missingId;
      }

      id = R.id.lang_des_btn;
      CustomTextView langDesBtn = rootView.findViewById(id);
      if (langDesBtn == null) {
        break missingId;
      }

      id = R.id.login_btn;
      AppCompatButton loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      // login_hoopow and login_text are also ids in the login/signup layout. findViewById searches
      // only this root's subtree, so each binding gets its own views.
      id = R.id.login_hoopow;
      RelativeLayout loginHoopow = rootView.findViewById(id);
      if (loginHoopow == null) {
        break missingId;
      }

      id = R.id.login_layout;
      RelativeLayout loginLayout = rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.login_text;
      CustomTextView loginText = rootView.findViewById(id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.main_layout;
      FrameLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.menu_btn;
      ImageView menuBtn = rootView.findViewById(id);
      if (menuBtn == null) {
        break missingId;
      }

      id = R.id.signup_btn;
      AppCompatButton signupBtn = rootView.findViewById(id);
      if (signupBtn == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      // The root is cast again here for the rootView field, giving the same reference as
      // drawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, bannerImage, drawerLayout, globe,
          homeItemsContainer, homeRecyclerview, langActiveBtn, langBtnLayout, langDesBtn, loginBtn,
          loginHoopow, loginLayout, loginText, mainLayout, menuBtn, signupBtn, topLayout);
    }
    // getResourceName yields the full package:id/entry name; a missing menu_btn, for example,
    // gives a message ending in id/menu_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
