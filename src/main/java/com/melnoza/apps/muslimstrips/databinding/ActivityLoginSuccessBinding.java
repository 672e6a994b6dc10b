/*
 * Binds the login-success layout, a NestedScrollView root with two CustomTextView buttons,
 * chooseButton and continueButton. inflate builds R.layout.activity_login_success and passes its
 * root to bind, which finds both buttons by id and throws, naming the id, if either is missing.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class ActivityLoginSuccessBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CustomTextView chooseButton;

  @NonNull
  public final CustomTextView continueButton;

  private ActivityLoginSuccessBinding(@NonNull NestedScrollView rootView,
      @NonNull CustomTextView chooseButton, @NonNull CustomTextView continueButton) {
    this.rootView = rootView;
    this.chooseButton = chooseButton;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; addView then attaches it,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginSuccessBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // id is set before each lookup, so a break leaves it at the missing button; choose_button is
    // checked first, so if both are absent only choose_button is reported.
    missingId: {
      id = R.id.choose_button;
      CustomTextView chooseButton = rootView.findViewById(id);
      if (chooseButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      CustomTextView continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      return new ActivityLoginSuccessBinding((NestedScrollView) rootView, chooseButton,
          continueButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
