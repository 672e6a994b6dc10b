/*
 * Gives every item the same offsets from one fixed space.
 */
package com.melnoza.apps.muslimstrips.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The same space (in px) between every two items of a grid, whatever their spans: each item gets
 * half of it on every side.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Odd spaces are split without losing a pixel: 15 gives 7 on left and top and 8 on right
        // and bottom, so neighbours sum to 15.
        int half = space / 2;
        outRect.set(half, half, space - half, space - half);
    }
}
