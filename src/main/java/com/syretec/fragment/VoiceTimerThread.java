/*
 * Background loop that times a recording from the static recording flag and decides whether the
 * clip was long enough.
 */
package com.syretec.fragment;

import android.util.Log;

import com.syretec.widget.RecordButton;

class VoiceTimerThread extends Thread {
    final VoiceFragment owner;

    VoiceTimerThread(VoiceFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        Log.i(VoiceFragment.logTag, "开启线程");
        try {
            while (true) {
                // 等待开始录音
                if (!RecordButton.recording && owner.recordingActive) {
                    // Polls every 100 ms until recording starts or the fragment stops the loop.
                    sleep(100);
                    continue;
                }
                if (RecordButton.recording) {
                    Log.i(VoiceFragment.logTag, "初始化计时变量");
                    owner.recordStarted = true;
                    VoiceFragment.recordSeconds = 0;
                }
                // Each pass posts the current count, then sleeps a second and adds one. Releasing
                // at 1.5 s leaves the count at 2, while holding for 3.5 s reaches 4.
                while (RecordButton.recording && owner.recordingActive) {
                    owner.handler.post(new TimerDisplayRunnable(this));
                    sleep(1000);
                    VoiceFragment.recordSeconds++;
                }
                // A count above 2 ends the thread. So does a stop that arrives before any
                // recording began, because recordStarted is false then.
                if (VoiceFragment.recordSeconds > 2 || !owner.recordStarted) {
                    owner.recordStarted = false;
                    Log.i(VoiceFragment.logTag, "线程执行完毕");
                    return;
                }
                // 录音过短，重置界面后继续等待
                owner.handler.post(new VoiceResetRunnable(this));
                owner.recordStarted = false;
            }
        } catch (InterruptedException e) {
            // An interrupt ends the thread without resetting the UI.
            e.printStackTrace();
        }
    }
}
