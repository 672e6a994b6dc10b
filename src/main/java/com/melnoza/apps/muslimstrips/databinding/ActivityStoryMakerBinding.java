/*
 * Binds the story maker layout, whose root is a DrawerLayout, to eight public fields. Both inflate
 * overloads delegate to bind. bind first takes the root itself as drawerLayout, then looks up
 * seven child ids in order and throws with the first missing id's name. drawerLayout and getRoot
 * therefore return the same object, and every field of a returned binding is non-null.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class ActivityStoryMakerBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CustomTextView galerieBtn;

  @NonNull
  public final CustomTextView generatorBtn;

  @NonNull
  public final LinearLayout helpBtn;

  @NonNull
  public final ImageView homeBtn;

  @NonNull
  public final ImageView logoApp;

  @NonNull
  public final ImageView menuBtn;

  @NonNull
  public final ImageView soutenirImageview;

  /**
   * The root is passed twice, once as rootView and once as drawerLayout. Both arguments must be
   * the same object for getRoot and drawerLayout to stay in step.
   */
  private ActivityStoryMakerBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull CustomTextView galerieBtn,
      @NonNull CustomTextView generatorBtn, @NonNull LinearLayout helpBtn,
      @NonNull ImageView homeBtn, @NonNull ImageView logoApp, @NonNull ImageView menuBtn,
      @NonNull ImageView soutenirImageview) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.galerieBtn = galerieBtn;
    this.generatorBtn = generatorBtn;
    this.helpBtn = helpBtn;
    this.homeBtn = homeBtn;
    this.logoApp = logoApp;
    this.menuBtn = menuBtn;
    this.soutenirImageview = soutenirImageview;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryMakerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryMakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters. The addView below does the
    // attaching, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_story_maker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryMakerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The cast runs before any lookup. A root that is not a DrawerLayout throws
      // ClassCastException at once, even when child ids are also missing, so that error takes
      // priority over the missing-view message.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.galerie_btn;
      CustomTextView galerieBtn = rootView.findViewById(id);
      if (galerieBtn == null) {
        break missingId;
      }

      id = R.id.generator_btn;
      CustomTextView generatorBtn = rootView.findViewById(id);
      if (generatorBtn == null) {
        break missingId;
      }

      id = R.id.help_btn;
      LinearLayout helpBtn = rootView.findViewById(id);
      if (helpBtn == null) {
        break missingId;
      }

      // home_btn is also an id in the shop layout. Lookups stay inside this rootView, so each
      // screen binds its own view.
      id = R.id.home_btn;
      ImageView homeBtn = rootView.findViewById(id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.logo_app;
      ImageView logoApp = rootView.findViewById(id);
      if (logoApp == null) {
        break missingId;
      }

      id = R.id.menu_btn;
      ImageView menuBtn = rootView.findViewById(id);
      if (menuBtn == null) {
        break missingId;
      }

      id = R.id.soutenir_imageview;
      ImageView soutenirImageview = rootView.findViewById(id);
      if (soutenirImageview == null) {
        break missingId;
      }

      // This cast already succeeded at the start of the block, so it cannot fail here. The root
      // goes in as both rootView and drawerLayout.
      return new ActivityStoryMakerBinding((DrawerLayout) rootView, drawerLayout, galerieBtn,
          generatorBtn, helpBtn, homeBtn, logoApp, menuBtn, soutenirImageview);
    }
    // The message names the id that failed. For example, if only menu_btn is absent, it ends with
    // package:id/menu_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
