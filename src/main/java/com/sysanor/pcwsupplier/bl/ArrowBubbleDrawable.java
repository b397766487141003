/*
 * Draws a speech-bubble shape: a rectangle with rounded or square corners plus a triangular arrow
 * on one chosen side. The constructor builds the outline once into Path objects from the given
 * rect and arrow sizes, and draw only paints those stored paths. With a positive border width it
 * builds two outlines: a full-size one painted in the border color, and an inset one painted in
 * the fill color over it. The border shows as the band between them. buildPath picks one of eight
 * builders by side and by whether the corners can be rounded.
 */
package com.sysanor.pcwsupplier.bl;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

class ArrowBubbleDrawable extends Drawable {
    private Paint fillPaint;
    private Paint borderPaint;
    private Path fillPath = new Path();
    /**
     * Like borderPaint, this is created only when borderWidth is positive and stays null
     * otherwise. draw guards both with the same borderWidth check.
     */
    private Path borderPath;

    private float borderWidth;

    /**
     * The rect the outline was built from, and also the source of the intrinsic size. The paths
     * are never rebuilt from the drawable's own bounds.
     */
    private RectF bounds;
    private float arrowWidth;
    private float cornerRadius;
    private float arrowHeight;
    /**
     * For left and right arrows this is the y of the arrow's upper base corner. For top and bottom
     * arrows it is the x distance of the arrow's base from the left edge.
     */
    private float arrowTop;

