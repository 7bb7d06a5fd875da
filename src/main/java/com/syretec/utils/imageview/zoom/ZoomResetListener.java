/*
 * Reuses the long-click popup's save action to call resetZoom on the held ZoomImageView instead,
 * ignoring the path.
 */
package com.syretec.utils.imageview.zoom;

import com.syretec.utils.popup.LongClickImagePopup;

class ZoomResetListener extends LongClickImagePopup {
    final ZoomImageView zoomView;

    ZoomResetListener(ZoomImageView zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public void onSave(String path) {
        zoomView.resetZoom();
    }
}
