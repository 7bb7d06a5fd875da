package com.syretec.fragment;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syretec.entity.MessageEntity2;
import com.syretec.fanaizhong.R;
import com.syretec.api.ResponseParser;
import com.syretec.utils.ViewUtils;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * The callback after loading sent message data from network
 * 
 * @ClassName: SentLoadCallback
 * 
 */
class SentLoadCallback extends RequestCallBack<String> {
	final SentFragment fragment;

	SentLoadCallback(SentFragment sentFragment) {
		fragment = sentFragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> objectResponseInfo) {
		Log.i("Lookjson", "objectResponseInfo=" + objectResponseInfo.result);
		// The loading footer is removed first and re-added only if more data is expected.
		if (fragment.footerView != null) {
			fragment.listView.removeFooterView(fragment.footerView);
		}
		try {
			// 清除上拉加载状态（通过上拉重新进行加载）
			if (fragment.clearOnLoad) {
				Log.i(fragment.pauseLogTag, "ISCLEANARRAY == true");
				fragment.parentActivity.getSentList().clear();
			} else {
				Log.i(fragment.pauseLogTag, "ISCLEANARRAY == false");
			}
			ArrayList<MessageEntity2> objectList = ResponseParser
					.parseSentMessages(objectResponseInfo.result,fragment.getActivity());
			for (int i = 0; i < objectList.size(); i++) {
				fragment.parentActivity.getSentList().add(objectList.get(i));
			}
			Log.i(fragment.logTag, "准备刷适配器");
			if (fragment.parentActivity.getSentList().size() == 0) {
				ViewUtils.showTextView(fragment.emptyIconView, fragment.emptyStateView,
						fragment.emptyText, "您还未发送任何消息");
			}
			// The SentFragment.loadedCount string is parsed as a count and compared against a fixed
			// page size of 10. A non-numeric value throws NumberFormatException, which is not
			// caught here.
			int realSize = Integer.parseInt(SentFragment.loadedCount);
			if (SentFragment.hasMorePages && realSize >= 10) {
				if (fragment.footerView == null) {
					if (fragment.getActivity() == null) {
						// Returning early skips the isLoadingMore and indicator resets below.
						return;
					}
					fragment.footerView = fragment.getActivity().getLayoutInflater()
							.inflate(R.layout.listviewfooterview, null);
				}
				fragment.listView.addFooterView(fragment.footerView);
			} else {
				// Once a short batch arrives, hasMorePages turns off and scroll paging stops until
				// the next pull-down.
				SentFragment.hasMorePages = false;
				if (!fragment.loadRequested) {
					if (fragment.getActivity() == null) {
						return;
					}
					Toast.makeText(fragment.getActivity(), "到底啦!", Toast.LENGTH_SHORT)
							.show();
				}
			}
			fragment.parentActivity.getSentAdapter().notifyDataSetChanged();

			fragment.loadRequested = false;
			fragment.isLoadingMore = false;
			fragment.pullToRefreshView.onRefreshComplete();
			fragment.clearOnLoad = false;
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.parentActivity.getSentAdapter().notifyDataSetChanged();
			onFailure(new HttpException(e), e.getMessage());
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if (fragment.footerView != null) {
			fragment.listView.removeFooterView(fragment.footerView);
		}
		// Unlike the receive side, this failure path has no attachment check before updating the
		// empty-state views.
		ViewUtils.showLabel(fragment.emptyIconView, fragment.emptyStateView,
				fragment.emptyText, "加载失败,请检查网络状况");
		fragment.loadRequested = false;
		fragment.isLoadingMore = false;
		fragment.pullToRefreshView.onRefreshComplete();
		fragment.clearOnLoad = false;
	}

}
