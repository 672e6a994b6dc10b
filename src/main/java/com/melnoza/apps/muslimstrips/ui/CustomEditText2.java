/*
 * Adds nothing to AppCompatEditText; its three constructors only pass their arguments on, so it
 * can be made in code or inflated from XML.
 */
package com.melnoza.apps.muslimstrips.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText2 extends AppCompatEditText {

    public CustomEditText2(Context context) {
        super(context);
    }

    public CustomEditText2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
