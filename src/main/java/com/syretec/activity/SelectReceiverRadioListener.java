/*
 * Switches the SelectReceiver list between its three receiver tabs. Each change resets the empty
 * views with showFirstView, sets that tab's adapter and posts that tab's prepared request from
 * tabRequests, with a callback built on this listener. The teacher and student tabs also show
 * their select-all row, checked from NewNotification's flag, but only when the current login's
 * teacher rank is "4".
 */
package com.syretec.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.syretec.fanaizhong.MyApplication;
import com.syretec.fanaizhong.R;
import com.syretec.utils.ViewUtils;

class SelectReceiverRadioListener implements RadioGroup.OnCheckedChangeListener {
    final SelectReceiver receiver ;
    SelectReceiverRadioListener(SelectReceiver receiver){
        this.receiver = receiver ;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        ViewUtils.showFirstView(receiver.emptyView1, receiver.emptyView2, receiver.emptyTextView);
        // An id that matches no tab only resets the empty views and sends no request.
        switch (checkedId) {
            // Tab 1 hides both select-all rows and posts tabRequests entry 0.
            case R.id.select_receiver_radio1:
                receiver.teacherLayout.setVisibility(View.GONE);
                receiver.studentLayout.setVisibility(View.GONE);
                receiver.listView.setAdapter(receiver.selectedAdapter);
                // tabRequests must hold at least three entries, one per tab, or get throws.
                receiver.httpUtils.send(HttpMethod.POST,
                        "http://api.campus-notice.example/control.php",
                        receiver.tabRequests.get(0),
                        new RecentReceiversCallback(this));
                break;
            case R.id.select_receiver_radio2:
                { //可见性判断

                    // isEmpty runs before equals, so an empty rank never reaches the comparison.
                    // For any other rank the two select-all layouts keep their previous
                    // visibility; after tab 1, for example, both stay hidden.
                    if (!ViewUtils.isEmpty(MyApplication.getInstance().getCurrentLogin().getTeacher_rank
                            ()) && MyApplication.getInstance().getCurrentLogin().getTeacher_rank()
                            .equals("4")) {
                        receiver.teacherLayout.setVisibility(View.VISIBLE);
                        receiver.studentLayout.setVisibility(View.GONE);
                        // The checkbox is restored from the shared flag, so returning to this tab
                        // shows the choice last made through TeacherAllCheckListener.
                        if (NewNotification.sendAllTeachers) {
                            SelectReceiver
                                    .teacherAllCheck.setChecked(true);
                        } else {
                            SelectReceiver.teacherAllCheck.setChecked(false);
                        }
                    }
                    // The adapter and request are set for every rank; only the select-all row
                    // depends on the rank check.
                    receiver.listView.setAdapter(receiver.teacherAdapter);
                    // Tab 2 posts tabRequests entry 1.
                    receiver.httpUtils.send(HttpMethod.POST,
                            "http://api.campus-notice.example/control.php",
                            receiver.tabRequests.get(1),
                            new DepartmentListCallback(this));
                }
                break;
            case R.id.select_receiver_radio3:
                {//可见性判断
                    if (!ViewUtils.isEmpty(MyApplication.getInstance().getCurrentLogin().getTeacher_rank()) && MyApplication.getInstance().getCurrentLogin().getTeacher_rank().equals("4")) {
                        receiver.teacherLayout.setVisibility(View.GONE);
                        receiver.studentLayout.setVisibility(View.VISIBLE);
                        // Restores the choice last stored by StudentAllCheckListener.
                        if (NewNotification.sendAllStudents) {
                            SelectReceiver.studentAllCheck.setChecked(true);
                        } else {
                            SelectReceiver.studentAllCheck.setChecked(false);
                        }
                    }
                    receiver.listView.setAdapter(receiver.studentAdapter);
                    // Tab 3 posts tabRequests entry 2.
                    receiver.httpUtils.send(HttpMethod.POST,
                            "http://api.campus-notice.example/control.php",
                            receiver.tabRequests.get(2),
                            new ClassListCallback(this));
                }

                break;
            default:
                break;
        }
    }
}
