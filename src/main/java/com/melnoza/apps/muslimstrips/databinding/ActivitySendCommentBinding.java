/*
 * Binds the views of the activity_send_comment layout, whose root is a ScrollView, to typed
 * fields. inflate builds the tree and passes it to bind. bind finds six required views by ID,
 * including the two RelativeLayout sections commentLayout and confirmMsgLayout, and constructs the
 * binding only when all are present. A missing view makes bind throw instead of returning.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class ActivitySendCommentBinding implements ViewBinding {
  /**
   * bind casts the root to ScrollView; a tree whose root is another type fails with
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView closeBtn;

  /**
   * commentLayout and confirmMsgLayout are both looked up as RelativeLayout; a view under either
   * ID with an incompatible type fails at the assignment with ClassCastException rather than being
   * reported as missing.
   */
  @NonNull
  public final RelativeLayout commentLayout;

  @NonNull
  public final RelativeLayout confirmMsgLayout;

  @NonNull
  public final AppCompatEditText contentEdittext;

  @NonNull
  public final CustomTextView lengthTextview;

  @NonNull
  public final CustomTextView sendBtn;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it only stores the
   * arguments.
   */
  private ActivitySendCommentBinding(@NonNull ScrollView rootView, @NonNull ImageView closeBtn,
      @NonNull RelativeLayout commentLayout, @NonNull RelativeLayout confirmMsgLayout,
      @NonNull AppCompatEditText contentEdittext, @NonNull CustomTextView lengthTextview,
      @NonNull CustomTextView sendBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.commentLayout = commentLayout;
    this.confirmMsgLayout = confirmMsgLayout;
    this.contentEdittext = contentEdittext;
    this.lengthTextview = lengthTextview;
    this.sendBtn = sendBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does when asked, and that call needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_send_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendCommentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each ID is stored in id before its search, so a break leaves id naming the first missing
    // view. With close_btn and comment_layout found but confirm_msg_layout absent, the message
    // names confirm_msg_layout and the remaining lookups are skipped.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      RelativeLayout commentLayout = rootView.findViewById(id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.confirm_msg_layout;
      RelativeLayout confirmMsgLayout = rootView.findViewById(id);
      if (confirmMsgLayout == null) {
        break missingId;
      }

      id = R.id.content_edittext;
      AppCompatEditText contentEdittext = rootView.findViewById(id);
      if (contentEdittext == null) {
        break missingId;
      }

      id = R.id.length_textview;
      CustomTextView lengthTextview = rootView.findViewById(id);
      if (lengthTextview == null) {
        break missingId;
      }

      id = R.id.send_btn;
      CustomTextView sendBtn = rootView.findViewById(id);
      if (sendBtn == null) {
        break missingId;
      }

      return new ActivitySendCommentBinding((ScrollView) rootView, closeBtn, commentLayout,
          confirmMsgLayout, contentEdittext, lengthTextview, sendBtn);
    }
    // getResourceName turns the stored ID into a full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
