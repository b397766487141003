/*
 * Drives a PhotoView's animations one frame at a time. Each scroller animates one quantity: scale,
 * pan, fling translation, rotation degrees or clip scale. run reads every scroller still active,
 * writes the results into the photo view's fields, rebuilds animMatrix and posts itself again.
 * Callers set up one or more scrollers with the start methods and then call start. On the first
 * frame where no scroller moved, run stops, invalidates the view and runs its one-shot
 * completeCallback. Fractional scales travel as ints multiplied by 10000, because the scrollers
 * work in whole numbers.
 */
package com.sysanor.pcwsupplier.library;

import android.content.Context;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;
import android.widget.Scroller;

class FlingRunnable implements Runnable {

  /**
   * Set by start and cleared by stop or by the first frame where nothing moved; postSelf reposts
   * only while it is true.
   */
  boolean running;
  /**
   * These hold the last scroller positions read in run. Each frame applies only the difference
   * from them, so they must equal the scroller's start position.
   */
  int lastFlingX;
  int lastFlingY;
  int lastPanX;
  int lastPanY;
  final PhotoView photoView;
  RectF tempRect;
  OverScroller panScroller;
  Scroller scaleScroller;
  OverScroller flingScroller;
  Scroller transformScroller;
  Scroller offsetScroller;
  EdgeProvider edgeProvider;

  FlingRunnable(PhotoView photoView) {
    this.photoView = photoView;
    tempRect = new RectF();
    Context localContext = photoView.getContext();
    DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    panScroller = new OverScroller(localContext, decelerateInterpolator);
    scaleScroller = new Scroller(localContext, decelerateInterpolator);
    flingScroller = new OverScroller(localContext, decelerateInterpolator);
    transformScroller = new Scroller(localContext, decelerateInterpolator);
    offsetScroller = new Scroller(localContext, decelerateInterpolator);
  }

  private void postSelf() {
    if (running) {
      photoView.post(this);
    }
  }

  void start() {
    running = true;
    postSelf();
  }

  /**
   * For example, a scale from 1.0 to 2.5 starts the scroller at 10000 and moves it by 15000 over
   * 320 ms; run divides by 10000 again.
   */
  void startScale(float mFrom, float mTo) {
    scaleScroller.startScroll((int) (10000f * mFrom), 0,
        (int) (10000f * (mTo - mFrom)), 0, 320);
  }

  /**
   * Clip scales use the same factor of 10000. run calls the provider stored here whenever a clip
   * rect exists, so it must be set before then.
   */
  void startZoomAnimation(float mSx, float mSy, float mTx, float mTy, int mDuration, EdgeProvider mEdgeProvider) {
    transformScroller.startScroll((int) (10000f * mSx), (int) (10000f * mSy),
        (int) (10000f * mTx), (int) (10000f * mTy), mDuration);
    edgeProvider = mEdgeProvider;
  }

  /**
   * run writes this scroller's x value into photoView.degrees, so this animates the rotation from
   * mStartX to mEndX degrees.
   */
  void startTranslate(int mStartX, int mEndX) {
    offsetScroller.startScroll(mStartX, 0, mEndX - mStartX, 0, 320);
  }

  void startTranslateWithDuration(int mStartX, int mEndX, int mDuration) {
    offsetScroller.startScroll(mStartX, 0, mEndX - mStartX, 0, mDuration);
  }

  /**
   * The pan scroller moves from (0, 0) by (panX, panY). Resetting lastPan to 0 makes the first
   * frame's difference start from that origin.
   */
  void startPan(int leftOverflow, int rightOverflow,
                int panX, int panY) {
    lastPanX = 0;
    lastPanY = 0;
    panScroller.startScroll(0, 0, panX, panY, 320);
  }

  void stop() {
    photoView.removeCallbacks(this);
    panScroller.abortAnimation();
    scaleScroller.abortAnimation();
    flingScroller.abortAnimation();
    offsetScroller.abortAnimation();
    running = false;
  }

