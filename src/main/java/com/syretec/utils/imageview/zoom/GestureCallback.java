/*
 * Receives tracked gestures: a scale factor with its focus point, drag deltas, and a fling's start
 * point and velocity.
 */
package com.syretec.utils.imageview.zoom;

public interface GestureCallback {
    void onScale(float scale, float focusX, float focusY);
    void onDrag(float dx, float dy);
    void onFling(float startX, float startY, float velocityX, float velocityY);
}
