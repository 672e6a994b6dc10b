/*
 * Binds a layout whose root is itself a TextView, exposed both as the root and as text1. inflate
 * creates it and bind wraps it without any child lookup.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;

public final class SpinnerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SpinnerItemLayoutBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemLayoutBinding bind(@NonNull View rootView) {
    // With no findViewById calls there is no lookup to fail, so a null root is checked directly
    // and reported as rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 is the root cast to TextView; any other view type throws ClassCastException.
    TextView text1 = (TextView) rootView;

    return new SpinnerItemLayoutBinding((TextView) rootView, text1);
  }
}
