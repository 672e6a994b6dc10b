/*
 * Binds the views of the activity_scenes layout to typed fields: a LinearLayout root holding three
 * CustomTextView buttons, a CustomEditText2 search field and a ViewPager. inflate builds the tree
 * and passes it to bind. bind finds the five views by ID and builds the binding only when none is
 * missing, otherwise it throws with the missing ID's name.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomEditText2;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class ActivityScenesBinding implements ViewBinding {
  /**
   * Held as a LinearLayout because bind casts the root to that type; another root type fails there
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView galerieBtn;

  @NonNull
  public final CustomTextView myImagesBtn;

  @NonNull
  public final CustomTextView sceneBtn;

  @NonNull
  public final CustomEditText2 searchEdittext;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Only bind calls this, after confirming each view exists, so no field is ever null.
   */
  private ActivityScenesBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView galerieBtn,
      @NonNull CustomTextView myImagesBtn, @NonNull CustomTextView sceneBtn,
      @NonNull CustomEditText2 searchEdittext, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.galerieBtn = galerieBtn;
    this.myImagesBtn = myImagesBtn;
    this.sceneBtn = sceneBtn;
    this.searchEdittext = searchEdittext;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScenesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below, not by the inflater; a true attachToParent with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.activity_scenes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScenesBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // id is set before each search, so after a break it holds the first missing ID; if only
    // viewpager is absent, the four earlier lookups succeed and the message names viewpager.
    missingId: {
      id = R.id.galerie_btn;
      CustomTextView galerieBtn = rootView.findViewById(id);
      if (galerieBtn == null) {
        break missingId;
      }

      id = R.id.my_images_btn;
      CustomTextView myImagesBtn = rootView.findViewById(id);
      if (myImagesBtn == null) {
        break missingId;
      }

      id = R.id.scene_btn;
      CustomTextView sceneBtn = rootView.findViewById(id);
      if (sceneBtn == null) {
        break missingId;
      }

      id = R.id.search_edittext;
      CustomEditText2 searchEdittext = rootView.findViewById(id);
      if (searchEdittext == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityScenesBinding((LinearLayout) rootView, galerieBtn, myImagesBtn, sceneBtn,
          searchEdittext, viewpager);
    }
    // getResourceName gives the readable resource name that the exception message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
