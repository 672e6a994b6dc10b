/*
 * Binds the activity_web_view layout. inflate builds the tree, and bind finds four children by ID:
 * bottom_image, close_btn, a CustomTextView under emptyview and a WebView. bind then wraps them
 * with the RelativeLayout root. All fields are final and non-null after binding, and a missing ID
 * throws a NullPointerException that names it.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class ActivityWebViewBinding implements ViewBinding {
  /**
   * This is cast from the view passed to bind; any other root class throws ClassCastException
   * there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bottomImage;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final CustomTextView emptyview;

  @NonNull
  public final WebView webview;

  private ActivityWebViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bottomImage,
      @NonNull ImageView closeBtn, @NonNull CustomTextView emptyview, @NonNull WebView webview) {
    this.rootView = rootView;
    this.bottomImage = bottomImage;
    this.closeBtn = closeBtn;
    this.emptyview = emptyview;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root rather than the parent.
    // attachToParent true requires a non-null parent because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its ID.
    int id;
    // With bottom_image and close_btn found but emptyview absent, id holds R.id.emptyview and
    // webview is never looked up.
    missingId: {
      id = R.id.bottom_image;
      ImageView bottomImage = rootView.findViewById(id);
      if (bottomImage == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.emptyview;
      CustomTextView emptyview = rootView.findViewById(id);
      if (emptyview == null) {
        break missingId;
      }

      id = R.id.webview;
      // The view under webview must be a WebView or a subclass; another class fails the
      // assignment's cast with ClassCastException.
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityWebViewBinding((RelativeLayout) rootView, bottomImage, closeBtn, emptyview,
          webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
