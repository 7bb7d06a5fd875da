/*
 * Lists the members of one address-book node chosen in AddressBookActivity. The node is found by
 * the "position" extra in that activity's static contacts list. loadData branches on the current
 * login's user type and on the node's type. A node's members come either from the network, through
 * TeacherListCallback or StudentListCallback built with this activity, or straight from the node's
 * child list. The persons list is shared with the adapter, so it is filled in place and then
 * notifyDataSetChanged is called. Tapping a member opens AddressBookDetils with that member's data
 * and any isshow flag received.
 */
package com.syretec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syretec.adapter.TeacherAdapter;
import com.syretec.api.JxtRequests;
import com.syretec.entity.AddressNode;
import com.syretec.entity.ClassMember;
import com.syretec.fanaizhong.BaseActivity;
import com.syretec.fanaizhong.MyApplication;
import com.syretec.fanaizhong.R;
import com.syretec.utils.UserDataRefresher;
import com.syretec.utils.ViewUtils;

import java.util.ArrayList;

/**
 * 通讯录成员列表页面
 * 
 */
public class AddressBookActivity2 extends BaseActivity implements
		AdapterView.OnItemClickListener {

	String tag = "Look";
	private HttpUtils httpUtils;
	TextView emptyText;
	View emptyView1; //空列表提示界面
	View emptyView2;//空列表提示界面
	/**
	 * The same list instance is handed to TeacherAdapter in initAdapter. It must therefore be
	 * cleared and refilled, never reassigned, or the adapter would keep showing the old list.
	 */
	ArrayList persons;
	private ListView listView;
	TeacherAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(tag, "应用程序进入到AddressBookActivity2界面!");
		setContentView(R.layout.activity_address_book2);
		// Must run before initAdapter, which captures this reference.
		persons = new ArrayList<ClassMember>();

		setupToolbar();
		initHttp();
		initAdapter();
		initListView();
		loadData();
	}

	private void loadData() {
		// These three checks only write to the log; they do not guard any of the code below.
		if (MyApplication.getInstance() != null) {
			Log.i(tag, "AddressBookActivity2$initData,getApplication不等于空");
		}
		if(MyApplication.getInstance().getCurrentLogin() != null){
			Log.i(tag, "AddressBookActivity2$initData,((MyApplication) getApplication()).getLogin()!=null");
		}
		if(MyApplication.getInstance().getCurrentLogin() != null && MyApplication.getInstance().getCurrentLogin().getUser_type()!=null){
			Log.i(tag, "AddressBookActivity2$initData,((MyApplication) ((MyApplication) getApplication()).getLogin().getUser_type()!=null");
		}
		// The try assignment replaces this default whenever it succeeds. If getting the login
		// throws (for example on a null login), the catch asks UserDataRefresher to refresh the
		// user data and returns with the list left empty.
		String type="2";
		try {
			type = MyApplication.getInstance().getCurrentLogin().getUser_type();
		} catch (Exception e) {
			Log.i(tag, "AddressBookActivity2$initData,获取Login信息遇到问题..尝试使用备用方案");
			UserDataRefresher.refreshUserData(this);
			return;
		}
		// User types other than "1" and "2" load nothing, so the empty view stays on screen.
		if (type.equals("1")) {

			// For type "1", a missing or empty position extra skips loading entirely.
			if (!ViewUtils.isEmpty(getIntent().getStringExtra("position"))) {
				int position = Integer.parseInt(getIntent().getStringExtra(
						"position"));
				if (AddressBookActivity.contacts != null
						&& AddressBookActivity.contacts.get(position) != null) {

					AddressNode node=(AddressNode) AddressBookActivity.contacts
							.get(position);
					// Only node types "2" and "4" trigger a request; any other node type leaves
					// the list empty.
					String nodeType = node.getType();
					if (nodeType.equals("2")) {
						Log.i(this.tag,"1----------------------------------");
						requestMembers(position, "teacher");
					} else if (nodeType.equals("4")) {
						Log.i(this.tag,"2-----------------------------------");
						requestMembers(position, "student");
					}
				}

			}

		} else if (type.equals("2")) {

			// For type "2" the extra is parsed directly; a missing or non-numeric value makes
			// Integer.parseInt throw NumberFormatException.
			int position = Integer.parseInt(getIntent().getStringExtra(
					"position"));

			String nodeType = ((AddressNode) AddressBookActivity.contacts
					.get(position)).getType();

			if (nodeType.equals("2")) {// 如果是老师
				Log.i(this.tag,"3--------------------------------------");
				// A teacher node for this user type is filled from the node's own child list with
				// no network call. The list is cleared and copied into in place so the adapter's
				// reference stays valid.
				persons.clear();
				ArrayList members = ((AddressNode) AddressBookActivity.contacts
						.get(position)).getChildList();
				for (int i = 0; i < members.size(); i++) {
					persons.add(members.get(i));
				}
				Log.i(tag, persons.size()+"-------------teachers.size()-----------------------------");
				// Refreshes the list right away, since no callback will do it for this branch.
				adapter.notifyDataSetChanged();
			} else if (nodeType.equals("4")) {// 如果是学生
			Log.i(this.tag,"4----------------------------------------");
				requestMembers(position, "student");
			}
		}

	}

	/**
	 * 从网络请求 通讯录
	 * 
	 * @param position
	 * @param listType
	 *            teacher 或 student
	 */
	private void requestMembers(int position, String listType) {
		// Resets the empty-state views before the request, as AddressBookActivity does.
		ViewUtils.showFirstView(emptyView1, emptyView2, emptyText);
		// Both branches send the same POST with the node's depart id, the list type and the fixed
		// arguments 1 and 1000; only the callback class differs. Any other listType sends nothing.
		if (listType.equals("teacher")) {
			//请求老师列表
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.school-contacts.example/control.php",
					JxtRequests.getMemberListParams(
							((AddressNode) AddressBookActivity.contacts
									.get(position)).getDepartId(), listType, 1,
							1000, this), new TeacherListCallback(this));
		} else if (listType.equals("student")) {
			//请求学生列表
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.school-contacts.example/control.php",
					JxtRequests.getMemberListParams(
							((AddressNode) AddressBookActivity.contacts
									.get(position)).getDepartId(), listType, 1,
							1000, this), new StudentListCallback(this));
		}
	}

	
	private void initListView() {
		listView = (ListView) findViewById(R.id.activity_address_book2_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		View empty = findViewById(R.id.empty);
		listView.setEmptyView(empty);
		
		emptyView1 = empty.findViewById(R.id.empty1);
		emptyView2 = empty.findViewById(R.id.empty2);
		emptyText = (TextView) emptyView2.findViewById(R.id.empty2_text);
	}
	private void initAdapter() {
		// The adapter reads from persons, so filling that list is what populates the rows.
		adapter = new TeacherAdapter(this, persons);
	}
	private void initHttp() {
		if (httpUtils == null) {
			httpUtils = UserDataRefresher.getHttpUtils();
		}
	}
	
	private void setupToolbar() {
		((TextView) findViewById(R.id.toolbar2_title)).setText("通讯录");
		findViewById(R.id.toolbar2_back).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.toolbar2_ok).setVisibility(View.INVISIBLE);
	}

	// 显示ClassMember详情
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The position indexes persons directly. Name and phone are always put in the intent, even
		// when null.
		Intent intent = new Intent(this, AddressBookDetils.class);
		intent.putExtra("name", ((ClassMember) persons.get(position)).getName());
		intent.putExtra("phone", ((ClassMember) persons.get(position))
				.getPhone());
		// head is added only when it is non-empty, so the detail screen skips loading an avatar
		// otherwise.
		if (!ViewUtils.isEmpty(((ClassMember) persons.get(position)).getHead()))
			intent.putExtra("head", ((ClassMember) persons.get(position))
					.getHead());
		// Passes the isshow flag from AddressBookActivity on to the detail screen, keeping the
		// contact details hidden one level deeper.
		if (!ViewUtils.isEmpty(getIntent().getStringExtra("isshow")))
			intent.putExtra("isshow", getIntent().getStringExtra("isshow"));
		startActivity(intent);
	}

}
