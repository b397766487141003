package com.sysanor.pcwsupplier.library;

/**
 * Receives a scale factor and its focus point in view coordinates.
 */
interface RotationListener {
  void onScale(float scaleFactor, float viewX, float viewY);
}
