/*
 * Hosts the text-entry part of a new notification: an input field and a label for its length. Text
 * changes are reported to a NotificationTextWatcher created with this fragment. The input field
 * and the current length are static so other classes can read them.
 */
package com.syretec.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syretec.fanaizhong.R;

public class TextFragment extends Fragment {

    /**
     * Static, so the most recently created view replaces any earlier instance's field.
     */
    public static EditText inputEdit;

    TextView lengthText;

    public static int currentLength = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_text, container, false);
        // The length label is looked up before the watcher is attached, so lengthText is already
        // set when the watcher first fires.
        initLengthText(contentView);
        initInputEdit(contentView);
        return contentView;
    }

    /**
     * 显示长度的文本
     */
    private void initLengthText(View contentView) {
        lengthText = (TextView) contentView.findViewById(R.id.new_notification_length);
    }

    /**
     * 监听内容变化
     */
    private void initInputEdit(View contentView) {
        inputEdit = (EditText) contentView.findViewById(R.id.new_notification_edit);
        inputEdit.addTextChangedListener(new NotificationTextWatcher(this));
    }
}
