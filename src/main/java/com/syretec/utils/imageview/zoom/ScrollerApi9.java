/*
 * Backs ScrollerCompat with OverScroller from platform level 9. Every call passes straight
 * through, including the overscroll distances overX and overY, which let a fling run past its
 * bounds.
 */
package com.syretec.utils.imageview.zoom;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

@TargetApi(9)
class ScrollerApi9 extends ScrollerCompat {

    private OverScroller scroller;

    public ScrollerApi9(Context context) {
        scroller = new OverScroller(context);
    }
    
    /**
     * Advances the animation and returns false once it has finished; after that, getCurrX and
     * getCurrY hold the end position.
     */
    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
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
