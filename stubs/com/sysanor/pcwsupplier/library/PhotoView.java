// Stand-in for the core view of the zoomable photo gallery in library/ (PhotoView), which no
// Maven registry serves. Written from its callers: the library/ files
// (FlingRunnable, the edge providers, PhotoPagerAdapter, PhotoViewLayout) and
// ShoppingCartAddDialog.
package com.sysanor.pcwsupplier.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * An ImageView whose image fits the view by its scale type (the base), then can be pinched,
 * panned, flung, rotated and double-tapped. The image is drawn through the base matrix, then
 * animMatrix, and animMatrix is always built from the fields scale, degrees, translateX/Y about
 * rotateCenter/scaleCenter, the same way FlingRunnable builds it on every frame. The image centre
 * is therefore always at rotateCenter + (translateX, translateY).
 */
public class PhotoView extends ImageView implements RotationListener {
    private static final int DURATION = 320;
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;
    private static final float MIN_GESTURE_SCALE = 0.3f;

    /** The drawable on the view now, the view itself, and the drawable at the base fit. */
    RectF imageRect;
    RectF widgetRect;
    RectF baseRect;
    /** When set, drawing is clipped to it (FlingRunnable animates it). */
    RectF clipRect;
    Matrix clipMatrix;
    Matrix animMatrix;
    PointF rotateCenter;
    PointF scaleCenter;
    float scale;
    float degrees;
    float translateX;
    float translateY;
    float centerOffsetX;
    float centerOffsetY;
    int maxOverScroll;
    Runnable completeCallback;

    /** Set by setScaleType, possibly from the super constructor: no initializer may reset it. */
    private ScaleType fitType;
    private Matrix baseMatrix;
    private Matrix drawMatrix;
    private RectF drawableRect;
    private boolean hasBase;
    private FlingRunnable flingRunnable;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private RotateGestureDetector rotateDetector;
    private float flingX;
    private float flingY;
    /** An entrance asked for before the view had its size and image. */
    private PhotoState pendingFrom;
    private boolean pendingIn;

