/*
 * Binds the views of the activity_result_screen layout to typed fields, including two SwitchButton
 * toggles from the com.suke.widget library. Inflating goes through the three-argument inflate,
 * which hands the tree to bind. bind finds nine required views in a fixed order and constructs the
 * binding only when all are present, throwing otherwise. The root is held as a NestedScrollView
 * and returned by getRoot.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.suke.widget.SwitchButton;

public final class ActivityResultScreenBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * downloadBtn and editBtn are LinearLayout containers whose labels are bound separately as text
   * views, so the layout must carry both the container ID and the label ID for each.
   */
  @NonNull
  public final LinearLayout downloadBtn;

  @NonNull
  public final CustomTextView downloadBtnText;

  @NonNull
  public final LinearLayout editBtn;

  @NonNull
  public final CustomTextView editBtnText;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final SwitchButton saveOption1;

  @NonNull
  public final SwitchButton saveOption2;

  @NonNull
  public final CustomTextView shareBtn;

  @NonNull
  public final CustomTextView submitBtn;

  /**
   * Reached only from bind, which has already checked every argument against null.
   */
  private ActivityResultScreenBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout downloadBtn, @NonNull CustomTextView downloadBtnText,
      @NonNull LinearLayout editBtn, @NonNull CustomTextView editBtnText,
      @NonNull ImageView resultImage, @NonNull SwitchButton saveOption1,
      @NonNull SwitchButton saveOption2, @NonNull CustomTextView shareBtn,
      @NonNull CustomTextView submitBtn) {
    this.rootView = rootView;
    this.downloadBtn = downloadBtn;
    this.downloadBtnText = downloadBtnText;
    this.editBtn = editBtn;
    this.editBtnText = editBtnText;
    this.resultImage = resultImage;
    this.saveOption1 = saveOption1;
    this.saveOption2 = saveOption2;
    this.shareBtn = shareBtn;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so no container layout parameters apply and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added here instead,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_result_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultScreenBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The nine lookups run in field order, and id is set before each one, so a break leaves it on
    // the first absent view. For example, if everything through result_image and save_option1 is
    // found, a missing save_option2 is the one reported.
    missingId: {
      id = R.id.download_btn;
      LinearLayout downloadBtn = rootView.findViewById(id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.download_btn_text;
      CustomTextView downloadBtnText = rootView.findViewById(id);
      if (downloadBtnText == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      LinearLayout editBtn = rootView.findViewById(id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.edit_btn_text;
      CustomTextView editBtnText = rootView.findViewById(id);
      if (editBtnText == null) {
        break missingId;
      }

      id = R.id.result_image;
      ImageView resultImage = rootView.findViewById(id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.save_option1;
      SwitchButton saveOption1 = rootView.findViewById(id);
      if (saveOption1 == null) {
        break missingId;
      }

      id = R.id.save_option2;
      SwitchButton saveOption2 = rootView.findViewById(id);
      if (saveOption2 == null) {
        break missingId;
      }

      id = R.id.share_btn;
      CustomTextView shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      CustomTextView submitBtn = rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the cast assumes the layout's root is a
      // NestedScrollView.
      return new ActivityResultScreenBinding((NestedScrollView) rootView, downloadBtn,
          downloadBtnText, editBtn, editBtnText, resultImage, saveOption1, saveOption2, shareBtn,
          submitBtn);
    }
    // After a break, getResourceName turns id into its full resource name so the message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
