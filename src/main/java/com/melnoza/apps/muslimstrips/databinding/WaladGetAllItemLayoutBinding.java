/*
 * Binds walad_get_all_item_layout, whose RelativeLayout root holds a single CustomTextView, msBtn.
 * inflate creates the tree and passes it to bind, which finds that one view or throws a
 * NullPointerException naming ms_btn.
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
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class WaladGetAllItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView msBtn;

  private WaladGetAllItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView msBtn) {
    this.rootView = rootView;
    this.msBtn = msBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaladGetAllItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes take no effect until a caller adds the view
    // with its own parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaladGetAllItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.walad_get_all_item_layout, parent, false);
    if (attachToParent) {
      // Called on parent directly, so attaching with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaladGetAllItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ms_btn;
      CustomTextView msBtn = rootView.findViewById(id);
      if (msBtn == null) {
        break missingId;
      }

      // The root is cast only here, after msBtn is found, so a missing ms_btn is reported even
      // when the root type is also wrong.
      return new WaladGetAllItemLayoutBinding((RelativeLayout) rootView, msBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
