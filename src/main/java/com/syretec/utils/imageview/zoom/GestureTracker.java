/*
 * Turns raw touch events into GestureCallback calls, and create picks the implementation by
 * platform level: below 5 single-pointer, 5 to 7 multi-pointer, 8 and up pinch-aware. onTouchEvent
 * takes each MotionEvent, and isScaling reports whether a pinch is under way.
 */
package com.syretec.utils.imageview.zoom;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

public abstract class GestureTracker {
    GestureCallback listener;

    public static GestureTracker create(Context context, GestureCallback listener) {
        GestureTracker tracker;
        if (Build.VERSION.SDK_INT < 5) {
            tracker = new SingleTouchTracker(context);
        } else if (Build.VERSION.SDK_INT < 8) {
            tracker = new MultiTouchTracker(context);
        } else {
            tracker = new ScaleAwareTracker(context);
        }
        // The listener is set only after construction, so it is still null inside every subclass
        // constructor.
        tracker.listener = listener;
        return tracker;
    }

    public abstract boolean isScaling();

    public abstract boolean onTouchEvent(MotionEvent event);
}
