/*
 * Supplies the bottom of the image rectangle as the vertical zoom pivot, so a clip scale keeps the
 * bottom fixed.
 */
package com.sysanor.pcwsupplier.library;

public class BottomEdgeProvider implements EdgeProvider {
  final PhotoView photoView;

  public BottomEdgeProvider(PhotoView photoView) {
    this.photoView = photoView;
  }

  public float getEdge() {
    return photoView.imageRect.bottom;
  }
}
