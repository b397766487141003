/*
 * Supplies the top of the image rectangle as the vertical zoom pivot, so a clip scale keeps the
 * top fixed.
 */
package com.sysanor.pcwsupplier.library;

public class TopEdgeProvider implements EdgeProvider {
  final PhotoView photoView;

  public TopEdgeProvider(PhotoView photoView) {
    this.photoView = photoView;
  }

  public float getEdge() {
    return photoView.imageRect.top;
  }
}
