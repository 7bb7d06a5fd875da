package com.syretec.utils.imageview.zoom;

import android.graphics.RectF;

public interface OnCropRectChangedListener {
    /**
     * Receives the crop rectangle each time it changes.
     */
    public void onRectChanged(RectF cropRect);
}
