/*
 * Turns two-finger touch events into rotation steps by comparing the angle of the line through the
 * first two pointers across events. A pointer going down or up with exactly two pointers sets a
 * baseline slope. Each multi-pointer move reports the angle change and the fingers' midpoint, then
 * makes the new slope the baseline.
 */
package com.sysanor.pcwsupplier.library;

import android.view.MotionEvent;

/**
 * 双指旋转手势检测器
 */
public class RotateGestureDetector {

    private float lastSlope;
    private RotationListener listener;

    private float currentSlope;

    private float secondX, firstX, secondY, firstY;

    public RotateGestureDetector(RotationListener listener) {
        this.listener = listener;
    }

    private float calculateSlope(MotionEvent event) {
        firstX = event.getX(0);
        firstY = event.getY(0);

        secondX = event.getX(1);
        secondY = event.getY(1);

        // Equal x coordinates divide by zero and give an infinite slope, whose atan is 90 degrees.
        float value = ((secondY - firstY) / (secondX - firstX));
        return value;
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2)
                    lastSlope = calculateSlope(event);
                break;

            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    currentSlope = calculateSlope(event);

                    // Slope 1 then 0 gives 0 − 45 = −45 degrees. When the line passes vertical,
                    // the change jumps to near ±180, which the 120 bound drops while the baseline
                    // still advances.
                    double degrees = Math.toDegrees(Math.atan(currentSlope)) - Math.toDegrees(Math.atan(lastSlope));
                    if (Math.abs(degrees) <= 120 && listener != null) {
                        listener.onRotate((float) degrees, (this.firstX + this.secondX) / 2,
                                (this.firstY + this.secondY) / 2);
                    }
                    lastSlope = currentSlope;
                }
                break;
        }
    }
}
