/*
 * Handles the reply to a message-list request. On success it parses the body into FeedMessage
 * items, merges them into fragment.messages, refreshes the adapter and shows an empty-state text
 * when the list ends up empty. Success and failure end the same way: they clear the static
 * isFirstLoad and loading, set pendingReset back to true and stop the pull-to-refresh spinner. A
 * parse error is sent into onFailure, which also shows a network-error toast and label while the
 * fragment is in a MainActivity.
 */
package com.syretec.fragment;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syretec.entity.FeedMessage;
import com.syretec.fanaizhong.MainActivity;
import com.syretec.api.ResponseParser;
import com.syretec.utils.ViewUtils;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * The callback after loading data
 * @ClassName: MessageLoadCallback
 *
 */
class MessageLoadCallback extends RequestCallBack<String> {
	final MessageFragment fragment;
	
	MessageLoadCallback(MessageFragment messageFragment) {
		fragment = messageFragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			Log.i("Look2",responseInfo.result);
			Log.i("Look2", "onSuccess!");
			// 是否刷新数据
			if (!fragment.pendingReset) {
				Log.i("Look2", "ISCLEANARRAY == false!");
			} else {
				Log.i("Look2", "mFeedLists.clear();");
				// A reset load drops the shown items before the new ones are added. With
				// pendingReset false, which a pull-up sets, items are appended instead, so 20
				// shown plus 10 parsed gives 30.
				fragment.messages.clear();
			}
			// A JSONException thrown here skips the list update below; the catch shows the cleared
			// list and handles the reply as a failed load.
			ArrayList<FeedMessage> feedMessages = ResponseParser.parseFeedMessages(
					responseInfo.result,fragment.getActivity());
			for (int i = 0; i < feedMessages.size(); i++) {
				fragment.messages.add(feedMessages.get(i));
			}
			Log.i("Look2", "mFeedLists.size=" + fragment.messages.size());
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
			Log.i("Look2", " feedListAdapter.notifyDataSetChanged();");
			// The empty text is checked after merging, so an empty page only shows it when nothing
			// from earlier pages is left.
			if (fragment.messages.size() == 0) {
				Log.i("Look2", "mFeedLists.size() == 0");
				ViewUtils.showTextView(fragment.emptyView1, fragment.emptyView2, fragment.emptyText,
						"暂无新的消息");
			}
			MessageFragment.isFirstLoad = false;
			fragment.loading = false;
			// Setting this back to true makes the next load replace the list unless a pull-up sets
			// it false again first.
			fragment.pendingReset = true;
			// 关闭刷新
			fragment.pullToRefresh.onRefreshComplete();
		} catch (JSONException e) {
			e.printStackTrace();
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
			onFailure(new HttpException(e), e.getMessage());
		} 
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.i("Look2", "onFailure!");
		
		MessageFragment.isFirstLoad = false;
		fragment.loading = false;
		fragment.pendingReset = true;
		// 关闭刷新
		fragment.pullToRefresh.onRefreshComplete();
		if (fragment.getActivity() != null) {
			if (fragment.getActivity() instanceof MainActivity) {
				Toast.makeText(fragment.getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
				ViewUtils.showLabel(fragment.emptyView1, fragment.emptyView2, fragment.emptyText, "加载失败,请检查网络状况");
			}
		}
	}

}
