/*
 * Runs the runnable on the view's next animation frame; requires platform level 16.
 */
package com.syretec.utils.imageview.zoom;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class ViewCompat {
    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }
}
