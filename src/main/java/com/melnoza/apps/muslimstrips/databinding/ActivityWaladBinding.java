/*
 * Binds the activity_walad layout, whose root is a ConstraintLayout. inflate builds the tree and
 * passes its root to bind, which resolves twenty-four child views by ID and hands them to the
 * private constructor. The fields cover connexion-error views, empty-view views, a server-error
 * layout, banner views, a RecyclerView, a progress bar, an unlock layout and the selectedVideo*
 * views, two of which are Buttons. Every field is final and non-null once the binding is built, so
 * callers can show, hide or fill these views without null checks. Binding fails with a
 * NullPointerException at the first ID absent from the tree.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class ActivityWaladBinding implements ViewBinding {
  /**
   * This field is set from the view given to bind, cast to ConstraintLayout; a root of any other
   * class makes bind throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bannerText;

  /**
   * connexionErrorLayout and the three connexionview_* views below are separate fields. bind
   * requires all four, so a layout that drops any one of them cannot be bound.
   */
  @NonNull
  public final LinearLayout connexionErrorLayout;

  @NonNull
  public final ImageView connexionviewImage;

  @NonNull
  public final CustomTextView connexionviewText;

  @NonNull
  public final CustomTextView connexionviewTitle;

  @NonNull
  public final ImageView emptyviewImage;

  @NonNull
  public final CustomTextView emptyviewText;

  @NonNull
  public final CustomTextView emptyviewTitle;

  @NonNull
  public final ImageView foulaneBanner;

  @NonNull
  public final LinearLayout foulaneMainLayout;

  @NonNull
  public final ImageView iconPlay;

  @NonNull
  public final LinearLayout layoutDesc;

  @NonNull
  public final RelativeLayout playVideo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewWalad;

  @NonNull
  public final RelativeLayout relativeBanner;

  @NonNull
  public final TextView selectedVideoDescription;

  /**
   * Typed as Button, like selectedVideoIsFull, so the views under those IDs must be Buttons or
   * subclasses, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button selectedVideoDuration;

  @NonNull
  public final ImageView selectedVideoImage;

  @NonNull
  public final Button selectedVideoIsFull;

  @NonNull
  public final TextView selectedVideoTitle;

  @NonNull
  public final LinearLayout serverErrorLayout;

  @NonNull
  public final RelativeLayout unlockLayout;

  @NonNull
  public final TextView unlockText;

  /**
   * Takes its twenty-five arguments in the order bind collects them. Many neighbours share a type,
   * such as the CustomTextView and ImageView runs, so swapping two of them would still compile but
   * point fields at the wrong views.
   */
  private ActivityWaladBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bannerText,
      @NonNull LinearLayout connexionErrorLayout, @NonNull ImageView connexionviewImage,
      @NonNull CustomTextView connexionviewText, @NonNull CustomTextView connexionviewTitle,
      @NonNull ImageView emptyviewImage, @NonNull CustomTextView emptyviewText,
      @NonNull CustomTextView emptyviewTitle, @NonNull ImageView foulaneBanner,
      @NonNull LinearLayout foulaneMainLayout, @NonNull ImageView iconPlay,
      @NonNull LinearLayout layoutDesc, @NonNull RelativeLayout playVideo,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewWalad,
      @NonNull RelativeLayout relativeBanner, @NonNull TextView selectedVideoDescription,
      @NonNull Button selectedVideoDuration, @NonNull ImageView selectedVideoImage,
      @NonNull Button selectedVideoIsFull, @NonNull TextView selectedVideoTitle,
      @NonNull LinearLayout serverErrorLayout, @NonNull RelativeLayout unlockLayout,
      @NonNull TextView unlockText) {
    this.rootView = rootView;
    this.bannerText = bannerText;
    this.connexionErrorLayout = connexionErrorLayout;
    this.connexionviewImage = connexionviewImage;
    this.connexionviewText = connexionviewText;
    this.connexionviewTitle = connexionviewTitle;
    this.emptyviewImage = emptyviewImage;
    this.emptyviewText = emptyviewText;
    this.emptyviewTitle = emptyviewTitle;
    this.foulaneBanner = foulaneBanner;
    this.foulaneMainLayout = foulaneMainLayout;
    this.iconPlay = iconPlay;
    this.layoutDesc = layoutDesc;
    this.playVideo = playVideo;
    this.progressBar = progressBar;
    this.recyclerViewWalad = recyclerViewWalad;
    this.relativeBanner = relativeBanner;
    this.selectedVideoDescription = selectedVideoDescription;
    this.selectedVideoDuration = selectedVideoDuration;
    this.selectedVideoImage = selectedVideoImage;
    this.selectedVideoIsFull = selectedVideoIsFull;
    this.selectedVideoTitle = selectedVideoTitle;
    this.serverErrorLayout = serverErrorLayout;
    this.unlockLayout = unlockLayout;
    this.unlockText = unlockText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout itself, the view to install or add to a container; every public
    // field points into its subtree.
    return rootView;
  }

  @NonNull
  public static ActivityWaladBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no container to build layout params from, so the root's
    // layout_* attributes wait until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaladBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so the returned view is the layout root that bind
    // expects. Attaching is done by hand afterwards, which means a true flag with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_walad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWaladBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its ID.
    int id;
    // Lookups follow field order, and the first null exits with id set to that view's ID. Only one
    // missing view is reported per failure, even if several are absent.
    missingId: {
      // IDs here mix camelCase, as in bannerText, with snake_case, as in connexionview_image. Each
      // R.id constant keeps the name exactly as the layout declares it, so renaming an ID in the
      // layout requires the same rename here.
      id = R.id.bannerText;
      // findViewById searches the root and all its descendants and returns the first match, so an
      // ID repeated inside the tree binds only that first view.
      TextView bannerText = rootView.findViewById(id);
      if (bannerText == null) {
        break missingId;
      }

      id = R.id.connexionErrorLayout;
      LinearLayout connexionErrorLayout = rootView.findViewById(id);
      if (connexionErrorLayout == null) {
        break missingId;
      }

      id = R.id.connexionview_image;
      ImageView connexionviewImage = rootView.findViewById(id);
      if (connexionviewImage == null) {
        break missingId;
      }

      id = R.id.connexionview_text;
      CustomTextView connexionviewText = rootView.findViewById(id);
      if (connexionviewText == null) {
        break missingId;
      }

      id = R.id.connexionview_title;
      CustomTextView connexionviewTitle = rootView.findViewById(id);
      if (connexionviewTitle == null) {
        break missingId;
      }

      id = R.id.emptyview_image;
      ImageView emptyviewImage = rootView.findViewById(id);
      if (emptyviewImage == null) {
        break missingId;
      }

      id = R.id.emptyview_text;
      CustomTextView emptyviewText = rootView.findViewById(id);
      if (emptyviewText == null) {
        break missingId;
      }

      id = R.id.emptyview_title;
      CustomTextView emptyviewTitle = rootView.findViewById(id);
      if (emptyviewTitle == null) {
        break missingId;
      }

      id = R.id.foulane_banner;
      ImageView foulaneBanner = rootView.findViewById(id);
      if (foulaneBanner == null) {
        break missingId;
      }

      id = R.id.foulane_main_layout;
      LinearLayout foulaneMainLayout = rootView.findViewById(id);
      if (foulaneMainLayout == null) {
        break missingId;
      }

      id = R.id.iconPlay;
      ImageView iconPlay = rootView.findViewById(id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.layout_desc;
      LinearLayout layoutDesc = rootView.findViewById(id);
      if (layoutDesc == null) {
        break missingId;
      }

      id = R.id.playVideo;
      RelativeLayout playVideo = rootView.findViewById(id);
      if (playVideo == null) {
        break missingId;
      }

      // progress_bar is also looked up by ActivityUserSceneBinding, and R.id holds one constant
      // per name. Each binding gets its own view because it searches only its own tree.
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewWalad;
      RecyclerView recyclerViewWalad = rootView.findViewById(id);
      if (recyclerViewWalad == null) {
        break missingId;
      }

      id = R.id.relative_banner;
      RelativeLayout relativeBanner = rootView.findViewById(id);
      if (relativeBanner == null) {
        break missingId;
      }

      id = R.id.selectedVideoDescription;
      TextView selectedVideoDescription = rootView.findViewById(id);
      if (selectedVideoDescription == null) {
        break missingId;
      }

      id = R.id.selectedVideoDuration;
      Button selectedVideoDuration = rootView.findViewById(id);
      if (selectedVideoDuration == null) {
        break missingId;
      }

      id = R.id.selectedVideoImage;
      ImageView selectedVideoImage = rootView.findViewById(id);
      if (selectedVideoImage == null) {
        break missingId;
      }

      id = R.id.selectedVideoIsFull;
      Button selectedVideoIsFull = rootView.findViewById(id);
      if (selectedVideoIsFull == null) {
        break missingId;
      }

      id = R.id.selectedVideoTitle;
      TextView selectedVideoTitle = rootView.findViewById(id);
      if (selectedVideoTitle == null) {
        break missingId;
      }

      id = R.id.serverErrorLayout;
      LinearLayout serverErrorLayout = rootView.findViewById(id);
      if (serverErrorLayout == null) {
        break missingId;
      }

      id = R.id.unlock_layout;
      RelativeLayout unlockLayout = rootView.findViewById(id);
      if (unlockLayout == null) {
        break missingId;
      }

      id = R.id.unlock_text;
      TextView unlockText = rootView.findViewById(id);
      if (unlockText == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned non-null, which is what lets every
      // constructor parameter carry @NonNull.
      return new ActivityWaladBinding((ConstraintLayout) rootView, bannerText,
          connexionErrorLayout, connexionviewImage, connexionviewText, connexionviewTitle,
          emptyviewImage, emptyviewText, emptyviewTitle, foulaneBanner, foulaneMainLayout, iconPlay,
          layoutDesc, playVideo, progressBar, recyclerViewWalad, relativeBanner,
          selectedVideoDescription, selectedVideoDuration, selectedVideoImage, selectedVideoIsFull,
          selectedVideoTitle, serverErrorLayout, unlockLayout, unlockText);
    }
    // A missing unlock_text, for example, yields a message ending in id/unlock_text, because
    // getResourceName returns the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
