/*
 * Handles a click on a member row in StudentReceiverAdapter. It flips the row's checkbox by hand,
 * marks the parent group as partly selected in NewNotification.gradesChecked, and saves the new
 * state under the member's id in that group's map.
 */
package com.syretec.adapter;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.syretec.activity.NewNotification;
import com.syretec.activity.SelectDetails;

import java.util.HashMap;

public class ReceiverCheckClickListener implements View.OnClickListener {
    CheckBox checkBox;
    int position;
    final StudentReceiverAdapter owner;
    public  ReceiverCheckClickListener(StudentReceiverAdapter owner,int position,CheckBox checkBox){
        this.owner=owner;
        this.position=position;
        this.checkBox=checkBox;
    }

    @Override
    public void onClick(View v) {
        // The instanceof test fails only when checkBox is null.
        if (checkBox instanceof CheckBox) {
            if (!checkBox.isChecked()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            boolean isCheckedPos = checkBox.isChecked();
            // The group becomes part on every toggle, even when the result leaves all or none of
            // its members checked.
            NewNotification.gradesChecked.put(SelectDetails.parentId, "part");
            Log.i(StudentReceiverAdapter.TAG, NewNotification.gradesChecked.get(SelectDetails.parentId) + "parentID:" + SelectDetails.parentId);
            // 将修改的CheckBox的"选中状态"实时更新到Map集合中，保存每个item的数据对应的"选中状态"
            ((HashMap) owner.getCheckStates().get(SelectDetails.parentId)).put(owner.getReceiver(position).getId(), isCheckedPos);
            Log.i(StudentReceiverAdapter.TAG, ((HashMap) owner.getCheckStates().get(SelectDetails.parentId)).get(owner.getReceiver(position).getId()) + ":id+" + owner.getReceiver(position).getId());

        }
    }
}
