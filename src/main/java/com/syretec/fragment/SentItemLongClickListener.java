/*
 * Long-pressing a sent message opens a copy popup for it through SentCopyAction.
 */
package com.syretec.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.syretec.activity.SentOrReceive;
import com.syretec.entity.MessageEntity2;
import com.syretec.utils.ViewUtils;

class SentItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final SentFragment fragment;

	SentItemLongClickListener(SentFragment sentFragment) {
		fragment = sentFragment;
	}

	/**
	 * 长按显示复制选项，复制所点击的条目。
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 数组中的数据不为NULL且文字不为空
		if (view != fragment.footerView && ((SentOrReceive) fragment.getActivity()).getSentList().get(position - 1) != null) {
			// Rows run one ahead of the sent-list index, so row 4 reads getSentList().get(3). The
			// footer is excluded, and null entries or empty content get no popup. SentCopyAction
			// captures position - 1 and rechecks it against the list size before copying.
			if (!ViewUtils.isEmpty(((MessageEntity2) ((SentOrReceive) fragment
					.getActivity()).getSentList().get(position - 1)).getContent())) {
				// 显示复制选项
				new SentCopyAction(fragment, position - 1).showPopup(
						fragment.getActivity(), view);
			}
		}
		// 返回true表示消耗掉了事件，系统将不再接收（调用）onItemClick函数
		return true;
	}

}
