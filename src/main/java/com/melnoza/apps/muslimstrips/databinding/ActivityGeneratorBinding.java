/*
 * Binds the activity_generator layout, whose RelativeLayout root is exposed both through getRoot
 * and as mainActivityLayout. The other eight fields come from lookups: a close_generator_layout
 * RelativeLayout, close_generator_no and close_generator_yes text views, a freeze_view, a
 * main_layout LinearLayout, the ImageViews person1_btn and person2_btn, and a person_select_layout
 * LinearLayout. inflate builds the tree and passes it to bind, which resolves these eight in order
 * and returns a binding only if all are found.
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

public final class ActivityGeneratorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeGeneratorLayout;

  @NonNull
  public final CustomTextView closeGeneratorNo;

  @NonNull
  public final CustomTextView closeGeneratorYes;

  /**
   * Typed as plain View, so any view class under freeze_view is accepted.
   */
  @NonNull
  public final View freezeView;

  /**
   * Same object as rootView; it has no ID lookup of its own.
   */
  @NonNull
  public final RelativeLayout mainActivityLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ImageView person1Btn;

  @NonNull
  public final ImageView person2Btn;

  @NonNull
  public final LinearLayout personSelectLayout;

  private ActivityGeneratorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout closeGeneratorLayout, @NonNull CustomTextView closeGeneratorNo,
      @NonNull CustomTextView closeGeneratorYes, @NonNull View freezeView,
      @NonNull RelativeLayout mainActivityLayout, @NonNull LinearLayout mainLayout,
      @NonNull ImageView person1Btn, @NonNull ImageView person2Btn,
      @NonNull LinearLayout personSelectLayout) {
    this.rootView = rootView;
    this.closeGeneratorLayout = closeGeneratorLayout;
    this.closeGeneratorNo = closeGeneratorNo;
    this.closeGeneratorYes = closeGeneratorYes;
    this.freezeView = freezeView;
    this.mainActivityLayout = mainActivityLayout;
    this.mainLayout = mainLayout;
    this.person1Btn = person1Btn;
    this.person2Btn = person2Btn;
    this.personSelectLayout = personSelectLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeneratorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is not attached by the inflater; only the attachToParent branch adds it,
    // and that branch needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_generator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneratorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Example: if person2_btn is the only absent ID, the six checks before it pass, the break
    // leaves id equal to R.id.person2_btn, and person_select_layout is never looked up.
    missingId: {
      id = R.id.close_generator_layout;
      RelativeLayout closeGeneratorLayout = rootView.findViewById(id);
      if (closeGeneratorLayout == null) {
        break missingId;
      }

      id = R.id.close_generator_no;
      CustomTextView closeGeneratorNo = rootView.findViewById(id);
      if (closeGeneratorNo == null) {
        break missingId;
      }

      id = R.id.close_generator_yes;
      CustomTextView closeGeneratorYes = rootView.findViewById(id);
      if (closeGeneratorYes == null) {
        break missingId;
      }

      id = R.id.freeze_view;
      View freezeView = rootView.findViewById(id);
      if (freezeView == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, so this step cannot trigger the missing-view
      // path. If the root is not a RelativeLayout, it throws ClassCastException at once, before
      // main_layout and the later IDs are checked.
      RelativeLayout mainActivityLayout = (RelativeLayout) rootView;

      id = R.id.main_layout;
      LinearLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.person1_btn;
      ImageView person1Btn = rootView.findViewById(id);
      if (person1Btn == null) {
        break missingId;
      }

      id = R.id.person2_btn;
      ImageView person2Btn = rootView.findViewById(id);
      if (person2Btn == null) {
        break missingId;
      }

      id = R.id.person_select_layout;
      LinearLayout personSelectLayout = rootView.findViewById(id);
      if (personSelectLayout == null) {
        break missingId;
      }

      return new ActivityGeneratorBinding((RelativeLayout) rootView, closeGeneratorLayout,
          closeGeneratorNo, closeGeneratorYes, freezeView, mainActivityLayout, mainLayout,
          person1Btn, person2Btn, personSelectLayout);
    }
    // Only this path throws for absent views, and id holds the ID assigned just before the break
    // that led here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
