/*
 * Editable text field whose right compound drawable works as a clear button. Whether the button
 * shows is worked out again on every focus change and every text change. Lifting a finger over the
 * right padding while the button shows empties the field, and that text change then hides the
 * button through afterTextChanged.
 */
package com.sysanor.pcwsupplier.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/** An EditText with a clear button at its right end, shown while it has focus and text. */
public class ClearEditText extends EditText implements TextWatcher {
    private final Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // getTextSize is in pixels, so 42 px text gives a 42 x 42 icon, one line high.
        int size = (int) getTextSize();
        clearDrawable.setBounds(0, 0, size, size);
        // The view receives changes to its own text through the TextWatcher methods below.
        addTextChangedListener(this);
        updateClearButton();
    }

    public String getText2() {
        return getText().toString();
    }

    private void updateClearButton() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = isFocused() && length() > 0;
        // Left, top and bottom drawables set in XML are kept; only the right one is switched.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clears only when the finger is lifted, the right drawable is shown and the touch lies in
        // the right padding, which includes the icon's width.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (clearDrawable != null)
            updateClearButton();
    }
}
