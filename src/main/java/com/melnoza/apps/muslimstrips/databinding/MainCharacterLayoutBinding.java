/*
 * Binds a main_character_layout tree whose LinearLayout root holds two parallel groups of four
 * views, one for each of femme and homme. Each group has an empty-state text view, a
 * RelativeLayout container, a RecyclerView and a tab text view. inflate builds the tree and hands
 * it to bind, which resolves all eight descendants in a fixed order, femme group first and then
 * homme. After bind returns, every field refers to a view in that one tree. If a lookup fails,
 * bind reports the resource name of the first id that was not found. Reporting stops there, so it
 * never names more than one missing view per call.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class MainCharacterLayoutBinding implements ViewBinding {
  /**
   * Holds the same object as characterLayout; getRoot hands it out as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout characterLayout;

  @NonNull
  public final CustomTextView femmeEmptyview;

  @NonNull
  public final RelativeLayout femmeLayout;

  @NonNull
  public final RecyclerView femmeRecyclerview;

  @NonNull
  public final CustomTextView femmeTabTextview;

  @NonNull
  public final CustomTextView hommeEmptyview;

  @NonNull
  public final RelativeLayout hommeLayout;

  @NonNull
  public final RecyclerView hommeRecyclerview;

  @NonNull
  public final CustomTextView hommeTabTextview;

  /**
   * Private constructor; the only caller is bind, and it calls it only once all eight lookups have
   * succeeded.
   */
  private MainCharacterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout characterLayout, @NonNull CustomTextView femmeEmptyview,
      @NonNull RelativeLayout femmeLayout, @NonNull RecyclerView femmeRecyclerview,
      @NonNull CustomTextView femmeTabTextview, @NonNull CustomTextView hommeEmptyview,
      @NonNull RelativeLayout hommeLayout, @NonNull RecyclerView hommeRecyclerview,
      @NonNull CustomTextView hommeTabTextview) {
    this.rootView = rootView;
    this.characterLayout = characterLayout;
    this.femmeEmptyview = femmeEmptyview;
    this.femmeLayout = femmeLayout;
    this.femmeRecyclerview = femmeRecyclerview;
    this.femmeTabTextview = femmeTabTextview;
    this.hommeEmptyview = hommeEmptyview;
    this.hommeLayout = hommeLayout;
    this.hommeRecyclerview = hommeRecyclerview;
    this.hommeTabTextview = hommeTabTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCharacterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCharacterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent so its layout params match that container, but attaching
    // is left to the flag below.
    View root = inflater.inflate(R.layout.main_character_layout, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCharacterLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its resource id in id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before a missing id could be reported.
      LinearLayout characterLayout = (LinearLayout) rootView;

      id = R.id.femme_emptyview;
      CustomTextView femmeEmptyview = rootView.findViewById(id);
      if (femmeEmptyview == null) {
        break missingId;
      }

      id = R.id.femme_layout;
      RelativeLayout femmeLayout = rootView.findViewById(id);
      if (femmeLayout == null) {
        break missingId;
      }

      id = R.id.femme_recyclerview;
      RecyclerView femmeRecyclerview = rootView.findViewById(id);
      if (femmeRecyclerview == null) {
        break missingId;
      }

      id = R.id.femme_tab_textview;
      CustomTextView femmeTabTextview = rootView.findViewById(id);
      if (femmeTabTextview == null) {
        break missingId;
      }

      // The homme lookups start only once all four femme views are found, so a tree missing views
      // from both groups reports a femme id.
      id = R.id.homme_emptyview;
      CustomTextView hommeEmptyview = rootView.findViewById(id);
      if (hommeEmptyview == null) {
        break missingId;
      }

      id = R.id.homme_layout;
      RelativeLayout hommeLayout = rootView.findViewById(id);
      if (hommeLayout == null) {
        break missingId;
      }

      id = R.id.homme_recyclerview;
      RecyclerView hommeRecyclerview = rootView.findViewById(id);
      if (hommeRecyclerview == null) {
        break missingId;
      }

      id = R.id.homme_tab_textview;
      CustomTextView hommeTabTextview = rootView.findViewById(id);
      if (hommeTabTextview == null) {
        break missingId;
      }

      return new MainCharacterLayoutBinding((LinearLayout) rootView, characterLayout, femmeEmptyview,
          femmeLayout, femmeRecyclerview, femmeTabTextview, hommeEmptyview, hommeLayout,
          hommeRecyclerview, hommeTabTextview);
    }
    // id still holds the value set just before the failed lookup, for example femme_recyclerview
    // if that search returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
