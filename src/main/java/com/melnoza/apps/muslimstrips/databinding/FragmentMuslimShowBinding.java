/*
 * Binds the progress bar, RecyclerView and title of R.layout.fragment_muslim_show to final fields
 * on a RelativeLayout root. inflate builds the tree and passes it to bind. bind looks up each view
 * by ID and throws NullPointerException naming the first missing one. bind can be called on its
 * own for a tree inflated elsewhere.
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
import com.melnoza.apps.muslimstrips.ui.CustomTextViewMarvin;

public final class FragmentMuslimShowBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Typed as CustomTextViewMarvin, so the view with ID title must be that class or a subclass,
     * or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final CustomTextViewMarvin title;

    private FragmentMuslimShowBinding(@NonNull final RelativeLayout rootView,
            @NonNull final ProgressBar progressBar,
            @NonNull final RecyclerView recyclerView,
            @NonNull final CustomTextViewMarvin title) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMuslimShowBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, not parent. parent only
        // provides layout params.
        final View root = inflater.inflate(R.layout.fragment_muslim_show, parent, false);
        // Requires a non-null parent when true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentMuslimShowBinding.bind(root);
    }

    @NonNull
    public static FragmentMuslimShowBinding inflate(@NonNull final LayoutInflater inflater) {
        return FragmentMuslimShowBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMuslimShowBinding bind(@NonNull final View rootView) {
        final ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
        if (progressBar == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.progress_bar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        if (recyclerView == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.recyclerView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // R.id.title also appears in the galerie2 layout with a different view class. Each
        // binding's field type must match the class used in its own layout.
        final CustomTextViewMarvin title = rootView.findViewById(R.id.title);
        if (title == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.title);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Casting the root throws ClassCastException unless it is a RelativeLayout.
        return new FragmentMuslimShowBinding((RelativeLayout) rootView, progressBar, recyclerView,
                title);
    }
}
