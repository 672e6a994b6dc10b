/*
 * Binds the activity_full_screen_video layout, whose ConstraintLayout root holds an
 * AndExoPlayerView with ID videoView. Calls run from inflate to bind to the private constructor.
 * bind throws a NullPointerException naming the ID if the player view is absent, and a
 * ClassCastException if the root is not a ConstraintLayout.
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
import com.potyvideo.library.AndExoPlayerView;

public final class ActivityFullScreenVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final AndExoPlayerView videoView;

  private ActivityFullScreenVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainLayout, @NonNull AndExoPlayerView videoView) {
    this.rootView = rootView;
    // mainLayout and rootView hold the same object, so mainLayout and getRoot give the same view.
    this.mainLayout = mainLayout;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // from parent without adding it; adding is left to the attachToParent branch.
    View root = inflater.inflate(R.layout.activity_full_screen_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenVideoBinding bind(@NonNull View rootView) {
    // The root itself is the main layout; the video view is the only required child.
    ConstraintLayout mainLayout = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.videoView;
      AndExoPlayerView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new ActivityFullScreenVideoBinding((ConstraintLayout) rootView, mainLayout, videoView);
    }
    // Reached only by breaking out of the block, so id still holds R.id.videoView, the one ID that
    // can be missing here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
