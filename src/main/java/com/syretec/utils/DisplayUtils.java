/*
 * Static helpers that read the context's display metrics: the screen width in pixels and the dp to
 * pixel conversion.
 */
package com.syretec.utils;

import android.content.Context;

/**
 * Screen size and dp to pixel conversion.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 3 dp at density 1.5
        // is 4.5, plus 0.5 gives 5.0, so the result is 5 rather than a truncated 4.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
