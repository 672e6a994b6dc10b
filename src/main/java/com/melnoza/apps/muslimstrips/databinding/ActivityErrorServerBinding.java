/*
 * Holds typed references to the views of the activity_error_server layout, a NestedScrollView root
 * with two CustomTextView children, back_button and retry_button. Both inflate overloads end in
 * bind, which finds both children before the private constructor runs, so an instance never holds
 * a null field. A layout lacking either ID makes bind throw instead of returning a binding.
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

public final class ActivityErrorServerBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CustomTextView backButton;

  @NonNull
  public final CustomTextView retryButton;

  /**
   * Private, so instances come only from bind, which has already found both children.
   */
  private ActivityErrorServerBinding(@NonNull NestedScrollView rootView,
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
  public static ActivityErrorServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout parameters and the
    // add happens in the branch below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_error_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErrorServerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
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

      return new ActivityErrorServerBinding((NestedScrollView) rootView, backButton, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
