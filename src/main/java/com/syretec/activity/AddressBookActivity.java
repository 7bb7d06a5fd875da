/*
 * Shows the top-level address book. onCreate resets the shared contacts list, then sets up the
 * toolbar, the HTTP client, the adapter and the list view in that order, and finally posts a
 * request whose reply goes to AddressBookCallback. contacts is public and static, so
 * AddressBookActivity2 reads the chosen node from it by position. Tapping a node of type "2" or
 * "4" opens that screen. Taps on any other type do nothing.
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
import com.syretec.adapter.AddressBookAdapter;
import com.syretec.api.JxtRequests;
import com.syretec.entity.AddressNode;
import com.syretec.fanaizhong.BaseActivity;
import com.syretec.fanaizhong.MyApplication;
import com.syretec.fanaizhong.R;
import com.syretec.utils.UserDataRefresher;
import com.syretec.utils.ViewUtils;

import java.util.ArrayList;

public class AddressBookActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private HttpUtils httpUtils;
	
	View emptyView1; //空列表提示界面
	View emptyView2;//空列表提示界面
	TextView emptyText;
	/**
	 * A raw list whose elements are cast to AddressNode. It is reassigned in every onCreate, so a
	 * newer instance replaces the list an older screen or AddressBookActivity2 would read.
	 */
	public static ArrayList contacts;
	private ListView listView;
	AddressBookAdapter adapter;
	
	String tag="TONGXUNLU";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(tag, "应用程序进入到AddressBookActivity界面!");
		setContentView(R.layout.activity_address_book);

		// Created before the request is sent, which discards any list left over from an earlier
		// visit.
		contacts = new ArrayList<AddressNode>();
		
		setupToolbar();
		initHttp();
		initAdapter();
		initListView();
		loadContacts();
	}

	private void initAdapter() {
		adapter = new AddressBookAdapter(this);
	}

	private void initListView() {
		listView = (ListView) findViewById(R.id.activity_address_book_listview);
		// The adapter is attached before the empty view, and the list shows the empty view
		// whenever the adapter reports zero items.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		View empty = findViewById(R.id.empty);
		listView.setEmptyView(empty);
		
		emptyView1 = empty.findViewById(R.id.empty1);
		emptyView2 = empty.findViewById(R.id.empty2);
		emptyText = (TextView) emptyView2.findViewById(R.id.empty2_text);
	}

	private void initHttp() {
		if (httpUtils == null) {
			httpUtils = UserDataRefresher.getHttpUtils();
		}
	}
	


	private void loadContacts() {
		// Resets the empty-state area before each request, using both placeholder views and the
		// text field found in initListView.
		ViewUtils.showFirstView(emptyView1, emptyView2, emptyText);
		Log.i(tag,"准备请求数据");
		// The request is asynchronous. The parameters come from JxtRequests built with this
		// activity, and AddressBookCallback receives this activity to handle the reply.
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.school-contacts.example/control.php", JxtRequests.getAddressListParams(this), new AddressBookCallback(this));
	}
	
	private void setupToolbar() {
		((TextView) findViewById(R.id.toolbar2_title)).setText("通讯录");
		findViewById(R.id.toolbar2_back).setOnClickListener(new AddressBookCloseListener(this));
		findViewById(R.id.toolbar2_ok).setVisibility(View.INVISIBLE);
	}


	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The row position is used directly as an index into contacts, so the list view rows and
		// this list must stay in the same order.
		String type = ((AddressNode) contacts.get(position)).getType();
		if (type.equals("2") || type.equals("4")) {
			Intent intent = new Intent(this, AddressBookActivity2.class);
			// The position is sent as a string; AddressBookActivity2 turns it back into an index
			// with Integer.parseInt.
			intent.putExtra("position", position + "");
			//类型为4且当前用户类型为2时不显示联系方式
			boolean hideContact = type.equals("4")
					&& MyApplication.getInstance().getCurrentLogin()
							.getUser_type().equals("2");
			// Only the value "no" is ever put here. AddressBookActivity2 forwards any non-empty
			// isshow value, and AddressBookDetils then hides the phone number and the buttons.
			if (hideContact)
				intent.putExtra("isshow", "no");
			startActivity(intent);
		}

	}

}
