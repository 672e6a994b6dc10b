/*
 * Binds the activity_login layout, a NestedScrollView root that is also exposed as loginLayout.
 * The root holds AppCompatEditText email and password fields, a pass_visiblity ImageView,
 * CustomTextView login_button and login_title, a forgot_pass_textview TextView, a
 * login_form_layout LinearLayout, and close_btn and hoopow_logo ImageViews. inflate produces the
 * tree and hands it to bind, which finds nine children in a fixed order and then calls the private
 * constructor with them plus the root. A missing child ends binding with a NullPointerException
 * naming its resource, so no partly filled binding is ever returned.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView closeBtn;

  /**
   * Both text fields are AppCompatEditText, so the layout must declare that class or a subclass
   * under email_edittext and password_edittext.
   */
  @NonNull
  public final AppCompatEditText emailEdittext;

  @NonNull
  public final TextView forgotPassTextview;

  @NonNull
  public final ImageView hoopowLogo;

  @NonNull
  public final CustomTextView loginButton;

  @NonNull
  public final LinearLayout loginFormLayout;

  /**
   * Refers to the same NestedScrollView as rootView.
   */
  @NonNull
  public final NestedScrollView loginLayout;

  @NonNull
  public final CustomTextView loginTitle;

  @NonNull
  public final ImageView passVisiblity;

  @NonNull
  public final AppCompatEditText passwordEdittext;

  private ActivityLoginBinding(@NonNull NestedScrollView rootView, @NonNull ImageView closeBtn,
      @NonNull AppCompatEditText emailEdittext, @NonNull TextView forgotPassTextview,
      @NonNull ImageView hoopowLogo, @NonNull CustomTextView loginButton,
      @NonNull LinearLayout loginFormLayout, @NonNull NestedScrollView loginLayout,
      @NonNull CustomTextView loginTitle, @NonNull ImageView passVisiblity,
      @NonNull AppCompatEditText passwordEdittext) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.emailEdittext = emailEdittext;
    this.forgotPassTextview = forgotPassTextview;
    this.hoopowLogo = hoopowLogo;
    this.loginButton = loginButton;
    this.loginFormLayout = loginFormLayout;
    this.loginLayout = loginLayout;
    this.loginTitle = loginTitle;
    this.passVisiblity = passVisiblity;
    this.passwordEdittext = passwordEdittext;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads parent for layout parameters here; the root reaches parent solely
    // through the addView below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Example: with close_btn and email_edittext present but forgot_pass_textview missing, id is
    // R.id.forgot_pass_textview at the break and the message names that ID.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.email_edittext;
      AppCompatEditText emailEdittext = rootView.findViewById(id);
      if (emailEdittext == null) {
        break missingId;
      }

      id = R.id.forgot_pass_textview;
      TextView forgotPassTextview = rootView.findViewById(id);
      if (forgotPassTextview == null) {
        break missingId;
      }

      id = R.id.hoopow_logo;
      ImageView hoopowLogo = rootView.findViewById(id);
      if (hoopowLogo == null) {
        break missingId;
      }

      id = R.id.login_button;
      CustomTextView loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_form_layout;
      LinearLayout loginFormLayout = rootView.findViewById(id);
      if (loginFormLayout == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, between login_form_layout and login_title. If
      // the root is not a NestedScrollView, this throws ClassCastException before the remaining
      // three IDs are checked.
      NestedScrollView loginLayout = (NestedScrollView) rootView;

      id = R.id.login_title;
      CustomTextView loginTitle = rootView.findViewById(id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.pass_visiblity;
      ImageView passVisiblity = rootView.findViewById(id);
      if (passVisiblity == null) {
        break missingId;
      }

      id = R.id.password_edittext;
      AppCompatEditText passwordEdittext = rootView.findViewById(id);
      if (passwordEdittext == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument; both casts see the same object,
      // so rootView and loginLayout are identical.
      return new ActivityLoginBinding((NestedScrollView) rootView, closeBtn, emailEdittext,
          forgotPassTextview, hoopowLogo, loginButton, loginFormLayout, loginLayout, loginTitle,
          passVisiblity, passwordEdittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
