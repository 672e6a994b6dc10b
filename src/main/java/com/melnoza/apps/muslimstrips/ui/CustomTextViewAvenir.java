/*
 * Applies the avenir_medium font resource in every constructor, so inflated and code-built views
 * look the same.
 */
package com.melnoza.apps.muslimstrips.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.melnoza.apps.muslimstrips.R;

/**
 * A text view in the avenir font of res/font.
 */
public class CustomTextViewAvenir extends AppCompatTextView {

    public CustomTextViewAvenir(Context context) {
        super(context);
        init();
    }

    public CustomTextViewAvenir(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextViewAvenir(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // ResourcesCompat.getFont also loads res/font fonts on API levels below 26, where the
        // platform cannot.
        setTypeface(ResourcesCompat.getFont(getContext(), R.font.avenir_medium));
    }
}
