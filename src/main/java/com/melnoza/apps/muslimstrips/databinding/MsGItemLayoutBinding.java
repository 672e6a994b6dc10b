/*
 * Binds the ms_g_item_layout resource, whose RelativeLayout root holds one required
 * CustomTextView, ms_btn. Both inflate overloads end in bind, which throws with the resource name
 * when ms_btn is absent.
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

public final class MsGItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView msBtn;

  private MsGItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull CustomTextView msBtn) {
    this.rootView = rootView;
    this.msBtn = msBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsGItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsGItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from parent while leaving
    // attachment to the addView below; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.ms_g_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsGItemLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.ms_btn;
      CustomTextView msBtn = rootView.findViewById(id);
      if (msBtn == null) {
        break missingId;
      }

      // id is only ever set to ms_btn, so the exception below can name no other view.
      return new MsGItemLayoutBinding((RelativeLayout) rootView, msBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
