/*
 * Binds the login/signup layout to typed view references. inflate builds
 * R.layout.activity_login_signup and passes its root to bind, which looks up eighteen child views
 * by id and hands them, with the root, to the private constructor. Because bind is the only path
 * to that constructor and it checks every lookup, each public field of a returned binding holds a
 * view. A layout lacking any of them fails with an exception naming the first absent id, and the
 * root must be a RelativeLayout.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.ui.CustomTextViewAvenir;

public final class ActivityLoginSignupBinding implements ViewBinding {
  /**
   * The inflated root itself, kept private and exposed through getRoot; bind casts it to
   * RelativeLayout, so a layout whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView emailCheck;

  @NonNull
  public final AppCompatEditText emailEdittext;

  /**
   * The sign-in fields are views separate from emailEdittext and passwordEdittext, and bind
   * requires both sets to exist in the layout.
   */
  @NonNull
  public final AppCompatEditText emailSigninEdittext;

  @NonNull
  public final TextView forgotPassTextview;

  @NonNull
  public final LinearLayout loginFormLayout;

  @NonNull
  public final RelativeLayout loginHoopow;

  @NonNull
  public final CustomTextView loginText;

  @NonNull
  public final CustomTextView loginTitle;

  @NonNull
  public final ImageView passCheck;

  @NonNull
  public final ImageView passSigninVisiblity;

  @NonNull
  public final ImageView passVisiblity;

  @NonNull
  public final AppCompatEditText passwordEdittext;

  @NonNull
  public final AppCompatEditText passwordSigninEdittext;

  @NonNull
  public final CustomTextViewAvenir signupTitle;

  @NonNull
  public final CustomTextView submitButton;

  @NonNull
  public final ImageView usernameCheck;

  @NonNull
  public final AppCompatEditText usernameEdittext;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null;
   * it stores references and does no lookups.
   */
  private ActivityLoginSignupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn,
      @NonNull ImageView emailCheck, @NonNull AppCompatEditText emailEdittext,
      @NonNull AppCompatEditText emailSigninEdittext, @NonNull TextView forgotPassTextview,
      @NonNull LinearLayout loginFormLayout, @NonNull RelativeLayout loginHoopow,
      @NonNull CustomTextView loginText, @NonNull CustomTextView loginTitle,
      @NonNull ImageView passCheck, @NonNull ImageView passSigninVisiblity,
      @NonNull ImageView passVisiblity, @NonNull AppCompatEditText passwordEdittext,
      @NonNull AppCompatEditText passwordSigninEdittext, @NonNull CustomTextViewAvenir signupTitle,
      @NonNull CustomTextView submitButton, @NonNull ImageView usernameCheck,
      @NonNull AppCompatEditText usernameEdittext) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.emailCheck = emailCheck;
    this.emailEdittext = emailEdittext;
    this.emailSigninEdittext = emailSigninEdittext;
    this.forgotPassTextview = forgotPassTextview;
    this.loginFormLayout = loginFormLayout;
    this.loginHoopow = loginHoopow;
    this.loginText = loginText;
    this.loginTitle = loginTitle;
    this.passCheck = passCheck;
    this.passSigninVisiblity = passSigninVisiblity;
    this.passVisiblity = passVisiblity;
    this.passwordEdittext = passwordEdittext;
    this.passwordSigninEdittext = passwordSigninEdittext;
    this.signupTitle = signupTitle;
    this.submitButton = submitButton;
    this.usernameCheck = usernameCheck;
    this.usernameEdittext = usernameEdittext;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower RelativeLayout type, so callers get the root
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attach, which leaves the caller
   * to place getRoot() itself.
   */
  @NonNull
  public static ActivityLoginSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the inflater returns the layout's own root
    // rather than parent, while a non-null parent still supplies layout params for that root.
    // addView then attaches it by hand, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_login_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that already holds this layout, not only one from inflate. findViewById
   * searches rootView and its descendants, and the lookups run in field order.
   */
  @NonNull
  public static ActivityLoginSignupBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // The label and the String missingId below share a name but sit in separate Java namespaces.
    // Each step stores id before its lookup, so after a break id holds exactly the view not found:
    // if close_btn exists but email_check does not, id is R.id.email_check when the block exits.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.email_check;
      ImageView emailCheck = rootView.findViewById(id);
      if (emailCheck == null) {
        break missingId;
      }

      id = R.id.email_edittext;
      AppCompatEditText emailEdittext = rootView.findViewById(id);
      if (emailEdittext == null) {
        break missingId;
      }

      id = R.id.email_signin_edittext;
      AppCompatEditText emailSigninEdittext = rootView.findViewById(id);
      if (emailSigninEdittext == null) {
        break missingId;
      }

      id = R.id.forgot_pass_textview;
      TextView forgotPassTextview = rootView.findViewById(id);
      if (forgotPassTextview == null) {
        break missingId;
      }

      id = R.id.login_form_layout;
      LinearLayout loginFormLayout = rootView.findViewById(id);
      if (loginFormLayout == null) {
        break missingId;
      }

      id = R.id.login_hoopow;
      RelativeLayout loginHoopow = rootView.findViewById(id);
      if (loginHoopow == null) {
        break missingId;
      }

      id = R.id.login_text;
      CustomTextView loginText = rootView.findViewById(id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.login_title;
      CustomTextView loginTitle = rootView.findViewById(id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.pass_check;
      ImageView passCheck = rootView.findViewById(id);
      if (passCheck == null) {
        break missingId;
      }

      id = R.id.pass_signin_visiblity;
      ImageView passSigninVisiblity = rootView.findViewById(id);
      if (passSigninVisiblity == null) {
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

      id = R.id.password_signin_edittext;
      AppCompatEditText passwordSigninEdittext = rootView.findViewById(id);
      if (passwordSigninEdittext == null) {
        break missingId;
      }

      id = R.id.signup_title;
      CustomTextViewAvenir signupTitle = rootView.findViewById(id);
      if (signupTitle == null) {
        break missingId;
      }

      id = R.id.submit_button;
      CustomTextView submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.username_check;
      ImageView usernameCheck = rootView.findViewById(id);
      if (usernameCheck == null) {
        break missingId;
      }

      id = R.id.username_edittext;
      AppCompatEditText usernameEdittext = rootView.findViewById(id);
      if (usernameEdittext == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; this cast is the sole type check on the
      // root itself.
      return new ActivityLoginSignupBinding((RelativeLayout) rootView, closeBtn, emailCheck,
          emailEdittext, emailSigninEdittext, forgotPassTextview, loginFormLayout, loginHoopow,
          loginText, loginTitle, passCheck, passSigninVisiblity, passVisiblity, passwordEdittext,
          passwordSigninEdittext, signupTitle, submitButton, usernameCheck, usernameEdittext);
    }
    // getResourceName turns the int id into its full package:id/entry form, so the message ends
    // in, for example, id/email_check and says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
