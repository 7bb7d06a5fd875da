/*
 * Binds a mixed list of LoginNew entries with two row layouts. Entries whose access_id is "-1" are
 * school headings and show the school name of the entry after them. All other entries are role
 * rows with a name, an avatar, a current-role check mark and a divider. The divider is hidden
 * before a heading and at the end of the list.
 */
package com.syretec.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.syretec.entity.LoginNew;
import com.syretec.fanaizhong.R;
import com.syretec.utils.ImageCache;

import java.util.ArrayList;

public class RoleAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList roles;// 角色信息列表

	public RoleAdapter(Activity activity, ArrayList roles) {
		this.activity = activity;		
		this.roles = roles;		
		this.inflater = activity.getLayoutInflater();		
	}
	
	@Override
	public int getViewTypeCount() {
		// Must match the range of getItemViewType (0 and 1) so the ListView recycles heading and
		// role views separately and never passes one layout's view to the other.
		return 2;
	}

	// access_id为"-1"的条目是学校标题
	@Override
	public int getItemViewType(int position) {
		// getAccess_id() must be non-null for every entry, because equals is called on it.
		return ((LoginNew) roles.get(position)).getAccess_id().equals("-1") ? 0
				: 1;
	}

	@Override
	public int getCount() {
		Log.i("LookChangeRole", "getCount()");
		// A null list counts as empty, so the list shows nothing instead of failing.
		if (roles == null) {
			Log.i("LookChangeRole","getCount()=0");
			return 0;
		} else {
			Log.i("LookChangeRole","getCount()="+roles.size());
			return roles.size();
		}
	}
	
	public LoginNew getRoleAt(int position) {
		return (LoginNew) roles.get(position);
	}
	
	@Override
	public Object getItem(int position) {		
		return getRoleAt(position);
	}

	@Override
	public long getItemId(int position) {		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Log.i("LookChangeRole", "getView!");
		int type = getItemViewType(position);
				
		if (type == 0) {
			RoleTitleViewHolder holder = null;
			
			if (convertView == null) {				
				holder = new RoleTitleViewHolder(this);
				convertView = inflater.inflate(
						R.layout.item_activity_change_role2, null);				
				holder.schoolView = (TextView) convertView.findViewById(R.id.activity_change_role_title);
				
				convertView.setTag(holder);
			} else {
				holder = (RoleTitleViewHolder) convertView.getTag();
			}
			
			// A heading takes its text from the next entry. Example: for [heading, role of school
			// X, …], position 0 shows X, so a heading must be followed by a role.
			holder.schoolView.setText(((LoginNew) roles.get(position + 1)).getSchool_name());
			
		} else if (type == 1) {
			RoleItemViewHolder holder = null;
			// 1. 获取convertView
			// 2. 获取convertView中的各个实体
			// 3. 为各个实体赋值
			
			if (convertView == null) {				
				holder = new RoleItemViewHolder(this);
				convertView = inflater.inflate(
						R.layout.item_activity_change_role1, null);				
				holder.nameView = (TextView) convertView.findViewById(R.id.activity_change_role_name);
				holder.headView = (ImageView) convertView.findViewById(R.id.activity_change_role_head);
				holder.activateView = (ImageView) convertView.findViewById(R.id.activity_change_role_activate);
				holder.splitView = convertView.findViewById(R.id.activity_change_role_split);

				convertView.setTag(holder);
			} else {
				holder = (RoleItemViewHolder) convertView.getTag();
			}
			
			LoginNew role = getRoleAt(position);
			// 解析对应的信息
			if (role.getUser_type().equals("1")) {
				holder.nameView.setText(role.getName() + "(" + role.getTeacher_rank_desc() + ")");
			} else if (role.getUser_type().equals("2")) {
				holder.nameView.setText(role.getName() + "(学生)");
			}
			// The avatar and check mark are reset before the conditional updates so a recycled row
			// does not keep another role's picture or mark.
			holder.headView.setImageResource(R.drawable.icon_defaultavatar);
			holder.activateView.setVisibility(View.INVISIBLE);
			if (role.getHead_url() != null) {
				BitmapUtils bitmapUtils = ImageCache.getAvatarBitmapUtils(activity);
				bitmapUtils.display(holder.headView, role.getHead_url());
			}
			// Only an is_curr_user of "1" shows the check mark.
			if (role.getIs_curr_user() != null) {
				if (role.getIs_curr_user().equals("1")) {
					holder.activateView.setVisibility(View.VISIBLE);
				}
			}
			// Example: for [heading, A, B, heading, C], A keeps its divider, B hides it because
			// the next row is a heading, and C hides it because it is last.
			holder.splitView.setVisibility(View.VISIBLE);
			if (position + 1 == getCount()) {

				holder.splitView.setVisibility(View.INVISIBLE);
			} else if (getItemViewType(position) != getItemViewType(position + 1)) {

				holder.splitView.setVisibility(View.INVISIBLE);
			}			
		}
		Log.i("LookChangeRole", "return convertView");
		return convertView;
	}

}
