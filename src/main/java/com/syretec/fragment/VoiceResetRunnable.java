/*
 * Runs on the handler's thread after a too-short recording. It restores the prompt text, hides the
 * delete button, and clears the static recording flag.
 */
package com.syretec.fragment;

import android.view.View;

import com.syretec.widget.RecordButton;

class VoiceResetRunnable implements Runnable {
    final VoiceTimerThread thread;

    VoiceResetRunnable(VoiceTimerThread timerThread) {
        thread = timerThread;
    }

    @Override
    public void run() {
        thread.owner.displayText.setText("按住说话");
        thread.owner.deleteButton.setVisibility(View.INVISIBLE);
        // The file and the button image are left unchanged.
        RecordButton.hasRecording = false;
    }
}