  void fling(float velocityX, float velocityY) {
    // For a negative velocity the fling counts down from Integer.MAX_VALUE, within [MAX -
    // distance, MAX]. For example, a velocity of -1000 with the image right edge 200 px past the
    // widget gives minX = MAX - 200 and powerX = 200. A positive velocity runs from 0 up to the
    // left overflow. Only differences from lastFlingX reach translateX.
    int startX = lastFlingX = velocityX < 0.0F ? Integer.MAX_VALUE : 0;
    //图片超出控件边界的距离
    int distanceX = (int) (velocityX > 0.0F ?
        Math.abs(photoView.imageRect.left) : photoView.imageRect.right - photoView.widgetRect.right);
    //滑动方向
    if (velocityX < 0.0F) distanceX = Integer.MAX_VALUE - distanceX;
    int minX = velocityX < 0.0F ? distanceX : 0;
    int maxX = velocityX < 0.0F ? Integer.MAX_VALUE : distanceX;
    int powerX = velocityX < 0.0F ? Integer.MAX_VALUE - minX : distanceX;

    int startY = lastFlingY = velocityY < 0.0F ? Integer.MAX_VALUE : 0;
    int distanceY = (int) (velocityY > 0.0F ?
        Math.abs(photoView.imageRect.top) : photoView.imageRect.bottom - photoView.widgetRect.bottom);
    if (velocityY < 0.0F) distanceY = Integer.MAX_VALUE - distanceY;
    int minY = velocityY < 0.0F ? distanceY : 0;
    int maxY = velocityY < 0.0F ? Integer.MAX_VALUE : distanceY;
    int powerY = velocityY < 0.0F ? Integer.MAX_VALUE - minY : distanceY;

    // With no velocity on an axis, that axis gets the range 0..0 and does not move.
    if (velocityX == 0.0F) {
      minX = maxX = 0;
    }
    if (velocityY == 0.0F) {
      minY = maxY = 0;
    }
    //可滑动距离不足两倍回弹距离时不回弹
    flingScroller.fling(startX, startY, (int) velocityX, (int) velocityY,
        minX, maxX, minY, maxY,
        Math.abs(powerX) < photoView.maxOverScroll * 2 ? 0 : photoView.maxOverScroll,
        Math.abs(powerY) < photoView.maxOverScroll * 2 ? 0 : photoView.maxOverScroll);
  }

  public void run() {
    if (!running) {
      return ;
    }
    //表示没有开始滑动
    boolean stationary = true;
    //是否是缩放滑动
    if (scaleScroller.computeScrollOffset()) {
      photoView.scale = scaleScroller.getCurrX() / 10000.0F;
      stationary = false;
    }
    //是否是任意方向平移
    if (panScroller.computeScrollOffset()) {
      int offsetX = panScroller.getCurrX() - lastPanX;
      int offsetY = panScroller.getCurrY() - lastPanY;
      photoView.translateX = offsetX + photoView.translateX;
      photoView.translateY = offsetY + photoView.translateY;
      lastPanX = panScroller.getCurrX();
      lastPanY = panScroller.getCurrY();
      stationary = false;
    }
    //fling滑动的偏移
    if (flingScroller.computeScrollOffset()) {
      int offsetX = flingScroller.getCurrX() - lastFlingX;
      int offsetY = flingScroller.getCurrY() - lastFlingY;
      lastFlingX = flingScroller.getCurrX();
      lastFlingY = flingScroller.getCurrY();
      photoView.translateX = offsetX + photoView.translateX;
      photoView.translateY = offsetY + photoView.translateY;
      stationary = false;
    }
    if (offsetScroller.computeScrollOffset()) {
      photoView.degrees = offsetScroller.getCurrX();
      stationary = false;
    }
    // Once a clip rect exists, it is recomputed on every frame, even after the transform scroller
    // ends. The image is scaled about its horizontal center and the provider's edge.
    if (transformScroller.computeScrollOffset() || photoView.clipRect != null) {
      float scale = transformScroller.getCurrX() / 10000.0F;
      float scaleY = transformScroller.getCurrY() / 10000.0F;

      photoView.clipMatrix.setScale(scale, scaleY, (photoView.imageRect.left + photoView.imageRect.right) / 2.0F, edgeProvider.getEdge());
      photoView.clipMatrix.mapRect(tempRect, photoView.imageRect);
      // At an exact scale of 1 on an axis, the clip spans the whole widget on that axis instead of
      // the mapped image.
      if (scale == 1.0F) {
        tempRect.left = photoView.widgetRect.left;
        tempRect.right = photoView.widgetRect.right;
      }
      if (scaleY == 1.0F) {
        tempRect.top = photoView.widgetRect.top;
        tempRect.bottom = photoView.widgetRect.bottom;
      }
      photoView.clipRect = tempRect;
    }
    // The matrix moves the base rect to the origin, then to the rotate center less the center
    // offset, then rotates, scales and finally translates. Reordering these steps changes the
    // result.
    if (!stationary) {
      photoView.animMatrix.reset();
      photoView.animMatrix.postTranslate(-photoView.baseRect.left, -photoView.baseRect.top);
      photoView.animMatrix.postTranslate(photoView.rotateCenter.x, photoView.rotateCenter.y);
      photoView.animMatrix.postTranslate(-photoView.centerOffsetX, -photoView.centerOffsetY);
      photoView.animMatrix.postRotate(photoView.degrees, photoView.rotateCenter.x, photoView.rotateCenter.y);
      photoView.animMatrix.postScale(photoView.scale, photoView.scale, photoView.scaleCenter.x, photoView.scaleCenter.y);
      photoView.animMatrix.postTranslate(photoView.translateX, photoView.translateY);
      photoView.applyMatrix();
      postSelf();
      return ;
    }

    // Reached on the first frame where no scroller advanced; the callback is cleared after it
    // runs, so it fires once.
    running = false;
    photoView.invalidate();
    if (photoView.completeCallback != null) {
      photoView.completeCallback.run();
      photoView.completeCallback = null;
    }
  }
}
