/*
 * Wraps the fragment_scenes layout, whose root is a RelativeLayout, with typed references to four
 * of its child views. Both inflate overloads end in bind. bind finds progress_bar,
 * scenes_emptyview, scenes_recyclerview and scenes_title in that order and throws on the first
 * absent one, so an instance exists only when all four are present.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class FragmentScenesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTextView scenesEmptyview;

  @NonNull
  public final RecyclerView scenesRecyclerview;

  @NonNull
  public final CustomTextView scenesTitle;

  private FragmentScenesBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull CustomTextView scenesEmptyview, @NonNull RecyclerView scenesRecyclerview,
      @NonNull CustomTextView scenesTitle) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.scenesEmptyview = scenesEmptyview;
    this.scenesRecyclerview = scenesRecyclerview;
    this.scenesTitle = scenesTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScenesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attaching is left to the addView call below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_scenes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScenesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that a break leaves it naming the missing view. If, say,
    // progress_bar and scenes_emptyview are found but scenes_recyclerview is not, the exception
    // names scenes_recyclerview and scenes_title is never looked up.
    missingId: {
      id = R.id.progress_bar;
      // The search covers only rootView and its descendants, so the same progress_bar ID used in
      // other layouts does not clash here.
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scenes_emptyview;
      CustomTextView scenesEmptyview = rootView.findViewById(id);
      if (scenesEmptyview == null) {
        break missingId;
      }

      id = R.id.scenes_recyclerview;
      RecyclerView scenesRecyclerview = rootView.findViewById(id);
      if (scenesRecyclerview == null) {
        break missingId;
      }

      id = R.id.scenes_title;
      CustomTextView scenesTitle = rootView.findViewById(id);
      if (scenesTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other root type throws
      // ClassCastException here even after every child was found.
      return new FragmentScenesBinding((RelativeLayout) rootView, progressBar, scenesEmptyview,
          scenesRecyclerview, scenesTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
