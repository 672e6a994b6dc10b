/*
 * Adds no behaviour of its own to AppCompatEditText; each of its three constructors passes its
 * arguments unchanged to the matching superclass constructor, so XML layouts can inflate it.
 */
package com.melnoza.apps.muslimstrips.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class RectEditText extends AppCompatEditText {

    public RectEditText(Context context) {
        super(context);
    }

    public RectEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
