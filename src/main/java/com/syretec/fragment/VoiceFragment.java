/*
 * Records one voice clip for a new notification to a fixed file in the cache directory. A
 * background VoiceTimerThread polls the static RecordButton.recording flag. While recording, it
 * posts second counts to the label through a UI-thread Handler. After a clip that is too short, it
 * posts a reset. recordingActive stops the thread when the fragment is destroyed. The
 * record-finished listener shows the delete button, and deleteRecording removes the file and
 * starts a fresh timer.
 */
package com.syretec.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syretec.fanaizhong.R;
import com.syretec.utils.StorageUtils;
import com.syretec.widget.RecordButton;

import java.io.File;

public class VoiceFragment extends Fragment {

    /**
     * Static, written by the timer thread and read by runnables on the UI thread.
     */
    public static int recordSeconds = 0;

    /**
     * Static, so the path set by prepareSavePath is shared with other classes.
     */
    public static String savePath;

    RecordButton recordButton;

    ImageView deleteButton;

    TextView displayText;

    Handler handler;

    private Thread timerThread;

    /**
     * Volatile because the timer thread reads it while the UI thread clears it in onDestroy.
     */
    volatile boolean recordingActive = true;

    boolean recordStarted = false;

    public static String logTag = "Look";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_voice, container, false);
        // The static flag is cleared for each new view, so a previous instance's recording is not
        // treated as present.
        RecordButton.hasRecording = false;
        displayText = (TextView) contentView.findViewById(R.id.new_notification_display);
        initViews(contentView);
        return contentView;
    }

    private void initViews(View contentView) {
        displayText = (TextView) contentView.findViewById(R.id.new_notification_display);
        // The save path must exist before initRecordButton passes it to the button.
        prepareSavePath();
        initRecordButton(contentView);
        initDeleteButton(contentView);
        startTimer();
    }

    final void startTimer() {
        if (handler == null) {
            // The handler is created lazily on the calling UI thread, so runnables posted from the
            // timer thread run there.
            handler = new Handler();
        }
        displayText.setText("按住说话");
        recordingActive = true;
        // Each call starts a new thread. Restarts come only from deleteRecording.
        timerThread = new VoiceTimerThread(this);
        timerThread.start();
    }

    /**
     * 删除录音
     */
    public void deleteRecording() {
        // Nothing happens unless a recording is flagged and its file exists. Only then is the UI
        // reset and a timer started again.
        if (RecordButton.hasRecording) {
            File file = new File(savePath);
            if (file.exists()) {
                file.delete();
                RecordButton.hasRecording = false;
                deleteButton.setVisibility(View.INVISIBLE);
                recordButton.setImageResource(R.drawable.speech);
                startTimer();
            }
        }
    }

    /**
     * 初始化删除按钮
     */
    private void initDeleteButton(View contentView) {
        deleteButton = (ImageView) contentView.findViewById(R.id.new_notification_delete);
        deleteButton.setOnClickListener(new VoiceDeleteClickListener(this));
    }

    /**
     * 初始化录音按钮
     */
    private void initRecordButton(View contentView) {
        recordButton = (RecordButton) contentView.findViewById(R.id.new_notification_voice);
        recordButton.setSavePath(savePath);
        recordButton.setOnFinishedRecordListener(new VoiceRecordFinishedListener(this));
    }

    /**
     * 准备存储路径
     */
    private void prepareSavePath() {
        File savePath = new File(StorageUtils.getCacheDirectory(getActivity()), "vioce");
        if (!savePath.exists()) savePath.mkdirs();
        // Every recording goes to the same voice.amr file, so a new recording reuses the previous
        // path.
        VoiceFragment.savePath = savePath.getAbsolutePath() + "/voice.amr";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag makes the waiting loop fall through, and the thread then returns.
        recordingActive = false;
    }
}
