/*
 * Deletes the saved voice recording on click and puts the screen back into its recording state.
 */
package com.syretec.fragment;

import android.view.View;
import android.widget.Toast;

import com.syretec.fanaizhong.R;
import com.syretec.widget.RecordButton;

import java.io.File;

class VoiceDeleteClickListener implements View.OnClickListener {
	final VoiceFragment fragment;
	
	VoiceDeleteClickListener(VoiceFragment voiceFragment) {
		fragment = voiceFragment;
	}
	
	@Override
	public void onClick(View v) {
		// 删除录音,当有录音时将录音删除，同时按钮变回录音状态
		if (RecordButton.hasRecording == true) {
			File file = new File(VoiceFragment.savePath);
			// Nothing changes if the file at VoiceFragment.savePath is absent, and hasRecording
			// stays true. After deletion the flag clears, the delete button hides, the record icon
			// returns and startTimer runs.
			if (file.exists()) {
				file.delete();
				RecordButton.hasRecording = false;
				fragment.deleteButton.setVisibility(View.INVISIBLE);
				fragment.recordButton.setImageResource(R.drawable.speech);
				fragment.startTimer();
				Toast.makeText(fragment.getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
