/*
 * Binds bd_stickers_item_layout, a LinearLayout root holding a thumbnail, a title and an unlock
 * layout, to typed fields. The inflate overloads build the tree and hand its root to bind. bind
 * checks the three children in turn and either returns a complete binding or throws naming the
 * first absent id.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class BdStickersItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Here the thumbnail is typed as a plain ImageView, so any ImageView subclass under bd_thumbnail
   * is accepted.
   */
  @NonNull
  public final ImageView bdThumbnail;

  @NonNull
  public final CustomTextView bdTitle;

  @NonNull
  public final RelativeLayout unlockLayout;

  private BdStickersItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bdThumbnail, @NonNull CustomTextView bdTitle,
      @NonNull RelativeLayout unlockLayout) {
    this.rootView = rootView;
    this.bdThumbnail = bdThumbnail;
    this.bdTitle = bdTitle;
    this.unlockLayout = unlockLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BdStickersItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BdStickersItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing; attaching, when asked, happens on the next step. A true flag
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.bd_stickers_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BdStickersItemLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookup order is bd_thumbnail, bd_title, unlock_layout. A view of the wrong type under one
      // of these ids throws ClassCastException at its assignment rather than reaching the
      // missing-view error.
      id = R.id.bd_thumbnail;
      ImageView bdThumbnail = rootView.findViewById(id);
      if (bdThumbnail == null) {
        break missingId;
      }

      id = R.id.bd_title;
      CustomTextView bdTitle = rootView.findViewById(id);
      if (bdTitle == null) {
        break missingId;
      }

      id = R.id.unlock_layout;
      RelativeLayout unlockLayout = rootView.findViewById(id);
      if (unlockLayout == null) {
        break missingId;
      }

      // Reached only when all three lookups return non-null, so every @NonNull field is filled.
      // The root cast still requires a LinearLayout.
      return new BdStickersItemLayoutBinding((LinearLayout) rootView, bdThumbnail, bdTitle,
          unlockLayout);
    }
    // For example, if only unlock_layout is missing, the first two checks pass, id is left at
    // unlock_layout, and that name is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
