/*
 * All three constructors end in init(), so the typeface is set whether the view is built in code
 * or inflated from XML, with or without a default style.
 */
package com.melnoza.apps.muslimstrips.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.melnoza.apps.muslimstrips.AppController;

/**
 * The text of a speech bubble, in the font of the current scene (AppController.getCurrentTypo(),
 * a file of assets). The font is read when the view is created, so a bubble keeps the font of the
 * scene it was made for.
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // createFromAsset reads the file again for each new view; the name must be a path inside
        // assets, or the call throws.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), AppController.getCurrentTypo()));
    }
}
