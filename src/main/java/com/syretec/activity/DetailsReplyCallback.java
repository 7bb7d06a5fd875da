/*
 * Receives the reply list for a notification and parses it with ResponseParser. It then refills
 * the details screen's replyList in place and notifies replyAdapter so the list redraws. A JSON
 * parse error is only printed, and a failed request changes nothing, so the replies already shown
 * stay as they were.
 */
package com.syretec.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syretec.api.ResponseParser;
import com.syretec.entity.NotificationDetail;

import java.util.ArrayList;

import org.json.JSONException;

class DetailsReplyCallback extends RequestCallBack<String> {

    private final NotificationDetails details ;

    DetailsReplyCallback(NotificationDetails details){
        this.details = details ;
    }
    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        try {
            Log.i(NotificationDetails.logTag, stringResponseInfo.result);
            ArrayList<NotificationDetail> replies1 = ResponseParser.parseReplyList(stringResponseInfo.result);
            // Cleared after the parse, so a body that fails to parse keeps the replies shown.
            //清空集合
            details.replyList.clear();
            Log.i(NotificationDetails.logTag, replies1.size()+"replies1.size--------------");
            for(int i=0;i<replies1.size();i++){
                details.replyList.add(replies1.get(i));
            }
            // Must come after the refill, because the list view only redraws rows once the adapter
            // is told the data changed.
            details.replyAdapter.notifyDataSetChanged();
            Log.i(NotificationDetails.logTag, details.replyList.size()+"replies.size--------------");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so a failed request shows no message and leaves every list and view untouched.
     */
    @Override
    public void onFailure(HttpException e, String s) {

    }
}
