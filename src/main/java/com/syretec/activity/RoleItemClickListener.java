/*
 * Handles a tap on the role list, switching to the tapped role through RoleSwitcher unless it is
 * already current or is a header row.
 */
package com.syretec.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.syretec.entity.LoginNew;
import com.syretec.utils.RoleSwitcher;

class RoleItemClickListener implements AdapterView.OnItemClickListener {
	
	final ChangeRoleActivity activity;
	
	RoleItemClickListener(ChangeRoleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// An is_curr_user flag of "1" marks the active role, so the screen just closes; a null
		// flag falls through to the switch path.
		if (((LoginNew)activity.roles.get(position)).getIs_curr_user() != null&&
				((LoginNew)activity.roles.get(position)).getIs_curr_user().equals("1")) {
            Log.i("LookRole", "选取的是当前用户,不需要做切换动作");
            activity.finish();
		}
        else {
            String accessId = ((LoginNew)activity.roles.get(position)).getAccess_id();
            // An access id of "-1" marks a header row; tapping it does nothing and leaves the
            // screen open.
            if (accessId.equals("-1")) {
                Log.i("LookRole", "点击的是title,不做处理");
            }
            else {
                Log.i("LookIntent","当前已激活的id是" + activity.currentAccessId
                		+ "\n"+"未激活的id是" + accessId);
                RoleSwitcher.switchRole(activity, accessId, activity.currentAccessId);
                activity.finish();
            }
        }
	}
}
