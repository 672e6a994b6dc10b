/*
 * Binds the views of the activity_profile layout to typed fields so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands it to bind. bind finds
 * thirteen required child views by ID and passes them, with the RelativeLayout root, to the
 * private constructor. That constructor is reached only after every lookup succeeds, so each
 * public field of a returned binding holds a non-null view. A missing ID makes bind throw rather
 * than return a partial object.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.github.siyamed.shapeimageview.CircularImageView;

public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, kept private and exposed through getRoot; bind casts it
   * to RelativeLayout, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarBoy;

  @NonNull
  public final ImageView avatarGirl;

  @NonNull
  public final ImageView avatarMan;

  @NonNull
  public final ImageView avatarWoman;

  @NonNull
  public final ImageView closeBtn;

  /**
   * Resolved only inside this layout's own tree, so the same email_edittext and close_btn IDs used
   * by other bindings in this package never clash with these fields.
   */
  @NonNull
  public final AppCompatEditText emailEdittext;

  @NonNull
  public final CustomTextView emptyview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTextView submitButton;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final CircularImageView userImage;

  @NonNull
  public final AppCompatEditText usernameEdittext;

  /**
   * Private so instances come only from bind, after every lookup has succeeded; it stores the
   * arguments and does no checks of its own.
   */
  private ActivityProfileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatarBoy,
      @NonNull ImageView avatarGirl, @NonNull ImageView avatarMan, @NonNull ImageView avatarWoman,
      @NonNull ImageView closeBtn, @NonNull AppCompatEditText emailEdittext,
      @NonNull CustomTextView emptyview, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull CustomTextView submitButton,
      @NonNull LinearLayout topLayout, @NonNull CircularImageView userImage,
      @NonNull AppCompatEditText usernameEdittext) {
    this.rootView = rootView;
    this.avatarBoy = avatarBoy;
    this.avatarGirl = avatarGirl;
    this.avatarMan = avatarMan;
    this.avatarWoman = avatarWoman;
    this.closeBtn = closeBtn;
    this.emailEdittext = emailEdittext;
    this.emptyview = emptyview;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.submitButton = submitButton;
    this.topLayout = topLayout;
    this.userImage = userImage;
    this.usernameEdittext = usernameEdittext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater lets the root take layout parameters suited to that container,
   * while attaching is left to the explicit addView below; when attachToParent is true, parent
   * must be non-null because addView is called on it directly.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that contains every required ID, since findViewById searches rootView
   * and all its descendants.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the view that
    // was not found, and reaching the return means all thirteen were found. For example, if
    // avatar_boy is present but avatar_girl is not, the block exits with id equal to
    // R.id.avatar_girl and the later lookups never run.
    missingId: {
      id = R.id.avatar_boy;
      ImageView avatarBoy = rootView.findViewById(id);
      if (avatarBoy == null) {
        break missingId;
      }

      id = R.id.avatar_girl;
      ImageView avatarGirl = rootView.findViewById(id);
      if (avatarGirl == null) {
        break missingId;
      }

      id = R.id.avatar_man;
      ImageView avatarMan = rootView.findViewById(id);
      if (avatarMan == null) {
        break missingId;
      }

      id = R.id.avatar_woman;
      ImageView avatarWoman = rootView.findViewById(id);
      if (avatarWoman == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.email_edittext;
      AppCompatEditText emailEdittext = rootView.findViewById(id);
      if (emailEdittext == null) {
        break missingId;
      }

      id = R.id.emptyview;
      CustomTextView emptyview = rootView.findViewById(id);
      if (emptyview == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.submit_button;
      CustomTextView submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.user_image;
      CircularImageView userImage = rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.username_edittext;
      AppCompatEditText usernameEdittext = rootView.findViewById(id);
      if (usernameEdittext == null) {
        break missingId;
      }

      return new ActivityProfileBinding((RelativeLayout) rootView, avatarBoy, avatarGirl, avatarMan,
          avatarWoman, closeBtn, emailEdittext, emptyview, progressBar, recyclerView, submitButton,
          topLayout, userImage, usernameEdittext);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
