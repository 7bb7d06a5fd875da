package com.syretec.activity;

import android.view.View;

import com.syretec.fragment.TextFragment;
import com.syretec.fragment.VoiceFragment;
import com.syretec.widget.RecordButton;

/**
 * Click handler for the send button: checks the form, copies the content into the activity, then
 * starts the upload thread.
 */
class SendButtonListener implements View.OnClickListener {
    final NewNotification notification;

    SendButtonListener(NewNotification newNotification) {
        notification=newNotification;
    }

    @Override
    public void onClick(View v) {
        // A receiver must be chosen first; an empty receiver label blocks sending in either mode.
        if (notification.receiveText.length() == 0) {
            notification.showToast("请选择接收人!");
            return;
        }
        // isTextMode is true in text mode and false in voice mode, as set by
        // SendTypeCheckedListener.
        if (NewNotification.isTextMode) {
            if (TextFragment.currentLength == 0) {
                notification.showToast("请输入文字!");
                return;
            }
            // 300 characters is the upper limit; exactly 300 is still accepted.
            if (TextFragment.currentLength > 300) {
                notification.showToast("字数不得超过300!");
                return;
            }
            notification.textContent = TextFragment.inputEdit.getText()
                    .toString();
        } else {
            // Cleared so a text left over from an earlier text-mode send is not reused.
            notification.textContent = null;
            if(!RecordButton.hasRecording){
                notification.showToast("未录制音频!");
                return;
            }
            // voicePath holds the recording path; UploadThread uploads voice only when it is
            // non-null and not in text mode.
            notification.voicePath = VoiceFragment.savePath;
        }

        new UploadThread(notification).start();
    }

}
