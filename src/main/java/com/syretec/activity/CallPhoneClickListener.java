/*
 * On click, builds and shows a confirmation dialog over AboutUs; the call happens only from the
 * positive button, handled by CallPhoneConfirmListener.
 */
package com.syretec.activity;

import android.app.AlertDialog;
import android.view.View;

class CallPhoneClickListener implements View.OnClickListener {
    final AboutUs owner;

    CallPhoneClickListener(AboutUs owner) {

        this.owner = owner;

    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(owner);

        builder.setMessage("确定要拨打客服电话吗?");
        builder.setTitle("提示");

        //添加按钮

        builder.setPositiveButton("确定", new CallPhoneConfirmListener(this));

        // Both button listeners get this listener, so the confirm handler reaches AboutUs through
        // owner.owner.
        builder.setNegativeButton("取消", new CallPhoneCancelListener(this));
        builder.create().show();

    }
}
