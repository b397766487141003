/*
 * Gives the y coordinate that FlingRunnable uses as the vertical pivot when it scales the clip.
 */
package com.sysanor.pcwsupplier.library;

public interface EdgeProvider {
  float getEdge();
}
