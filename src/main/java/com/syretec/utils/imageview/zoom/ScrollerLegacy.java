/*
 * Backs ScrollerCompat with the plain Scroller used below platform level 9, forwarding each call
 * to it.
 */
package com.syretec.utils.imageview.zoom;

import android.content.Context;
import android.widget.Scroller;

class ScrollerLegacy extends ScrollerCompat {

    private Scroller scroller;

    public ScrollerLegacy(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    /**
     * Scroller.fling takes no overscroll parameters, so overX and overY do not reach it and the
     * fling stays within its min and max bounds.
     */
    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }

}
