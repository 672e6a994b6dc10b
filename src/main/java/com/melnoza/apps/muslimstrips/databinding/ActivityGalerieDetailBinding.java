/*
 * Binds the activity_galerie_detail layout, a NestedScrollView root with twelve required children.
 * These are the vote views add_vote_btn, vote_imageview and vote_count_textview; the
 * classement_textview, comment_btn, comments_textview and emptyview text views; the comment_layout
 * and share_btn LinearLayouts; an ImageViewZoom thumbnail; a ProgressBar; and a RecyclerView.
 * Either inflate overload builds the view tree and passes it to bind, which checks the children
 * one by one in a fixed order. It calls the private constructor only when all twelve are found,
 * and a missing child stops binding with a NullPointerException that carries that child's resource
 * name.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

import ozaydin.serkan.com.image_zoom_view.ImageViewZoom;

public final class ActivityGalerieDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView addVoteBtn;

  @NonNull
  public final CustomTextView classementTextview;

  @NonNull
  public final CustomTextView commentBtn;

  /**
   * commentLayout and shareBtn are typed as LinearLayout, so the views under comment_layout and
   * share_btn must be LinearLayouts or subclasses. A view of another type under those IDs fails
   * with a ClassCastException at the assignment in bind instead of reaching the null check.
   */
  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final CustomTextView commentsTextview;

  @NonNull
  public final CustomTextView emptyview;

  /**
   * bind only requires that the view under galerie_thumbnail be an ImageViewZoom from the imported
   * zoom library.
   */
  @NonNull
  public final ImageViewZoom galerieThumbnail;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout shareBtn;

  @NonNull
  public final CustomTextView voteCountTextview;

  @NonNull
  public final ImageView voteImageview;

  /**
   * Takes all thirteen views in the order bind resolves them, root first; being private, it is
   * reached only through bind.
   */
  private ActivityGalerieDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView addVoteBtn, @NonNull CustomTextView classementTextview,
      @NonNull CustomTextView commentBtn, @NonNull LinearLayout commentLayout,
      @NonNull CustomTextView commentsTextview, @NonNull CustomTextView emptyview,
      @NonNull ImageViewZoom galerieThumbnail, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout shareBtn,
      @NonNull CustomTextView voteCountTextview, @NonNull ImageView voteImageview) {
    this.rootView = rootView;
    this.addVoteBtn = addVoteBtn;
    this.classementTextview = classementTextview;
    this.commentBtn = commentBtn;
    this.commentLayout = commentLayout;
    this.commentsTextview = commentsTextview;
    this.emptyview = emptyview;
    this.galerieThumbnail = galerieThumbnail;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.shareBtn = shareBtn;
    this.voteCountTextview = voteCountTextview;
    this.voteImageview = voteImageview;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalerieDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalerieDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters here; attaching is a
    // separate addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_galerie_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalerieDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Example: if add_vote_btn through galerie_thumbnail exist but progress_bar does not, the
    // first seven lookups succeed and id is R.id.progress_bar at the break. The later IDs,
    // recyclerView onward, are never searched.
    missingId: {
      id = R.id.add_vote_btn;
      ImageView addVoteBtn = rootView.findViewById(id);
      if (addVoteBtn == null) {
        break missingId;
      }

      id = R.id.classement_textview;
      CustomTextView classementTextview = rootView.findViewById(id);
      if (classementTextview == null) {
        break missingId;
      }

      id = R.id.comment_btn;
      CustomTextView commentBtn = rootView.findViewById(id);
      if (commentBtn == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      LinearLayout commentLayout = rootView.findViewById(id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.comments_textview;
      CustomTextView commentsTextview = rootView.findViewById(id);
      if (commentsTextview == null) {
        break missingId;
      }

      id = R.id.emptyview;
      CustomTextView emptyview = rootView.findViewById(id);
      if (emptyview == null) {
        break missingId;
      }

      id = R.id.galerie_thumbnail;
      ImageViewZoom galerieThumbnail = rootView.findViewById(id);
      if (galerieThumbnail == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // This ID is recyclerView in camel case, unlike the snake_case IDs around it; the constant
      // must match the layout's id exactly or this lookup returns null.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.share_btn;
      LinearLayout shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.vote_count_textview;
      CustomTextView voteCountTextview = rootView.findViewById(id);
      if (voteCountTextview == null) {
        break missingId;
      }

      id = R.id.vote_imageview;
      ImageView voteImageview = rootView.findViewById(id);
      if (voteImageview == null) {
        break missingId;
      }

      return new ActivityGalerieDetailBinding((NestedScrollView) rootView, addVoteBtn,
          classementTextview, commentBtn, commentLayout, commentsTextview, emptyview,
          galerieThumbnail, progressBar, recyclerView, shareBtn, voteCountTextview, voteImageview);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message shows
    // a readable name such as id/progress_bar rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
