/*
 * Supplies the vertical middle of the image rectangle as the zoom pivot; for example, a top of 100
 * and a bottom of 500 give 300.
 */
package com.sysanor.pcwsupplier.library;

public class CenterEdgeProvider implements EdgeProvider{
  final PhotoView photoView;

  public CenterEdgeProvider(PhotoView photoView) {
    this.photoView = photoView;
  }

  public float getEdge() {
    return (photoView.imageRect.top + photoView.imageRect.bottom) / 2.0F;
  }
}
