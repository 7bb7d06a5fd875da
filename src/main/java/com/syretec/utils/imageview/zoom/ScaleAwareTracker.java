/*
 * Adds pinch zoom on top of multi-pointer dragging. Each event goes first to a
 * ScaleGestureDetector and then to the drag handling, and each scale step the detector reports is
 * passed on to the listener.
 */
package com.syretec.utils.imageview.zoom;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(8)
class ScaleAwareTracker extends MultiTouchTracker {

    private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The focus passed on is lastX and lastY. onScaleBegin sets them to the detector's
            // focus, but the drag handling in the parent classes also overwrites them.
            listener.onScale(detector.getScaleFactor(), lastX, lastY);
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            lastX = detector.getFocusX();
            lastY = detector.getFocusY();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) { }
     };
    
     private final ScaleGestureDetector scaleDetector;
        
     public ScaleAwareTracker(Context context) {
         super(context);
         scaleDetector = new ScaleGestureDetector(context, scaleListener);
     }

     @Override
     public boolean isScaling() {
         // True while the detector is inside a pinch.
         return scaleDetector.isInProgress();
     }

     @Override
     public boolean onTouchEvent(MotionEvent ev) {
         scaleDetector.onTouchEvent(ev);
         return super.onTouchEvent(ev);
     }
         
}
