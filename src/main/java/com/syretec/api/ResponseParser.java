/*
 * Parses JSON response strings from the school messaging server into entity objects, lists and
 * success flags, using Android's org.json classes. Each method expects a top-level object holding
 * an endpoint-specific wrapper key such as "app_classlist_response", and most then walk its "list"
 * array in order, building one entity per element. Missing required keys make getString,
 * getJSONObject or getJSONArray throw JSONException, which every method passes to its caller
 * except parseRefreshUserInfo, which catches it. Several parsers also write to static fields of
 * activities and fragments, update the unread badge, or replace the logins kept by MyApplication.
 * These writes happen before the list is parsed, so they stay in effect even when a later entry
 * fails.
 */
package com.syretec.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.syretec.activity.NotificationRecord;
import com.syretec.activity.ReceiveReplyActivity;
import com.syretec.entity.ClassInfo;
import com.syretec.entity.ClassMember;
import com.syretec.entity.CommentEntry;
import com.syretec.entity.ContactTarget;
import com.syretec.entity.Department;
import com.syretec.entity.FeedMessage;
import com.syretec.entity.LoginNew;
import com.syretec.entity.MemberInfo;
import com.syretec.entity.MessageEntity;
import com.syretec.entity.MessageEntity2;
import com.syretec.entity.NotificationDetail;
import com.syretec.entity.ReceiverGroup;
import com.syretec.entity.VersionInfo;
import com.syretec.fanaizhong.MainActivity;
import com.syretec.fanaizhong.MyApplication;
import com.syretec.fragment.ReceiveFragment;
import com.syretec.fragment.SentFragment;
import com.syretec.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端返回值解析类
 */
public class ResponseParser {
	/**
	 * Tag for most log lines here; it is public, static and not final, so code elsewhere can
	 * change it and redirect every later log call that uses it.
	 */
	public static String logTag = "Look";
	/**
	 * Used only by parseFeedMessages for its numbered step markers, so those markers can be
	 * filtered apart from the other logs.
	 */
	public static String logTagAlt = "Look2";

