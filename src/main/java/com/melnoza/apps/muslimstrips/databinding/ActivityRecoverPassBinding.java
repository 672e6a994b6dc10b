/*
 * Binds the views of the activity_recover_pass layout, whose root is a NestedScrollView, to typed
 * fields. The inflate overloads create the tree and pass it to bind. bind looks up five required
 * views by ID and only then calls the private constructor, so a returned binding never holds a
 * null field.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class ActivityRecoverPassBinding implements ViewBinding {
  /**
   * Outer scroll container; bind casts the given root to NestedScrollView, so binding a tree with
   * another root type throws ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final AppCompatEditText emailEdittext;

  @NonNull
  public final CustomTextView pageTitle;

  @NonNull
  public final CustomTextView sendButton;

  @NonNull
  public final LinearLayout titleLayout;

  private ActivityRecoverPassBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView closeBtn, @NonNull AppCompatEditText emailEdittext,
      @NonNull CustomTextView pageTitle, @NonNull CustomTextView sendButton,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.emailEdittext = emailEdittext;
    this.pageTitle = pageTitle;
    this.sendButton = sendButton;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecoverPassBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecoverPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled by the addView below rather than by the inflater; a true attachToParent
    // with a null parent fails on that call.
    View root = inflater.inflate(R.layout.activity_recover_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecoverPassBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // id is updated before each search, so after a break it names the view that was missing; with
    // close_btn found but email_edittext absent, the message reports email_edittext.
    missingId: {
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

      id = R.id.page_title;
      CustomTextView pageTitle = rootView.findViewById(id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.send_button;
      CustomTextView sendButton = rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      return new ActivityRecoverPassBinding((NestedScrollView) rootView, closeBtn, emailEdittext,
          pageTitle, sendButton, titleLayout);
    }
    // getResourceName maps the numeric ID to its package-qualified resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
