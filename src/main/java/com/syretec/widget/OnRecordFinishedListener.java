package com.syretec.widget;

/**
 * Told the path of a recording once the user lets go of the record button.
 */
public interface OnRecordFinishedListener {
    void onRecordFinished(String path);
}
