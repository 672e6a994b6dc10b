/*
 * Binds ms_item_layout, a ConstraintLayout root with a rounded thumbnail, an unlock RelativeLayout
 * and an unlock CustomTextView. bind resolves bd_thumbnail, unlock_layout and unlock_text in that
 * order and builds the binding once all three exist. RoundedImageView is the shapeimageview
 * library class, so the layout must use that type, or a subclass, for bd_thumbnail.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.github.siyamed.shapeimageview.RoundedImageView;

public final class MsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView bdThumbnail;

  @NonNull
  public final RelativeLayout unlockLayout;

  @NonNull
  public final CustomTextView unlockText;

  private MsItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView bdThumbnail, @NonNull RelativeLayout unlockLayout,
      @NonNull CustomTextView unlockText) {
    this.rootView = rootView;
    this.bdThumbnail = bdThumbnail;
    this.unlockLayout = unlockLayout;
    this.unlockText = unlockText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets this layout's own root; when attachToParent is true it
    // is added to parent afterwards, which then must be non-null.
    View root = inflater.inflate(R.layout.ms_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsItemLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.bd_thumbnail;
      RoundedImageView bdThumbnail = rootView.findViewById(id);
      if (bdThumbnail == null) {
        break missingId;
      }

      id = R.id.unlock_layout;
      RelativeLayout unlockLayout = rootView.findViewById(id);
      if (unlockLayout == null) {
        break missingId;
      }

      id = R.id.unlock_text;
      CustomTextView unlockText = rootView.findViewById(id);
      if (unlockText == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after all lookups, so a root of another type throws
      // ClassCastException rather than the missing-view exception.
      return new MsItemLayoutBinding((ConstraintLayout) rootView, bdThumbnail, unlockLayout,
          unlockText);
    }
    // id holds whichever of the three ids was tried last. For example, it is unlock_layout when
    // the thumbnail was found but that container was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
