package com.sysanor.pcwsupplier.library;

/**
 * Supplies the y coordinate used as the vertical pivot for clip scaling.
 */
public abstract interface EdgeProvider {
  public abstract float getEdge();
}