	/**
	 * 反解析近期联系人信息接口
	 * 
	 * @param response
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList parseRecentContacts(String response) throws JSONException {
		
		// Holds ReceiverGroup objects; an empty "list" array gives an empty list, never null.
		ArrayList recentContactsList = new ArrayList();
		JSONObject json = new JSONObject(response);
		// Throws JSONException when the wrapper is absent, for example on a payload holding only
		// "error_response", so callers get an exception rather than an empty list.
		JSONObject child = json.getJSONObject("app_recent_response");
		JSONArray jsonArray=child.getJSONArray("list");
		for (int i=0;i<jsonArray.length();i++){					//按照响应接口来解析
			JSONObject JsonList = jsonArray.getJSONObject(i);
			// Every group must carry a "toids" array; each element becomes a ContactTarget built
			// from its type and id, in array order. For example, [{"type":"1","id":"7"}] gives one
			// ContactTarget("1","7").
			JSONArray toids = JsonList.getJSONArray("toids");
			ArrayList toidsList = new ArrayList();
			for(int j=0;j<toids.length();j++){
				JSONObject JsonData = toids.getJSONObject(j);
				String type = JsonData.getString("type");
				String id = JsonData.getString("id");
				ContactTarget contactTarget = new ContactTarget(type,id);
				toidsList.add(contactTarget);
			}
			String toname = JsonList.getString("toname");
			String person_num = JsonList.getString("person_num");
			String time = JsonList.getString("time");
			// The group keeps its own list of targets, so every recent contact entry can address
			// several receivers.
			ReceiverGroup receiverGroup = new ReceiverGroup(toname, person_num, time, toidsList);	//把解析好的对象塞到集合里供外面使用
			recentContactsList.add(receiverGroup);
		}
		
		return recentContactsList;
	}

	/**
	 * 解析组织机构接口信息响应
	 * 
	 * @param response
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList parseDepartments(String response) throws JSONException {
		// 返回值是一个集合,集合的元素是Department组织机构实体类
		ArrayList list = new ArrayList();

		JSONObject deJson = new JSONObject(response);
		// Same wrapper-then-list shape as the other list parsers; each element needs both "id" and
		// "name", or the whole call throws and the partly filled list is lost.
		JSONObject dJson = deJson.getJSONObject("app_departlist_response");
		JSONArray array = dJson.getJSONArray("list");
		int i = 0;
		while (i < array.length()) {
			JSONObject json = array.getJSONObject(i);
			String id = json.getString("id");
			String name = json.getString("name");
			Department dp = new Department(id, name);
			// Logs each Department through its toString at info level, once per element.
			Log.i(logTag, dp.toString());
			list.add(dp);
			i++;
		}
		return list;
	}

	/**
	 * 解析班级信息列表
	 * 
	 * @param response
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList parseClasses(String response) throws JSONException {

		// 返回值是一个集合,集合的元素是ClassInfo班级实体类
		ArrayList list = new ArrayList();
		
		JSONObject clJson = new JSONObject(response);
		// Class entries use the same two required keys as departments, only under a different
		// wrapper.
		JSONObject cJson = clJson.getJSONObject("app_classlist_response");
		JSONArray array = cJson.getJSONArray("list");
		int i = 0;
		while (i < array.length()) {
			JSONObject json = array.getJSONObject(i);
			String id = json.getString("id");
			String name = json.getString("name");
			ClassInfo classInfo = new ClassInfo(id, name);
			Log.i(logTag, classInfo.toString());
			list.add(classInfo);
			i++;
		}
		return list;
	}

	/**
	 * 解析教师列表
	 * 
	 * @param response
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList parseTeachers(String response) throws JSONException {
		Log.i(logTag, "开始解析");
		ArrayList list = new ArrayList();
		
		JSONObject teJson = new JSONObject(response);
		JSONObject tJson = teJson.getJSONObject("app_teacherlist_response");
		// Teacher entries need id, name, mobile and depart_id; a missing one aborts the whole
		// parse.
		JSONArray array = tJson.getJSONArray("list");
		int i = 0;
		while (i < array.length()) {
			JSONObject json = array.getJSONObject(i);
			String id = json.getString("id");
			String name = json.getString("name");
			String mobile = json.getString("mobile");
			String depart_id = json.getString("depart_id");
			// head_url is optional; when the key is absent the member is built with a null avatar
			// URL, so consumers must allow null.
			String head_url = null;
			if (json.has("head_url")) {
				head_url = json.getString("head_url");
			}
			ClassMember classMember = new ClassMember(id, name, mobile,
					depart_id, head_url);
			Log.i(logTag, classMember.toString());
			list.add(classMember);
			i++;
		}
		Log.i(logTag, "完成解析");
		return list;
	}

	/**
	 * 解析学生列表
	 * 
	 * @param response
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList parseStudents(String response) throws JSONException {
		Log.i(logTag, "开始解析");
		ArrayList list = new ArrayList();
		JSONObject stuJson = new JSONObject(response);
		JSONObject sJson = stuJson.getJSONObject("app_studentlist_response");
		JSONArray array = sJson.getJSONArray("list");
		int i = 0;
		while (i < array.length()) {
			JSONObject json = array.getJSONObject(i);
			String id = json.getString("id");
			String name = json.getString("name");
			String mobile = json.getString("mobile");
			String class_id = json.getString("class_id");
			// Students are tied to a class through the required class_id, just as teachers are
			// tied to a department; head_url stays null when absent.
			String head_url = null;
			if (json.has("head_url")) {
				head_url = json.getString("head_url");
			}
			MemberInfo memberInfo = new MemberInfo(id, name, mobile, class_id,
					head_url);
			Log.i(logTag, memberInfo.toString());
			list.add(memberInfo);
			i++;
		}
		Log.i(logTag, "完成解析");
		return list;
	}

	/**
	 * 解析多媒体上传后返回的数值
	 * 
	 * @param response
	 * @return
	 * @throws JSONException
	 */
	public static String parseUploadMediaId(String response) throws JSONException {
		

		// Logs the full response several times before and after each step, so a failure can be
		// placed by the last marker printed.
		Log.i(logTag, "进入到解析上传返回值接口");
		Log.i(logTag, response+"----------------------json");
		JSONObject json = new JSONObject(response);
		Log.i(logTag, response+"1---------------------------");
		JSONObject j = json.getJSONObject("app_upload_response");
		Log.i(logTag, response+"2---------------------------");
		// Both the wrapper and media_id are required; Android's getString returns a numeric
		// media_id in its text form.
		String media_Id = j.getString("media_id");
		Log.i(logTag, response+"3---------------------------");
		Log.i(logTag, media_Id+"---------------------media_id------------------------------");
		return media_Id;
	}

