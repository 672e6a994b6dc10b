/*
 * Binds the empty-state text, RecyclerView and progress bar of R.layout.fragment_packs to final
 * fields on a RelativeLayout root. inflate builds the tree and passes the root to bind. bind finds
 * each view by ID and throws NullPointerException naming the first missing one, so a returned
 * binding has every field set. Callers that already have the inflated tree can call bind directly.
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

public final class FragmentPacksBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CustomTextView packsEmptyview;

    @NonNull
    public final RecyclerView packsRecyclerview;

    @NonNull
    public final ProgressBar progressBar;

    private FragmentPacksBinding(@NonNull final RelativeLayout rootView,
            @NonNull final CustomTextView packsEmptyview,
            @NonNull final RecyclerView packsRecyclerview,
            @NonNull final ProgressBar progressBar) {
        this.rootView = rootView;
        this.packsEmptyview = packsEmptyview;
        this.packsRecyclerview = packsRecyclerview;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPacksBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root, which bind casts. parent,
        // if any, supplies layout params only.
        final View root = inflater.inflate(R.layout.fragment_packs, parent, false);
        // Needs a non-null parent when true, since addView is called on it. Attaching happens
        // before bind's checks.
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentPacksBinding.bind(root);
    }

    @NonNull
    public static FragmentPacksBinding inflate(@NonNull final LayoutInflater inflater) {
        // Detached inflate: there is no parent, so the caller must add getRoot to a container.
        return FragmentPacksBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPacksBinding bind(@NonNull final View rootView) {
        final CustomTextView packsEmptyview = rootView.findViewById(R.id.packs_emptyview);
        if (packsEmptyview == null) {
            // The message uses the ID's full resource name from getResources, not the raw int, to
            // identify the missing view.
            final String missingId = rootView.getResources().getResourceName(R.id.packs_emptyview);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final RecyclerView packsRecyclerview = rootView.findViewById(R.id.packs_recyclerview);
        if (packsRecyclerview == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.packs_recyclerview);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
        if (progressBar == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.progress_bar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if rootView is not a RelativeLayout.
        return new FragmentPacksBinding((RelativeLayout) rootView, packsEmptyview, packsRecyclerview,
                progressBar);
    }
}
