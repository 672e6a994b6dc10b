/*
 * Gives typed access to the emoticon screen's views. inflate builds the tree from
 * R.layout.fragment_emoticons and passes its root to bind. bind finds the empty-state text, the
 * RecyclerView and the search field by ID and keeps them in final fields. Callers may also call
 * bind directly on a tree they already have. getRoot returns the RelativeLayout that was bound.
 */
package com.melnoza.apps.muslimstrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melnoza.apps.muslimstrips.R;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;

public final class FragmentEmoticonsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CustomTextView emoticonEmptyview;

    @NonNull
    public final RecyclerView emoticonRecyclerview;

    @NonNull
    public final EditText searchEdittext;

    private FragmentEmoticonsBinding(@NonNull final RelativeLayout rootView,
            @NonNull final CustomTextView emoticonEmptyview,
            @NonNull final RecyclerView emoticonRecyclerview,
            @NonNull final EditText searchEdittext) {
        this.rootView = rootView;
        this.emoticonEmptyview = emoticonEmptyview;
        this.emoticonRecyclerview = emoticonRecyclerview;
        this.searchEdittext = searchEdittext;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEmoticonsBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing parent with attachToRoot false lets parent supply layout params, but inflate
        // returns the layout's own root, which bind casts to RelativeLayout.
        final View root = inflater.inflate(R.layout.fragment_emoticons, parent, false);
        // A true flag needs a non-null parent, because addView is called on it. The root is added
        // before bind runs, so a missing view still throws after attaching.
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentEmoticonsBinding.bind(root);
    }

    @NonNull
    public static FragmentEmoticonsBinding inflate(@NonNull final LayoutInflater inflater) {
        // Without a parent the root gets no container layout params and stays detached.
        return FragmentEmoticonsBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEmoticonsBinding bind(@NonNull final View rootView) {
        // findViewById searches rootView and its descendants. The first required view not found
        // stops binding with an exception naming its resource ID.
        final CustomTextView emoticonEmptyview = rootView.findViewById(R.id.emoticon_emptyview);
        if (emoticonEmptyview == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.emoticon_emptyview);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final RecyclerView emoticonRecyclerview = rootView.findViewById(R.id.emoticon_recyclerview);
        if (emoticonRecyclerview == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.emoticon_recyclerview);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final EditText searchEdittext = rootView.findViewById(R.id.search_edittext);
        if (searchEdittext == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.search_edittext);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if rootView is not a RelativeLayout.
        return new FragmentEmoticonsBinding((RelativeLayout) rootView, emoticonEmptyview,
                emoticonRecyclerview, searchEdittext);
    }
}
