/*
 * Lists the user's roles grouped by school. loadRoles copies the logins from MyApplication into
 * roles and inserts a LoginNew("-1") separator before the first login and wherever the school id
 * changes. It also records the access id of the login flagged as current. The adapter shares the
 * roles list, and item clicks go to a RoleItemClickListener that receives this activity.
 */
package com.syretec.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syretec.adapter.RoleAdapter;
import com.syretec.entity.LoginNew;
import com.syretec.fanaizhong.BaseActivity;
import com.syretec.fanaizhong.MyApplication;
import com.syretec.fanaizhong.R;

import java.util.ArrayList;

public class ChangeRoleActivity extends BaseActivity {

	/**
	 * Holds the access id of the last login whose is_curr_user is "1"; it stays null if no login
	 * is flagged.
	 */
	String currentAccessId;
	private ListView listView;
	
	
	private RoleAdapter adapter;
	
	
	/**
	 * Created when the field is declared, so it already exists when initAdapter hands it to
	 * RoleAdapter.
	 */
	ArrayList roles = new ArrayList<LoginNew>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_role);

		setupToolbar();
		initAdapter();
		initListView();
		loadRoles();
		bindListener();

	}

	private void bindListener() {
		//给角色listview绑定点击监听
		listView.setOnItemClickListener(new RoleItemClickListener(this));
	}

	private void initListView() {
		listView = (ListView) findViewById(R.id.activity_change_role_listview);
		listView.setAdapter(adapter);
	}

	private void initAdapter() {
		
		Log.i("LookChangeRole", "准备初始化数据!");
		adapter = new RoleAdapter(this, roles);

	}

	private void loadRoles() {

		Log.i("LookChangeRole", "开始初始化数据");
		// A missing application, a null list or an empty list returns early, leaving the list
		// empty.
		if(MyApplication.getInstance() == null) return;
		
		ArrayList<LoginNew> temp = MyApplication.getInstance().getLogins();
		if(temp == null) return;
		if(temp.size()<=0) return;
		
		// Index 0 is checked here because the loop below starts at 1.
		if(temp.get(0).getIs_curr_user()!=null&&temp.get(0).getIs_curr_user().equals("1")){
			currentAccessId = temp.get(0).getAccess_id();
		}
		
		
		// Example: schools A, A, B give [-1, A1, A2, -1, B1]. Only neighbouring entries are
		// compared, so logins ordered A, B, A would produce three separators.
		roles.add(new LoginNew("-1"));
		roles.add(temp.get(0));
		for (int i = 1; i < temp.size(); i++) {
			//如果仍然属于一个学校
			if(temp.get(i).getSchool_id().equals(temp.get(i-1).getSchool_id())){
				roles.add(temp.get(i));
			
			}else{
				roles.add(new LoginNew("-1"));
				roles.add(temp.get(i));
			}
			// A later flagged login overwrites an earlier one.
			if(temp.get(i).getIs_curr_user()!=null&&temp.get(i).getIs_curr_user().equals("1")){
				currentAccessId = temp.get(i).getAccess_id();
			}
		}
		
		adapter.notifyDataSetChanged();
		Log.i("LookChangeRole", "数据添加成功!");

	}

	private void setupToolbar() {
		((TextView) findViewById(R.id.toolbar1_title)).setText("切换角色");
		findViewById(R.id.toolbar1_back).setOnClickListener(
				new ChangeRoleFinishListener(this));
		findViewById(R.id.toolbar1_add).setVisibility(View.INVISIBLE);
	}


}
