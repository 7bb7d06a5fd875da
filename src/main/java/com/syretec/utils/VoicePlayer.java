/*
 * Plays one voice clip at a time through a single shared MediaPlayer and switches the tapped image
 * view between a speaking animation and a still icon. currentPath records the clip now playing.
 * Tapping the same clip again stops it, tapping a different one replaces it, and completion or a
 * failure clears it. The state lives in static fields that PlaybackCompletionListener also writes.
 * setVoiceLength separately sizes a clip's bubble by its length through layout weight.
 */
package com.syretec.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syretec.fanaizhong.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class VoicePlayer {

	private static MediaPlayer player;// 播放声音
	/**
	 * Set only by stopPlaying; nothing in this class resets it.
	 */
	public static boolean stopRequested = false;// 请求停止播放标志

	/**
	 * Set true whenever playback stops, finishes, switches or fails; only resetState sets it back
	 * to false.
	 */
	public static boolean needsReset = false;// 状态需要重新置空
	public static String currentPath = null;// 当前播放的语音文件路径
	public static int playPosition = 0;// 播放到的位置

	private static ImageView animView = null;
	private static int[] speechIcons = new int[] { R.drawable.icon_speech1,
			R.drawable.icon_speech2, R.drawable.icon_speech3 };

	public static void setVoiceLength(LinearLayout voiceLayout,
			String voiceLength) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) voiceLayout
				.getLayoutParams();
		Log.i("playVoice", "----voiceLength------------=" + voiceLength);
		int length = 0;
		try {
			length = Integer.parseInt(voiceLength);
		} catch (Exception e) {
			Log.i("playVoice", "setVoiceLayoutLength类型转换异常,不能将String转换为数字!!");
			params.weight = 7;
			voiceLayout.setLayoutParams(params);
			return;
		}
		// A length over 64 gets weight 7, a length of 2 or less gets 0.8, and anything between
		// gets length / 10 + 0.8, so 30 gives 3.8; text that is not a number also gets 7.
		if (length > 64) {
			params.weight = 7;
			voiceLayout.setLayoutParams(params);
		} else if (length <= 2) {
			params.weight = (float) 0.8;
			voiceLayout.setLayoutParams(params);
		} else {
			// 根据语音长度计算所占的权重
			params.weight = length / 10.0F + 0.8F;
			Log.i("playVoice", "length=" + length + "," + "当前的layoutParams.weight="
					+ params.weight);
			voiceLayout.setLayoutParams(params);
		}
	}

	public static void playVoice(String playPath, ImageView imgAnimotion,
			Context context) {
		try {
			// 进行播放语音
			if (imgAnimotion == null) {
				Log.i("playVoice", "imgAnimotion==null!!!!!!!!!!!!!");
			} else {
				Log.i("playVoice", "imgAnimotion!=null!!!!!!!!!!!!!");
			}
			Log.i("playVoice", "释放资源");

			// The previous player is released before anything else, so two clips never play at
			// once and a second tap on the current clip silences it.
			releasePlayer();
			// An empty currentPath (null, "" or "null" per ViewUtils.isEmpty) means nothing is
			// playing, so the tapped clip starts from the beginning.
			if (ViewUtils.isEmpty(currentPath)) {
				Log.i("playVoice", "playPath为空");
				Log.i("LookVoice", "播放第一个语音");
				playPosition = 0;
				currentPath = playPath;
				player = new MediaPlayer();
				player.setOnCompletionListener(new PlaybackCompletionListener());
				FileInputStream in = new FileInputStream(new File(playPath));
				player.setDataSource(in.getFD());
				// setDataSource keeps its own reference to the descriptor, so closing the stream
				// here does not end playback.
				in.close();
				// prepare is synchronous and blocks the caller until the file is ready to play.
				player.prepare();
				player.start();
				startAnimation(imgAnimotion);
			} else {

				// The same path a second time works as a toggle: it stops playback and clears the
				// state instead of restarting.
				if (currentPath.equals(playPath)) {
					Log.i("playVoice", "playPath不为空");
					Log.i("LookVoice", "同一个语音,选择关闭当前语音");
					stopPlaying();
				} else {
					Log.i("playVoice", "播放新语音");
					Log.i("LookVoice", "不是同一个语音,选择播放新的语音");
					playPosition = 0;
					currentPath = playPath;
					needsReset = true;

					player = new MediaPlayer();
					player.setOnCompletionListener(new PlaybackCompletionListener());
					FileInputStream in = new FileInputStream(new File(playPath));
					player.setDataSource(in.getFD());
					in.close();
					player.prepare();
					player.start();
					startAnimation(imgAnimotion);

				}
			}

		} catch (IOException e) {
			// On an IO failure the path is cleared so the next tap starts fresh; the animation has
			// not been started yet at that point.
			currentPath = null;
			needsReset = true;
			Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();
		}
	}

	// 释放声音资源
	public static void releasePlayer() {
		if (player != null) {
			try {
				player.release();
				player = null;
				System.gc();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 对于主动停止播放的情况
	public static void stopPlaying() {
		Log.i("LookVoice", "准备停止语音播放");
		currentPath = null;
		needsReset = true;
		stopRequested = true;
		releasePlayer();
		// 停止动画
		stopAnimation();
	}

	/**
	 * Only one view animates at a time: any previous view is returned to the still icon before the
	 * new one takes over.
	 */
	private static void startAnimation(ImageView imgAnimotion) {
		Log.i("LookVoice", "开始动画");
		// 控制图片播放效果
		if (animView != null) {
			Log.i("LookVoice", "有正在播放的语音,先结束掉");
			VoicePlayer.stopAnimation();
			animView = null;
		} else {
			Log.i("LookVoice", "当前没有语音在播放,runingvoice为空");
		}

		animView = imgAnimotion;

		Log.i("LookVoice", "1");
		// The cast below relies on voice_animotion loading as an AnimationDrawable.
		animView.setBackgroundResource(R.drawable.voice_animotion);
		Log.i("LookVoice", "2");
		AnimationDrawable animation = (AnimationDrawable) animView
				.getBackground();
		Log.i("LookVoice", "3");
		if (animation != null) {
			Log.i("LookVoice", "animation!=null");
			animation.start();
		}
		Log.i("LookVoice", "4");

	}

	public static void stopAnimation() {
		Log.i("LookVoice", "结束动画");
		if (animView != null) {
			// Restores the still speech icon and drops the view, so a later stop does nothing to
			// it.
			animView.setBackgroundResource(R.drawable.icon_speech);
			animView = null;
		}
	}

	// 重置播放声音
	public static void resetState() {
		// Clears the path and the animation but leaves the player and stopRequested unchanged, and
		// sets needsReset back to false.
		currentPath = null;
		needsReset = false;

		// 停止动画
		stopAnimation();
	}
}
