/*
 * Holds the views of an emoticon cell built from R.layout.emoticon_item_layout. bind finds the
 * emoticon ImageView by id and uses the root RelativeLayout as emoticonItemParent, so that field
 * and getRoot refer to one view.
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

public final class EmoticonItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView emoticonImage;

  @NonNull
  public final RelativeLayout emoticonItemParent;

  private EmoticonItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView emoticonImage, @NonNull RelativeLayout emoticonItemParent) {
    this.rootView = rootView;
    this.emoticonImage = emoticonImage;
    this.emoticonItemParent = emoticonItemParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmoticonItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmoticonItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The cell itself is returned and attached by hand. attachToParent true needs a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.emoticon_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmoticonItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // emoticon_image is the only lookup. When it is absent, id still holds it, and the exception
    // below names it.
    missingId: {
      id = R.id.emoticon_image;
      ImageView emoticonImage = rootView.findViewById(id);
      if (emoticonImage == null) {
        break missingId;
      }

      // No lookup here, so id is unchanged. The cast throws ClassCastException if the root is not
      // a RelativeLayout.
      RelativeLayout emoticonItemParent = (RelativeLayout) rootView;

      return new EmoticonItemLayoutBinding((RelativeLayout) rootView, emoticonImage,
          emoticonItemParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
