/*
 * Lets the user choose notification receivers by department, by class or from recent groups, and
 * returns the choice as JSON to the calling activity. Selection state lives in static maps and
 * flags on NewNotification, which it shares with SelectDetails; SelectDetails writes the
 * departmentsChecked and gradesChecked summaries. submitSelection reads all of this state, builds
 * comma-joined id lists, sets the result Intent and finishes the activity. The back key also calls
 * submitSelection, so leaving that way still returns a result. onRestart refreshes both adapters,
 * so summaries written while SelectDetails was open show up on return.
 */
package com.syretec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.syretec.adapter.ReceiverAdapter;
import com.syretec.adapter.DepartmentReceiverAdapter;
import com.syretec.adapter.ReceiverGroupAdapter;
import com.syretec.api.JxtRequests;
import com.syretec.entity.ContactTarget;
import com.syretec.entity.ReceiverGroup;
import com.syretec.fanaizhong.BaseActivity;
import com.syretec.fanaizhong.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectReceiver extends BaseActivity {
    private static String logTag = "Look";
    /**
     * Public and static, so the checkbox can be reached without an activity reference; it is
     * replaced on every onCreate.
     */
    public static CheckBox teacherAllCheck;
    public static CheckBox studentAllCheck;
    ListView listView;
    ReceiverAdapter selectedAdapter;
    ArrayList teacherItems;
    ArrayList studentItems;
    DepartmentReceiverAdapter teacherAdapter;
    ReceiverGroupAdapter studentAdapter;
    HttpUtils httpUtils;
    /**
     * Loaded once in onCreate from JxtRequests.getRecentRequests.
     */
    ArrayList<RequestParams> tabRequests;

    View emptyView2;
    View emptyView1;

    TextView emptyTextView;

    LinearLayout teacherLayout;
    LinearLayout studentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(logTag, "应用程序进入到SelectReceiver界面!");
        setContentView(R.layout.activity_select_receiver);

        initToolbar();
        initHttp();
        initAdapters();
        tabRequests = JxtRequests.getRecentRequests(this);

        initListView();
        initCheckBoxes();

    }

    private void initAdapters() {
        teacherItems = new ArrayList();
        teacherAdapter = new DepartmentReceiverAdapter(teacherItems, this);

        studentItems = new ArrayList();
        studentAdapter = new ReceiverGroupAdapter(studentItems, this);

        // A list kept from an earlier visit is reused, so groups listed before stay at the same
        // positions that groupsChecked refers to.
        if (NewNotification.receiverList == null) {
            NewNotification.receiverList = new ArrayList();
        }
        selectedAdapter = new ReceiverAdapter(NewNotification.receiverList, this);
    }

    private void initCheckBoxes() {
        teacherLayout = (LinearLayout) findViewById(R.id.select_receiver_item3_layout);
        // Only the teacher layout is made visible here; the student layout keeps its XML
        // visibility.
        teacherLayout.setVisibility(View.VISIBLE);
        teacherAllCheck = (CheckBox) teacherLayout.findViewById(R.id.select_receiver_item3_check);
        teacherAllCheck.setOnClickListener(new TeacherAllCheckListener(this));

        studentLayout = (LinearLayout) findViewById(R.id.select_receiver_item4_layout);
        studentAllCheck = (CheckBox) studentLayout.findViewById(R.id.select_receiver_item4_check);
        studentAllCheck.setOnClickListener(new StudentAllCheckListener(this));

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.select_receiver_radiogroup);
        // The listener is attached before the first button is checked, so that check also fires it
        // for the first tab.
        radioGroup.setOnCheckedChangeListener(new SelectReceiverRadioListener(this));
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.select_receiver_listview);
        // The list starts on the teacher adapter.
        listView.setAdapter(teacherAdapter);

        View emptyView = findViewById(R.id.empty);
        listView.setEmptyView(emptyView);
        emptyView1 = emptyView.findViewById(R.id.empty1);
        emptyView2 = emptyView.findViewById(R.id.empty2);
        emptyTextView = (TextView) emptyView2.findViewById(R.id.empty2_text);
    }

    private void initHttp() {
        httpUtils = new HttpUtils();
    }

    private void initToolbar() {
        TextView title = (TextView) findViewById(R.id.toolbar2_title);
        title.setText("选择接收人");
        View back = findViewById(R.id.toolbar2_back);
        back.setOnClickListener(new SelectReceiverBackListener(this));

        TextView ok = (TextView) findViewById(R.id.toolbar2_ok);
        ok.setText("确定");
        ok.setOnClickListener(new SelectReceiverOkListener(this));
    }

    /**
     * Every id is appended as "," plus the id, so substring(1) drops only the leading comma; for
     * example, departments 3 and 7 give ",3,7" and send "3,7".
     */
    public void submitSelection() {
        JSONObject sendInstance = new JSONObject();
        Set<String> sdeparmentKeys = NewNotification.departmentsChecked.keySet();
        Set<String> sclassKeys = NewNotification.gradesChecked.keySet();
        // The first department and class buffers hold fully selected ids, and the buffers ending
        // in 2 hold partly selected keys, which are expanded later into member ids.
        StringBuffer departmentIDsB = new StringBuffer();
        StringBuffer departmentIDsB2 = new StringBuffer();
        StringBuffer classIDsB = new StringBuffer();
        StringBuffer classIDsB2 = new StringBuffer();
        StringBuffer studentIDsB = new StringBuffer();
        StringBuffer teacherIDsB = new StringBuffer();
        // groupsChecked keys are receiverList positions stored as strings; a key that is not a
        // number makes Integer.parseInt throw NumberFormatException.
        if (NewNotification.groupsChecked != null) {
            for (String s : (Set<String>) NewNotification.groupsChecked.keySet()) {
                Log.i(logTag, s + "key-----------------------------------------------------" + NewNotification.receiverList.size() + "---");
                ArrayList<ContactTarget> targetList = ((ReceiverGroup) NewNotification.receiverList.get(Integer.parseInt(s))).getTargets();
                for (int i = 0; i < targetList.size(); i++) {
                    // Each recent group target goes to the buffer for its type; types not listed
                    // in the cases are ignored.
                    switch (targetList.get(i).getType()) {
                        case "allteacher":
                            try {
                                sendInstance.put("allteacher", "1");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "allstudent":
                            try {
                                sendInstance.put("allstudent", "1");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "depart_ids":
                            departmentIDsB.append("," + targetList.get(i).getId());
                            Log.i(logTag, "!!!!!!!!!!!!!!!!depart_ids---------" + targetList.get(i).getId());
                            break;
                        case "class_ids":
                            classIDsB.append("," + targetList.get(i).getId());
                            Log.i(logTag, "!!!!!!!!!!!!!!!!class_ids---------" + targetList.get(i).getId());
                            break;
                        case "teacher_ids":
                            teacherIDsB.append("," + targetList.get(i).getId());
                            Log.i(logTag, "!!!!!!!!!!!!!!!!teacher_ids---------" + targetList.get(i).getId());
                            break;
                        case "student_ids":
                            studentIDsB.append("," + targetList.get(i).getId());
                            Log.i(logTag, "!!!!!!!!!!!!!!!!student_ids---------" + targetList.get(i).getId());
                            break;
                    }

                }
            }
        }

        // Keys marked allyes go straight into depart_ids, keys marked part wait for expansion, and
        // allno keys are skipped.
        for (String key : sdeparmentKeys) {
            Log.i(logTag, "key:" + key);
            String checkState = (String) NewNotification.departmentsChecked.get(key);
            if (checkState.equals("allyes")) {
                departmentIDsB.append("," + key);
            } else if (checkState.equals("part")) {
                Log.i(logTag, NewNotification.departmentsChecked.get(key) + "");
                departmentIDsB2.append("," + key);
            }
        }
        Log.i(logTag, "departmentIDs:" + departmentIDsB.toString());
        Log.i(logTag, "departmentIDs2:" + departmentIDsB2.toString());
        // Classes follow the same allyes and part rule as departments.
        for (String key : sclassKeys) {
            String checkState = (String) NewNotification.gradesChecked.get(key);
            if (checkState.equals("allyes")) {
                classIDsB.append("," + key);
            } else if (checkState.equals("part")) {
                classIDsB2.append("," + key);
            }
        }
        Log.i(logTag, classIDsB.toString());
        Log.i(logTag, classIDsB2.toString());
        // A key is written only when its buffer has content, so empty categories never appear in
        // the JSON.
        if (departmentIDsB.length() > 0) {
            try {
                sendInstance.put("depart_ids", departmentIDsB.toString().substring(1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (classIDsB.length() > 0) {
            try {
                sendInstance.put("class_ids", classIDsB.toString().substring(1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Each partly selected key must have an entry in departmentTeachersChecked. Its checked keys are
        // appended as teacher ids. The same id can be added again if a group already listed it.
        if (departmentIDsB2.length() > 0) {
            // Example: a partly selected department 5 whose map holds {12=true, 13=false} adds
            // ",12" to the teacher buffer.
            String[] classIDs = departmentIDsB2.toString().substring(1).split(",");
            for (int i = 0; i < classIDs.length; i++) {
                HashMap map = (HashMap) NewNotification.departmentTeachersChecked.get(classIDs[i]);
                for (Object obj : map.keySet()) {
                    if ((Boolean) map.get(obj)) {
                        teacherIDsB.append("," + obj);
                    }
                }
            }
        }
        // teacher_ids combines teachers from group targets with the checked teachers of partly
        // selected departments.
        if (teacherIDsB.length() > 0) {
            try {
                sendInstance.put("teacher_ids", teacherIDsB.toString().substring(1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //stuPart
        if (classIDsB2.length() > 0) {
            // Each partly selected class must have an entry in classStudentsChecked; its checked
            // student ids are added to the student buffer.
            String[] classIDs = classIDsB2.toString().substring(1).split(",");
            for (int i = 0; i < classIDs.length; i++) {
                HashMap map = (HashMap) NewNotification.classStudentsChecked.get(classIDs[i]);
                for (Object obj : map.keySet()) {
                    if ((Boolean) map.get(obj)) {
                        studentIDsB.append("," + obj);
                    }
                }
            }
        }
        if (studentIDsB.length() > 0) {
            Log.i(logTag, studentIDsB.toString().substring(1) + "!!!!!!!--------------------");
            try {
                sendInstance.put("student_ids", studentIDsB.toString().substring(1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The send-all flags put the same "1" value that group targets use, so the key appears
        // once either way.
        if (NewNotification.sendAllTeachers) {
            try {
                sendInstance.put("allteacher", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (NewNotification.sendAllStudents) {
            try {
                sendInstance.put("allstudent", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Serialized before the check below, but used only when something was selected.
        String result = sendInstance.toString();
        Intent data = new Intent();
        // "clean" is sent only when every buffer is empty and no send-all flag is set, whether
        // from a select-all box or from a recent group's target.
        if ((departmentIDsB.length() == 0) && (classIDsB.length() == 0) && (departmentIDsB2.length() == 0) && (teacherIDsB.length() == 0) && (classIDsB2.length() == 0) && (studentIDsB.length() == 0) && !sendInstance.has("allteacher") && !sendInstance.has("allstudent")) {
            data.putExtra("json", "clean");
        } else {
            data.putExtra("json", result);
        }
        Log.i(logTag, result);
        // RESULT_OK is returned in both cases; the caller tells an empty selection apart by the
        // "clean" value.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(logTag, "onRestart");
        // Redraws both lists so summaries changed in SelectDetails are shown.
        teacherAdapter.notifyDataSetChanged();
        studentAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back submits the current selection instead of cancelling; other keys work as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            submitSelection();
            // Returning true consumes the key, so the default back handling does not run after
            // submitSelection has already finished the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
