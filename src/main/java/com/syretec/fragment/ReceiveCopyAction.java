package com.syretec.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.syretec.activity.SentOrReceive;
import com.syretec.entity.MessageEntity;
import com.syretec.utils.popup.ItemLongClickPopup;

/**
 * Copies one received message's text to the clipboard. The index is fixed when the popup is
 * created.
 */
class ReceiveCopyAction extends ItemLongClickPopup {
	final ReceiveFragment fragment;
    private int position;

	ReceiveCopyAction(ReceiveFragment receiveFragment, int position) {
		fragment = receiveFragment;
        this.position = position;

	}

	@Override
    public void onCopy() {
        FragmentActivity activity =  fragment.getActivity();
        // An empty list, or one that shrank below the captured index after the popup opened,
        // returns early.
        if (((SentOrReceive) activity).getReceiveList().size() <= position) {
            return;
        }
        // Gets a handle to the clipboard service.
        ClipboardManager clipboard = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText("fanaizhong", ((MessageEntity) ((SentOrReceive) activity)
                .getReceiveList().get(position)).getContent());
        // Set the clipboard's primary clip.
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
    }
	    
}
