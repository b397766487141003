// Stand-in for the wheel picker library's view (LoopView), which no Maven registry serves. Written
// from its callers (BankPickerDialog, AddressPickerDialog and its wheel listeners, their bindings).
package com.sysanor.pcwsupplier.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.List;

/**
 * A vertical wheel of items, shown by their toString(), the selected one on the middle line. It is
 * dragged, flung or tapped; once it comes to rest on another item it tells its listener.
 */
public class LoopView<T> extends View {
    private static final int VISIBLE_ITEMS = 7;
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int OTHER_COLOR = 0xFFAAAAAA;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private List<T> items;
    private int initPosition;
    private int selected;
    /** How far the wheel is turned, in pixels: item i is on the middle line at i * itemHeight. */
    private float offset;
    private float textSize;
    private WheelListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float lastY;
    private float downY;
    private boolean flinging;
    private boolean snapping;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                offset = scroller.getCurrY();
                invalidate();
                postOnAnimation(this);
            } else if (flinging) {
                flinging = false;
                snap();
            } else if (snapping) {
                snapping = false;
                select(Math.round(offset / itemHeight()));
            }
        }
    };

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    /** The item selected when items are next set. */
    public void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
    }

    /** In sp. */
    public void setTextSize(float size) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics());
        offset = selected * itemHeight();
        requestLayout();
        invalidate();
    }

    public void setItems(List<T> items) {
        this.items = items;
        scroller.forceFinished(true);
        flinging = false;
        snapping = false;
        selected = clampIndex(initPosition);
        offset = selected * itemHeight();
        invalidate();
    }

    public List<T> getItems() {
        return items;
    }

    public void setListener(WheelListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selected;
    }

    /** The selected item, or null while there are none. */
    public T getSelectedItem() {
        return items == null || items.isEmpty() ? null : items.get(selected);
    }

    private float itemHeight() {
        return textSize * 2f;
    }

    private int count() {
        return items == null ? 0 : items.size();
    }

    private int clampIndex(int index) {
        return Math.max(0, Math.min(count() - 1, index));
    }

    private float maxOffset() {
        return Math.max(0, count() - 1) * itemHeight();
    }

    /** Comes to rest: the item nearest the middle line becomes the selected one. */
    private void select(int index) {
        index = clampIndex(index);
        offset = index * itemHeight();
        invalidate();
        if (index != selected) {
            selected = index;
            if (listener != null) {
                listener.onItemSelected(index);
            }
        }
    }

    /** Turns to item `index`, then selects it. */
    private void scrollToIndex(int index) {
        int target = (int) (clampIndex(index) * itemHeight());
        scroller.startScroll(0, (int) offset, 0, target - (int) offset, 200);
        snapping = true;
        postOnAnimation(tick);
    }

    private void snap() {
        scrollToIndex(Math.round(offset / itemHeight()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        float half = itemHeight() / 2f;
        paint.setColor(LINE_COLOR);
        canvas.drawLine(0, middle - half, getWidth(), middle - half, paint);
        canvas.drawLine(0, middle + half, getWidth(), middle + half, paint);
        for (int i = 0; i < count(); i++) {
            float center = middle + i * itemHeight() - offset;
            if (center < -itemHeight() || center > getHeight() + itemHeight()) {
                continue;
            }
            float distance = Math.abs(center - middle);
            // Items shrink a little towards the ends of the wheel.
            paint.setTextSize(textSize * (1f - 0.3f * Math.min(1f, distance / middle)));
            paint.setColor(distance < half ? SELECTED_COLOR : OTHER_COLOR);
            float baseline = center - (paint.ascent() + paint.descent()) / 2f;
            canvas.drawText(String.valueOf(items.get(i)), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                removeCallbacks(tick);
                flinging = false;
                snapping = false;
                lastY = y;
                downY = y;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                offset = Math.max(0, Math.min(maxOffset(), offset + lastY - y));
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(0, (int) offset, 0, (int) -velocity, 0, 0, 0, (int) maxOffset());
                    flinging = true;
                    postOnAnimation(tick);
                } else if (Math.abs(y - downY) < touchSlop) {
                    // A tap turns the tapped item to the middle.
                    scrollToIndex(Math.round((offset + y - getHeight() / 2f) / itemHeight()));
                } else {
                    snap();
                }
                releaseTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                snap();
                releaseTracker();
                break;
            default:
                break;
        }
        return true;
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
