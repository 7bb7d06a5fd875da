/*
 * Small view helpers: a string emptiness test and toggles between a header view and a tag view
 * whose label text can be set.
 */
package com.syretec.utils;

import android.view.View;
import android.widget.TextView;

/**
 * 提供界面处理类
 * 
 */
public class ViewUtils {
	public static boolean isEmpty(String text) {
		// The literal string "null" also counts as empty; for example, isEmpty("null") is true
		// while isEmpty(" ") is false.
		if (text == null || text.equals("") || text.equals("null")) {
			return true;
		}
		return false;
	}

	public static void showFirstView(View head, View tag, TextView menuName) {
		head.setVisibility(View.VISIBLE);
		tag.setVisibility(View.GONE);
	}

	public static void showTextView(View head, View tag, TextView menuName,
			String content) {
		head.setVisibility(View.GONE);
		tag.setVisibility(View.VISIBLE);
		menuName.setText(content);
	}

	public static void showLabel(View head, View tag, TextView menuName,
			String name) {
		head.setVisibility(View.GONE);
		tag.setVisibility(View.VISIBLE);
		menuName.setText(name);
	}
}
