/*
 * Holds typed references to the views of the main_tools_layout resource, so callers look each view
 * up once instead of calling findViewById repeatedly. Both inflate overloads lead into bind, which
 * looks up five child views by id and passes them, with the root cast to RelativeLayout, to the
 * private constructor. A binding is built only when every lookup succeeds. The first id that
 * cannot be found stops the search, and its resource name goes into the exception message.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class MainToolsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView emoticonsIcon;

  @NonNull
  public final ImageView expressionIcon;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final CustomTextView okBtn;

  @NonNull
  public final ImageView personneIcon;

  /**
   * The constructor is private, so every instance comes from bind and every field holds a view
   * that bind found; each field is set once here and never reassigned.
   */
  private MainToolsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView emoticonsIcon, @NonNull ImageView expressionIcon,
      @NonNull ImageView msgIcon, @NonNull CustomTextView okBtn, @NonNull ImageView personneIcon) {
    this.rootView = rootView;
    this.emoticonsIcon = emoticonsIcon;
    this.expressionIcon = expressionIcon;
    this.msgIcon = msgIcon;
    this.okBtn = okBtn;
    this.personneIcon = personneIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainToolsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainToolsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment is then done by hand. The parent
    // is still passed so that the root's layout params are generated from it. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.main_tools_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainToolsLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.emoticons_icon;
      ImageView emoticonsIcon = rootView.findViewById(id);
      if (emoticonsIcon == null) {
        break missingId;
      }

      id = R.id.expression_icon;
      ImageView expressionIcon = rootView.findViewById(id);
      if (expressionIcon == null) {
        break missingId;
      }

      id = R.id.msg_icon;
      ImageView msgIcon = rootView.findViewById(id);
      if (msgIcon == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      CustomTextView okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.personne_icon;
      ImageView personneIcon = rootView.findViewById(id);
      if (personneIcon == null) {
        break missingId;
      }

      return new MainToolsLayoutBinding((RelativeLayout) rootView, emoticonsIcon, expressionIcon,
          msgIcon, okBtn, personneIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
