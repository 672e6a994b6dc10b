/*
 * Adds nothing to AppCompatTextView; its three constructors only pass their arguments on, so it
 * can be made in code or inflated from XML alike.
 */
package com.melnoza.apps.muslimstrips.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextViewMarvin extends AppCompatTextView {

    public CustomTextViewMarvin(Context context) {
        super(context);
    }

    public CustomTextViewMarvin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextViewMarvin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
