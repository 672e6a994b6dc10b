/*
 * Binds the activity_galerie_stickers layout: a NestedScrollView root holding a banner ImageView,
 * three RecyclerViews (collections, down stickers, recent stickers), a collections_emptyview text
 * view, a ProgressBar and a CustomEditText2 search field. inflate builds the tree and passes its
 * root to bind, which resolves all seven children in order before the private constructor stores
 * them. Each field is final and set once from a non-null lookup, so callers can use the fields
 * without null checks; a layout lacking any of the IDs makes bind throw instead.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomEditText2;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class ActivityGalerieStickersBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final CustomTextView collectionsEmptyview;

  /**
   * Three fields share the RecyclerView type and differ only by ID, so swapping those IDs in the
   * layout would bind without error to the wrong lists.
   */
  @NonNull
  public final RecyclerView collectionsRecyclerview;

  @NonNull
  public final RecyclerView downStickersRecyclerview;

  /**
   * progress_bar also appears in the detail layout; the lookup is limited to this rootView's tree,
   * so the two do not clash.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recentStickersRecyclerview;

  @NonNull
  public final CustomEditText2 searchEdittext;

  private ActivityGalerieStickersBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView bannerImage, @NonNull CustomTextView collectionsEmptyview,
      @NonNull RecyclerView collectionsRecyclerview, @NonNull RecyclerView downStickersRecyclerview,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recentStickersRecyclerview,
      @NonNull CustomEditText2 searchEdittext) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.collectionsEmptyview = collectionsEmptyview;
    this.collectionsRecyclerview = collectionsRecyclerview;
    this.downStickersRecyclerview = downStickersRecyclerview;
    this.progressBar = progressBar;
    this.recentStickersRecyclerview = recentStickersRecyclerview;
    this.searchEdittext = searchEdittext;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalerieStickersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalerieStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so parent serves only for layout parameters; when
    // attachToParent is true the root is added with addView and parent must not be null.
    View root = inflater.inflate(R.layout.activity_galerie_stickers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalerieStickersBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Example: with banner_image and collections_emptyview present but collections_recyclerview
    // absent, the break leaves id at R.id.collections_recyclerview and the remaining four lookups
    // are skipped.
    missingId: {
      id = R.id.banner_image;
      ImageView bannerImage = rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.collections_emptyview;
      CustomTextView collectionsEmptyview = rootView.findViewById(id);
      if (collectionsEmptyview == null) {
        break missingId;
      }

      id = R.id.collections_recyclerview;
      RecyclerView collectionsRecyclerview = rootView.findViewById(id);
      if (collectionsRecyclerview == null) {
        break missingId;
      }

      id = R.id.down_stickers_recyclerview;
      RecyclerView downStickersRecyclerview = rootView.findViewById(id);
      if (downStickersRecyclerview == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recent_stickers_recyclerview;
      RecyclerView recentStickersRecyclerview = rootView.findViewById(id);
      if (recentStickersRecyclerview == null) {
        break missingId;
      }

      id = R.id.search_edittext;
      CustomEditText2 searchEdittext = rootView.findViewById(id);
      if (searchEdittext == null) {
        break missingId;
      }

      // The cast to NestedScrollView runs only after all seven lookups succeed, so a root of
      // another type gives a ClassCastException rather than the missing-view error.
      return new ActivityGalerieStickersBinding((NestedScrollView) rootView, bannerImage,
          collectionsEmptyview, collectionsRecyclerview, downStickersRecyclerview, progressBar,
          recentStickersRecyclerview, searchEdittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