    /**
     * The border path is built at offset 0 and the fill path is inset by borderWidth, so with
     * borderWidth 3 the fill's body edges sit 3 inside the border's. direction must be 0 to 3; any
     * other value leaves the paths empty and nothing is drawn.
     */
    public ArrowBubbleDrawable(RectF bounds, float arrowWidth, float cornerRadius, float arrowHeight, float arrowTop, float borderWidth,
                               int borderColor, int color, int direction) {
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bounds = bounds;
        this.arrowWidth = arrowWidth;
        this.cornerRadius = cornerRadius;
        this.arrowHeight = arrowHeight;
        this.arrowTop = arrowTop;
        this.borderWidth = borderWidth;

        fillPaint.setColor(color);

        if (borderWidth > 0) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(borderColor);

            borderPath = new Path();
            buildPath(direction, fillPath, borderWidth);
            buildPath(direction, borderPath, 0);

        } else {
            buildPath(direction, fillPath, 0);
        }
    }


    // direction: 0 = left, 1 = right, 2 = top, 3 = bottom
    private void buildPath(int direction, Path path, float borderWidth) {

        // The sharp builder is used when there is no corner radius, or when the inset passed here
        // exceeds the radius, because the arc rectangles span from the radius to the inset and
        // would be inverted otherwise. The parameter shadows the field and the border path always
        // gets 0, so with cornerRadius 4 and borderWidth 6 the border is rounded while the inset
        // fill is sharp.
        switch (direction) {
            case 0:
                if (cornerRadius <= 0)
                    addSharpLeftArrow(bounds, path, borderWidth);
                else if (borderWidth > 0 && borderWidth > cornerRadius)
                    addSharpLeftArrow(bounds, path, borderWidth);
                else
                    addRoundedLeftArrow(bounds, path, borderWidth);
                break;
            case 1:
                if (cornerRadius <= 0)
                    addSharpRightArrow(bounds, path, borderWidth);
                else if (borderWidth > 0 && borderWidth > cornerRadius)
                    addSharpRightArrow(bounds, path, borderWidth);
                else
                    addRoundedRightArrow(bounds, path, borderWidth);
                break;
            case 2:
                if (cornerRadius <= 0)
                    addSharpTopArrow(bounds, path, borderWidth);
                else if (borderWidth > 0 && borderWidth > cornerRadius)
                    addSharpTopArrow(bounds, path, borderWidth);
                else
                    addRoundedTopArrow(bounds, path, borderWidth);
                break;
            case 3:
                if (cornerRadius <= 0)
                    addSharpBottomArrow(bounds, path, borderWidth);
                else if (borderWidth > 0 && borderWidth > cornerRadius)
                    addSharpBottomArrow(bounds, path, borderWidth);
                else
                    addRoundedBottomArrow(bounds, path, borderWidth);
                break;
        }
    }

    /**
     * Traces clockwise from the body's top-left: top edge, top-right arc, right edge, bottom-right
     * arc, bottom edge and bottom-left arc. It then goes up the body's left edge at left +
     * arrowWidth + offset, splicing in the arrow, and ends with the top-left arc. Every straight
     * edge moves inward by offset.
     */
    private void addRoundedLeftArrow(RectF bounds, Path path, float offset) {
        float left = bounds.left, top = bounds.top, right = bounds.right, bottom = bounds.bottom;

        path.moveTo(left + arrowWidth + cornerRadius + offset, top + offset);
        path.lineTo(bounds.width() - cornerRadius - offset, top + offset);
        path.arcTo(new RectF(right - cornerRadius, top + offset, right - offset, top + cornerRadius), 270, 90);
        path.lineTo(right - offset, bottom - cornerRadius - offset);
        path.arcTo(new RectF(right - cornerRadius, bottom - cornerRadius, right - offset, bottom - offset), 0, 90);
        path.lineTo(left + arrowWidth + cornerRadius + offset, bottom - offset);
        path.arcTo(new RectF(left + arrowWidth + offset, bottom - cornerRadius, left + cornerRadius + arrowWidth, bottom - offset), 90, 90);
        path.lineTo(left + arrowWidth + offset, arrowTop + arrowHeight - offset / 2);
        // The tip sits at left + 2·offset, and the base ends pull in by offset/2. With bounds
        // 0,0,100,50, arrowWidth 10, arrowHeight 12, arrowTop 8 and offset 2, the base runs at x
        // 12 from y 19 up to y 9, and the tip is at (4, 14).
        path.lineTo(left + offset + offset, arrowTop + (arrowHeight / 2));
        path.lineTo(left + arrowWidth + offset, arrowTop + (offset / 2));
        path.lineTo(left + arrowWidth + offset, top + cornerRadius + offset);
        path.arcTo(new RectF(left + arrowWidth + offset, top + offset, left + cornerRadius + arrowWidth, top + cornerRadius), 180, 90);
        path.close();
    }

    /**
     * Square-cornered form of the left arrow: the body is the rect from left + arrowWidth, inset
     * by offset, with the same triangle on its left side.
     */
    private void addSharpLeftArrow(RectF bounds, Path path, float offset) {
        float left = bounds.left, top = bounds.top, right = bounds.right, bottom = bounds.bottom;

        path.moveTo(left + arrowWidth + offset, top + offset);
        path.lineTo(bounds.width() - offset, top + offset);
        path.lineTo(right - offset, bottom - offset);
        path.lineTo(left + arrowWidth + offset, bottom - offset);
        path.lineTo(left + arrowWidth + offset, arrowTop + arrowHeight - offset / 2);
        path.lineTo(left + offset + offset, arrowTop + (arrowHeight / 2));
        path.lineTo(left + arrowWidth + offset, arrowTop + (offset / 2));
        path.lineTo(left + arrowWidth + offset, top + offset);
        path.close();
    }

    /**
     * Arrow on the top edge: the body starts arrowHeight below top. The triangle's base starts
     * arrowTop to the right of left and spans arrowWidth, with its tip over the base's midpoint,
     * 2·offset below top.
     */
    private void addRoundedTopArrow(RectF bounds, Path path, float offset) {
        float left = bounds.left, top = bounds.top, right = bounds.right, bottom = bounds.bottom;

        path.moveTo(left + Math.min(arrowTop, cornerRadius) + offset, top + arrowHeight + offset);
        path.lineTo(left + arrowTop + (offset / 2), top + arrowHeight + offset);
        path.lineTo(left + (arrowWidth / 2) + arrowTop, top + offset + offset);
        path.lineTo(left + arrowWidth + arrowTop - (offset / 2), top + arrowHeight + offset);
        path.lineTo(right - cornerRadius - offset, top + arrowHeight + offset);
        path.arcTo(new RectF(right - cornerRadius, top + arrowHeight + offset, right - offset, top + cornerRadius + arrowHeight), 270, 90);
        path.lineTo(right - offset, bottom - cornerRadius - offset);
        path.arcTo(new RectF(right - cornerRadius, bottom - cornerRadius, right - offset, bottom - offset), 0, 90);
        path.lineTo(left + cornerRadius + offset, bottom - offset);
        path.arcTo(new RectF(left + offset, bottom - cornerRadius, left + cornerRadius, bottom - offset), 90, 90);
        path.lineTo(left + offset, top + arrowHeight + cornerRadius + offset);
        path.arcTo(new RectF(left + offset, top + arrowHeight + offset, left + cornerRadius, top + cornerRadius + arrowHeight), 180, 90);
        path.close();
    }

    /**
     * Square-cornered form of the top arrow; it opens and closes at left + arrowTop + offset on
     * the body's top edge.
     */
    private void addSharpTopArrow(RectF bounds, Path path, float offset) {
        float left = bounds.left, top = bounds.top, right = bounds.right, bottom = bounds.bottom;

        path.moveTo(left + arrowTop + offset, top + arrowHeight + offset);
        path.lineTo(left + arrowTop + (offset / 2), top + arrowHeight + offset);
        path.lineTo(left + (arrowWidth / 2) + arrowTop, top + offset + offset);
        path.lineTo(left + arrowWidth + arrowTop - (offset / 2), top + arrowHeight + offset);
        path.lineTo(right - offset, top + arrowHeight + offset);
        path.lineTo(right - offset, bottom - offset);
        path.lineTo(left + offset, bottom - offset);
        path.lineTo(left + offset, top + arrowHeight + offset);
        path.lineTo(left + arrowTop + offset, top + arrowHeight + offset);
        path.close();
    }

    /**
     * Arrow on the right edge: the body's right side is at right − arrowWidth − offset, and the
     * tip reaches right − 2·offset at height arrowTop + arrowHeight/2. The path runs clockwise
     * from the top-left corner.
     */
    private void addRoundedRightArrow(RectF bounds, Path path, float offset) {
        float left = bounds.left, top = bounds.top, right = bounds.right, bottom = bounds.bottom;

        path.moveTo(left + cornerRadius + offset, top + offset);
        path.lineTo(bounds.width() - cornerRadius - arrowWidth - offset, top + offset);
        path.arcTo(new RectF(right - cornerRadius - arrowWidth, top + offset, right - arrowWidth - offset, top + cornerRadius), 270, 90);
        path.lineTo(right - arrowWidth - offset, arrowTop + (offset / 2));
        path.lineTo(right - offset - offset, arrowTop + (arrowHeight / 2));
        path.lineTo(right - arrowWidth - offset, arrowTop + arrowHeight - (offset / 2));
        path.lineTo(right - arrowWidth - offset, bottom - cornerRadius - offset);
        path.arcTo(new RectF(right - cornerRadius - arrowWidth, bottom - cornerRadius, right - arrowWidth - offset, bottom - offset), 0, 90);
        path.lineTo(left + arrowWidth + offset, bottom - offset);
        path.arcTo(new RectF(left + offset, bottom - cornerRadius, left + cornerRadius, bottom - offset), 90, 90);
        path.arcTo(new RectF(left + offset, top + offset, left + cornerRadius, top + cornerRadius), 180, 90);
        path.close();
    }

    /**
     * Square-cornered form of the right arrow, traced clockwise from the top-left corner.
     */
    private void addSharpRightArrow(RectF bounds, Path path, float offset) {
        float left = bounds.left, top = bounds.top, right = bounds.right, bottom = bounds.bottom;

        path.moveTo(left + offset, top + offset);
        path.lineTo(bounds.width() - arrowWidth - offset, top + offset);
        path.lineTo(right - arrowWidth - offset, arrowTop + (offset / 2));
        path.lineTo(right - offset - offset, arrowTop + (arrowHeight / 2));
        path.lineTo(right - arrowWidth - offset, arrowTop + arrowHeight - (offset / 2));
        path.lineTo(right - arrowWidth - offset, bottom - offset);
        path.lineTo(left + offset, bottom - offset);
        path.lineTo(left + offset, top + offset);
        path.close();
    }

    /**
     * Arrow on the bottom edge: the body ends arrowHeight above bottom. The triangle's base spans
     * arrowWidth from left + arrowTop, with its tip at bottom − 2·offset. The bottom edge is
     * traced right to left, so the base's right corner comes first.
     */
    private void addRoundedBottomArrow(RectF bounds, Path path, float offset) {
        float left = bounds.left, top = bounds.top, right = bounds.right, bottom = bounds.bottom;

        path.moveTo(left + cornerRadius + offset, top + offset);
        path.lineTo(bounds.width() - cornerRadius - offset, top + offset);
        path.arcTo(new RectF(right - cornerRadius, top + offset, right - offset, top + cornerRadius), 270, 90);
        path.lineTo(right - offset, bottom - arrowHeight - cornerRadius - offset);
        path.arcTo(new RectF(right - cornerRadius, bottom - cornerRadius - arrowHeight, right - offset, bottom - arrowHeight - offset), 0, 90);
        path.lineTo(left + arrowWidth + arrowTop - (offset / 2), bottom - arrowHeight - offset);
        path.lineTo(left + arrowTop + (arrowWidth / 2), bottom - offset - offset);
        path.lineTo(left + arrowTop + (offset / 2), bottom - arrowHeight - offset);
        path.lineTo(left + Math.min(cornerRadius, arrowTop) + offset, bottom - arrowHeight - offset);
        path.arcTo(new RectF(left + offset, bottom - cornerRadius - arrowHeight, left + cornerRadius, bottom - arrowHeight - offset), 90, 90);
        path.lineTo(left + offset, top + cornerRadius + offset);
        path.arcTo(new RectF(left + offset, top + offset, left + cornerRadius, top + cornerRadius), 180, 90);
        path.close();
    }

    /**
     * Square-cornered form of the bottom arrow, traced clockwise from the top-left corner.
     */
    private void addSharpBottomArrow(RectF bounds, Path path, float offset) {
        float left = bounds.left, top = bounds.top, right = bounds.right, bottom = bounds.bottom;

        path.moveTo(left + offset, top + offset);
        path.lineTo(right - offset, top + offset);
        path.lineTo(right - offset, bottom - arrowHeight - offset);
        path.lineTo(left + arrowWidth + arrowTop - (offset / 2), bottom - arrowHeight - offset);
        path.lineTo(left + arrowTop + (arrowWidth / 2), bottom - offset - offset);
        path.lineTo(left + arrowTop + (offset / 2), bottom - arrowHeight - offset);
        path.lineTo(left + arrowTop + offset, bottom - arrowHeight - offset);
        path.lineTo(left + offset, bottom - arrowHeight - offset);
        path.lineTo(left + offset, top + offset);
        path.close();
    }


    /**
     * The border is painted first so the inset fill covers its middle; in the reverse order the
     * larger border path would hide the fill.
     */
    @Override
    public void draw(Canvas canvas) {
        if (borderWidth > 0) {
            canvas.drawPath(borderPath, borderPaint);
        }
        canvas.drawPath(fillPath, fillPaint);
    }


    /**
     * Affects only the fill; the border paint keeps the alpha of its color.
     */
    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
    }

    /**
     * Like setAlpha, this applies only to the fill paint.
     */
    @Override
    public void setColorFilter(ColorFilter cf) {
        fillPaint.setColorFilter(cf);
    }

    /**
     * Reported as translucent because the area around the bubble and its arrow is left unpainted.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * The size comes from the construction rect, cut to int: a height of 40.8 gives 40.
     */
    @Override
    public int getIntrinsicHeight() {
        return (int) bounds.height();
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) bounds.width();
    }

    /**
     * Only forwards to the base class, so the paths keep the geometry of the construction rect
     * whatever bounds are set.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }
}
