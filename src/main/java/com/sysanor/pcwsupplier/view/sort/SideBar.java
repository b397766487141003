package com.sysanor.pcwsupplier.view.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index beside a list: "A" to "Z" and "#" from top to bottom. While a finger is on
 * it, it reports each letter the finger moves onto and shows that letter in the text view set
 * with setTextView.
 */
public class SideBar extends View {
    /**
     * The order must match PinyinComparator: "A" to "Z", then "#".
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private static final int TEXT_COLOR = Color.parseColor("#666666");
    private static final int CHOSEN_COLOR = Color.parseColor("#3399ff");
    private static final int TOUCHED_BACKGROUND = Color.parseColor("#22000000");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    private OnLetterChangedListener listener;
    private TextView textView;
    // Index of the letter under the finger, -1 when not touched
    private int chosen = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The text is never larger than 13 sp, however tall the bar is.
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                context.getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The view that shows the touched letter; it is hidden while the bar is not touched. */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The height is split evenly into 27 rows: 540 px gives 20 px rows.
        float rowHeight = (float) getHeight() / LETTERS.length;
        // Text fills 80% of a row, capped at 13 sp, so the letters of a short bar do not overlap.
        paint.setTextSize(Math.min(maxTextSize, rowHeight * 0.8f));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative and descent positive, so this baseline puts the text's middle on the
        // row's middle.
        float baseline = rowHeight / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? CHOSEN_COLOR : TEXT_COLOR);
            paint.setFakeBoldText(i == chosen);
            // With center alignment, x is the middle of the letter.
            canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Lifting or cancelling clears the choice. The next touch then reports its letter even if
        // it is the same one.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            setBackgroundColor(Color.TRANSPARENT);
            if (textView != null) {
                // INVISIBLE keeps the text view's space in the layout.
                textView.setVisibility(View.INVISIBLE);
            }
            invalidate();
            // Every touch is consumed, so the bar keeps receiving the moves of the gesture.
            return true;
        }
        // Set on every move event, not only on down.
        setBackgroundColor(TOUCHED_BACKGROUND);
        int index = letterAt(event.getY());
        // The listener hears only when the letter changes, not on every move.
        if (index != chosen) {
            chosen = index;
            if (listener != null) {
                listener.onLetterChanged(LETTERS[index]);
            }
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        return true;
    }

    /** The letter row at y; above the bar is "A", below it "#". */
    private int letterAt(float y) {
        if (getHeight() <= 0) {
            // Before layout the height is 0, and y / 0 would give infinity or NaN. The first row
            // is used instead.
            return 0;
        }
        // Height 540, y 110: 110 / 540 × 27 = 5.5, so row 5, "F".
        int index = (int) (y / getHeight() * LETTERS.length);
        // Touches above or below the bar map to the end rows.
        return Math.max(0, Math.min(LETTERS.length - 1, index));
    }
}
