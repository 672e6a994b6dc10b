/*
 * Binds the new-password layout, a NestedScrollView root with a close button, a title row and page
 * title, two password fields with visibility icons, an old-password label and card, and a send
 * button. inflate builds R.layout.activity_new_pass and passes the root to bind, which resolves
 * ten children by id and builds the binding only if every one is found. A layout missing any of
 * them fails with a NullPointerException naming the first absent id, so each public field of a
 * returned binding is non-null.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class ActivityNewPassBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final AppCompatEditText oldPassEdittext;

  @NonNull
  public final CustomTextView oldPassLabel;

  /**
   * The old-password views are required like the rest. Even if this section is hidden at runtime,
   * it must stay in the layout, since bind throws when old_pass_layout is absent.
   */
  @NonNull
  public final CardView oldPassLayout;

  @NonNull
  public final ImageView oldPassVisiblity;

  @NonNull
  public final CustomTextView pageTitle;

  @NonNull
  public final ImageView passVisiblity;

  @NonNull
  public final AppCompatEditText passwordEdittext;

  @NonNull
  public final CustomTextView sendButton;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Private; only bind calls it, after every argument has been checked non-null.
   */
  private ActivityNewPassBinding(@NonNull NestedScrollView rootView, @NonNull ImageView closeBtn,
      @NonNull AppCompatEditText oldPassEdittext, @NonNull CustomTextView oldPassLabel,
      @NonNull CardView oldPassLayout, @NonNull ImageView oldPassVisiblity,
      @NonNull CustomTextView pageTitle, @NonNull ImageView passVisiblity,
      @NonNull AppCompatEditText passwordEdittext, @NonNull CustomTextView sendButton,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.oldPassEdittext = oldPassEdittext;
    this.oldPassLabel = oldPassLabel;
    this.oldPassLayout = oldPassLayout;
    this.oldPassVisiblity = oldPassVisiblity;
    this.pageTitle = pageTitle;
    this.passVisiblity = passVisiblity;
    this.passwordEdittext = passwordEdittext;
    this.sendButton = sendButton;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root is returned, with parent supplying layout params;
    // addView then attaches it and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewPassBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // id holds the current lookup's resource id, so a break leaves it on the first view not found.
    // If page_title is absent and the five earlier views are present, the block ends with id equal
    // to R.id.page_title.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.old_pass_edittext;
      AppCompatEditText oldPassEdittext = rootView.findViewById(id);
      if (oldPassEdittext == null) {
        break missingId;
      }

      id = R.id.old_pass_label;
      CustomTextView oldPassLabel = rootView.findViewById(id);
      if (oldPassLabel == null) {
        break missingId;
      }

      id = R.id.old_pass_layout;
      CardView oldPassLayout = rootView.findViewById(id);
      if (oldPassLayout == null) {
        break missingId;
      }

      id = R.id.old_pass_visiblity;
      ImageView oldPassVisiblity = rootView.findViewById(id);
      if (oldPassVisiblity == null) {
        break missingId;
      }

      id = R.id.page_title;
      CustomTextView pageTitle = rootView.findViewById(id);
      if (pageTitle == null) {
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

      id = R.id.send_button;
      CustomTextView sendButton = rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // Casts the root to NestedScrollView; a root of another type throws ClassCastException here,
      // after all lookups have passed.
      return new ActivityNewPassBinding((NestedScrollView) rootView, closeBtn, oldPassEdittext,
          oldPassLabel, oldPassLayout, oldPassVisiblity, pageTitle, passVisiblity,
          passwordEdittext, sendButton, titleLayout);
    }
    // The resource name is in package:id/entry form, so the message ends with the missing entry,
    // such as id/send_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
