/*
 * Holds the views of the shop layout as typed fields, so callers do not repeat lookups. Both
 * inflate overloads load the layout and pass its root to bind, which can also take a tree inflated
 * elsewhere. bind finds six child views by id and calls the private constructor only when all of
 * them exist, so a returned binding never has a null field. getRoot returns the LinearLayout at
 * the top.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class ActivityShopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cartBtn;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTextView shopEmptyview;

  @NonNull
  public final RecyclerView shopRecyclerview;

  @NonNull
  public final Spinner sortSpinner;

  /**
   * The constructor is private, so bind is the only way to get an instance, and its null checks
   * cannot be skipped.
   */
  private ActivityShopBinding(@NonNull LinearLayout rootView, @NonNull ImageView cartBtn,
      @NonNull ImageView homeBtn, @NonNull ProgressBar progressBar,
      @NonNull CustomTextView shopEmptyview, @NonNull RecyclerView shopRecyclerview,
      @NonNull Spinner sortSpinner) {
    this.rootView = rootView;
    this.cartBtn = cartBtn;
    this.homeBtn = homeBtn;
    this.progressBar = progressBar;
    this.shopEmptyview = shopEmptyview;
    this.shopRecyclerview = shopRecyclerview;
    this.sortSpinner = sortSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters can be built from it. Attaching is
    // left to the explicit addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.cart_btn;
      ImageView cartBtn = rootView.findViewById(id);
      if (cartBtn == null) {
        break missingId;
      }

      id = R.id.home_btn;
      ImageView homeBtn = rootView.findViewById(id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shop_emptyview;
      CustomTextView shopEmptyview = rootView.findViewById(id);
      if (shopEmptyview == null) {
        break missingId;
      }

      id = R.id.shop_recyclerview;
      RecyclerView shopRecyclerview = rootView.findViewById(id);
      if (shopRecyclerview == null) {
        break missingId;
      }

      id = R.id.sort_spinner;
      Spinner sortSpinner = rootView.findViewById(id);
      if (sortSpinner == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every lookup has succeeded. A root of another
      // type therefore fails here with a ClassCastException, not with the missing-view message.
      return new ActivityShopBinding((LinearLayout) rootView, cartBtn, homeBtn, progressBar,
          shopEmptyview, shopRecyclerview, sortSpinner);
    }
    // getResourceName turns the int id into a readable name of the form package:id/cart_btn, which
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
