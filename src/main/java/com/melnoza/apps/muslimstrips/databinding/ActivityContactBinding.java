/*
 * Binds the contact form layout to typed views. inflate builds R.layout.activity_contact, bind
 * looks up the close button, the three AppCompatEditText fields and the send button under a
 * NestedScrollView root, and the private constructor keeps them in final fields. bind returns a
 * binding only when all five views are found; otherwise it throws, naming the first missing ID.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class ActivityContactBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final AppCompatEditText emailEdittext;

  @NonNull
  public final AppCompatEditText messageEdittext;

  @NonNull
  public final CustomTextView sendBtn;

  @NonNull
  public final AppCompatEditText subjectEdittext;

  /**
   * Private so that instances come only from bind once every view has been found.
   */
  private ActivityContactBinding(@NonNull NestedScrollView rootView, @NonNull ImageView closeBtn,
      @NonNull AppCompatEditText emailEdittext, @NonNull AppCompatEditText messageEdittext,
      @NonNull CustomTextView sendBtn, @NonNull AppCompatEditText subjectEdittext) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.emailEdittext = emailEdittext;
    this.messageEdittext = messageEdittext;
    this.sendBtn = sendBtn;
    this.subjectEdittext = subjectEdittext;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so it returns the layout root that bind needs. parent just
   * lends layout params, and attachToParent adds the root afterwards, which needs a non-null
   * parent.
   */
  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing breaks out to the error below.
    int id;
    // A failed lookup leaves id on the missing view's ID. For example, when only send_btn is
    // absent, id equals R.id.send_btn at the break, so the error names send_btn.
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

      id = R.id.message_edittext;
      AppCompatEditText messageEdittext = rootView.findViewById(id);
      if (messageEdittext == null) {
        break missingId;
      }

      id = R.id.send_btn;
      CustomTextView sendBtn = rootView.findViewById(id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.subject_edittext;
      AppCompatEditText subjectEdittext = rootView.findViewById(id);
      if (subjectEdittext == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, so a layout with another root class fails here with
      // ClassCastException.
      return new ActivityContactBinding((NestedScrollView) rootView, closeBtn, emailEdittext,
          messageEdittext, sendBtn, subjectEdittext);
    }
    // getResourceName gives the package:id/name form that is appended to the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
