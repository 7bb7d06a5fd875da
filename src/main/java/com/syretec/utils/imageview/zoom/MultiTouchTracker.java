/*
 * Extends single-pointer dragging to multi-touch by following one active pointer id and reading
 * coordinates at that pointer's index. When that finger lifts, the drag passes to another finger.
 */
package com.syretec.utils.imageview.zoom;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

@TargetApi(5)
class MultiTouchTracker extends SingleTouchTracker {

    /**
     * -1 means no pointer is down.
     */
    private int activePointerId = -1;
    private int activePointerIndex = 0;
        
    public MultiTouchTracker(Context context) {
        super(context);
    }

    /**
     * An out-of-range index, including -1 from findPointerIndex, lands in the catch and falls back
     * to the first pointer.
     */
    @Override
    float getEventX(MotionEvent event) {
        try {
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    @Override
    float getEventY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }
            
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            final int pointerIndex = 0;
            activePointerId = e.getPointerId(pointerIndex);
            break;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            activePointerId = -1;
            break;
        
        case MotionEvent.ACTION_POINTER_UP:
            final int liftedPointerIndex = (e.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            final int pointerId = e.getPointerId(liftedPointerIndex);
            if (pointerId == activePointerId) {
                // Picks the other of the first two pointers: lifting index 0 picks index 1, and
                // any other index picks 0. Resetting lastX and lastY to that pointer keeps the
                // next drag delta from jumping by the distance between the fingers.
                final int newPointerIndex = liftedPointerIndex == 0 ? 1 : 0;
                activePointerId = e.getPointerId(newPointerIndex);
                lastX = e.getX(newPointerIndex);
                lastY = e.getY(newPointerIndex);            
            }
            break;
        }
        
        // Recomputed on every event because the index of a given pointer id can change from one
        // event to the next.
        activePointerIndex = e.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        
        return super.onTouchEvent(e);
    }
}
