/*
 * Lets the user pick individual teachers or students inside one group, and on leaving sums up how
 * many were picked. The intent extras set the mode: type chooses between the teacher and student
 * adapter and callback, and parentId names the group. onCreate must call initToolbar before
 * readIntent, since readIntent writes the title into titleText, and readIntent before initListView
 * and loadList, which branch on type. onPause counts the true entries in the group's checked map
 * on NewNotification and records allno, allyes or part for that group.
 * SelectReceiver.submitSelection later reads these summaries.
 */
package com.syretec.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.syretec.adapter.StudentReceiverAdapter;
import com.syretec.adapter.SelectDetailsAdapter;
import com.syretec.api.JxtRequests;
import com.syretec.fanaizhong.BaseActivity;
import com.syretec.fanaizhong.R;
import com.syretec.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class SelectDetails extends BaseActivity {
    static String logTag = "Look";
    /**
     * Defaults to "part" and is replaced by the ischecked extra whenever extras are present.
     */
    public static String checkedState = "part";
    /**
     * Static; onPause uses it as the key into the NewNotification maps.
     */
    public static String parentId;
    TextView emptyTextView;
    View emptyView2;
    View emptyView1;
    ArrayList teacherList;
    ArrayList studentList;
    SelectDetailsAdapter teacherAdapter;
    StudentReceiverAdapter studentAdapter;
    private TextView titleText;
    private ListView listView;
    private HttpUtils httpUtils;
    private String type;
    private int pageIndex = 1;
    /**
     * With page 1 and size 1000, one request fetches up to 1000 members, so no paging is done on
     * this screen.
     */
    private int pageSize = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(logTag, "应用程序进入到SelectDetails界面!");
        setContentView(R.layout.activity_select_details);

        // titleText must be found before readIntent can set the title from the extras.
        initToolbar();
        readIntent();
        initData();
        initListView();
        initHttp();

        //加载记录
        loadList(JxtRequests.getMemberListParams(parentId, type, pageIndex, pageSize, this));

    }

    /**
     * Shows the first empty-state view, then posts with the callback that matches type; a type
     * other than teacher or student sends no request.
     */
    private void loadList(RequestParams requestParams) {
        ViewUtils.showFirstView(emptyView1, emptyView2, emptyTextView);
        if (type.equals("teacher")) {
            httpUtils.send(HttpMethod.POST, "http://api.notice-service.example/control.php", requestParams, new GroupTeachersCallback(this));
        } else if (type.equals("student")) {
            httpUtils.send(HttpMethod.POST, "http://api.notice-service.example/control.php", requestParams, new GroupStudentsCallback(this));
        }
    }

    private void initHttp() {
        httpUtils = new HttpUtils();
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.select_receiver_listview);
        // The adapter is chosen once here, so type must already be set by readIntent.
        if (type.equals("teacher")) {
            listView.setAdapter(teacherAdapter);
        } else if (type.equals("student")) {
            listView.setAdapter(studentAdapter);
        }

        //listView的emptyView
        View emptyView = findViewById(R.id.empty);
        listView.setEmptyView(emptyView);
        emptyView1 = emptyView.findViewById(R.id.empty1);
        emptyView2 = emptyView.findViewById(R.id.empty2);
        emptyTextView = (TextView) emptyView2.findViewById(R.id.empty2_text);
    }

    /**
     * The lists are created fresh, and the null checks mean each adapter is built only once per
     * instance.
     */
    private void initData() {
        teacherList = new ArrayList();
        studentList = new ArrayList();

        if (teacherAdapter == null) {
            teacherAdapter = new SelectDetailsAdapter(teacherList, this);
        }
        if (studentAdapter == null) {
            studentAdapter = new StudentReceiverAdapter(studentList, this);
        }
    }

    /**
     * Without extras, type stays null, and the static parentId and checkedState keep any value
     * from before.
     */
    private void readIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Log.i(logTag, "bundle != null");

            checkedState = bundle.getString("ischecked");
            Log.i(logTag, "ischecked" + SelectDetails.checkedState);
            type = bundle.getString("type");
            parentId = bundle.getString("parentid");

            String title = bundle.getString("title");
            if (title != null) {
                // A title extra replaces the default toolbar title set by initToolbar.
                titleText.setText(title);
            }
        } else {
            Log.i(logTag, "bundle = null");
        }
    }

    private void initToolbar() {
        titleText = (TextView) findViewById(R.id.toolbar2_title);
        titleText.setText("选择接收人");
        View back = findViewById(R.id.toolbar2_back);
        back.setOnClickListener(new SelectDetailsCloseClickListener(this));

        TextView ok = (TextView) findViewById(R.id.toolbar2_ok);
        ok.setText("确定");
        ok.setOnClickListener(new SelectDetailsOkClickListener(this));
    }

    /**
     * Computes the group summary each time the screen pauses, so the state is stored before
     * SelectReceiver comes back into view.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Counts the entries in the group's map whose value is true.
        int sum = 0;
        if (this.type.equals("teacher")) {
            // The checked map for the "teacher" type is stored under departmentTeachersChecked, and
            // its summary goes to departmentsChecked; submitSelection reads these same maps.
            HashMap map = (HashMap) NewNotification.departmentTeachersChecked.get(SelectDetails.parentId);

            for (String s : (Set<String>) map.keySet()) {
                if ((Boolean) map.get(s))
                    sum++;
            }
            // Example: with 5 teachers loaded and 2 checked, sum 2 is neither 0 nor 5, so the
            // group becomes part; 0 gives allno and 5 gives allyes.
            if (sum == 0) {
                NewNotification.departmentsChecked.put(SelectDetails.parentId, "allno");
                Log.i(logTag, "parentId=" + SelectDetails.parentId + "now:" + NewNotification.departmentsChecked.get(SelectDetails.parentId));
            } else if (sum == teacherList.size()) {
                NewNotification.departmentsChecked.put(SelectDetails.parentId, "allyes");
                Log.i(logTag, "parentId=" + SelectDetails.parentId + "now:" + NewNotification.departmentsChecked.get(SelectDetails.parentId));
            } else {
                NewNotification.departmentsChecked.put(SelectDetails.parentId, "part");
                Log.i(logTag, "  DepartmentAdapter.isCheckedMap.put(parentId, \"part\");+parentId=\" + parentId + \"now:\" + DepartmentAdapter.isCheckedMap.get(parentId)");

            }

        } else if (this.type.equals("student")) {
            // For the "student" type the item map comes from classStudentsChecked, and its summary is
            // written to gradesChecked.
            HashMap map = (HashMap) NewNotification.classStudentsChecked.get(SelectDetails.parentId);
            for (Object obj : map.keySet()) {
                Log.i(logTag, "1---------");
                if ((Boolean) map.get(obj)) {
                    sum++;
                    Log.i(logTag, "2---------");
                }
            }
            // Same rule as for teachers: 0 gives allno, a match with the loaded student count
            // gives allyes, anything else gives part.
            if (sum == 0) {
                NewNotification.gradesChecked.put(SelectDetails.parentId, "allno");
            } else if (sum == studentList.size()) {
                NewNotification.gradesChecked.put(SelectDetails.parentId, "allyes");
            } else {
                NewNotification.gradesChecked.put(SelectDetails.parentId, "part");
            }
            Log.i(logTag, "parentId=" + SelectDetails.parentId + "now:" + NewNotification.gradesChecked.get(SelectDetails.parentId));
        }
    }
}
