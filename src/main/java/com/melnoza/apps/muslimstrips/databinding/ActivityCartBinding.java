/*
 * Binds the cart layout to typed view references. inflate creates the tree from
 * R.layout.activity_cart, bind finds each of the ten required children by ID under the root
 * LinearLayout, and the private constructor stores them in final fields. A binding exists only
 * when all ten were found; otherwise bind throws with the name of the first missing ID. getRoot
 * returns the LinearLayout root for the caller to display.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class ActivityCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cartCardview;

  @NonNull
  public final CustomTextView cartEmptyview;

  @NonNull
  public final CustomTextView cartPriceFinal;

  @NonNull
  public final CustomTextView cartPriceLivraison;

  @NonNull
  public final CustomTextView cartPriceTotal;

  @NonNull
  public final CustomTextView cartProductCount;

  @NonNull
  public final RecyclerView cartRecyclerview;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final Button procedBuyBtn;

  /**
   * Private so that only bind, after all lookups succeed, can create a binding.
   */
  private ActivityCartBinding(@NonNull LinearLayout rootView, @NonNull CardView cartCardview,
      @NonNull CustomTextView cartEmptyview, @NonNull CustomTextView cartPriceFinal,
      @NonNull CustomTextView cartPriceLivraison, @NonNull CustomTextView cartPriceTotal,
      @NonNull CustomTextView cartProductCount, @NonNull RecyclerView cartRecyclerview,
      @NonNull Button continueBtn, @NonNull ImageView homeBtn, @NonNull Button procedBuyBtn) {
    this.rootView = rootView;
    this.cartCardview = cartCardview;
    this.cartEmptyview = cartEmptyview;
    this.cartPriceFinal = cartPriceFinal;
    this.cartPriceLivraison = cartPriceLivraison;
    this.cartPriceTotal = cartPriceTotal;
    this.cartProductCount = cartProductCount;
    this.cartRecyclerview = cartRecyclerview;
    this.continueBtn = continueBtn;
    this.homeBtn = homeBtn;
    this.procedBuyBtn = procedBuyBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout root that bind expects.
   * parent only supplies layout params, and the root is attached by hand when that is asked for.
   */
  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cart, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCartBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing breaks out to the error below.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found.
      id = R.id.cart_cardview;
      CardView cartCardview = rootView.findViewById(id);
      if (cartCardview == null) {
        break missingId;
      }

      id = R.id.cart_emptyview;
      CustomTextView cartEmptyview = rootView.findViewById(id);
      if (cartEmptyview == null) {
        break missingId;
      }

      id = R.id.cart_price_final;
      CustomTextView cartPriceFinal = rootView.findViewById(id);
      if (cartPriceFinal == null) {
        break missingId;
      }

      id = R.id.cart_price_livraison;
      CustomTextView cartPriceLivraison = rootView.findViewById(id);
      if (cartPriceLivraison == null) {
        break missingId;
      }

      id = R.id.cart_price_total;
      CustomTextView cartPriceTotal = rootView.findViewById(id);
      if (cartPriceTotal == null) {
        break missingId;
      }

      id = R.id.cart_product_count;
      CustomTextView cartProductCount = rootView.findViewById(id);
      if (cartProductCount == null) {
        break missingId;
      }

      id = R.id.cart_recyclerview;
      RecyclerView cartRecyclerview = rootView.findViewById(id);
      if (cartRecyclerview == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      Button continueBtn = rootView.findViewById(id);
      if (continueBtn == null) {
        break missingId;
      }

      // home_btn is searched for only under this root, so the same ID in the episodes layout does
      // not interfere.
      id = R.id.home_btn;
      ImageView homeBtn = rootView.findViewById(id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.proced_buy_btn;
      Button procedBuyBtn = rootView.findViewById(id);
      if (procedBuyBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; a root of another class throws
      // ClassCastException here.
      return new ActivityCartBinding((LinearLayout) rootView, cartCardview, cartEmptyview,
          cartPriceFinal, cartPriceLivraison, cartPriceTotal, cartProductCount, cartRecyclerview,
          continueBtn, homeBtn, procedBuyBtn);
    }
    // For a layout that lacks only proced_buy_btn, the message reads "Missing required view with
    // ID: " followed by the package name and :id/proced_buy_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
