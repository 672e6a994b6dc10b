/*
 * Wraps the person item layout so callers reach its single rounded thumbnail through a field. Both
 * inflate overloads build the view tree and pass its root to bind, which finds the thumbnail and
 * stores it with the root in a final, immutable holder.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

public final class PersonItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView personThumbnail;

  private PersonItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView personThumbnail) {
    this.rootView = rootView;
    this.personThumbnail = personThumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.person_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.person_thumbnail;
      RoundedImageView personThumbnail = rootView.findViewById(id);
      if (personThumbnail == null) {
        break missingId;
      }

      return new PersonItemLayoutBinding((RelativeLayout) rootView, personThumbnail);
    }
    // Reached only through the break, with id still set to the lookup that failed, so the message
    // names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
