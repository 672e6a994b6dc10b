/*
 * Binds the activity_no_internet layout, whose root is a NestedScrollView, to its back and retry
 * CustomTextView buttons. The inflate overloads create the tree and delegate to bind. bind finds
 * both buttons by id and builds the binding only when both exist; otherwise it throws with the
 * missing id's resource name.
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

public final class ActivityNoInternetBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CustomTextView backButton;

  @NonNull
  public final CustomTextView retryButton;

  private ActivityNoInternetBinding(@NonNull NestedScrollView rootView,
      @NonNull CustomTextView backButton, @NonNull CustomTextView retryButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated NestedScrollView comes back and attaching is left to
    // the check below, which throws NullPointerException if asked to attach to a null parent.
    View root = inflater.inflate(R.layout.activity_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoInternetBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing ends up in the exception.
    int id;
    missingId: {
      id = R.id.back_button;
      CustomTextView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.retry_button;
      CustomTextView retryButton = rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when it is not a NestedScrollView.
      return new ActivityNoInternetBinding((NestedScrollView) rootView, backButton, retryButton);
    }
    // Reached only through a break, so id is back_button or retry_button, whichever lookup failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
