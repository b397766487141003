package com.sysanor.pcwsupplier.util;

import android.text.TextUtils;
import android.widget.TextView;

/** Styles the text views of list rows the same way: at most two lines, ending in "…" when longer. */
public class TextViewStyler {
    private static final int MAX_LINES = 2;

    /**
     * Sets only the line limit and the ellipsis. The view's other settings stay.
     */
    public void style(TextView textView) {
        textView.setMaxLines(MAX_LINES);
        // The "…" goes at the end of the second line.
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
