/*
 * Updates the UI when the record button reports a finished recording.
 */
package com.syretec.fragment;

import android.view.View;

import com.syretec.fanaizhong.R;
import com.syretec.widget.OnRecordFinishedListener;

class VoiceRecordFinishedListener implements OnRecordFinishedListener {
    final VoiceFragment owner;

    VoiceRecordFinishedListener(VoiceFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRecordFinished(String path) {
            // The play icon and visible delete button stay until deleteRecording resets both.
            owner.recordButton.setImageResource(R.drawable.speech_play);
            owner.deleteButton.setVisibility(View.VISIBLE);
    }
}
