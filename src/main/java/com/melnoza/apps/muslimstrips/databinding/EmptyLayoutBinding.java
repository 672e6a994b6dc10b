/*
 * Holds the views of the layout shown for empty and error states: an empty-view image, title and
 * text, a connection-error group with its own image, title and text, a server-error group, and the
 * selected_element_style layout, all under a RelativeLayout root. bind runs nine id lookups in a
 * fixed order and takes mainLayout as the root itself. It returns a holder only when all nine
 * children exist; the first absent one ends binding with an exception.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class EmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout connexionErrorLayout;

  @NonNull
  public final ImageView connexionviewImage;

  @NonNull
  public final CustomTextView connexionviewText;

  @NonNull
  public final CustomTextView connexionviewTitle;

  @NonNull
  public final ImageView emptyviewImage;

  @NonNull
  public final CustomTextView emptyviewText;

  @NonNull
  public final CustomTextView emptyviewTitle;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RelativeLayout selectedElementStyle;

  @NonNull
  public final LinearLayout serverErrorLayout;

  private EmptyLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout connexionErrorLayout, @NonNull ImageView connexionviewImage,
      @NonNull CustomTextView connexionviewText, @NonNull CustomTextView connexionviewTitle,
      @NonNull ImageView emptyviewImage, @NonNull CustomTextView emptyviewText,
      @NonNull CustomTextView emptyviewTitle, @NonNull RelativeLayout mainLayout,
      @NonNull RelativeLayout selectedElementStyle, @NonNull LinearLayout serverErrorLayout) {
    this.rootView = rootView;
    this.connexionErrorLayout = connexionErrorLayout;
    this.connexionviewImage = connexionviewImage;
    this.connexionviewText = connexionviewText;
    this.connexionviewTitle = connexionviewTitle;
    this.emptyviewImage = emptyviewImage;
    this.emptyviewText = emptyviewText;
    this.emptyviewTitle = emptyviewTitle;
    this.mainLayout = mainLayout;
    this.selectedElementStyle = selectedElementStyle;
    this.serverErrorLayout = serverErrorLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the inflated root itself because attachToRoot is false. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup reassigns id before searching, so a break carries the id of the view that was
    // not found to the throw below.
    missingId: {
      id = R.id.connexionErrorLayout;
      LinearLayout connexionErrorLayout = rootView.findViewById(id);
      if (connexionErrorLayout == null) {
        break missingId;
      }

      id = R.id.connexionview_image;
      ImageView connexionviewImage = rootView.findViewById(id);
      if (connexionviewImage == null) {
        break missingId;
      }

      id = R.id.connexionview_text;
      CustomTextView connexionviewText = rootView.findViewById(id);
      if (connexionviewText == null) {
        break missingId;
      }

      id = R.id.connexionview_title;
      CustomTextView connexionviewTitle = rootView.findViewById(id);
      if (connexionviewTitle == null) {
        break missingId;
      }

      id = R.id.emptyview_image;
      ImageView emptyviewImage = rootView.findViewById(id);
      if (emptyviewImage == null) {
        break missingId;
      }

      id = R.id.emptyview_text;
      CustomTextView emptyviewText = rootView.findViewById(id);
      if (emptyviewText == null) {
        break missingId;
      }

      id = R.id.emptyview_title;
      CustomTextView emptyviewTitle = rootView.findViewById(id);
      if (emptyviewTitle == null) {
        break missingId;
      }

      // Taking the root as mainLayout changes neither id nor the outcome. For example, if
      // selected_element_style is missing, the seven earlier lookups pass, the root becomes
      // mainLayout, and the message names selected_element_style.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.selected_element_style;
      RelativeLayout selectedElementStyle = rootView.findViewById(id);
      if (selectedElementStyle == null) {
        break missingId;
      }

      id = R.id.serverErrorLayout;
      LinearLayout serverErrorLayout = rootView.findViewById(id);
      if (serverErrorLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout and passed with ten children. A root of another type
      // throws ClassCastException.
      return new EmptyLayoutBinding((RelativeLayout) rootView, connexionErrorLayout,
          connexionviewImage, connexionviewText, connexionviewTitle, emptyviewImage, emptyviewText,
          emptyviewTitle, mainLayout, selectedElementStyle, serverErrorLayout);
    }
    // Maps the failing id to its package:type/entry name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
