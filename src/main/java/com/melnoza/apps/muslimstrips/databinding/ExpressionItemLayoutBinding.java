/*
 * Holds the views of an expression cell built from R.layout.expression_item_layout. expItemParent
 * is the root RelativeLayout itself, and expThumbnail is a CircleImageView found by id. bind
 * either returns a holder with both set or throws naming the missing thumbnail.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ExpressionItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout expItemParent;

  @NonNull
  public final CircleImageView expThumbnail;

  private ExpressionItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout expItemParent, @NonNull CircleImageView expThumbnail) {
    this.rootView = rootView;
    this.expItemParent = expItemParent;
    this.expThumbnail = expThumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpressionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpressionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The cell itself is returned and attached manually. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.expression_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpressionItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before id is assigned.
      RelativeLayout expItemParent = (RelativeLayout) rootView;

      // exp_thumbnail is the only lookup. On a miss, id holds it, and the exception names it.
      id = R.id.exp_thumbnail;
      CircleImageView expThumbnail = rootView.findViewById(id);
      if (expThumbnail == null) {
        break missingId;
      }

      return new ExpressionItemLayoutBinding((RelativeLayout) rootView, expItemParent,
          expThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
