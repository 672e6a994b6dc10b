/*
 * Binds the eleven views of R.layout.fragment_my_images to final fields on a RelativeLayout root.
 * They include a RecyclerView with its empty-state text and progress bar, a RoundedImageView, an
 * actions LinearLayout, and three LinearLayout buttons, each with its own CustomTextView. inflate
 * builds the tree and passes the root to bind. bind looks up every view by ID in field order and
 * throws NullPointerException naming the first missing one, so a returned object has all eleven
 * references set. The fields are final and point into the tree returned by getRoot.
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
import com.github.siyamed.shapeimageview.RoundedImageView;

public final class FragmentMyImagesBinding implements ViewBinding {
    /**
     * The same object passed to bind; getRoot exposes it as a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout actionsLayout;

    /**
     * Each button has two fields, the LinearLayout and its CustomTextView, looked up by separate
     * IDs. Both must be present.
     */
    @NonNull
    public final LinearLayout deleteBtn;

    @NonNull
    public final CustomTextView deleteBtnText;

    @NonNull
    public final LinearLayout downloadBtn;

    @NonNull
    public final CustomTextView downloadBtnText;

    @NonNull
    public final LinearLayout editBtn;

    @NonNull
    public final CustomTextView editBtnText;

    /**
     * RoundedImageView from the shapeimageview library. The layout must use this class for
     * preview_image, or the typed assignment in bind throws ClassCastException.
     */
    @NonNull
    public final RoundedImageView previewImage;

    /**
     * The progress_bar ID is shared with other layouts. The lookup is scoped to rootView's
     * subtree.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final CustomTextView scenesEmptyview;

    @NonNull
    public final RecyclerView scenesRecyclerview;

    private FragmentMyImagesBinding(@NonNull final RelativeLayout rootView,
            @NonNull final LinearLayout actionsLayout,
            @NonNull final LinearLayout deleteBtn,
            @NonNull final CustomTextView deleteBtnText,
            @NonNull final LinearLayout downloadBtn,
            @NonNull final CustomTextView downloadBtnText,
            @NonNull final LinearLayout editBtn,
            @NonNull final CustomTextView editBtnText,
            @NonNull final RoundedImageView previewImage,
            @NonNull final ProgressBar progressBar,
            @NonNull final CustomTextView scenesEmptyview,
            @NonNull final RecyclerView scenesRecyclerview) {
        this.rootView = rootView;
        this.actionsLayout = actionsLayout;
        this.deleteBtn = deleteBtn;
        this.deleteBtnText = deleteBtnText;
        this.downloadBtn = downloadBtn;
        this.downloadBtnText = downloadBtnText;
        this.editBtn = editBtn;
        this.editBtnText = editBtnText;
        this.previewImage = previewImage;
        this.progressBar = progressBar;
        this.scenesEmptyview = scenesEmptyview;
        this.scenesRecyclerview = scenesRecyclerview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the root stored by the constructor, which is never null once bind has succeeded.
        return rootView;
    }

    @NonNull
    public static FragmentMyImagesBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot false makes inflate return this layout's root rather than parent, while
        // parent still contributes layout params. bind depends on getting that root.
        final View root = inflater.inflate(R.layout.fragment_my_images, parent, false);
        // parent must not be null when attachToParent is true, as addView is called on it. The
        // view is attached before bind checks for missing views.
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentMyImagesBinding.bind(root);
    }

    @NonNull
    public static FragmentMyImagesBinding inflate(@NonNull final LayoutInflater inflater) {
        // The detached case of the three-argument form: no parent and no attach.
        return FragmentMyImagesBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyImagesBinding bind(@NonNull final View rootView) {
        // Lookups follow field order. findViewById searches rootView and every descendant, so
        // nesting depth in the layout does not matter.
        final LinearLayout actionsLayout = rootView.findViewById(R.id.actions_layout);
        if (actionsLayout == null) {
            // getResourceName gives the ID's full resource name, such as
            // <package>:id/actions_layout, for the error message.
            final String missingId = rootView.getResources().getResourceName(R.id.actions_layout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final LinearLayout deleteBtn = rootView.findViewById(R.id.delete_btn);
        if (deleteBtn == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.delete_btn);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final CustomTextView deleteBtnText = rootView.findViewById(R.id.delete_btn_text);
        if (deleteBtnText == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.delete_btn_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final LinearLayout downloadBtn = rootView.findViewById(R.id.download_btn);
        if (downloadBtn == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.download_btn);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final CustomTextView downloadBtnText = rootView.findViewById(R.id.download_btn_text);
        if (downloadBtnText == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.download_btn_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final LinearLayout editBtn = rootView.findViewById(R.id.edit_btn);
        if (editBtn == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.edit_btn);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final CustomTextView editBtnText = rootView.findViewById(R.id.edit_btn_text);
        if (editBtnText == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.edit_btn_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Typed lookup. If preview_image is a different View subclass, this assignment throws
        // ClassCastException rather than the NullPointerException below.
        final RoundedImageView previewImage = rootView.findViewById(R.id.preview_image);
        if (previewImage == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.preview_image);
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
        // This is the last lookup; reaching the constructor means all eleven views were found.
        final RecyclerView scenesRecyclerview = rootView.findViewById(R.id.scenes_recyclerview);
        if (scenesRecyclerview == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.scenes_recyclerview);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Arguments go in constructor parameter order. Several share a type, such as the four
        // LinearLayouts, so a swap would still compile; keep the order aligned. The root cast
        // throws ClassCastException if it is not a RelativeLayout.
        return new FragmentMyImagesBinding((RelativeLayout) rootView, actionsLayout, deleteBtn,
                deleteBtnText, downloadBtn, downloadBtnText, editBtn, editBtnText, previewImage,
                progressBar, scenesEmptyview, scenesRecyclerview);
    }
}
