/*
 * Attached with setOnTouchListener, it turns each touch event into changes of the view's
 * translation, pivot, rotation and scale. Each event is reduced to one point (a finger, or the
 * midpoint of two) plus the distance and angle between two fingers, and compared with the values
 * kept from the previous event. Changes apply only between two MOVE events with the same number of
 * fingers, so a finger going down or up sets a new baseline instead of making the view jump.
 */
package com.melnoza.apps.muslimstrips.ui;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and, with two, moves, rotates and (when isPinchScalable)
 * scales it around the point between the fingers. Everything is kept in the view's own
 * properties, translationX/Y, scaleX = scaleY, rotation and pivotX/Y, so reading them back
 * (getX(), getRotation(), getScaleX(), getPivotX()...) and setting them again restores the view.
 */
public class MultiTouchListener implements View.OnTouchListener {

    /**
     * Bounds for the pinch: the view never shrinks below half or grows past ten times its size.
     */
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 10f;

    private final boolean isPinchScalable;

    // The gesture at the previous event, in the parent's coordinates.
    private int prevPointerCount;
    private float prevX;
    private float prevY;
    private float prevSpan;
    private float prevAngle;

    public MultiTouchListener(boolean isPinchScalable) {
        this.isPinchScalable = isPinchScalable;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            prevPointerCount = 0;
            // Returning true for every event keeps the stream coming; false on ACTION_DOWN would
            // stop later MOVE events reaching this listener.
            return true;
        }

        // The first two fingers still down (a finger going up no longer counts).
        int liftedIndex = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float[] local = new float[4];
        int count = 0;
        for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
            if (i == liftedIndex)
                continue;
            local[count * 2] = event.getX(i);
            local[count * 2 + 1] = event.getY(i);
            count++;
        }
        if (count == 0) {
            prevPointerCount = 0;
            return true;
        }

        // The event is in the view's own (transformed) coordinates; the view's matrix takes it
        // to the parent's, which do not move with the view.
        float[] points = local.clone();
        view.getMatrix().mapPoints(points);

        float x = points[0];
        float y = points[1];
        float span = 0;
        float angle = 0;
        if (count == 2) {
            x = (points[0] + points[2]) / 2;
            y = (points[1] + points[3]) / 2;
            span = (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
            angle = (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
        }

        if (action == MotionEvent.ACTION_MOVE && count == prevPointerCount) {
            if (count == 2) {
                // Scaling and rotating around the view's point under the previous midpoint keeps
                // it there; the translation below then takes it under the new midpoint.
                float[] prevLocal = {prevX, prevY};
                Matrix inverse = new Matrix();
                view.getMatrix().invert(inverse);
                inverse.mapPoints(prevLocal);
                setPivot(view, prevLocal[0], prevLocal[1]);
                if (isPinchScalable && prevSpan > 0) {
                    // Scale follows the ratio of spans: at scale 2 with fingers going from 200 to
                    // 300 px apart, 2 * 300 / 200 = 3, then clamped; prevSpan > 0 avoids dividing
                    // by zero.
                    float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, view.getScaleX() * span / prevSpan));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                float rotation = angle - prevAngle;
                // atan2 gives angles in (-180, 180], so crossing that edge would look like a
                // near-full turn: from 170 to -175 the raw change is -345, corrected to 15.
                if (rotation > 180)
                    rotation -= 360;
                else if (rotation < -180)
                    rotation += 360;
                view.setRotation(view.getRotation() + rotation);
            }
            view.setTranslationX(view.getTranslationX() + x - prevX);
            view.setTranslationY(view.getTranslationY() + y - prevY);
        }

        prevPointerCount = count;
        prevX = x;
        prevY = y;
        prevSpan = span;
        prevAngle = angle;
        return true;
    }

    /**
     * Moves the pivot to (pivotX, pivotY) of the view and corrects the translation so the view
     * stays where it is on screen.
     */
    private static void setPivot(View view, float pivotX, float pivotY) {
        // Pivot p and scale s send the view's (0,0) to p(1 - s): at scale 2, moving the pivot from
        // 0 to 50 shifts it by -50, so 50 is added back to the translation.
        float[] before = {0, 0};
        view.getMatrix().mapPoints(before);
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        float[] after = {0, 0};
        view.getMatrix().mapPoints(after);
        view.setTranslationX(view.getTranslationX() + before[0] - after[0]);
        view.setTranslationY(view.getTranslationY() + before[1] - after[1]);
    }
}
