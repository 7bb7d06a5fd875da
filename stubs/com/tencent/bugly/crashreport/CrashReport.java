// Stand-in for Tencent Bugly's CrashReport (crash-report service, whose server can't be had here).
// Only the member the app calls; it notes the app id and uploads nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reports off (stand-in), app id " + appId);
    }
}