	/**
	 * 解析回复列表信息
	 * 
	 * @param response
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList parseReplyList(String response) throws JSONException {
		Log.i(logTag, "开始解析");
		ArrayList list = new ArrayList();

		JSONObject depJson = new JSONObject(response);
		// Each reply needs all ten fields; one missing field in any element throws and drops the
		// entries parsed so far.
		JSONObject dJson = depJson.getJSONObject("app_replylist_response");
		JSONArray array = dJson.getJSONArray("list");

		int i = 0;
		while (i < array.length()) {
			JSONObject json = array.getJSONObject(i);
			String id = json.getString("id");
			String fromuser = json.getString("fromuser");
			String fromname = json.getString("fromname");
			String fromuser_type = json.getString("fromuser_type");
			String fromuser_head = json.getString("fromuser_head");
			String touser = json.getString("touser");
			String toname = json.getString("toname");
			String touser_type = json.getString("touser_type");
			String message = json.getString("message");
			String replytime = json.getString("replytime");

			NotificationDetail replyDetail = new NotificationDetail(id, fromuser,
					fromname, fromuser_type, fromuser_head, touser, toname,
					touser_type, message, replytime);
			Log.i(logTag, replyDetail.toString());
			list.add(replyDetail);
			i++;
		}
		Log.i(logTag, "完成解析");
		return list;
	}

	/**
	 * 解析获取回复信息接口
	 * 
	 * @param response
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList parseGetReplies(String response) throws JSONException {
		Log.i(logTag, "开始解析");
		ArrayList list = new ArrayList();

		JSONObject depJson = new JSONObject(response);
		JSONObject dJson = depJson.getJSONObject("app_getreply_response");
			// Stores the server's "count" in a static field of ReceiveReplyActivity before the
			// list is read, so the field is updated even if a later entry fails.
			ReceiveReplyActivity.loadCount = dJson.getString("count");
		JSONArray array = dJson.getJSONArray("list");
		

		int i = 0;
		while (i < array.length()) {
			JSONObject json = array.getJSONObject(i);
			String id = json.getString("id");
			String msgid  = json.getString("msgid");
			String msgtype  = json.getString("msgtype");
			String fromuser = json.getString("fromuser");
			String fromname = json.getString("fromname");
			String fromuser_type = json.getString("fromuser_type");
			String fromuser_head = json.getString("fromuser_head");
			String message = json.getString("message");
			String replytime = json.getString("replytime");

			CommentEntry commentEntry = new CommentEntry(id, msgid, msgtype, fromuser,
					fromname, fromuser_type, fromuser_head, message, replytime);
			Log.i(logTag, commentEntry.toString());
			list.add(commentEntry);
			i++;
		}
		Log.i(logTag, "完成解析");
		return list;
	}

	/**
	 * 判断信息是否已经发送成功
	 * 
	 * @param response
	 * @return
	 * @throws JSONException
	 */
	public static boolean isSendMsgSuccess(String response) throws JSONException {
		boolean isSuccess=false;
		// Malformed JSON still throws here; only a missing wrapper or missing result leads to
		// false.
		JSONObject jsonObject = new JSONObject(response);

		if(jsonObject.has("app_sendmsg_response")){
			JSONObject app_sendmsg_response = jsonObject.getJSONObject("app_sendmsg_response");
			if(app_sendmsg_response.has("result")){
				String result = app_sendmsg_response.getString("result");
				// Success needs the exact string "1": "1" gives true, while "0", "ok" or an empty
				// string give false.
				if(result.equals("1")){
					isSuccess=true;
				}
			}
		}
		return isSuccess;
	}

