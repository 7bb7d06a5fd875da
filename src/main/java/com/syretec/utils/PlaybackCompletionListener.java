/*
 * When a clip finishes, stops the speaking animation, releases the shared player and clears the
 * current path, so the next tap plays from scratch.
 */
package com.syretec.utils;

import android.media.MediaPlayer;
import android.util.Log;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	@Override
	public void onCompletion(MediaPlayer player) {
		// 停止该语音的动画效果
		VoicePlayer.stopAnimation();
		Log.i("playVoice", "播放完成!");
		VoicePlayer.releasePlayer();
		VoicePlayer.currentPath = null;
		VoicePlayer.needsReset = true;
	}
}
