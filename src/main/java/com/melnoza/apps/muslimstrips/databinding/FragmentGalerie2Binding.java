/*
 * Gives typed access to the seven views of R.layout.fragment_galerie2, among them a RecyclerView,
 * an empty-state text and a progress bar. inflate creates the tree and calls bind. bind fetches
 * each view by ID in field order and throws on the first one absent, so a returned object always
 * has every field set. The fields are final and point into the view tree rooted at getRoot.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class FragmentGalerie2Binding implements ViewBinding {
    /**
     * Root of the bound tree: the same View given to bind, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CustomTextView bestRatedBtn;

    @NonNull
    public final LinearLayout filtreLayout;

    @NonNull
    public final CustomTextView newBtn;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final CustomTextView scenesEmptyview;

    @NonNull
    public final RecyclerView scenesRecyclerview;

    @NonNull
    public final CustomTextView title;

    private FragmentGalerie2Binding(@NonNull final RelativeLayout rootView,
            @NonNull final CustomTextView bestRatedBtn,
            @NonNull final LinearLayout filtreLayout,
            @NonNull final CustomTextView newBtn,
            @NonNull final ProgressBar progressBar,
            @NonNull final CustomTextView scenesEmptyview,
            @NonNull final RecyclerView scenesRecyclerview,
            @NonNull final CustomTextView title) {
        this.rootView = rootView;
        this.bestRatedBtn = bestRatedBtn;
        this.filtreLayout = filtreLayout;
        this.newBtn = newBtn;
        this.progressBar = progressBar;
        this.scenesEmptyview = scenesEmptyview;
        this.scenesRecyclerview = scenesRecyclerview;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGalerie2Binding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's root rather than parent, while
        // parent still supplies layout params. Attaching, if asked for, is done by hand below.
        final View root = inflater.inflate(R.layout.fragment_galerie2, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentGalerie2Binding.bind(root);
    }

    @NonNull
    public static FragmentGalerie2Binding inflate(@NonNull final LayoutInflater inflater) {
        // Convenience form with no parent and nothing attached, so the caller adds getRoot to a
        // container itself.
        return FragmentGalerie2Binding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGalerie2Binding bind(@NonNull final View rootView) {
        // Each lookup uses findViewById on rootView, so the view may sit at any depth below it. If
        // an ID occurs twice, the first match found is taken.
        final CustomTextView bestRatedBtn = rootView.findViewById(R.id.best_rated_btn);
        if (bestRatedBtn == null) {
            // getResourceName gives the full name of the ID, such as <package>:id/best_rated_btn,
            // so the error message names the missing view instead of an int.
            final String missingId = rootView.getResources().getResourceName(R.id.best_rated_btn);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final LinearLayout filtreLayout = rootView.findViewById(R.id.filtre_layout);
        if (filtreLayout == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.filtre_layout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final CustomTextView newBtn = rootView.findViewById(R.id.new_btn);
        if (newBtn == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.new_btn);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
        if (progressBar == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.progress_bar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final CustomTextView scenesEmptyview = rootView.findViewById(R.id.scenes_emptyview);
        if (scenesEmptyview == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.scenes_emptyview);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final RecyclerView scenesRecyclerview = rootView.findViewById(R.id.scenes_recyclerview);
        if (scenesRecyclerview == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.scenes_recyclerview);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // title is the last check. An exception at any earlier step means no binding object is
        // created.
        final CustomTextView title = rootView.findViewById(R.id.title);
        if (title == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.title);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Arguments must follow the constructor's parameter order. The cast fails with
        // ClassCastException if the root is not a RelativeLayout.
        return new FragmentGalerie2Binding((RelativeLayout) rootView, bestRatedBtn, filtreLayout,
                newBtn, progressBar, scenesEmptyview, scenesRecyclerview, title);
    }
}