    public PhotoView(Context context) {
        super(context);
        init();
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        imageRect = new RectF();
        widgetRect = new RectF();
        baseRect = new RectF();
        clipMatrix = new Matrix();
        animMatrix = new Matrix();
        baseMatrix = new Matrix();
        drawMatrix = new Matrix();
        drawableRect = new RectF();
        rotateCenter = new PointF();
        scaleCenter = new PointF();
        scale = 1f;
        maxOverScroll = (int) (30 * getResources().getDisplayMetrics().density);
        if (fitType == null) {
            fitType = ScaleType.FIT_CENTER;
        }
        super.setScaleType(ScaleType.MATRIX);
        flingRunnable = new FlingRunnable(this);
        rotateDetector = new RotateGestureDetector(this);
        scaleDetector = new ScaleGestureDetector(getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newScale = Math.max(MIN_GESTURE_SCALE, scale * detector.getScaleFactor());
                changeKeeping(detector.getFocusX(), detector.getFocusY(), newScale, degrees);
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                    float distanceY) {
                pan(-distanceX, -distanceY, e2.getPointerCount() == 1);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                   float velocityY) {
                flingX = velocityX;
                flingY = velocityY;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(scale > 1.01f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
        setupBase();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The view always draws through its own matrix; the asked type only decides the base fit.
        fitType = scaleType;
        if (baseMatrix != null) {
            setupBase();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (baseMatrix != null) {
            setupBase();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (baseMatrix != null) {
            setupBase();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (baseMatrix != null) {
            setupBase();
        }
    }

    /** FlingRunnable reposts itself through post: its frames run once per drawn frame. */
    @Override
    public boolean post(Runnable action) {
        if (action == flingRunnable) {
            postOnAnimation(action);
            return true;
        }
        return super.post(action);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupBase();
    }

    /** Fits the drawable into the view by fitType, then runs an entrance waiting for it. */
    private void setupBase() {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        hasBase = drawable != null && width > 0 && height > 0;
        if (!hasBase) {
            return;
        }
        float dw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        float dh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        drawableRect.set(0, 0, dw, dh);
        widgetRect.set(0, 0, width, height);
        float fit = Math.min(width / dw, height / dh);
        float baseScale;
        switch (fitType) {
            case CENTER:
                baseScale = 1f;
                break;
            case CENTER_INSIDE:
                baseScale = Math.min(1f, fit);
                break;
            case CENTER_CROP:
                baseScale = Math.max(width / dw, height / dh);
                break;
            default:
                baseScale = fit;
                break;
        }
        baseMatrix.setScale(baseScale, baseScale);
        baseMatrix.postTranslate((width - dw * baseScale) / 2f, (height - dh * baseScale) / 2f);
        baseMatrix.mapRect(baseRect, drawableRect);
        rotateCenter.set(baseRect.centerX(), baseRect.centerY());
        scaleCenter.set(rotateCenter);
        centerOffsetX = baseRect.width() / 2f;
        centerOffsetY = baseRect.height() / 2f;
        buildMatrix(animMatrix, scale, degrees, translateX, translateY);
        applyMatrix();
        if (pendingFrom != null) {
            animateFrom(pendingFrom);
        } else if (pendingIn) {
            animateIn();
        }
    }

    /** The composition FlingRunnable uses, for any field values. */
    private void buildMatrix(Matrix m, float s, float deg, float tx, float ty) {
        m.reset();
        m.postTranslate(-baseRect.left, -baseRect.top);
        m.postTranslate(rotateCenter.x, rotateCenter.y);
        m.postTranslate(-centerOffsetX, -centerOffsetY);
        m.postRotate(deg, rotateCenter.x, rotateCenter.y);
        m.postScale(s, s, scaleCenter.x, scaleCenter.y);
        m.postTranslate(tx, ty);
    }

    /** Draws the image through the base fit and then animMatrix, and updates imageRect. */
    void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(animMatrix);
        drawMatrix.mapRect(imageRect, drawableRect);
        setImageMatrix(drawMatrix);
        invalidate();
    }

    /**
     * Back to the base fit at once, with no animation running. An entrance from animateFrom that
     * still waits for the view's size stays asked for: the pager resets its views as it adds them.
     */
    void reset() {
        flingRunnable.stop();
        completeCallback = null;
        clipRect = null;
        scale = 1f;
        degrees = 0f;
        translateX = 0f;
        translateY = 0f;
        pendingIn = false;
        if (hasBase) {
            buildMatrix(animMatrix, scale, degrees, translateX, translateY);
            applyMatrix();
        }
    }

    /** A freshly loaded image grows from half size to the base fit. */
    void animateIn() {
        if (pendingFrom != null || flingRunnable.running) {
            return;
        }
        if (!hasBase) {
            pendingIn = true;
            return;
        }
        pendingIn = false;
        translateX = 0f;
        translateY = 0f;
        degrees = 0f;
        flingRunnable.startScale(0.5f, 1f);
        flingRunnable.start();
    }

    /** The image moves from where `from` showed it on screen, cropped as there, to the base fit. */
    public void animateFrom(PhotoState from) {
        if (!hasBase) {
            pendingFrom = from;
            return;
        }
        pendingFrom = null;
        pendingIn = false;
        flingRunnable.stop();
        RectF start = toView(from.rect);
        scale = baseRect.width() > 0 ? start.width() / baseRect.width() : 1f;
        degrees = from.offset;
        translateX = Math.round(start.centerX() - rotateCenter.x);
        translateY = Math.round(start.centerY() - rotateCenter.y);
        buildMatrix(animMatrix, scale, degrees, translateX, translateY);
        applyMatrix();

        float sx = fraction(from.clipRect.width(), from.rect.width());
        float sy = fraction(from.clipRect.height(), from.rect.height());
        EdgeProvider edge = edgeFor(from);
        clipMatrix.setScale(sx, sy, imageRect.centerX(), edge.getEdge());
        RectF firstClip = new RectF();
        clipMatrix.mapRect(firstClip, imageRect);
        clipRect = firstClip;
        flingRunnable.startZoomAnimation(sx, sy, 1f - sx, 1f - sy, DURATION, edge);
        flingRunnable.startScale(scale, 1f);
        flingRunnable.startPan(0, 0, (int) -translateX, (int) -translateY);
        if (degrees != 0f) {
            flingRunnable.startTranslate((int) degrees, 0);
        }
        flingRunnable.start();
    }

    /** The image moves to where `to` shows it on screen, cropped as there; then `done` runs. */
    public void animateTo(PhotoState to, Runnable done) {
        pendingFrom = null;
        pendingIn = false;
        flingRunnable.stop();
        completeCallback = done;
        if (hasBase) {
            RectF end = toView(to.rect);
            float endScale = baseRect.width() > 0 ? end.width() / baseRect.width() : 0f;
            flingRunnable.startScale(scale, endScale);
            flingRunnable.startPan(0, 0, Math.round(end.centerX() - rotateCenter.x - translateX),
                    Math.round(end.centerY() - rotateCenter.y - translateY));
            flingRunnable.startTranslate((int) degrees, (int) to.offset);
            float sx = fraction(to.clipRect.width(), to.rect.width());
            float sy = fraction(to.clipRect.height(), to.rect.height());
            flingRunnable.startZoomAnimation(1f, 1f, sx - 1f, sy - 1f, DURATION, edgeFor(to));
        }
        // Without a size or an image nothing moves, and the first frame runs `done`.
        flingRunnable.start();
    }

    /** Where this view's image is on screen now. */
    public PhotoState getInfo() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        RectF bounds = new RectF(widgetRect);
        bounds.offset(location[0], location[1]);
        RectF rect = new RectF(imageRect);
        rect.offset(location[0], location[1]);
        RectF target = new RectF(baseRect);
        target.offset(location[0], location[1]);
        RectF visible = new RectF(rect);
        if (!visible.intersect(bounds)) {
            visible.set(rect.centerX(), rect.centerY(), rect.centerX(), rect.centerY());
        }
        return new PhotoState(rect, target, visible, bounds, scale, degrees, fitType);
    }

    private RectF toView(RectF screenRect) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        RectF r = new RectF(screenRect);
        r.offset(-location[0], -location[1]);
        return r;
    }

    private static float fraction(float part, float whole) {
        return whole > 0f ? Math.min(1f, part / whole) : 1f;
    }

    /** The clip grows or shrinks about the image edge that the crop leaves whole. */
    private EdgeProvider edgeFor(PhotoState state) {
        boolean topCut = state.clipRect.top > state.rect.top + 0.5f;
        boolean bottomCut = state.clipRect.bottom < state.rect.bottom - 0.5f;
        if (bottomCut && !topCut) {
            return new TopEdgeProvider(this);
        }
        if (topCut && !bottomCut) {
            return new BottomEdgeProvider(this);
        }
        return new CenterEdgeProvider(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (clipRect != null) {
            canvas.save();
            canvas.clipRect(clipRect);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasBase) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            flingRunnable.stop();
            flingX = 0f;
            flingY = 0f;
        }
        if (event.getPointerCount() > 1) {
            disallowParentIntercept(true);
        }
        rotateDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (!settle() && (flingX != 0f || flingY != 0f)) {
                float vx = imageRect.width() > widgetRect.width() ? flingX : 0f;
                float vy = imageRect.height() > widgetRect.height() ? flingY : 0f;
                if (vx != 0f || vy != 0f) {
                    flingRunnable.fling(vx, vy);
                    flingRunnable.start();
                }
            }
            disallowParentIntercept(false);
        }
        return true;
    }

    /** The pager may take a drag only when the image has no more to show in that direction. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (!hasBase) {
            return false;
        }
        return direction > 0 ? imageRect.right > widgetRect.right + 0.5f
                : imageRect.left < widgetRect.left - 0.5f;
    }

    @Override
    public void onRotate(float rotateDegrees, float focusX, float focusY) {
        changeKeeping(focusX, focusY, scale, degrees + rotateDegrees);
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /** Moves the image; with one finger only as far as it still covers the view on that axis. */
    private void pan(float dx, float dy, boolean bounded) {
        if (bounded) {
            dx = imageRect.width() <= widgetRect.width() ? 0f : clamp(dx,
                    widgetRect.right - imageRect.right, widgetRect.left - imageRect.left);
            dy = imageRect.height() <= widgetRect.height() ? 0f : clamp(dy,
                    widgetRect.bottom - imageRect.bottom, widgetRect.top - imageRect.top);
        }
        translateX += dx;
        translateY += dy;
        buildMatrix(animMatrix, scale, degrees, translateX, translateY);
        applyMatrix();
    }

    /** Clamps into [min(0, low), max(0, high)], so a move is never forced. */
    private static float clamp(float value, float low, float high) {
        return Math.max(Math.min(0f, low), Math.min(Math.max(0f, high), value));
    }

    /** Sets scale and angle while the image point under (fx, fy) stays there. */
    private void changeKeeping(float fx, float fy, float newScale, float newDegrees) {
        Matrix inverse = new Matrix();
        if (!animMatrix.invert(inverse)) {
            return;
        }
        float[] point = {fx, fy};
        inverse.mapPoints(point);
        scale = newScale;
        degrees = newDegrees;
        buildMatrix(animMatrix, scale, degrees, translateX, translateY);
        animMatrix.mapPoints(point);
        translateX += fx - point[0];
        translateY += fy - point[1];
        buildMatrix(animMatrix, scale, degrees, translateX, translateY);
        applyMatrix();
    }

    /** Double tap: animates to that scale, keeping the tapped point where it is. */
    private void zoomTo(float target, float fx, float fy) {
        float f = target / scale;
        float tx = f * translateX + (f - 1f) * (scaleCenter.x - fx);
        float ty = f * translateY + (f - 1f) * (scaleCenter.y - fy);
        animateState(target, degrees, tx, ty);
    }

    /**
     * After a gesture: scale back into [1, MAX_SCALE], the angle to the nearest right angle, and
     * the image to cover the view (or be centred on an axis it does not fill). Returns whether
     * anything has to move.
     */
    private boolean settle() {
        float targetScale = Math.max(1f, Math.min(MAX_SCALE, scale));
        float targetDegrees = Math.round(degrees / 90f) * 90f;
        return animateState(targetScale, targetDegrees, translateX, translateY);
    }

    /** Animates to the state, moved so that the image sits well in the view. */
    private boolean animateState(float targetScale, float targetDegrees, float tx, float ty) {
        Matrix m = new Matrix();
        buildMatrix(m, targetScale, targetDegrees, tx, ty);
        m.preConcat(baseMatrix);
        RectF r = new RectF();
        m.mapRect(r, drawableRect);
        float dx = tx - translateX + fit(r.left, r.right, widgetRect.left, widgetRect.right);
        float dy = ty - translateY + fit(r.top, r.bottom, widgetRect.top, widgetRect.bottom);
        int panX = Math.round(dx);
        int panY = Math.round(dy);
        boolean moves = false;
        // FlingRunnable's fixed point can end a scale up to 1/10000 off: that is no reason to move.
        if (Math.abs(targetScale - scale) > 0.001f) {
            flingRunnable.startScale(scale, targetScale);
            moves = true;
        }
        if ((int) targetDegrees != (int) degrees) {
            flingRunnable.startTranslate((int) degrees, (int) targetDegrees);
            moves = true;
        }
        if (panX != 0 || panY != 0) {
            flingRunnable.startPan(0, 0, panX, panY);
            moves = true;
        }
        if (moves) {
            flingRunnable.start();
        }
        return moves;
    }

    /** The move along one axis that centres a short image or closes a gap at a long one's edge. */
    private static float fit(float start, float end, float viewStart, float viewEnd) {
        if (end - start <= viewEnd - viewStart) {
            return (viewStart + viewEnd) / 2f - (start + end) / 2f;
        }
        if (start > viewStart) {
            return viewStart - start;
        }
        if (end < viewEnd) {
            return viewEnd - end;
        }
        return 0f;
    }
}
