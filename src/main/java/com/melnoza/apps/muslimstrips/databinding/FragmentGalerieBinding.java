/*
 * Binds the three views of R.layout.fragment_galerie to final fields: a progress bar, an
 * empty-state text and a RecyclerView. inflate creates the tree and delegates to bind. bind looks
 * each view up by ID and throws NullPointerException with the resource name of the first one
 * missing. bind can also be used alone on a tree built elsewhere.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class FragmentGalerieBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final CustomTextView scenesEmptyview;

    @NonNull
    public final RecyclerView scenesRecyclerview;

    private FragmentGalerieBinding(@NonNull final RelativeLayout rootView,
            @NonNull final ProgressBar progressBar,
            @NonNull final CustomTextView scenesEmptyview,
            @NonNull final RecyclerView scenesRecyclerview) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.scenesEmptyview = scenesEmptyview;
        this.scenesRecyclerview = scenesRecyclerview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same view object that was passed to bind.
        return rootView;
    }

    @NonNull
    public static FragmentGalerieBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root itself while still using parent
        // for layout params, which is why the addView step is separate.
        final View root = inflater.inflate(R.layout.fragment_galerie, parent, false);
        // Only valid with a non-null parent when true, since parent.addView is called.
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentGalerieBinding.bind(root);
    }

    @NonNull
    public static FragmentGalerieBinding inflate(@NonNull final LayoutInflater inflater) {
        // Returns a detached root with no parent layout params.
        return FragmentGalerieBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGalerieBinding bind(@NonNull final View rootView) {
        // Lookups run in field order. Each result is null-checked before use, so the constructor
        // never receives null.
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
        // The root cast assumes a RelativeLayout root and throws ClassCastException otherwise.
        return new FragmentGalerieBinding((RelativeLayout) rootView, progressBar, scenesEmptyview,
                scenesRecyclerview);
    }
}
