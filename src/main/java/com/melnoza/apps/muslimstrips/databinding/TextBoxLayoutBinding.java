/*
 * Binds text_box_layout, a LinearLayout root that holds a RectEditText, so callers can reach the
 * edit field and its container by name. bind looks up preview_text_box first and only then reuses
 * the root as textBoxLayout. A missing edit field is therefore reported before the root's type is
 * checked.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.RectEditText;

public final class TextBoxLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RectEditText previewTextBox;

  /**
   * Same object as rootView, taken from the root by a cast rather than by a lookup.
   */
  @NonNull
  public final LinearLayout textBoxLayout;

  private TextBoxLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RectEditText previewTextBox, @NonNull LinearLayout textBoxLayout) {
    this.rootView = rootView;
    this.previewTextBox = previewTextBox;
    this.textBoxLayout = textBoxLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextBoxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextBoxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_box_layout, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextBoxLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.preview_text_box;
      // findViewById searches the root and all its descendants, and the view it finds must be a
      // RectEditText, or the assignment fails with ClassCastException.
      RectEditText previewTextBox = rootView.findViewById(id);
      if (previewTextBox == null) {
        break missingId;
      }

      LinearLayout textBoxLayout = (LinearLayout) rootView;

      return new TextBoxLayoutBinding((LinearLayout) rootView, previewTextBox, textBoxLayout);
    }
    // The only id that can be held here is preview_text_box, so the message always names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
