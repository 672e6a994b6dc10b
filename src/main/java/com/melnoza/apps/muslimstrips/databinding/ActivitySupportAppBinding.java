/*
 * Binds the activity_support_app layout. inflate builds the view tree and passes its root to bind,
 * which looks up three CustomTextView buttons, an ImageView and a LinearLayout by ID, then hands
 * them with the root to the private constructor. Each instance holds final, non-null references
 * into that one tree. If bind cannot find a child ID, it throws a NullPointerException naming that
 * ID instead of returning.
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

public final class ActivitySupportAppBinding implements ViewBinding {
  /**
   * bind casts the view it is given to RelativeLayout and stores it here, so a layout whose root
   * is another class throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView buyBtn;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final CustomTextView inviteBtn;

  @NonNull
  public final CustomTextView noteBtn;

  @NonNull
  public final LinearLayout supportMainLayout;

  private ActivitySupportAppBinding(@NonNull RelativeLayout rootView, @NonNull CustomTextView buyBtn,
      @NonNull ImageView homeBtn, @NonNull CustomTextView inviteBtn,
      @NonNull CustomTextView noteBtn, @NonNull LinearLayout supportMainLayout) {
    this.rootView = rootView;
    this.buyBtn = buyBtn;
    this.homeBtn = homeBtn;
    this.inviteBtn = inviteBtn;
    this.noteBtn = noteBtn;
    this.supportMainLayout = supportMainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root, so the
    // root's layout_* attributes apply only once something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the layout's own root, which is
    // what bind needs. Attaching is done by hand afterwards, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_support_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportAppBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its ID.
    int id;
    // Lookups run in field order. If buy_btn exists but home_btn does not, the block exits with id
    // equal to R.id.home_btn and the later IDs are never checked.
    missingId: {
      id = R.id.buy_btn;
      CustomTextView buyBtn = rootView.findViewById(id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.home_btn;
      ImageView homeBtn = rootView.findViewById(id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.invite_btn;
      CustomTextView inviteBtn = rootView.findViewById(id);
      if (inviteBtn == null) {
        break missingId;
      }

      id = R.id.note_btn;
      CustomTextView noteBtn = rootView.findViewById(id);
      if (noteBtn == null) {
        break missingId;
      }

      id = R.id.support_main_layout;
      LinearLayout supportMainLayout = rootView.findViewById(id);
      if (supportMainLayout == null) {
        break missingId;
      }

      return new ActivitySupportAppBinding((RelativeLayout) rootView, buyBtn, homeBtn, inviteBtn,
          noteBtn, supportMainLayout);
    }
    // getResourceName gives the name in package:type/entry form, so the message shows the package
    // as well as the entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
