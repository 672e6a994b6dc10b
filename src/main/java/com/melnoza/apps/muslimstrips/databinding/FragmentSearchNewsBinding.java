/*
 * Wraps the fragment_search_news layout, whose root is a LinearLayout, with typed references to
 * four child views. Both inflate overloads end in bind. bind looks up news_emptyview,
 * news_recyclerview, progress_bar and search_edittext in that order and throws a
 * NullPointerException naming the first one missing, so a returned instance always has all four
 * fields set.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomEditText2;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class FragmentSearchNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView newsEmptyview;

  @NonNull
  public final RecyclerView newsRecyclerview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomEditText2 searchEdittext;

  private FragmentSearchNewsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView newsEmptyview, @NonNull RecyclerView newsRecyclerview,
      @NonNull ProgressBar progressBar, @NonNull CustomEditText2 searchEdittext) {
    this.rootView = rootView;
    this.newsEmptyview = newsEmptyview;
    this.newsRecyclerview = newsRecyclerview;
    this.progressBar = progressBar;
    this.searchEdittext = searchEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root still gets layout parameters from parent; the
    // optional attach follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchNewsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Storing each ID in id before its lookup is what lets the code after this block report the
    // exact missing view. If news_emptyview and news_recyclerview exist but progress_bar does not,
    // the break leaves id as R.id.progress_bar and search_edittext is not checked.
    missingId: {
      id = R.id.news_emptyview;
      CustomTextView newsEmptyview = rootView.findViewById(id);
      if (newsEmptyview == null) {
        break missingId;
      }

      id = R.id.news_recyclerview;
      RecyclerView newsRecyclerview = rootView.findViewById(id);
      if (newsRecyclerview == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_edittext;
      CustomEditText2 searchEdittext = rootView.findViewById(id);
      if (searchEdittext == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded; the cast requires the root passed to bind to be
      // a LinearLayout.
      return new FragmentSearchNewsBinding((LinearLayout) rootView, newsEmptyview, newsRecyclerview,
          progressBar, searchEdittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
