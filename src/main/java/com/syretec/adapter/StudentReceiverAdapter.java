/*
 * Lists the members of the group named by the static SelectDetails.parentId, each with a checkbox.
 * initCheckStates makes sure that group has a member-id-to-Boolean map in the shared check-state
 * map. When SelectDetails.checkedState is allyes or allno, it overwrites every listed member's
 * entry with true or false. getView reads that map to set each checkbox and
 * ReceiverCheckClickListener writes clicks back into it, so the map, not the CheckBox, holds the
 * selection.
 */
package com.syretec.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syretec.activity.NewNotification;
import com.syretec.activity.SelectDetails;
import com.syretec.entity.MemberInfo;
import com.syretec.fanaizhong.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for the members under SelectDetails.parentId. Check states live in the static
 * NewNotification.classStudentsChecked map, so they outlive this adapter.
 */
public class StudentReceiverAdapter extends BaseAdapter {
    private ArrayList receivers = null;

    /**
     * Returns the static map itself, keyed by group id, whose values are HashMaps from member id
     * to Boolean.
     */
    public HashMap getCheckStates() {
        return NewNotification.classStudentsChecked;
    }

    private Activity activity;
    private LayoutInflater inflater;
    public static String TAG = "Look";

    public StudentReceiverAdapter(ArrayList items, Activity activity) {
        this.receivers = items;
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        initCheckStates();

    }

    /**
     * Runs initCheckStates after every data change; while checkedState is allyes or allno, this
     * also rewrites individual choices for listed members back to that state.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // 数据源变化必须调用该方法
        initCheckStates();
    }

    /**
     * A part or null checkedState leaves existing entries untouched, so earlier individual choices
     * survive. Example: with allyes and members whose ids are a and b, the group's map becomes
     * {a=true, b=true}.
     */
    private void initCheckStates() {

        // Creates the group's inner map only once; later calls reuse it, so states persist across
        // adapters for the same parentId.
        if (getCheckStates().get(SelectDetails.parentId) == null) {

            // SelectDetails.parentId对应的部门没有在teachersChecked中添加子节点选项的选中情况

            getCheckStates().put(SelectDetails.parentId, new HashMap());
            // 没有选择过

        }
        Log.i(TAG, "准备判断------------------");
        if (SelectDetails.checkedState != null) {
            if (SelectDetails.checkedState.equals("allyes")) {
                Log.i(TAG, "判断---allyes---------------");
                for (int i = 0; i < receivers.size(); i++) {
                    // 把teachersChecked( HashMap)中parentId对应的子节点选项的选中情况全部置为：选中（true）
                    ((HashMap) getCheckStates().get(SelectDetails.parentId)).put(((MemberInfo) receivers.get(i)).getId(), true);

                }

            } else if (SelectDetails.checkedState.equals("allno")) {
                Log.i(TAG, "判断---allno---------------");
                for (int i = 0; i < receivers.size(); i++) {
                    // 把teachersChecked( HashMap)中parentId对应的子节点选项的选中情况全部置为：未选中（false）
                    ((HashMap) getCheckStates().get(SelectDetails.parentId)).put(((MemberInfo) receivers.get(i)).getId(), false);
                }
            }
        }
    }


    @Override
    public int getCount() {
        Log.i(TAG, "getCount" + receivers.size());
        return receivers.size();
    }

    @Override
    public Object getItem(int i) {

        return getReceiver(i);
    }

    public MemberInfo getReceiver(int position) {
        return (MemberInfo) receivers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i(TAG, "getView");
        ReceiverItemHolder holder = null;
        if (convertView == null) {
            holder = new ReceiverItemHolder(this);
            convertView = inflater.inflate(R.layout.item_select_receiver_unselect1, null, false);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.select_receiver_item1_check);
            holder.nameText = (TextView) convertView.findViewById(R.id.select_receiver_item1_text);
            holder.goView = convertView.findViewById(R.id.select_receiver_item1_go);
            holder.arrow = (ImageView) convertView.findViewById(R.id.select_receiver_item1_img);
            convertView.setTag(holder);
        } else {
            holder = (ReceiverItemHolder) convertView.getTag();
        }
        // The checkbox is reset to unchecked before the map is read, since a recycled row arrives
        // with another member's state.
        holder.checkBox.setButtonDrawable(R.drawable.select_receiver_item_radio_selector);
        holder.checkBox.setChecked(false);
        // A fresh listener is attached on every bind so it carries this row's position and
        // checkbox; tapping anywhere on the row toggles selection.
        convertView.setOnClickListener(new ReceiverCheckClickListener(this, position, holder.checkBox));


        holder.nameText.setText(getReceiver(position).getName());
        holder.arrow.setVisibility(View.INVISIBLE);

        // A member with no entry shows unchecked; otherwise the stored Boolean decides.
        if (((HashMap) getCheckStates().get(SelectDetails.parentId)).get(getReceiver(position).getId()) == null) {
            Log.i(TAG, "null----getIsCheckeds().get(SelectDetails.parentId).get(position)" + position
                    + ((HashMap) getCheckStates().get(SelectDetails.parentId)).get(position));
            holder.checkBox.setChecked(false);
        } else if ((Boolean) ((HashMap) getCheckStates().get(SelectDetails.parentId)).get(getReceiver(position).getId())) {

            Log.i(TAG, "!null(true)---getIsCheckeds().get(SelectDetails.parentId).get(position)" + position
                    + ((HashMap) getCheckStates().get(SelectDetails.parentId)).get(position));

            holder.checkBox.setChecked(true);
        } else if (!(Boolean) ((HashMap) getCheckStates().get(SelectDetails.parentId)).get(getReceiver(position).getId())) {

            Log.i(TAG, "!null(true)---getIsCheckeds().get(SelectDetails.parentId).get(position)" + position
                    + ((HashMap) getCheckStates().get(SelectDetails.parentId)).get(position));

            holder.checkBox.setChecked(false);
        }

        Log.i(TAG, " return convertView;");
        return convertView;
    }
}
