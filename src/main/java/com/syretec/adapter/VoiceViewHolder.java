/*
 * Holder for RecordAdapter's voice rows, adding the voice button area, icon, duration label and
 * download progress bar.
 */
package com.syretec.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class VoiceViewHolder extends BaseViewHolder {
	LinearLayout voiceLayout;
	ImageView animationIcon;
	TextView lengthText;
	ProgressBar progressBar;

	VoiceViewHolder(RecordAdapter adapter) {
		super(adapter);
	}
}
