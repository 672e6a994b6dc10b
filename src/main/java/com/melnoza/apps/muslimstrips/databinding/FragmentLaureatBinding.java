/*
 * Binds the views of R.layout.fragment_laureat to final fields: an empty-state text, a
 * RecyclerView and a progress bar. The layout's root must be a LinearLayout. inflate builds the
 * tree and passes the root to bind. bind finds each view by ID below that root and stops with
 * NullPointerException at the first one absent, so callers get either a full binding or none.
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
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class FragmentLaureatBinding implements ViewBinding {
    /**
     * Unlike the RelativeLayout-rooted bindings beside it, this root is a LinearLayout, and
     * getRoot returns it with that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomTextView laureatEmptyview;

    @NonNull
    public final RecyclerView laureatRecyclerview;

    @NonNull
    public final ProgressBar progressBar;

    private FragmentLaureatBinding(@NonNull final LinearLayout rootView,
            @NonNull final CustomTextView laureatEmptyview,
            @NonNull final RecyclerView laureatRecyclerview,
            @NonNull final ProgressBar progressBar) {
        this.rootView = rootView;
        this.laureatEmptyview = laureatEmptyview;
        this.laureatRecyclerview = laureatRecyclerview;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLaureatBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root, which bind casts to
        // LinearLayout. parent, if given, only supplies layout params here.
        final View root = inflater.inflate(R.layout.fragment_laureat, parent, false);
        // A true flag with a null parent fails on addView, so attaching needs a real container.
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentLaureatBinding.bind(root);
    }

    @NonNull
    public static FragmentLaureatBinding inflate(@NonNull final LayoutInflater inflater) {
        return FragmentLaureatBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLaureatBinding bind(@NonNull final View rootView) {
        final CustomTextView laureatEmptyview = rootView.findViewById(R.id.laureat_emptyview);
        if (laureatEmptyview == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.laureat_emptyview);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final RecyclerView laureatRecyclerview = rootView.findViewById(R.id.laureat_recyclerview);
        if (laureatRecyclerview == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.laureat_recyclerview);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // progress_bar is an ID used in other layouts too. findViewById only searches below
        // rootView, so only this tree's view is picked up.
        final ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
        if (progressBar == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.progress_bar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // ClassCastException results if rootView is not a LinearLayout.
        return new FragmentLaureatBinding((LinearLayout) rootView, laureatEmptyview,
                laureatRecyclerview, progressBar);
    }
}
