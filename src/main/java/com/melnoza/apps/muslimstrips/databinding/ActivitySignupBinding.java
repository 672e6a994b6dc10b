/*
 * Holds the sign-up screen's views, under a NestedScrollView root, as final fields resolved once
 * at bind time. Both inflate overloads load the signup layout and delegate to bind, which also
 * accepts a tree inflated elsewhere. bind checks fifteen ids in a fixed order and builds the
 * binding only when all are found. signupLayout is not looked up: it is the root itself, so it and
 * getRoot return the same object. A missing view makes bind throw and name the first absent id.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.ui.CustomTextViewAvenir;

public final class ActivitySignupBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView emailCheck;

  @NonNull
  public final AppCompatEditText emailEdittext;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final ImageView passCheck;

  @NonNull
  public final ImageView passVisiblity;

  @NonNull
  public final AppCompatEditText passwordEdittext;

  @NonNull
  public final CustomTextView signupButton;

  @NonNull
  public final LinearLayout signupFormLayout;

  @NonNull
  public final NestedScrollView signupLayout;

  @NonNull
  public final AppCompatCheckBox signupNewsletterCheckbox;

  @NonNull
  public final AppCompatCheckBox signupTermsCheckbox;

  @NonNull
  public final CustomTextViewAvenir signupTitle;

  @NonNull
  public final TextView termsCondsTextview;

  @NonNull
  public final ImageView usernameCheck;

  @NonNull
  public final AppCompatEditText usernameEdittext;

  /**
   * Parameters follow the fields in alphabetical order. Five are ImageView and three are
   * AppCompatEditText, so swapping two of the same type would still compile. Any change here must
   * match the argument list in bind exactly.
   */
  private ActivitySignupBinding(@NonNull NestedScrollView rootView, @NonNull ImageView closeBtn,
      @NonNull ImageView emailCheck, @NonNull AppCompatEditText emailEdittext,
      @NonNull LinearLayout formLayout, @NonNull ImageView passCheck,
      @NonNull ImageView passVisiblity, @NonNull AppCompatEditText passwordEdittext,
      @NonNull CustomTextView signupButton, @NonNull LinearLayout signupFormLayout,
      @NonNull NestedScrollView signupLayout,
      @NonNull AppCompatCheckBox signupNewsletterCheckbox,
      @NonNull AppCompatCheckBox signupTermsCheckbox, @NonNull CustomTextViewAvenir signupTitle,
      @NonNull TextView termsCondsTextview, @NonNull ImageView usernameCheck,
      @NonNull AppCompatEditText usernameEdittext) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.emailCheck = emailCheck;
    this.emailEdittext = emailEdittext;
    this.formLayout = formLayout;
    this.passCheck = passCheck;
    this.passVisiblity = passVisiblity;
    this.passwordEdittext = passwordEdittext;
    this.signupButton = signupButton;
    this.signupFormLayout = signupFormLayout;
    this.signupLayout = signupLayout;
    this.signupNewsletterCheckbox = signupNewsletterCheckbox;
    this.signupTermsCheckbox = signupTermsCheckbox;
    this.signupTitle = signupTitle;
    this.termsCondsTextview = termsCondsTextview;
    this.usernameCheck = usernameCheck;
    this.usernameEdittext = usernameEdittext;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout parameters can be generated from it. Passing
    // false leaves attaching to the addView call below, so the root is never added twice.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    // With attachToParent true and a null parent, the addView call below throws a
    // NullPointerException. Callers attaching must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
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
      // findViewById's generic result is cast to the declared type. A view with this id but of
      // another class throws ClassCastException here instead of reaching the missing-id message.
      AppCompatEditText emailEdittext = rootView.findViewById(id);
      if (emailEdittext == null) {
        break missingId;
      }

      id = R.id.form_layout;
      LinearLayout formLayout = rootView.findViewById(id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.pass_check;
      ImageView passCheck = rootView.findViewById(id);
      if (passCheck == null) {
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

      id = R.id.signup_button;
      CustomTextView signupButton = rootView.findViewById(id);
      if (signupButton == null) {
        break missingId;
      }

      id = R.id.signup_form_layout;
      LinearLayout signupFormLayout = rootView.findViewById(id);
      if (signupFormLayout == null) {
        break missingId;
      }

      // No lookup is needed because the root is this layout. This cast runs after the first nine
      // lookups. For example, if close_btn is missing, the missing-view message wins; if all nine
      // are found and the root is not a NestedScrollView, a ClassCastException is thrown before
      // the remaining ids are checked.
      NestedScrollView signupLayout = (NestedScrollView) rootView;

      id = R.id.signup_newsletter_checkbox;
      AppCompatCheckBox signupNewsletterCheckbox = rootView.findViewById(id);
      if (signupNewsletterCheckbox == null) {
        break missingId;
      }

      id = R.id.signup_terms_checkbox;
      AppCompatCheckBox signupTermsCheckbox = rootView.findViewById(id);
      if (signupTermsCheckbox == null) {
        break missingId;
      }

      id = R.id.signup_title;
      CustomTextViewAvenir signupTitle = rootView.findViewById(id);
      if (signupTitle == null) {
        break missingId;
      }

      id = R.id.terms_conds_textview;
      TextView termsCondsTextview = rootView.findViewById(id);
      if (termsCondsTextview == null) {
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

      // This cast repeats the one already done for signupLayout, so it cannot fail at this point.
      // rootView and signupLayout are passed as the same object.
      return new ActivitySignupBinding((NestedScrollView) rootView, closeBtn, emailCheck,
          emailEdittext, formLayout, passCheck, passVisiblity, passwordEdittext, signupButton,
          signupFormLayout, signupLayout, signupNewsletterCheckbox, signupTermsCheckbox, signupTitle,
          termsCondsTextview, usernameCheck, usernameEdittext);
    }
    // Only the first failure is reported. If both signup_title and username_check are missing, the
    // message names signup_title alone, because the checks stop at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
