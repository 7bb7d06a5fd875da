/*
 * Hides the choice between Scroller and OverScroller behind one fling API, and create picks one by
 * platform level. The usual sequence is fling, then on each frame computeScrollOffset before
 * reading getCurrX and getCurrY; forceFinished stops the animation early.
 */
package com.syretec.utils.imageview.zoom;

import android.content.Context;
import android.os.Build;

public abstract class ScrollerCompat {
    public static ScrollerCompat create(Context context) {
        // OverScroller was added in api 9
        if (Build.VERSION.SDK_INT < 9) {
            return new ScrollerLegacy(context);
        }
        return new ScrollerApi9(context);
    }

    public abstract boolean computeScrollOffset();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                               int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract int getCurrX();

    public abstract int getCurrY();
}
