/*
 * Wraps the galerie_item_layout1 layout, whose root is a RelativeLayout, with typed references to
 * three child views, one of them a RoundedImageView from the shapeimageview library. Both inflate
 * overloads end in bind. bind finds the three views in order and throws on the first missing one,
 * naming it.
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
import com.github.siyamed.shapeimageview.RoundedImageView;

public final class GalerieItemLayout1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as RoundedImageView, so the view under galerie_item_thumbnail must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView galerieItemThumbnail;

  @NonNull
  public final ImageView lightImageview;

  @NonNull
  public final CustomTextView voteTextview;

  private GalerieItemLayout1Binding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView galerieItemThumbnail, @NonNull ImageView lightImageview,
      @NonNull CustomTextView voteTextview) {
    this.rootView = rootView;
    this.galerieItemThumbnail = galerieItemThumbnail;
    this.lightImageview = lightImageview;
    this.voteTextview = voteTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalerieItemLayout1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalerieItemLayout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root gets parent-based layout parameters; the attach below
    // requires a non-null parent when asked for.
    View root = inflater.inflate(R.layout.galerie_item_layout1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalerieItemLayout1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress so a break reports the right view. If
    // galerie_item_thumbnail is found but light_imageview is not, the exception names
    // light_imageview and vote_textview is skipped.
    missingId: {
      id = R.id.galerie_item_thumbnail;
      RoundedImageView galerieItemThumbnail = rootView.findViewById(id);
      if (galerieItemThumbnail == null) {
        break missingId;
      }

      id = R.id.light_imageview;
      ImageView lightImageview = rootView.findViewById(id);
      if (lightImageview == null) {
        break missingId;
      }

      id = R.id.vote_textview;
      CustomTextView voteTextview = rootView.findViewById(id);
      if (voteTextview == null) {
        break missingId;
      }

      return new GalerieItemLayout1Binding((RelativeLayout) rootView, galerieItemThumbnail,
          lightImageview, voteTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
