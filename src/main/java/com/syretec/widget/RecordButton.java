/*
 * Image button that records microphone audio to savePath while held; once a recording has been
 * kept, each later press plays it back instead. Touches are ignored until setSavePath is called.
 * Releasing after at least two seconds keeps the file and notifies the listener, while a shorter
 * press or a cancel deletes it. The flags recording and hasRecording are static, so all instances
 * share them.
 */
package com.syretec.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class RecordButton extends ImageButton {

    public static boolean recording = false;//正在录音
    public static boolean hasRecording=false;//完成录音

    private MediaRecorder recorder;
    private MediaPlayer player;
    private OnRecordFinishedListener listener;
    private String savePath = null;

    private long recordStartTime;


    public void setSavePath(String path) {
        savePath = path;
    }

    public RecordButton(Context context) {
        super(context);
    }


    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishedRecordListener(OnRecordFinishedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        // 没设置保存路径
        if (savePath == null) {
            // Returning false with no save path leaves the touch unconsumed.
            return ret;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ret = true;
                beginRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                ret = true;
                break;
            case MotionEvent.ACTION_UP:
                ret = true;
                finishRecording();
                break;
            case MotionEvent.ACTION_CANCEL:
                ret = true;
                cancelRecording();
                break;
            default:
                // Other actions, including multi-touch ones, are consumed without effect.
                ret = true;
                break;
        }
        return ret;
    }

    /**
     * Once a recording is kept, later presses play it instead of recording again. A press whose
     * recorder did not start keeps nothing.
     */
    private void finishRecording() {
        if (hasRecording){
            playRecording();
        }else if (recorder != null){
            stopRecorder();
            //录音时间小于2秒时，视为取消录音
            if (System.currentTimeMillis() - recordStartTime < 2 * 1000) {
                // Time runs from startRecorder: a 1.5 s press gives 1500 ms, under 2000, so the
                // file is deleted; a 2.5 s press is kept.
                Toast.makeText(getContext(), "时间太短！", Toast.LENGTH_SHORT)
                        .show();
                File file = new File(savePath);
                if (file != null && file.exists()) {
                    file.delete();
                }
            } else {
                hasRecording=true;
                if (listener != null) {
                    listener.onRecordFinished(savePath);
                }
            }
        }
    }

    private void cancelRecording() {
        // A press on a kept recording only plays it, so a cancel keeps it.
        if (hasRecording) {
            return;
        }
        stopRecorder();
        Toast.makeText(getContext(), "取消录音！", Toast.LENGTH_SHORT).show();
        // Cancel discards the file at savePath.
        File file = new File(savePath);
        file.delete();
    }

    private void beginRecording() {
        if (!hasRecording) {
            startRecorder();
        }
    }

    //播放录音
    private void playRecording(){
        try {
            stopPlaying();
            //开始播放
            player=new MediaPlayer();
            // A missing or unreadable file throws an IOException here or in prepare and shows the
            // failure toast. Closing the stream after setDataSource is allowed, because the player
            // holds its own reference to the descriptor.
            FileInputStream in = new FileInputStream(new File(savePath));
            player.setDataSource(in.getFD());
            in.close();
            player.prepare();
            player.start();
        } catch (IOException e) {
            Toast.makeText(getContext(), "播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    //停止播放
    public void stopPlaying(){
        // Releasing and nulling the player makes repeated calls do nothing.
        if (player!=null){
            try {
                player.release();
                player=null;
                System.gc();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    private void startRecorder() {
        // Taken before prepare, so the two-second check includes setup time.
        recordStartTime = System.currentTimeMillis();
        recorder = new MediaRecorder();
        // MediaRecorder must receive its source, then its format, then its encoder and output file
        // before prepare; here the output is AMR narrowband.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(savePath);
        try {
            recorder.prepare();
        } catch (IOException e) {
            // e.g. the save folder is missing: nothing is recorded
            e.printStackTrace();
            // A null recorder makes finishRecording skip, so a press whose start failed keeps no
            // recording.
            recorder.release();
            recorder = null;
            Toast.makeText(getContext(), "录音失败", Toast.LENGTH_SHORT).show();
            return;
        }
        recorder.start();
        // Set only after start succeeds.
        recording = true;
    }

    private void stopRecorder() {
        if (recorder != null) {
            try {
                // stop throws when no audio was captured; release runs either way.
                recorder.stop();
            } catch (RuntimeException e) {
                // 录音过短时 stop() 会失败
                e.printStackTrace();
            }
            recorder.release();
            // Nulling the recorder makes repeat calls no-ops and marks that no recorder is active.
            recorder = null;
            recording = false;
        }
    }

}
