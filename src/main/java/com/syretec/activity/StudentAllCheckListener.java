/*
 * Runs after the checkbox has toggled, so isChecked gives the new state.
 * SelectReceiverRadioListener reads the flag back to restore the box when the student tab opens.
 */
package com.syretec.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * Mirrors the checkbox state into NewNotification.sendAllStudents.
 */
class StudentAllCheckListener implements View.OnClickListener {
    private final SelectReceiver receiver ;
    StudentAllCheckListener(SelectReceiver receiver){
        this.receiver = receiver ;
    }
    @Override
    public void onClick(View view) {
        if(((CheckBox) view).isChecked()) {
            NewNotification.sendAllStudents = true;
        }else{
            NewNotification.sendAllStudents = false;
        }
    }
}
