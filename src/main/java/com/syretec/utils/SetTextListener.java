/*
 * Positive-button handler of the date-time dialog that copies the dialog's latest formatted
 * selection into the target text view.
 */
package com.syretec.utils;

import android.content.DialogInterface;
import android.widget.TextView;

// 为dialog弹出框添加确定按钮,实现设置文本框的状态
class SetTextListener implements DialogInterface.OnClickListener {
	final TextView textView;
	final DateTimeDialog owner;

	SetTextListener(DateTimeDialog dateTimeDialog, TextView textView) {
		this.owner = dateTimeDialog;
		this.textView = textView;
	}

	/**
	 * selectedText is read at click time, so it reflects the last picker change.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 设置日期时间
		textView.setText(owner.selectedText);
	}
}