	/**
	 * 解析软件版本信息
	 * 
	 * @param response
	 * @return
	 * @throws JSONException
	 */
	public static VersionInfo parseVersionInfo(String response) throws JSONException {
		// Presence of the wrapper sets the first VersionInfo argument to true; when it is absent
		// the method returns a VersionInfo with false and three nulls instead of throwing.
		VersionInfo versionInfo=null;
		JSONObject jsonObject = new JSONObject(response);
		if(jsonObject.has("app_chkver_response")){
			JSONObject app_chkver_response = jsonObject.getJSONObject("app_chkver_response");
			// version and down_url are required inside the wrapper, while update_details stays
			// null when the key is missing.
			String version = app_chkver_response.getString("version");
			String down_url = app_chkver_response.getString("down_url");
			String update_details = null;
			if(app_chkver_response.has("update_details")){
				update_details = app_chkver_response.getString("update_details");
			}
			versionInfo=new VersionInfo(true,version, down_url, update_details);
		}else{
			versionInfo=new VersionInfo(false,null, null, null);
		}
		
		return versionInfo;
	}

	/**
	 * 解析退出登录接口返回值
	 * 
	 * @param response
	 * @return
	 * @throws JSONException
	 */
	public static String parseLogoutResult(String response) throws JSONException {
		
		// Returns the raw "result" string and leaves its meaning to the caller; a missing wrapper
		// or result throws.
		Log.i(logTag, response);
		JSONObject jsonObject = new JSONObject(response);
		Log.i(logTag, "退出登录解析1!");
		JSONObject app_logout_response = jsonObject.getJSONObject("app_logout_response");
		Log.i(logTag, "退出登录解析完毕!");
		return app_logout_response.getString("result");
	}

