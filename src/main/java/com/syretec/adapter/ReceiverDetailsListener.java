/*
 * Opens SelectDetails for the tapped group, with type student, the group name as title and its id
 * as parentid. When the owner's selection map holds a state for that group, the state is forwarded
 * as ischecked so the member list starts from it.
 */
package com.syretec.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.syretec.activity.SelectDetails;
import com.syretec.utils.ViewUtils;

class ReceiverDetailsListener implements View.OnClickListener {
    final ReceiverGroupAdapter owner;
    final int position;
ReceiverDetailsListener(ReceiverGroupAdapter owner,int position) {
    this.owner = owner;
    this.position = position;
}
    @Override
    public void onClick(View v) {
        Log.i(owner.logTag, "go.setOnClickListener");
        // The Intent is built from the application context but started through owner.activity.
        Intent intent = new Intent(owner.activity.getApplicationContext(), SelectDetails.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "student");
        bundle.putString("title", owner.getGroupAt(position).getName());
        bundle.putString("parentid", owner.getGroupAt(position).getId());
        Log.i(owner.logTag, "1---------------------------------");
        // A missing or empty entry adds no ischecked extra; values other than allno, allyes and
        // part are dropped too, since only those three branches put anything.
        if (!ViewUtils.isEmpty((String) owner.getSelectionMap().get(owner.getGroupAt(position).getId()))) {
            // 如果此部分所有子部已经编辑过，由修改之后的 状态进入子列表
            Log.i(owner.logTag, "2---------------------------------");
            String state = (String) owner.getSelectionMap().get(owner.getGroupAt(position).getId());
            if (state.equals("allno")) {
                // 全部未选中
                bundle.putString("ischecked", "allno");
                Log.i(owner.logTag, "bundle.putString(\"ischecked\", \"allno\");");
            } else if (state.equals("allyes")) {
                bundle.putString("ischecked", "allyes");
                Log.i(owner.logTag, "bundle.putString(\"ischecked\", \"allyes\");");
            } else if (state.equals("part")) {
                bundle.putString("ischecked", "part");
                Log.i(owner.logTag, "bundle.putString(\"ischecked\", \"part\");");
            }
        }
        intent.putExtras(bundle);
        owner.activity.startActivity(intent);
    }
}
