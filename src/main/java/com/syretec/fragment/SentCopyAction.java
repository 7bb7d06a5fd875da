package com.syretec.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.syretec.activity.SentOrReceive;
import com.syretec.entity.MessageEntity2;
import com.syretec.utils.popup.ItemLongClickPopup;

/**
 * Copies one sent message's text to the clipboard. The index is captured when the popup is built.
 */
class SentCopyAction extends ItemLongClickPopup {
	final SentFragment fragment;
    private int position;

	/**
	 * 复制指定位置的已发送条目。
	 */
	SentCopyAction(SentFragment sentFragment,int position) {
		fragment = sentFragment;
        this.position = position;
	}

	@Override
    public void onCopy() {
        FragmentActivity activity =  fragment.getActivity();
        // An empty list, or one that shrank below the captured index, returns early.
        if (((SentOrReceive) activity).getSentList().size() <= position) {
            return;
        }
        // Gets a handle to the clipboard service.
        ClipboardManager clipboard = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText("fanaizhong", ((MessageEntity2) ((SentOrReceive) activity)
                .getSentList().get(position)).getContent());
        // Set the clipboard's primary clip.
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
    }
	    
}
