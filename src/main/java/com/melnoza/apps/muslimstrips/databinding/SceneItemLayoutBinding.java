/*
 * Binds the scene item layout, whose ConstraintLayout root holds a background view, a LinearLayout
 * named lockLayout and a rounded thumbnail. inflate produces the tree and passes it to bind, which
 * resolves the three children by id and wraps them with the root.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

public final class SceneItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View blackBg;

  @NonNull
  public final LinearLayout lockLayout;

  /**
   * The root itself under a second name, so it is never null when rootView is set.
   */
  @NonNull
  public final ConstraintLayout sceneItemParent;

  @NonNull
  public final RoundedImageView sceneThumbnail;

  private SceneItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View blackBg,
      @NonNull LinearLayout lockLayout, @NonNull ConstraintLayout sceneItemParent,
      @NonNull RoundedImageView sceneThumbnail) {
    this.rootView = rootView;
    this.blackBg = blackBg;
    this.lockLayout = lockLayout;
    this.sceneItemParent = sceneItemParent;
    this.sceneThumbnail = sceneThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens separately below so that parent, when given, only contributes layout
    // params.
    View root = inflater.inflate(R.layout.scene_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The break leaves id on whichever of black_bg, lock_layout or scene_thumbnail was not found
    // first, checked in that order.
    missingId: {
      id = R.id.black_bg;
      View blackBg = rootView.findViewById(id);
      if (blackBg == null) {
        break missingId;
      }

      id = R.id.lock_layout;
      LinearLayout lockLayout = rootView.findViewById(id);
      if (lockLayout == null) {
        break missingId;
      }

      // Cast instead of a lookup because the root is this view; a root of another type throws
      // ClassCastException here, before the thumbnail is searched.
      ConstraintLayout sceneItemParent = (ConstraintLayout) rootView;

      id = R.id.scene_thumbnail;
      RoundedImageView sceneThumbnail = rootView.findViewById(id);
      if (sceneThumbnail == null) {
        break missingId;
      }

      return new SceneItemLayoutBinding((ConstraintLayout) rootView, blackBg, lockLayout,
          sceneItemParent, sceneThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
