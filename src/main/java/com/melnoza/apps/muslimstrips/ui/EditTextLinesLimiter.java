/*
 * Attached with addTextChangedListener, it remembers the text before each edit and, once the edit
 * is made, compares the line count with maxLines.
 */
package com.melnoza.apps.muslimstrips.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the text of an EditText to at most maxLines lines (wrapped lines count as well as line
 * breaks): an edit that would go past the limit is undone.
 */
public class EditTextLinesLimiter implements TextWatcher {

    private final EditText editText;
    private final int maxLines;
    private String lastValue = "";

    public EditTextLinesLimiter(EditText editText, int maxLines) {
        this.editText = editText;
        this.maxLines = maxLines;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastValue = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Before the first layout getLineCount() is 0, so line breaks are counted too.
        int lines = Math.max(editText.getLineCount(), s.toString().split("\n", -1).length);
        if (lines > maxLines) {
            // The cursor moves back by the number of characters the edit added: from "ab" to
            // "ab\n" with the cursor at 3 gives 3 - 1 = 2, the end of the restored text.
            int selection = editText.getSelectionStart() - (s.length() - lastValue.length());
            // setText calls this watcher again with the restored text, which is within the limit,
            // so nothing more happens.
            editText.setText(lastValue);
            editText.setSelection(Math.max(0, Math.min(selection, editText.length())));
        }
    }
}
