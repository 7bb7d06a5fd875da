package com.syretec.utils.imageview.zoom;

/**
 * Declares no methods, so it carries no callback by itself.
 */
public interface OnMatrixChangeListener {
}
