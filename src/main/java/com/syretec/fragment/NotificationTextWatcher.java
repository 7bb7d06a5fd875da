/*
 * Keeps a character counter for the note text in step with each edit, but only while the fragment
 * is in a NewNotification activity.
 */
package com.syretec.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.syretec.activity.NewNotification;
import com.syretec.fanaizhong.R;

class NotificationTextWatcher implements TextWatcher {
	final TextFragment fragment;
	
	NotificationTextWatcher(TextFragment noteFragment) {
		fragment = noteFragment;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (fragment.getActivity() != null) {
			if (fragment.getActivity() instanceof NewNotification) {
				// 获取文字长度,对长度显示设置颜色
				TextFragment.currentLength = s.length();
				// Over 300 characters the counter turns red, so 301 shows a red "301/300", while
				// 300 or fewer uses color t3. The length is stored in the static
				// TextFragment.currentLength, which all instances share.
				if (TextFragment.currentLength > 300) {
					fragment.lengthText.setTextColor(0xFFFF0000);
				} else {
					fragment.lengthText.setTextColor(fragment.getActivity().getResources()
							.getColor(R.color.t3));
				}

				// 显示长度
				fragment.lengthText.setText(TextFragment.currentLength
						+ "/300");
			}
		}
	}

}
