/*
 * Tracks one pointer to report drags and flings. A move counts as a drag only once it exceeds the
 * touch slop, and on release a drag that is fast enough becomes a fling. lastX and lastY hold the
 * last reported position and are shared with subclasses, which override getEventX and getEventY to
 * choose the pointer.
 */
package com.syretec.utils.imageview.zoom;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class SingleTouchTracker extends GestureTracker {

	float lastX;
	float lastY;

    /**
     * Both thresholds are read once from ViewConfiguration and are already scaled to pixels for
     * the screen density.
     */
    final float minFlingVelocity;
    final float touchSlop;

	private boolean dragging;
	private VelocityTracker velocityTracker;
    
    public SingleTouchTracker(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    float getEventX(MotionEvent event) {
        return event.getX();
    }
    
    float getEventY(MotionEvent event) {
        return event.getY();
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Matched against the raw action, so pointer down and up events, which carry index bits,
        // match no case and are ignored here.
        switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
            velocityTracker = VelocityTracker.obtain();
            velocityTracker.addMovement(e);

            lastX = getEventX(e);
            lastY = getEventY(e);
            dragging = false;
            break;

        case MotionEvent.ACTION_MOVE:
            float x = getEventX(e);
            float y = getEventY(e);
            
            float dX = x - lastX;
            float dY = y - lastY;            

            // Until dragging starts, lastX and lastY stay at the down point, so distance is
            // measured from there. With a slop of 8 px, a move to (3,4) gives 5 and is ignored; a
            // later move to (6,8) gives 10, so a drag of (6,8) is reported at once.
            if (!dragging) {
                // Use Pythagoras to see if drag length is larger than
                // touch slop
                dragging = FloatMath.sqrt(dX * dX + dY * dY) >= touchSlop;
            }

            if (dragging) {
                listener.onDrag(dX, dY);                
                lastX = x;
                lastY = y;

                // Samples are added only while dragging, so moves made before the slop is passed
                // do not count toward the fling velocity.
                if (velocityTracker != null) {
                    velocityTracker.addMovement(e);
                }
            }
            break;

        case MotionEvent.ACTION_CANCEL:
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            break;

        case MotionEvent.ACTION_UP:
            if (dragging && velocityTracker != null) {
                lastX = getEventX(e);
                lastY = getEventY(e);

                // Compute velocity in pixels per second
                velocityTracker.addMovement(e);
                velocityTracker.computeCurrentVelocity(1000);

                final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                // If the velocity is at least minVelocity, perform a fling
                if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                    // Velocity is passed negated: vX -1200 and vY 300 clear a 50 px/s minimum and
                    // are sent as (1200, -300).
                    listener.onFling(lastX, lastY, -vX, -vY);
                }
            }

            // Recycle Velocity Tracker
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            break;
        }

        // Always consumes the event so that the rest of the gesture keeps arriving.
        return true;
    }

}
