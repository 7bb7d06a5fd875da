/*
 * Posted from the timer thread through the fragment's handler, so it updates the seconds label on
 * the handler's thread.
 */
package com.syretec.fragment;

import android.util.Log;

class TimerDisplayRunnable implements Runnable {
    final VoiceTimerThread thread;

    TimerDisplayRunnable(VoiceTimerThread timerThread) {
        thread = timerThread;
    }

    @Override
    public void run() {
        Log.i(VoiceFragment.logTag, "线程执行了一次操作");
        // The label shows the shared static count followed by a double quote mark, so 5 seconds
        // reads 5".
        thread.owner.displayText.setText(VoiceFragment.recordSeconds + "\"");
    }
}
