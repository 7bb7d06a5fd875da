package com.syretec.fragment;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syretec.activity.SentOrReceive;
import com.syretec.entity.MessageEntity;
import com.syretec.fanaizhong.R;
import com.syretec.api.ResponseParser;
import com.syretec.utils.ViewUtils;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * The callback after loading data from network
 * @ClassName: ReceiveLoadCallback
 *
 */
class ReceiveLoadCallback extends RequestCallBack<String> {
	final ReceiveFragment fragment;
	
	ReceiveLoadCallback(ReceiveFragment receiveFragment) {
		fragment = receiveFragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Any footer is removed first, then re-added below only if another page is expected. This
		// keeps at most one footer attached.
		if(fragment.footerView!=null){
		    fragment.listView.removeFooterView(fragment.footerView);
		}
		try {
			// clearOnLoad is set only by a pull-down, so only a refresh replaces the list. A
			// scroll load appends to it.
			if(fragment.clearOnLoad){
					    	    fragment.parentActivity.getReceiveList().clear();
			}
						
			ArrayList<MessageEntity> objectList = ResponseParser
					.parseReceivedMessages(responseInfo.result,fragment.getActivity());
			Log.i(fragment.logTag, objectList.size()+"-----------------解析后大小");
			for (int i = 0; i < objectList.size(); i++) {
					    	    fragment.parentActivity.getReceiveList().add(objectList.get(i));
			}
			
			if (fragment.parentActivity.getReceiveList().size() == 0) {
				ViewUtils.showTextView(fragment.emptyView1, fragment.emptyView2,
						fragment.emptyText, "暂无新的消息");
			}
			
			// The page-size comparison uses ReceiveFragment.loadedCount parsed as an integer. A
			// non-numeric value throws NumberFormatException, which the JSONException catch does
			// not handle.
			int loadCount = Integer.parseInt(ReceiveFragment.loadedCount);
			
			// A footer is kept only while paging is active and the count reaches pageSize.
			// Otherwise paging ends for good until the next pull-down.
			if ((ReceiveFragment.hasMorePages) && (loadCount >= fragment.pageSize)) {
				if (fragment.footerView == null) {
					if (fragment.getActivity() == null) {
						// Returning here skips the resets below, so loading and the refresh
						// indicator stay set.
						return;
					}
					fragment.footerView = fragment.getActivity()
							.getLayoutInflater()
							.inflate(R.layout.listviewfooterview, null);
				}
				fragment.listView.addFooterView(fragment.footerView);
			} else {
				ReceiveFragment.hasMorePages = false;
				// loadRequested is true for both pull-down and scroll loads, so this end-of-list
				// toast shows only when neither started the request.
				if (!fragment.loadRequested) {
					if (fragment.getActivity() == null) {
						return;
					}
					Toast.makeText(fragment.getActivity(), "到底啦!",
							Toast.LENGTH_SHORT).show();
				}
			}
			fragment.parentActivity.getReceiveAdapter().notifyDataSetChanged();
			fragment.loadRequested = false;
			fragment.loading = false;
			// 关闭刷新
			fragment.pullToRefresh.onRefreshComplete();
			fragment.clearOnLoad = false;
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.parentActivity.getReceiveAdapter().notifyDataSetChanged();
			onFailure(new HttpException(e), e.getMessage());
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		fragment.loadRequested = false;
		fragment.loading = false;
		// 关闭刷新
		fragment.pullToRefresh.onRefreshComplete();
		fragment.clearOnLoad = false;
		if (fragment.getActivity() != null) {
			if (fragment.getActivity() instanceof SentOrReceive) {
				Toast.makeText(fragment.getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
				ViewUtils.showLabel(fragment.emptyView1, fragment.emptyView2,
						fragment.emptyText,
						"加载失败,请检查网络状况");
				if (fragment.footerView != null) {
					fragment.listView.removeFooterView(fragment.footerView);
				}
			}
		}
	}

}
