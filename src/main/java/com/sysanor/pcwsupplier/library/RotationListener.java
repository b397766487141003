package com.sysanor.pcwsupplier.library;

/**
 * Receives a rotation in degrees and its focus point in view coordinates.
 */
interface RotationListener {
  void onRotate(float degrees, float viewX, float viewY);
}
