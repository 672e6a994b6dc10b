/*
 * Subclasses implement onHide and onShow and the listener is added to a RecyclerView; it keeps
 * whether the controls are visible and the distance scrolled towards changing that.
 */
package com.melnoza.apps.muslimstrips.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onHide() once when the list has scrolled down by more than a few pixels, and onShow()
 * once when it scrolls back up by as much (or reaches its top).
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {

    private static final int HIDE_THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (!recyclerView.canScrollVertically(-1)) {
            // at the top: the controls are shown again
            if (!controlsVisible) {
                onShow();
                controlsVisible = true;
            }
            // Resetting here means a scroll away from the top starts counting from zero.
            scrolledDistance = 0;
            return;
        }

        // The test runs before this event's dy is added, so crossing the threshold acts on the
        // following event: dy 15 then 10 sums to 25, and the call after that hides.
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }

        // Only movement against the current state counts towards the threshold.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