	/**
	 * 解析错误返回值toast提示信息,如果没有错误信息,则统一提示:系统错误101
	 * 
	 * @param error
	 * @throws JSONException
	 */
	public static void showErrorToast(Activity activity,String error) throws JSONException {
		// The error text must itself be valid JSON, or this throws before any toast is shown;
		// Toast.makeText needs a Looper thread, normally the main thread.
		JSONObject jsonObject = new JSONObject(error);
		if (jsonObject.has("error_response")) {
			JSONObject error_response = jsonObject.getJSONObject("error_response");
			String msg = error_response.getString("msg");
			Log.i("Lookerror", msg);
			// Splits on the full-width colon and shows only the part after the first one: "A：B"
			// shows "B", and "A：B：C" also shows "B". For "A：", split drops the trailing empty
			// piece, arr has length 1, and the whole "A：" is shown.
			String[] arr = msg.split("：");
			if (arr.length > 1) {
				Toast.makeText(activity, arr[1], Toast.LENGTH_SHORT)
						.show();
			} else {
				Log.i("Lookerror", arr[0]);
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}

		} else {
			// Used whenever the payload lacks "error_response", whatever else it holds.
			Toast.makeText(activity, "系统错误101", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 解析订阅号信息列表
	 * 
	 * @param response
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList parseFeedMessages(String response,Context context) throws JSONException {
		// The numbered markers on logTagAlt show how far parsing got before an exception.
		Log.i(logTagAlt, "-1");
		// 返回的是一个集合,集合里装订阅类对象FeedMessage
		ArrayList list = new ArrayList();
		Log.i(logTagAlt, "0");
		JSONObject feedJson = new JSONObject(response);// 传入的是整个json,下面是具体内容
		Log.i(logTagAlt, "1");
		JSONObject f = feedJson.getJSONObject("app_feed_response");
		Log.i(logTagAlt, "2");
		// total_unread is required; updateUnreadBadge is called only when ViewUtils.isEmpty
		// reports it as not empty, and this happens before the list is read.
		String total_unread = f.getString("total_unread");

		Log.i(logTagAlt, "3");
		if (!ViewUtils.isEmpty(total_unread)) {
			Log.i(logTagAlt, "4");
			// The static field must be set before updateUnreadBadge runs, since the badge is
			// refreshed from MainActivity state rather than from an argument.
			MainActivity.badgeCount = total_unread;
			MainActivity.updateUnreadBadge();// 更新未读消息总数
		}
		Log.i(logTagAlt, "5");
		JSONArray array = f.getJSONArray("list");

		Log.i(logTagAlt, "6");
		int i = 0;
		while (i < array.length()) {
			Log.i(logTagAlt, "7");
			JSONObject json = array.getJSONObject(i);
			Log.i(logTagAlt, "8");
			String msgid = json.getString("msgid");
			Log.i(logTagAlt, "9");
			String title = json.getString("title");
			Log.i(logTagAlt, "10");
			String content = json.getString("content");
			Log.i(logTagAlt, "11");
			String thumb_url = json.getString("thumb_url");
			Log.i(logTagAlt, "12");
			String un_read = json.getString("un_read");
			Log.i(logTagAlt, "13");
			String time = json.getString("time");
			Log.i(logTagAlt, "14");
			// The JSON key "type" becomes the feed type argument; extras is required and kept as a
			// string.
			String ftype = json.getString("type");
			Log.i(logTagAlt, "15");
			String extras = json.getString("extras");
			Log.i(logTagAlt, "16");
			FeedMessage feedMessage = new FeedMessage(msgid, title, content, thumb_url,
					un_read, time, ftype, extras);
			Log.i(logTagAlt, "17");
			// Title, time and content are joined with no separator, so this line is for reading by
			// eye only.
			Log.i(logTag, feedMessage.getTitle() + feedMessage.getTime() + feedMessage.getContent());
			Log.i(logTagAlt, "18");
			list.add(feedMessage);
			i++;
		}
		Log.i(logTag, "" + list.size());

		return list;
	}

	/**
	 * 解析接受到的消息列表
	 * 
	 * @param response
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList parseReceivedMessages(String response,
			Activity activity) throws JSONException {
		Log.i(logTag, "开始解析");
		// 返回的是一个集合,集合里装接收类对象MessageEntity
		ArrayList list = new ArrayList();
		JSONObject receiveJson = new JSONObject(response);// 传入的是整个json,下面是具体内容
		JSONObject r = receiveJson.getJSONObject("app_receivemsg_response");
		// total and count are both required and are written to static fields before any entry is
		// parsed.
		NotificationRecord.countString = r.getString("total");
		// The same count value is stored in both ReceiveFragment.loadedCount and
		// NotificationRecord.loadCount.
		ReceiveFragment.loadedCount = NotificationRecord.loadCount = r.getString("count");
		// startdate is optional; when it is absent, NotificationRecord.timeString keeps whatever
		// value an earlier call left there.
		if (r.has("startdate")) {
			NotificationRecord.timeString = r.getString("startdate");
		}
		JSONArray array = r.getJSONArray("list");
		int i = 0;
		while (i < array.length()) {
			JSONObject json = array.getJSONObject(i);
			String msgid = json.getString("msgid");
			String msgtype = json.getString("msgtype");
			String from = json.getString("from");
			String fromname = json.getString("fromname");
			String head_url = null;
			// Only head_url may be missing; the image and voice URLs are required even for
			// text-only messages, though their values may be empty.
			if (json.has("head_url")) {
				head_url = json.getString("head_url");
			}
			String text = json.getString("text");
			String media_image_url = json.getString("media_image_url");
			String media_voice_url = json.getString("media_voice_url");
			String is_read = json.getString("is_read");
			String sendtime = json.getString("sendtime");
			MessageEntity message = new MessageEntity(msgid, msgtype, from,
					fromname, head_url, text, media_image_url, media_voice_url,
					is_read, sendtime);
			Log.i(logTag, message.toString());
			list.add(message);
			i++;
		}
		Log.i(logTag, "完成解析,size=" + list.size());
		return list;
	}

	/**
	 * 解析已发信息列表
	 * 
	 * @param response
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList parseSentMessages(String response,Context context) throws JSONException {
		Log.i(logTag, "开始解析");
		// 返回的是一个集合,集合里装已发信息类对象MessageEntity2
		ArrayList list = new ArrayList();
		JSONObject sendJson = new JSONObject(response);// 传入的是整个json,下面是具体内容
		JSONObject s = sendJson.getJSONObject("app_sentmsg_response");
		// The count goes into the static SentFragment.loadedCount before the list is parsed,
		// matching the pattern used for received messages.
		SentFragment.loadedCount = s.getString("count");
		JSONArray array = s.getJSONArray("list");
		int i = 0;
		while (i < array.length()) {
			JSONObject json = array.getJSONObject(i);
			String msgid = json.getString("msgid");
			String msgtype = json.getString("msgtype");
			String toname = json.getString("toname");
			// tonum is kept as a string, with no numeric parsing.
			String tonum = json.getString("tonum");
			String text = json.getString("text");
			String media_image_url = json.getString("media_image_url");
			String media_voice_url = json.getString("media_voice_url");
			String sendtime = json.getString("sendtime");
			MessageEntity2 message2 = new MessageEntity2(msgid, msgtype,
					toname, tonum, text, media_image_url, media_voice_url,
					sendtime);
			Log.i(logTag, message2.toString());
			list.add(message2);
			i++;
		}
		Log.i(logTag, "完成解析,size=" + list.size());
		return list;
	}

	/**
	 * 判断回复信息是否已经发送成功
	 * 
	 * @param response
	 * @return
	 * @throws JSONException
	 */
	public static boolean isReplySuccess(String response) throws JSONException {
		// This check is looser than isSendMsgSuccess: any result that ViewUtils.isEmpty reports as
		// not empty gives true, so "0" would also return true.
		boolean isSuccess=false;
		Log.i(logTag, "开始解析");
		JSONObject jsonObject = new JSONObject(response);
		if(jsonObject.has("app_reply_response")){
			JSONObject app_reply_response = jsonObject.getJSONObject("app_reply_response");
			// If the wrapper is present but has no "result", getString throws rather than
			// returning false.
			String result = app_reply_response.getString("result");
			if(!ViewUtils.isEmpty(result)){
				isSuccess=true;
			}
		}
		
		return isSuccess;
	}

	/**
	 * 解析登录返回值,把多身份信息的list集合保存到application中
	 * 
	 * @param response
	 * @return 解析成功,返回true,否则返回false
	 * @throws JSONException
	 */
	public static boolean parseLoginResponse(String response, Activity activity) throws JSONException {
		boolean isSuccess = false;
		Log.i(logTag, "进入到解析登录返回值接口");
		Log.i(logTag, "1");
		JSONObject jsonObject = new JSONObject(response);
		Log.i(logTag, "2");
		if (jsonObject.has("app_login_response")) {
			Log.i(logTag, "3");
			JSONObject app_login_response = jsonObject
					.getJSONObject("app_login_response");
			Log.i(logTag, "4");
			// The value is not kept, but the call makes "count" a required key: a response without
			// it throws here.
			app_login_response.getString("count");
			Log.i(logTag, "5");
			JSONArray array = app_login_response.getJSONArray("list");
			Log.i(logTag, "6");
			ArrayList list = new ArrayList();
			Log.i(logTag, "7");
			int i = 0;
			while (i < array.length()) {
				Log.i(logTag, "8");
				JSONObject json = array.getJSONObject(i);
				Log.i(logTag, "9");
				// is_curr_user and the eight fields after it are required for every identity,
				// while the seven keys checked with has() below are optional and default to null.
				String is_curr_user = json.getString("is_curr_user");
				Log.i(logTag, "10");
				String access_id = json.getString("access_id");
				Log.i(logTag, "11");
				String cert_id = json.getString("cert_id");
				Log.i(logTag, "12");
				String user_type = json.getString("user_type");
				Log.i(logTag, "13");
				String user_id = json.getString("user_id");
				Log.i(logTag, "14");
				String name = json.getString("name");
				Log.i(logTag, "15");
				String school_id = json.getString("school_id");
				Log.i(logTag, "16");
				String school_name = json.getString("school_name");
				Log.i(logTag, "17");
				String mobile = json.getString("mobile");
				Log.i(logTag, "18");
				String head_url = null;
				if (json.has("head_url")) {
					Log.i(logTag, "19");
					head_url = json.getString("head_url");
					Log.i(logTag, "20");
				}
				String class_id = null;
				if (json.has("class_id")) {
					Log.i(logTag, "21");
					class_id = json.getString("class_id");
					Log.i(logTag, "22");
				}
				String class_name = null;
				if (json.has("class_name")) {
					Log.i(logTag, "23");
					class_name = json.getString("class_name");
					Log.i(logTag, "24");
				}
				String teacher_rank = null;
				if (json.has("teacher_rank")) {
					Log.i(logTag, "25");
					teacher_rank = json.getString("teacher_rank");
					Log.i(logTag, "26");
				}
				String teacher_depart = null;
				if (json.has("teacher_depart")) {
					Log.i(logTag, "27");
					teacher_depart = json.getString("teacher_depart");
					Log.i(logTag, "28");
				}
				String teacher_rank_desc = null;
				if (json.has("teacher_rank_desc")) {
					Log.i(logTag, "29");
					teacher_rank_desc = json.getString("teacher_rank_desc");
					Log.i(logTag, "30");
				}
				String ebh_url = null;
				if (json.has("ebh_url")) {
					Log.i(logTag, "31");
					ebh_url = json.getString("ebh_url");
					Log.i(logTag, "32");
				}
				LoginNew loginNew = new LoginNew(is_curr_user, access_id,
						cert_id, user_type, user_id, name, school_id,
						school_name, mobile, head_url, class_id, class_name,
						teacher_rank, teacher_depart, teacher_rank_desc,
						ebh_url);
				Log.i(logTag, "33");
				list.add(loginNew);
				Log.i(logTag, "34");
				// Every entry marked "1" becomes the current login in turn, so with several marked
				// the last one wins, and with none the current login is left unchanged.
				if (is_curr_user.equals("1")) {
					Log.i(logTag, "35");
					MyApplication.getInstance().setCurrentLogin(loginNew);
					Log.i(logTag, "36");
				}
				i++;
			}
			// Saves the full list only after every entry has parsed; if an entry throws, nothing
			// is saved, though setCurrentLogin may already have run for an earlier entry.
			MyApplication.getInstance().saveLogins(list);
			Log.i(logTag, "35");
			// Returns true only when the wrapper was present and every entry parsed; a missing
			// wrapper returns false rather than throwing.
			isSuccess = true;
		} else {
			Log.i(logTag, "e");
			isSuccess = false;
		}
		return isSuccess;
	}

	/**
	 * 重置用户登录身份信息
	 * 
	 * @param response
	 * 
	 */

	public static void parseRefreshUserInfo(Activity activity,String response) {
		// JSONException is caught here and only printed, so the method returns normally; static
		// updates made before the failure stay in place.
		try {
			Log.i("LookRefresh",response);
			Log.i("LookRefresh","parseRefreshUserInfo!");
			JSONObject jsonObject = new JSONObject(response);
							Log.i("LookRefresh","解析刷新json1");
			if (jsonObject.has("app_refresh_response")) {
				
				Log.i("LookRefresh","解析刷新json2");
				JSONObject app_refresh_response = jsonObject
						.getJSONObject("app_refresh_response");
						String result = app_refresh_response.getString("result");
							Log.i("LookRefresh","解析刷新json3");
				// Result "-1" with a non-null MainActivity whose meFragment exists only reloads
				// that fragment and leaves stored logins alone. The cast requires a non-null
				// activity to be a MainActivity. Any other case, including "-1" with a null
				// activity, goes on to parse count and list.
				if (!ViewUtils.isEmpty(result)&&result.equals("-1")&&activity!=null
						&&((MainActivity)activity).meFragment!=null) {
					((MainActivity)activity).meFragment.initData();
				}else {
					// count and list are required in this branch; if either is missing, the catch
					// below ends the method quietly.
					String count = app_refresh_response.getString("count");
					 Log.i("LookRefresh", "count=" + count); 
					JSONArray array = app_refresh_response.getJSONArray("list");
					 Log.i("LookRefresh", 1+"");
					ArrayList list = new ArrayList();

					// The current login is read once before the loop and is the reference every
					// refreshed entry is compared with.
					LoginNew currentLogin = MyApplication.getInstance()
							.getCurrentLogin();
					int i = 0;
					while (i < array.length()) {
						JSONObject json = array.getJSONObject(i);
						 Log.i("LookRefresh", 2+"");

						 Log.i("LookRefresh", 3+"");
						String access_id = json.getString("access_id");
						 Log.i("LookRefresh", 4+"");
						String cert_id = json.getString("cert_id");
						 Log.i("LookRefresh", 5+"");
						String user_type = json.getString("user_type");
						 Log.i("LookRefresh", 6+"");
						String user_id = json.getString("user_id");
						 Log.i("LookRefresh", 7+"");
						String name = json.getString("name");
						 Log.i("LookRefresh", 8+"");
						String school_id = json.getString("school_id");
						 Log.i("LookRefresh", 9+"");
						String school_name = json.getString("school_name");
						 Log.i("LookRefresh", 10+"");
						String mobile = json.getString("mobile");
						Log.i("LookRefresh", 1+"");
						String head_url = null;
						if (json.has("head_url")) {
							head_url = json.getString("head_url");
							 Log.i("LookRefresh", 12+"");
						}
						String class_id = null;
						if (json.has("class_id")) {
							class_id = json.getString("class_id");
							 Log.i("LookRefresh", 13+"");
						}
						String class_name = null;
						if (json.has("class_name")) {
							class_name = json.getString("class_name");
							 Log.i("LookRefresh", 14+"");
						}
						String teacher_rank = null;
						if (json.has("teacher_rank")) {
							teacher_rank = json.getString("teacher_rank");
							 Log.i("LookRefresh", 15+"");
						}
						String teacher_depart = null;
						if (json.has("teacher_depart")) {
							teacher_depart = json.getString("teacher_depart");
							 Log.i("LookRefresh", 16+"");
						}
						String teacher_rank_desc = null;
						if (json.has("teacher_rank_desc")) {
							teacher_rank_desc = json.getString("teacher_rank_desc");
							 Log.i("LookRefresh", 17+"");
						}
						String ebh_url = null;
						if (json.has("ebh_url")) {
							ebh_url = json.getString("ebh_url");
								 
						}
						
						// is_curr_user is not read from the refresh response: it starts null and
						// becomes "1" only when school_id, user_id and user_type all match the
						// current login. For example, with a current login of school 5, user 9,
						// type 2, only an entry with those same three values is marked.
						LoginNew loginNew = new LoginNew(null, access_id,
								cert_id, user_type, user_id, name, school_id,
								school_name, mobile, head_url, class_id, class_name,
								teacher_rank, teacher_depart, teacher_rank_desc,
								ebh_url);
						if(loginNew.getSchool_id().equals(currentLogin.getSchool_id())&&loginNew.getUser_id().equals(currentLogin.getUser_id())&&loginNew.getUser_type().equals(currentLogin.getUser_type())){//学校id相等，用户id相等，身份类型相等
							 Log.i("LookRefresh", "17-1");
							loginNew.setIs_curr_user("1");//重新设置哪个是当前身份
						}
						 Log.i("LookRefresh", 18+"");
						list.add(loginNew);
						 Log.i("LookRefresh", 19+"");
						// The matching entry replaces the current login, so the app keeps the
						// refreshed copy rather than the object read before the loop.
						if (null!=loginNew.getIs_curr_user()&&loginNew.getIs_curr_user().equals("1")) {
							MyApplication.getInstance().setCurrentLogin(loginNew);
							 Log.i("LookRefresh", 20+"");
						}
						i++;
					}
					// Replaces all stored identities with the refreshed list after every entry has
					// parsed.
					MyApplication.getInstance().saveLogins(list);
					 Log.i("LookRefresh", 21+"");
					 
					 // Checks the type with instanceof before casting, so a non-MainActivity
					 // caller skips the fragment reload here.
					 if(activity instanceof MainActivity){										//完成刷新用户信息以后
							Log.i("LookTime2", 9+"");									
							if(((MainActivity)activity).meFragment!=null){
								Log.i("LookTime2", "重置Fragment页面的信息");
							((MainActivity)activity).meFragment.initData();
							}
						}
					
						// Logs the device time of each completed refresh, so repeated refreshes
						// can be told apart in the log.
						Log.i("LookTime2", "系统时间:"+ Calendar.getInstance().getTime()+",重置了一次用户的信息");
				}
				

			}
		} catch (JSONException e) {
			e.printStackTrace();
 		}

	}
	
	
}
