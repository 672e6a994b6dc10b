/*
 * Binds a main_expression_layout tree: a RelativeLayout root holding an empty-state text view and
 * a RecyclerView. inflate builds the tree and passes it to bind, which finds the two descendants
 * and then reuses the root as expressionsLayout. The binding returns only when both lookups
 * succeed; otherwise it throws naming the first absent id.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class MainExpressionLayoutBinding implements ViewBinding {
  /**
   * Same object as expressionsLayout, exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView expressionEmptyview;

  @NonNull
  public final RecyclerView expressionRecyclerview;

  @NonNull
  public final RelativeLayout expressionsLayout;

  /**
   * Private; bind is the only caller, and only after both lookups return non-null.
   */
  private MainExpressionLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView expressionEmptyview,
      @NonNull RecyclerView expressionRecyclerview,
      @NonNull RelativeLayout expressionsLayout) {
    this.rootView = rootView;
    this.expressionEmptyview = expressionEmptyview;
    this.expressionRecyclerview = expressionRecyclerview;
    this.expressionsLayout = expressionsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainExpressionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainExpressionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when parent is given, so the returned root is the
    // layout's own root rather than parent.
    View root = inflater.inflate(R.layout.main_expression_layout, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainExpressionLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its resource id in id.
    int id;
    missingId: {
      id = R.id.expression_emptyview;
      CustomTextView expressionEmptyview = rootView.findViewById(id);
      if (expressionEmptyview == null) {
        break missingId;
      }

      id = R.id.expression_recyclerview;
      RecyclerView expressionRecyclerview = rootView.findViewById(id);
      if (expressionRecyclerview == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a missing child is reported before a root of the
      // wrong type would throw ClassCastException.
      RelativeLayout expressionsLayout = (RelativeLayout) rootView;

      return new MainExpressionLayoutBinding((RelativeLayout) rootView, expressionEmptyview,
          expressionRecyclerview, expressionsLayout);
    }
    // Reached only after a break; id names the first of the two views that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
