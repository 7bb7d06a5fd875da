/*
 * Parses the receiver lookup reply and fills the receiver text of the new-notification screen with
 * a short summary. On network failure it shows an error toast instead.
 */
package com.syretec.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ReceiverInfoCallback extends RequestCallBack<String> {
    final NewNotification notification;

    ReceiverInfoCallback(NewNotification newNotification) {
        notification=newNotification;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            String s = responseInfo.result;
            JSONObject temp = null;
            JSONObject jsonObj = new JSONObject(s);
            temp = jsonObj.getJSONObject("app_getreceiver_response");
            String person_num = null;
            String toname = null;
            if (temp.has("person_num")) {
                person_num = temp.getString("person_num");
            }

            if (temp.has("toname")) {
                toname = temp.getString("toname");
            }
            // Both fields are needed. Only the first comma-separated name is shown with the count,
            // so toname "X,Y,Z" and person_num "5" give "X等5人".
            if ((person_num != null) && (toname != null)) {
                String[] arr = toname.split(",");
                String firstClass = arr[0];
                notification.receiveText.setText(firstClass + "等" + person_num + "人");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // A JSON error in the reply is only printed, leaving the text unchanged; this handler runs
        // only for request failures.
        notification.showToast("网络错误");
    }
}
