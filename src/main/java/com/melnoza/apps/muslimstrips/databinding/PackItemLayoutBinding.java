/*
 * Binds pack_item_layout: a LinearLayout root, exposed again as packItemParent, with a pack_date
 * label and a pack_thumbnail image. inflate passes the new hierarchy to bind, which checks both
 * ids in that order and throws with the missing one's resource name.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class PackItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView packDate;

  /**
   * Refers to the root itself, not to a child; getRoot() returns the same object.
   */
  @NonNull
  public final LinearLayout packItemParent;

  @NonNull
  public final ImageView packThumbnail;

  private PackItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView packDate,
      @NonNull LinearLayout packItemParent, @NonNull ImageView packThumbnail) {
    this.rootView = rootView;
    this.packDate = packDate;
    this.packItemParent = packItemParent;
    this.packThumbnail = packThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the LinearLayout root and not parent; attachment, if
    // requested, happens by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.pack_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackItemLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.pack_date;
      CustomTextView packDate = rootView.findViewById(id);
      if (packDate == null) {
        break missingId;
      }

      // This cast comes after the pack_date check, so a root that is not a LinearLayout throws
      // ClassCastException only when pack_date exists.
      LinearLayout packItemParent = (LinearLayout) rootView;

      id = R.id.pack_thumbnail;
      ImageView packThumbnail = rootView.findViewById(id);
      if (packThumbnail == null) {
        break missingId;
      }

      return new PackItemLayoutBinding((LinearLayout) rootView, packDate, packItemParent,
          packThumbnail);
    }
    // id here is pack_date or pack_thumbnail; packItemParent needs no lookup and so never causes
    // this exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
