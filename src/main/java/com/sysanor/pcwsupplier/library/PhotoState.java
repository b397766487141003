/*
 * Holds a snapshot of a photo's rectangles, scale, offset and scale type. The constructor copies
 * each given rectangle into its own RectF, so later changes to the arguments do not alter the
 * snapshot.
 */
package com.sysanor.pcwsupplier.library;

import android.graphics.RectF;
import android.widget.ImageView;

/**
 * 图片的位置与缩放状态
 */
public class PhotoState {
  RectF bounds = new RectF();
  RectF clipRect = new RectF();
  RectF rect = new RectF();
  ImageView.ScaleType scaleType;
  RectF targetRect = new RectF();
  float offset;
  float scale;

  public PhotoState(RectF mRect, RectF mTargetRect, RectF mClipRect, RectF mBounds, float scale,
                    float offset, ImageView.ScaleType scaleType) {
    rect.set(mRect);
    targetRect.set(mTargetRect);
    clipRect.set(mClipRect);
    bounds.set(mBounds);
    this.scale = scale;
    this.scaleType = scaleType;
    this.offset = offset;
  }
}
