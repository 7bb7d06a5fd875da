package com.syretec.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * Mirrors the checkbox state into NewNotification.sendAllClass.
 */
class SelectReceiverCheckBox1Listener implements View.OnClickListener {
    private final SelectReceiver receiver ;
    SelectReceiverCheckBox1Listener(SelectReceiver receiver){
        this.receiver = receiver ;
    }
    @Override
    public void onClick(View view) {
        if(((CheckBox) view).isChecked()) {
            NewNotification.sendAllClass = true;
        }else{
            NewNotification.sendAllClass = false;
        }
    }
}
