/*
 * Back-button handler for the new-notification page that asks before discarding work. Input counts
 * as started when the static TextFragment field holds non-blank text, RecordButton reports a
 * recording, or ImageSelection has any image. In that case a confirm dialog is shown whose buttons
 * use ExitConfirmListener and CancelDialogListener; otherwise the page closes at once.
 */
package com.syretec.activity;

import android.app.AlertDialog;
import android.view.View;

import com.syretec.fragment.TextFragment;
import com.syretec.utils.imageview.utils.ImageSelection;
import com.syretec.widget.RecordButton;

//返回按钮添加监听器
class NewNotificationBackListener implements View.OnClickListener {
	final NewNotification activity;

	NewNotificationBackListener(NewNotification activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 如果己经输入部分内容，就拒绝结束主页面
		if ((TextFragment.inputEdit != null && TextFragment.inputEdit.getText().toString().trim().length() > 0) || RecordButton.hasRecording
				|| ImageSelection.selectedImages.size() > 0) {
			// 提示用户确认结束
			// 创建builder
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("是否确定离开？离开后数据将丢失!");
			builder.setTitle("提示");
			// 设置确定事件
			builder.setPositiveButton("确定", new ExitConfirmListener(NewNotificationBackListener.this));
			// 设置取消方法
			builder.setNegativeButton("取消", new CancelDialogListener(NewNotificationBackListener.this));
			// 生成对话框
			AlertDialog dialog = builder.create();
			// 显示对话框
			dialog.show();
		} else {
			// 直接退出
			activity.finish();
		}

	}

}
