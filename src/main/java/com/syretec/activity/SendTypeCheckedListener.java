/*
 * Switches the new-notification screen between text and voice input when the radio selection
 * changes. It moves the tab indicator, sets the static NewNotification.isTextMode flag that
 * SendButtonListener and UploadThread read, and swaps the matching fragment into the fragment
 * container. Each fragment is created on first use and kept on the activity, so switching back
 * reuses the same instance. Any other checked id changes nothing.
 */
package com.syretec.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.syretec.fanaizhong.R;
import com.syretec.fragment.TextFragment;
import com.syretec.fragment.VoiceFragment;

class SendTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final NewNotification notification;

    SendTypeCheckedListener(NewNotification newNotification) {
        notification=newNotification;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.new_notification_radio1:
                notification.textTabIndicator.setVisibility(View.VISIBLE);
                notification.voiceTabIndicator.setVisibility(View.INVISIBLE);
                // The mode flag is static, so it stays set for later screens until the other radio
                // button is chosen.
                NewNotification.isTextMode = true;
                FragmentTransaction ft = notification.fragmentManager.beginTransaction();
                // Created once and kept, so text already typed survives switching to voice and
                // back.
                if (notification.textFragment == null) {
                    notification.textFragment = new TextFragment();
                }
                // replace removes whichever fragment is in the container and shows this one once
                // the transaction is committed.
                ft.replace(R.id.new_notification_fragment_container,
                        notification.textFragment);
                ft.commit();
                break;
            case R.id.new_notification_radio2:
                notification.textTabIndicator.setVisibility(View.INVISIBLE);
                notification.voiceTabIndicator.setVisibility(View.VISIBLE);
                NewNotification.isTextMode = false;
                FragmentTransaction ft1 = notification.fragmentManager.beginTransaction();
                if (notification.voiceFragment == null) {
                    notification.voiceFragment = new VoiceFragment();
                }
                ft1.replace(R.id.new_notification_fragment_container,
                        notification.voiceFragment);
                ft1.commit();
                break;

            default:
                break;
        }
    }

}
