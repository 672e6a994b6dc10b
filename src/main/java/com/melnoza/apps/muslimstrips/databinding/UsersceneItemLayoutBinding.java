/*
 * Binds userscene_item_layout and exposes its ConstraintLayout root, a plain view used as a
 * background, and a rounded thumbnail. bind looks up black_bg, reuses the root as sceneItemParent,
 * and then looks up scene_thumbnail. If a view is not found, bind throws a NullPointerException
 * naming the first missing id.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

public final class UsersceneItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class for black_bg without breaking the
   * lookup.
   */
  @NonNull
  public final View blackBg;

  /**
   * Spelled with its full package name but the same class as the imported ConstraintLayout, and
   * the same object as rootView.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout sceneItemParent;

  @NonNull
  public final RoundedImageView sceneThumbnail;

  private UsersceneItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View blackBg,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout sceneItemParent,
      @NonNull RoundedImageView sceneThumbnail) {
    this.rootView = rootView;
    this.blackBg = blackBg;
    this.sceneItemParent = sceneItemParent;
    this.sceneThumbnail = sceneThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsersceneItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsersceneItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is given; attaching happens through addView
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.userscene_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsersceneItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.black_bg;
      View blackBg = rootView.findViewById(id);
      if (blackBg == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout; it runs after the
      // black_bg lookup, so a missing black_bg is reported first.
      androidx.constraintlayout.widget.ConstraintLayout sceneItemParent = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      id = R.id.scene_thumbnail;
      RoundedImageView sceneThumbnail = rootView.findViewById(id);
      if (sceneThumbnail == null) {
        break missingId;
      }

      return new UsersceneItemLayoutBinding((ConstraintLayout) rootView, blackBg, sceneItemParent,
          sceneThumbnail);
    }
    // If scene_thumbnail was the one missing, id still holds R.id.scene_thumbnail and the message
    // ends with id/scene_thumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
