/*
 * Holds typed references to the views of the fragment_recherche layout so callers can reach them
 * without their own lookups. A caller either inflates the layout through one of the inflate
 * overloads, which both end in bind, or passes an already inflated root straight to bind. bind
 * looks up ten child views by ID in a fixed order, stops at the first that is absent and throws
 * with its resource name. It builds the instance only when all ten are found, and its final fields
 * stay fixed for the instance's lifetime.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomEditText2;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class FragmentRechercheBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the view it receives to LinearLayout, so a layout
   * whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView allBtn;

  @NonNull
  public final CustomTextView newsBtn;

  @NonNull
  public final CustomTextView packsEmptyview;

  @NonNull
  public final ProgressBar packsProgressBar;

  @NonNull
  public final RecyclerView packsRecyclerview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTextView sceneCatEmptyview;

  @NonNull
  public final RecyclerView sceneCatRecyclerview;

  @NonNull
  public final CustomEditText2 searchEdittext;

  @NonNull
  public final CustomTextView topBtn;

  private FragmentRechercheBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView allBtn,
      @NonNull CustomTextView newsBtn, @NonNull CustomTextView packsEmptyview,
      @NonNull ProgressBar packsProgressBar, @NonNull RecyclerView packsRecyclerview,
      @NonNull ProgressBar progressBar, @NonNull CustomTextView sceneCatEmptyview,
      @NonNull RecyclerView sceneCatRecyclerview, @NonNull CustomEditText2 searchEdittext,
      @NonNull CustomTextView topBtn) {
    this.rootView = rootView;
    this.allBtn = allBtn;
    this.newsBtn = newsBtn;
    this.packsEmptyview = packsEmptyview;
    this.packsProgressBar = packsProgressBar;
    this.packsRecyclerview = packsRecyclerview;
    this.progressBar = progressBar;
    this.sceneCatEmptyview = sceneCatEmptyview;
    this.sceneCatRecyclerview = sceneCatRecyclerview;
    this.searchEdittext = searchEdittext;
    this.topBtn = topBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRechercheBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the inflated root gets
    // no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRechercheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater use it for the root's layout
    // parameters without attaching, so the attach below happens exactly once. When attachToParent
    // is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_recherche, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRechercheBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before the lookup, so when a lookup returns null and breaks
    // out of this block, id still names the view that was missing. Example: if all_btn and
    // news_btn are found but packs_emptyview is not, the break leaves id equal to
    // R.id.packs_emptyview, and the later steps are not tried.
    missingId: {
      id = R.id.all_btn;
      CustomTextView allBtn = rootView.findViewById(id);
      if (allBtn == null) {
        break missingId;
      }

      id = R.id.news_btn;
      CustomTextView newsBtn = rootView.findViewById(id);
      if (newsBtn == null) {
        break missingId;
      }

      id = R.id.packs_emptyview;
      CustomTextView packsEmptyview = rootView.findViewById(id);
      if (packsEmptyview == null) {
        break missingId;
      }

      id = R.id.packs_progress_bar;
      ProgressBar packsProgressBar = rootView.findViewById(id);
      if (packsProgressBar == null) {
        break missingId;
      }

      id = R.id.packs_recyclerview;
      RecyclerView packsRecyclerview = rootView.findViewById(id);
      if (packsRecyclerview == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scene_cat_emptyview;
      CustomTextView sceneCatEmptyview = rootView.findViewById(id);
      if (sceneCatEmptyview == null) {
        break missingId;
      }

      id = R.id.scene_cat_recyclerview;
      RecyclerView sceneCatRecyclerview = rootView.findViewById(id);
      if (sceneCatRecyclerview == null) {
        break missingId;
      }

      id = R.id.search_edittext;
      CustomEditText2 searchEdittext = rootView.findViewById(id);
      if (searchEdittext == null) {
        break missingId;
      }

      id = R.id.top_btn;
      CustomTextView topBtn = rootView.findViewById(id);
      if (topBtn == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the arguments follow the same order as the
      // fields.
      return new FragmentRechercheBinding((LinearLayout) rootView, allBtn, newsBtn,
          packsEmptyview, packsProgressBar, packsRecyclerview, progressBar, sceneCatEmptyview,
          sceneCatRecyclerview, searchEdittext, topBtn);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry form, so the message reads like "Missing required view with ID:
    // com.melnoza.apps.muslimstrips:id/packs_emptyview" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
