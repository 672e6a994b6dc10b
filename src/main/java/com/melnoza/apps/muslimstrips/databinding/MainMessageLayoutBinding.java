/*
 * Binds a main_message_layout tree whose ScrollView root holds two LinearLayout rows and four
 * pairs of views. Three pairs each match an ImageView with a RoundedImageView: bulle2_add,
 * bulle_add and bulle_vide_add. The fourth pair matches text_box_btn with text_box_image. inflate
 * builds the tree and hands it to bind, which looks up ten descendants in a fixed order and reuses
 * the root as messagesLayout. If any lookup returns null, bind stops at that point and throws with
 * the resource name of the missing id. Once constructed, the binding holds eleven non-null fields
 * that all belong to one tree.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.RoundedImageView;

public final class MainMessageLayoutBinding implements ViewBinding {
  /**
   * Same object as messagesLayout; getRoot returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView bulle2AddBtn;

  @NonNull
  public final RoundedImageView bulle2AddImage;

  @NonNull
  public final ImageView bulleAddBtn;

  @NonNull
  public final RoundedImageView bulleAddImage;

  @NonNull
  public final ImageView bulleVideAddBtn;

  @NonNull
  public final RoundedImageView bulleVideAddImage;

  @NonNull
  public final LinearLayout messageLayoutRow1;

  @NonNull
  public final LinearLayout messageLayoutRow2;

  @NonNull
  public final ScrollView messagesLayout;

  @NonNull
  public final ImageView textBoxBtn;

  @NonNull
  public final RoundedImageView textBoxImage;

  /**
   * Twelve arguments in bind's lookup order; private so only bind, having checked each, can call
   * it.
   */
  private MainMessageLayoutBinding(@NonNull ScrollView rootView,
      @NonNull ImageView bulle2AddBtn, @NonNull RoundedImageView bulle2AddImage,
      @NonNull ImageView bulleAddBtn, @NonNull RoundedImageView bulleAddImage,
      @NonNull ImageView bulleVideAddBtn, @NonNull RoundedImageView bulleVideAddImage,
      @NonNull LinearLayout messageLayoutRow1, @NonNull LinearLayout messageLayoutRow2,
      @NonNull ScrollView messagesLayout, @NonNull ImageView textBoxBtn,
      @NonNull RoundedImageView textBoxImage) {
    this.rootView = rootView;
    this.bulle2AddBtn = bulle2AddBtn;
    this.bulle2AddImage = bulle2AddImage;
    this.bulleAddBtn = bulleAddBtn;
    this.bulleAddImage = bulleAddImage;
    this.bulleVideAddBtn = bulleVideAddBtn;
    this.bulleVideAddImage = bulleVideAddImage;
    this.messageLayoutRow1 = messageLayoutRow1;
    this.messageLayoutRow2 = messageLayoutRow2;
    this.messagesLayout = messagesLayout;
    this.textBoxBtn = textBoxBtn;
    this.textBoxImage = textBoxImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params suited to parent while leaving
    // the attach step to the caller's flag.
    View root = inflater.inflate(R.layout.main_message_layout, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMessageLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its resource id in id.
    int id;
    missingId: {
      // Pairs are checked button first, then image, in the order bulle2, bulle, bulle_vide; the
      // failure names whichever is absent first.
      id = R.id.bulle2_add_btn;
      ImageView bulle2AddBtn = rootView.findViewById(id);
      if (bulle2AddBtn == null) {
        break missingId;
      }

      id = R.id.bulle2_add_image;
      RoundedImageView bulle2AddImage = rootView.findViewById(id);
      if (bulle2AddImage == null) {
        break missingId;
      }

      id = R.id.bulle_add_btn;
      ImageView bulleAddBtn = rootView.findViewById(id);
      if (bulleAddBtn == null) {
        break missingId;
      }

      id = R.id.bulle_add_image;
      RoundedImageView bulleAddImage = rootView.findViewById(id);
      if (bulleAddImage == null) {
        break missingId;
      }

      id = R.id.bulle_vide_add_btn;
      ImageView bulleVideAddBtn = rootView.findViewById(id);
      if (bulleVideAddBtn == null) {
        break missingId;
      }

      id = R.id.bulle_vide_add_image;
      RoundedImageView bulleVideAddImage = rootView.findViewById(id);
      if (bulleVideAddImage == null) {
        break missingId;
      }

      // The two row containers are checked after all three bubble pairs, so a missing row is
      // reported only if every pair was found.
      id = R.id.message_layout_row1;
      LinearLayout messageLayoutRow1 = rootView.findViewById(id);
      if (messageLayoutRow1 == null) {
        break missingId;
      }

      id = R.id.message_layout_row2;
      LinearLayout messageLayoutRow2 = rootView.findViewById(id);
      if (messageLayoutRow2 == null) {
        break missingId;
      }

      // The cast falls between the row and text-box lookups, so a root that is not a ScrollView
      // throws ClassCastException before text_box_btn is checked.
      ScrollView messagesLayout = (ScrollView) rootView;

      id = R.id.text_box_btn;
      ImageView textBoxBtn = rootView.findViewById(id);
      if (textBoxBtn == null) {
        break missingId;
      }

      id = R.id.text_box_image;
      RoundedImageView textBoxImage = rootView.findViewById(id);
      if (textBoxImage == null) {
        break missingId;
      }

      return new MainMessageLayoutBinding((ScrollView) rootView, bulle2AddBtn, bulle2AddImage,
          bulleAddBtn, bulleAddImage, bulleVideAddBtn, bulleVideAddImage, messageLayoutRow1,
          messageLayoutRow2, messagesLayout, textBoxBtn, textBoxImage);
    }
    // id holds the last id assigned before the break, so it is always the view that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
