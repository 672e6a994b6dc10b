/*
 * Binds the sign-up success layout. Both inflate overloads load it and hand the root to bind,
 * which finds five child views by id and returns a binding only when all exist. The root must be a
 * NestedScrollView; getRoot returns it, and the five public fields keep the children found at bind
 * time.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.ui.CustomTextViewAvenir;

public final class ActivitySignupSuceessBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CustomTextView chooseButton;

  @NonNull
  public final CustomTextView continueButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CustomTextViewAvenir titleTextview;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Private, so every instance comes from bind after all five lookups have returned non-null.
   */
  private ActivitySignupSuceessBinding(@NonNull NestedScrollView rootView,
      @NonNull CustomTextView chooseButton, @NonNull CustomTextView continueButton,
      @NonNull ImageView image, @NonNull CustomTextViewAvenir titleTextview,
      @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.chooseButton = chooseButton;
    this.continueButton = continueButton;
    this.image = image;
    this.titleTextview = titleTextview;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupSuceessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupSuceessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When the one-argument overload passes a null parent, the root's own layout_ attributes have
    // no parent to build params from. They are not applied until the view is added somewhere.
    View root = inflater.inflate(R.layout.activity_signup_suceess, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupSuceessBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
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

      // Each lookup searches rootView and all its descendants and returns the first match. A
      // duplicate id deeper in the tree is therefore never reached.
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title_textview;
      CustomTextViewAvenir titleTextview = rootView.findViewById(id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The cast to NestedScrollView is the
      // last check that can still fail.
      return new ActivitySignupSuceessBinding((NestedScrollView) rootView, chooseButton,
          continueButton, image, titleTextview, topLayout);
    }
    // The message names the id held in id at the moment of the break, for example package:id/image
    // if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
