/*
 * Binds R.layout.fragment_bd_diff by its root alone: no child views are looked up, and the holder
 * keeps only the root RelativeLayout.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;

public final class FragmentBdDiffBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private FragmentBdDiffBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBdDiffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBdDiffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not the parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bd_diff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBdDiffBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException naming the parameter. Otherwise the cast
    // below throws ClassCastException if the root is not a RelativeLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentBdDiffBinding((RelativeLayout) rootView);
  }
}
