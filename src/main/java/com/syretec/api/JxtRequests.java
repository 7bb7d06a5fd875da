/*
 * Builds signed form bodies for the "jxt.app.*" service methods as xUtils RequestParams objects,
 * with one static factory per call; getRecentRequests returns three bodies at once. Most factories
 * read school, user and user type from MyApplication's current LoginNew at call time, so a login
 * must already be stored. Every non-empty body carries method, format json, v 1.5, charset utf-8
 * and appkey app, then a sign field. The sign is the Md5Utils MD5 of a string that starts with
 * "appmethod=", repeats the call's fields in a fixed order, ends with "&v=1.5&charset=utf-8", and
 * has a constant appended with no separator. Nothing here sends a request; the methods only build
 * and return params.
 */
package com.syretec.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.http.RequestParams;
import com.syretec.entity.LoginNew;
import com.syretec.fanaizhong.MyApplication;
import com.syretec.utils.Md5Utils;
import com.syretec.utils.UpdateManager;
import com.syretec.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds no state apart from the log tag. Every factory is static and builds a fresh RequestParams
 * on each call, so no instance is created here.
 */
public class JxtRequests {
	/**
	 * Android log tag used by sendMessageParams, replyMessageParams and loginParams; loginParams
	 * also writes under the separate tag LookLogin.
	 */
	public static String logTag="Look2";
	/**近期业务请求，近期消息、部门列表、班级列表*/
	public static ArrayList getRecentRequests(Activity activity){
		// The login is read once and reused for all three requests, so the three bodies always
		// share the same school and user IDs. If getCurrentLogin returns null, the first getter
		// call throws NullPointerException.
		LoginNew currentLogin=MyApplication.getInstance().getCurrentLogin();
		// Raw list filled in a fixed order: index 0 is the jxt.app.recent body, 1 is
		// jxt.app.departlist and 2 is jxt.app.classlist. Code that reads the list by position
		// depends on this order.
		ArrayList list=new ArrayList();
		
		//近期消息
		RequestParams recentParam= new RequestParams();
		recentParam.addBodyParameter("method","jxt.app.recent");
		recentParam.addBodyParameter("format","json");
		recentParam.addBodyParameter("school_id",currentLogin.getSchool_id());
		recentParam.addBodyParameter("user_id",currentLogin.getUser_id());
		recentParam.addBodyParameter("v","1.5");
		recentParam.addBodyParameter("charset","utf-8");
		recentParam.addBodyParameter("appkey","app");
		// The sign text must repeat the body fields with identical values in this order: method,
		// format, school_id, user_id, v, charset. A field added to the body but not here is not
		// covered by the digest.
		String strSign = "appmethod=jxt.app.recent"
				+ "&format=json&school_id=" +currentLogin.getSchool_id()
				+ "&user_id=" + currentLogin.getUser_id() + "&v=1.5&charset=utf-8"
				+ "YOUR_APP_SECRET";
		// The digest is computed once from the finished string. Changing a body value afterwards
		// without rebuilding this string leaves the sign over the old value.
		recentParam.addBodyParameter("sign", Md5Utils.md5(strSign));
		list.add(recentParam);
		
		//部门列表
		RequestParams departmentParam= new RequestParams();
		departmentParam.addBodyParameter("method",
				"jxt.app.departlist");
		departmentParam.addBodyParameter("format","json");
		departmentParam.addBodyParameter("school_id",
				currentLogin.getSchool_id());
		departmentParam.addBodyParameter("v","1.5");
		departmentParam.addBodyParameter("charset","utf-8");
		departmentParam.addBodyParameter("appkey","app");
		// The department list is keyed only by school, so unlike the other two bodies, neither its
		// body nor its sign includes user_id.
		String strDepartSign = "appmethod=jxt.app.departlist&format=json"
				+ "&school_id=" +currentLogin.getSchool_id() + "&v=1.5&charset=utf-8"
				+ 	"YOUR_APP_SECRET";
		departmentParam.addBodyParameter("sign", Md5Utils.md5(strDepartSign));
		list.add(departmentParam);
	
		//班级信息
		RequestParams myClassParam= new RequestParams();
		myClassParam.addBodyParameter("method",	"jxt.app.classlist");
		myClassParam.addBodyParameter("format","json");
		myClassParam.addBodyParameter("school_id", currentLogin.getSchool_id());
		myClassParam.addBodyParameter("user_id", currentLogin.getUser_id());
		myClassParam.addBodyParameter("v", "1.5");
		myClassParam.addBodyParameter("charset", "utf-8");
		myClassParam.addBodyParameter("appkey", "app");
		// Same field order and shape as the recent-messages sign; only the method name differs.
		String strClassSign = "appmethod=jxt.app.classlist"
				+ "&format=json&school_id=" + currentLogin.getSchool_id()
				+ "&user_id=" + currentLogin.getUser_id() + "&v=1.5&charset=utf-8"
				+ "YOUR_APP_SECRET";
		myClassParam.addBodyParameter("sign", Md5Utils.md5(strClassSign));
		list.add(myClassParam);
		
		return list;
	}
	/** 得到成员列表RequestParams*/
	public static RequestParams getMemberListParams(String keywords,String userType,int page,int pagenum,Activity activity){
		// userType picks both the method and the ID field. "teacher" sends keywords as depart_id
		// to jxt.app.teacherlist, and "student" sends it as class_id to jxt.app.studentlist. Any
		// other value leaves both method and the ID field out of the body. A null userType throws
		// at equals.
		LoginNew currentLogin=MyApplication.getInstance().getCurrentLogin();
		RequestParams params = new RequestParams();
		if(userType.equals("teacher"))
			params.addBodyParameter("method", "jxt.app.teacherlist");
		else if(userType.equals("student"))
			params.addBodyParameter("method", "jxt.app.studentlist");
		params.addBodyParameter("format", "json");
		params.addBodyParameter("school_id", currentLogin.getSchool_id());
		if(userType.equals("teacher"))
			params.addBodyParameter("depart_id", keywords);
		else if(userType.equals("student"))
			params.addBodyParameter("class_id", keywords);
		// page and pagenum become decimal text by concatenation. For example, page 2 and pagenum
		// 20 become "2" and "20", the same text used in the sign below.
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("pagenum", pagenum + "");
		params.addBodyParameter("v", "1.5");
		params.addBodyParameter("charset", "utf-8");
		params.addBodyParameter("appkey", "app");
		// 其他类型时sign为null
		String strMemSign=null;
		// Each branch signs exactly the fields of its own body branch, so depart_id and class_id
		// never both appear. For teacher the text reads
		// appmethod=jxt.app.teacherlist&format=json&school_id=…&depart_id=…&page=…&pagenum=…&v=1.5&charset=utf-8,
		// followed by the constant.
		if(userType.equals("teacher"))
			strMemSign = Md5Utils.md5("appmethod=jxt.app.teacherlist"
					+ "&format=json&school_id=" + currentLogin.getSchool_id()
					+ "&depart_id=" + keywords + "&page=" + page + "&pagenum=" + pagenum
					+ "&v=1.5&charset=utf-8" + "YOUR_APP_SECRET");
		else if(userType.equals("student"))
			strMemSign = Md5Utils.md5("appmethod=jxt.app.studentlist"
					+ "&format=json&school_id=" + currentLogin.getSchool_id()
					+ "&class_id=" + keywords + "&page=" + page + "&pagenum=" + pagenum
					+ "&v=1.5&charset=utf-8" + "YOUR_APP_SECRET");
		params.addBodyParameter("sign", strMemSign);
		return params;
	}
	
	/**
	 * Builds a jxt.app.getreceiver body for the given toids value. memberUserId goes into body and
	 * sign unchanged, so any separators inside it are signed as they are.
	 */
	public static RequestParams getReceiverParams(String memberUserId,Activity activity){
		LoginNew currentLogin=MyApplication.getInstance().getCurrentLogin();
		RequestParams param= new RequestParams();
		
		param.addBodyParameter("method", "jxt.app.getreceiver");
		param.addBodyParameter("format", "json");
		param.addBodyParameter("school_id", currentLogin.getSchool_id());
		param.addBodyParameter("toids", memberUserId);

		param.addBodyParameter("v", "1.5");
		param.addBodyParameter("charset", "utf-8");
		param.addBodyParameter("appkey", "app");
		String strReceiverSign = null;
		strReceiverSign = "appmethod=jxt.app.getreceiver&format=json&school_id="
				+ currentLogin.getSchool_id() + "&toids=" + memberUserId + "&v=1.5&charset=utf-8"	+ "YOUR_APP_SECRET";
		param.addBodyParameter("sign", Md5Utils.md5(strReceiverSign));
		return param;
	}
	
	/**
	 * Builds the jxt.app.getpwd body from a name and a mobile number. It reads nothing from
	 * MyApplication, so it works without a stored login.
	 */
	public static RequestParams getPasswordParams(String name,String phone){
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "jxt.app.getpwd");
		params.addBodyParameter("format", "json");
		params.addBodyParameter("name",name);
		params.addBodyParameter("mobile",phone);
		params.addBodyParameter("v", "1.5");
		params.addBodyParameter("charset", "utf-8");
		params.addBodyParameter("appkey", "app");
		// name and phone enter the sign as raw text, with no encoding, in the same order as in the
		// body.
		String strGetPassSign = "appmethod=jxt.app.getpwd"
				+ "&format=json&name=" + name + "&mobile=" + phone
				+ "&v=1.5&charset=utf-8" + "YOUR_APP_SECRET";
		params.addBodyParameter("sign", Md5Utils.md5(strGetPassSign));
		return params;	
	}
	
	/**修改密码*/
	public static RequestParams editPasswordParams(String access_id,String oldPw,String newPw){
		// Needs no stored login: access_id comes from the caller, and the old and new passwords
		// are both body fields and part of the signed string.
		RequestParams params = new RequestParams();
		// 封装请求参数
		params.addBodyParameter("method", "jxt.app.editpwd");
		params.addBodyParameter("format", "json");
		params.addBodyParameter("access_id",access_id);
		params.addBodyParameter("oldpwd",oldPw);
		params.addBodyParameter("newpwd",newPw);
		params.addBodyParameter("v", "1.5");
		params.addBodyParameter("charset", "utf-8");
		params.addBodyParameter("appkey", "app");
		// The order here is access_id, oldpwd, newpwd, matching the body. Swapping the two
		// passwords in one place but not the other yields a different digest.
		String strEditSign = "appmethod=jxt.app.editpwd&format=json&access_id="
				+ access_id
				+ "&oldpwd="
				+ oldPw
				+ "&newpwd="
				+ newPw
				+ "&v=1.5&charset=utf-8" + "YOUR_APP_SECRET";
		params.addBodyParameter("sign", Md5Utils.md5(strEditSign));
		return params;
	}
	
	/**
	 * Builds a jxt.app.upload body. It attaches the file at filePath as the media field, alongside
	 * the type and belongto labels, the uploader's identity from the stored login and, when given,
	 * a voice duration.
	 */
	public static RequestParams uploadMediaParams(String type,String belongto,String filePath,String voice_duration,Activity activity){
		LoginNew currentLogin=MyApplication.getInstance().getCurrentLogin();
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "jxt.app.upload");
		params.addBodyParameter("format", "json");
		params.addBodyParameter("school_id", currentLogin.getSchool_id());
		params.addBodyParameter("user_id", currentLogin.getUser_id());
		params.addBodyParameter("user_type", currentLogin.getUser_type());
		// The File object is only created here; this method does not check that the path exists.
		File file = new File(filePath);
		// media is the one body field left out of the sign string below; only text fields are
		// signed.
		params.addBodyParameter("media", file);
		params.addBodyParameter("media_type", type);
		params.addBodyParameter("media_belongto", belongto);
		// voice_duration is added only when ViewUtils.isEmpty reports it non-empty. The same test
		// at the sign step keeps body and sign in step.
		if(!ViewUtils.isEmpty(voice_duration)){
			params.addBodyParameter("voice_duration", voice_duration);
		}
		
		params.addBodyParameter("v", "1.5");
		params.addBodyParameter("charset", "utf-8");
		params.addBodyParameter("appkey", "app");
		String strUploadSign=null;
		// Two sign variants mirror the optional field. With a duration of "5", the string gains
		// "&voice_duration=5" between media_belongto and v; otherwise it goes straight from
		// media_belongto to v.
		if(!ViewUtils.isEmpty(voice_duration)){
			strUploadSign = "appmethod=jxt.app.upload"
				+ "&format=json&school_id=" +  currentLogin.getSchool_id()
				+ "&user_id=" + currentLogin.getUser_id() + "&user_type="+currentLogin.getUser_type() +"&"+"media_type"+"="+type
				+"&"+"media_belongto"+"="+belongto+"&"+"voice_duration="+voice_duration
				+ "&v=1.5&charset=utf-8"
				+ "YOUR_APP_SECRET";
		}else{
			strUploadSign = "appmethod=jxt.app.upload"
				+ "&format=json&school_id=" +  currentLogin.getSchool_id()
				+ "&user_id=" + currentLogin.getUser_id() + "&user_type="+currentLogin.getUser_type() +"&"+"media_type"+"="+type
				+"&"+"media_belongto"+"="+belongto
				+ "&v=1.5&charset=utf-8"
				+ "YOUR_APP_SECRET";
		}
		
		params.addBodyParameter("sign", Md5Utils.md5(strUploadSign));
		return params;
	}
	
	/**
	 * Builds a jxt.app.sendmsg body, growing the body and the sign text side by side. Every
	 * optional field present in one is also in the other, in the same order: school_id, user_id,
	 * toids, text, media_image_id, media_voice_id, sendtime.
	 */
	public static RequestParams sendMessageParams(String memberUserId,String text,ArrayList<String> arrImages,ArrayList<String> voiceParams,String sendTime,Activity activity){
		LoginNew currentLogin=MyApplication.getInstance().getCurrentLogin();
		Log.i(logTag,"-进入到发送解析中-------------------------");
		// Sign text accumulated step by step; each append mirrors the addBodyParameter call beside
		// it.
		StringBuffer sbSendMsg=new StringBuffer();
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("method", "jxt.app.sendmsg");
		sbSendMsg.append("appmethod=jxt.app.sendmsg&format=json");
		params.addBodyParameter("format", "json");
		params.addBodyParameter("school_id", currentLogin.getSchool_id());
		sbSendMsg.append("&school_id="+currentLogin.getSchool_id());
		params.addBodyParameter("user_id", currentLogin.getUser_id());
		sbSendMsg.append("&user_id="+currentLogin.getUser_id());
		params.addBodyParameter("toids", memberUserId);
		sbSendMsg.append("&toids="+memberUserId);
		// text is optional. A null leaves it out of both body and sign, while an empty string is
		// still sent and signed as "&text=".
		if(text!=null){
			params.addBodyParameter("text", text);
			sbSendMsg.append("&text="+text);
		}
		// arrImages must not be null; an empty list simply leaves media_image_id out.
		if(arrImages.size()>0){
			//拼接图片ID，逗号分隔
			StringBuffer strPic=new StringBuffer();
			for(int i=0;i<arrImages.size();i++){
				// Each ID is prefixed with a comma, so ["12", "15"] builds ",12,15".
				strPic.append(","+arrImages.get(i));
			}
			// substring(1) drops the leading comma, giving "12,15". The size check above
			// guarantees at least one character exists to drop.
			String strImg=strPic.toString().substring(1);
			params.addBodyParameter("media_image_id", strImg);
			sbSendMsg.append("&media_image_id="+strImg);
		}
		
		Log.i(logTag,voiceParams.size()+"----------------------voiceId.size传值后");
		// Only the first voice ID is sent; further entries in voiceParams are ignored. voiceParams
		// must not be null, since its size is read above.
		if(voiceParams.size()>0){
			//语音ID
			String voice_id=voiceParams.get(0);
			params.addBodyParameter("media_voice_id", voice_id);
			sbSendMsg.append("&media_voice_id="+voice_id);
		}
		// sendtime is optional. A null sends the message without it in either body or sign.
		if(sendTime!=null){
		Log.i(logTag,"!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!sendTime!=null"+sendTime);
			params.addBodyParameter("sendtime", sendTime);
			sbSendMsg.append("&sendtime="+sendTime);
			}
		// v and charset are appended to the sign text last, after all optional fields, so their
		// place in the signed order is fixed whichever options were set. The body adds them in the
		// lines below, also after the options.
		sbSendMsg.append("&v=1.5");
		sbSendMsg.append("&charset=utf-8" + "YOUR_APP_SECRET");
		params.addBodyParameter("v", "1.5");
		params.addBodyParameter("charset", "utf-8");
		params.addBodyParameter("appkey", "app");
		String strSendSign=Md5Utils.md5(sbSendMsg.toString());
		Log.i(logTag,strSendSign);
		params.addBodyParameter("sign", strSendSign);
		return params;
	}
	
	/**获取消息主页的数据*/
	public static RequestParams getFeedParams(String page,String pagenum,Activity activity){
		// Builds a paged jxt.app.feed body for the logged-in user. page and pagenum arrive as
		// strings and are used verbatim in both body and sign.
		LoginNew currentLogin=MyApplication.getInstance().getCurrentLogin();
		RequestParams params = new RequestParams();
		// 封装请求参数
		params.addBodyParameter("method", "jxt.app.feed");
		params.addBodyParameter("format", "json");
		params.addBodyParameter("school_id", currentLogin.getSchool_id());
		params.addBodyParameter("user_id", currentLogin.getUser_id());
		params.addBodyParameter("user_type", currentLogin.getUser_type());
		params.addBodyParameter("page", page);
		params.addBodyParameter("pagenum", pagenum);
		params.addBodyParameter("v", "1.5");
		params.addBodyParameter("charset", "utf-8");
		params.addBodyParameter("appkey", "app");
		String strFeedSign = "appmethod=jxt.app.feed&format=json"
				+ "&school_id=" + currentLogin.getSchool_id()
				+ "&user_id=" + currentLogin.getUser_id() + "&user_type="
				+ currentLogin.getUser_type()
				+ "&page=" + page + "&pagenum=" + pagenum
				+ "&v=1.5&charset=utf-8" + "YOUR_APP_SECRET";
		params.addBodyParameter("sign", Md5Utils.md5(strFeedSign));
		return params;
	}
	
	/**检测版本更新的请求params*/
	public static RequestParams checkVersionParams(String verName){
		RequestParams params = new RequestParams();

		params.addBodyParameter("method", "jxt.app.chkver");
		params.addBodyParameter("format", "json");
		// An empty version name is replaced with "1.0" before use, so in that case both the
		// cur_ver field and the signed text carry "1.0".
		if(ViewUtils.isEmpty(verName)){
			verName="1.0";
		}
		params.addBodyParameter("cur_ver", verName);
		// client_type is fixed to android in both body and sign; checkVersionParams needs no
		// login.
		params.addBodyParameter("client_type", "android");
		params.addBodyParameter("v", "1.5");
		params.addBodyParameter("charset", "utf-8");
		params.addBodyParameter("appkey", "app");
		String strChkversion = "appmethod=jxt.app.chkver&format=json"
				+ "&cur_ver=" + verName + "&client_type=android"
				+ "&v=1.5&charset=utf-8" + "YOUR_APP_SECRET";
		params.addBodyParameter("sign", Md5Utils.md5(strChkversion));
		return params;
	}
	
	/**获取收件箱的params*/
	public static RequestParams receiveMessageParams(String from,String page,String pagenum,Activity activity){
		// Builds a paged jxt.app.receivemsg body. from is optional and, when non-null, sits
		// between user_type and page in both body and sign.
		LoginNew currentLogin=MyApplication.getInstance().getCurrentLogin();
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("method", "jxt.app.receivemsg");
		params.addBodyParameter("format", "json");
		params.addBodyParameter("school_id", currentLogin.getSchool_id());
		params.addBodyParameter("user_id", currentLogin.getUser_id());
		params.addBodyParameter("user_type", currentLogin.getUser_type());
		if(from!=null){
			params.addBodyParameter("from", from);
		}
		params.addBodyParameter("page", page);
		params.addBodyParameter("pagenum", pagenum);
		params.addBodyParameter("v", "1.5");
		params.addBodyParameter("charset", "utf-8");
		params.addBodyParameter("appkey", "app");
		String strReceiveSign =null;
		// Two sign variants mirror the optional from field. For example, from "3" adds "&from=3"
		// after user_type, while a null from goes straight to "&page=".
		if(from!=null){
			strReceiveSign = "appmethod=jxt.app.receivemsg&format=json"
					+ "&school_id=" + currentLogin.getSchool_id()
					+ "&user_id=" + currentLogin.getUser_id() + "&user_type="+currentLogin.getUser_type() +"&from="+from
					+ "&page=" + page
					+ "&pagenum=" + pagenum
					+ "&v=1.5&charset=utf-8"
					+ "YOUR_APP_SECRET";
		}else{
		strReceiveSign = "appmethod=jxt.app.receivemsg&format=json"
				+ "&school_id=" + currentLogin.getSchool_id()
				+ "&user_id=" + currentLogin.getUser_id() + "&user_type="+currentLogin.getUser_type()
				+ "&page=" + page
				+ "&pagenum=" + pagenum
				+ "&v=1.5&charset=utf-8" + "YOUR_APP_SECRET";
		}
		params.addBodyParameter("sign", Md5Utils.md5(strReceiveSign));
		return params;
	}
	
	/**获取已发送消息的请求params
	 * @param min_time 最小的日期*/
	public static RequestParams getSentMessageParams(String min_time,Activity activity){
		// Builds a jxt.app.sentmsg body. min_time is optional: when ViewUtils.isEmpty reports it
		// non-empty, it is sent and signed between user_id and v; otherwise both leave it out.
		LoginNew currentLogin=MyApplication.getInstance().getCurrentLogin();
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("method", "jxt.app.sentmsg");
		params.addBodyParameter("format", "json");
		params.addBodyParameter("school_id", currentLogin.getSchool_id());
		params.addBodyParameter("user_id", currentLogin.getUser_id());
		if(!ViewUtils.isEmpty(min_time)){
			params.addBodyParameter("min_time", min_time);
		}
		params.addBodyParameter("v", "1.5");
		params.addBodyParameter("charset", "utf-8");
		params.addBodyParameter("appkey", "app");
		String strSentSign =null;
		if(!ViewUtils.isEmpty(min_time)){
			strSentSign = "appmethod=jxt.app.sentmsg&format=json"
					+ "&school_id=" + currentLogin.getSchool_id()
					+ "&user_id=" + currentLogin.getUser_id() 
					+ "&min_time=" + min_time
					+ "&v=1.5&charset=utf-8" + "YOUR_APP_SECRET";
		}else{
			strSentSign = "appmethod=jxt.app.sentmsg&format=json"
					+ "&school_id=" + currentLogin.getSchool_id()
					+ "&user_id=" + currentLogin.getUser_id() 
					+ "&v=1.5&charset=utf-8" + "YOUR_APP_SECRET";
		
		}
		params.addBodyParameter("sign", Md5Utils.md5(strSentSign));
		return params;
	}

	/**获取消息回复的请求params*/
	public static RequestParams getReplyListParams(String sendMsgId,String msg_type,String viewType,Activity activity){
		// Builds a jxt.app.replylist body. Message ID, message type and view type come from the
		// caller; school, user and user type come from the stored login, all signed in the body's
		// order.
		LoginNew currentLogin=MyApplication.getInstance().getCurrentLogin();
		RequestParams params = new RequestParams();
		params.addBodyParameter("method",
				"jxt.app.replylist");
		params.addBodyParameter("format","json");
		params.addBodyParameter("school_id",
				currentLogin.getSchool_id());
		params.addBodyParameter("msgid",
				sendMsgId);
		params.addBodyParameter("msgtype", msg_type);
		params.addBodyParameter("user_id",
				currentLogin.getUser_id());
		params.addBodyParameter("user_type",
				currentLogin.getUser_type());
		params.addBodyParameter("view_type", viewType);
		params.addBodyParameter("v","1.5");
		params.addBodyParameter("charset","utf-8");
		params.addBodyParameter("appkey","app");
		String strReplySign = "appmethod=jxt.app.replylist"
				+ "&format=json"
				+ "&school_id="
				+ currentLogin.getSchool_id() + "&msgid=" + sendMsgId + "&msgtype="+msg_type
				+ "&user_id=" + currentLogin.getUser_id()
				+ "&user_type=" + currentLogin.getUser_type() + "&view_type="+viewType
				+ "&v=1.5&charset=utf-8"
				+ "YOUR_APP_SECRET";
		params.addBodyParameter("sign",Md5Utils.md5(strReplySign));
		return params;
	}
	
	/**对某个消息回复的请求parmas*/
	public static RequestParams replyMessageParams(String sendMsgId,String msgType,String otherUserId,String otherUserType,String message,Activity activity){
		// Builds a jxt.app.reply body. The recipient (touser, touser_type) comes from the caller,
		// and the sender (fromuser, fromuser_type) from the stored login.
		LoginNew currentLogin=MyApplication.getInstance().getCurrentLogin();
		Log.i(logTag,"message======"+message);
		RequestParams param= new RequestParams();
		param.addBodyParameter("method",
				"jxt.app.reply");
		param.addBodyParameter("format","json");
		param.addBodyParameter("school_id",
				currentLogin.getSchool_id());
		param.addBodyParameter("msgid",
				sendMsgId);
		param.addBodyParameter("msgtype", msgType);
		param.addBodyParameter("touser", otherUserId);
		param.addBodyParameter("touser_type", otherUserType);
		param.addBodyParameter("fromuser", currentLogin
				.getUser_id());
		param.addBodyParameter("fromuser_type", currentLogin
				.getUser_type());
		param.addBodyParameter("message", message);
		param.addBodyParameter("v","1.5");
		param.addBodyParameter("charset","utf-8");
		param.addBodyParameter("appkey","app");
		// The reply text goes into the sign string raw, after fromuser_type, so it is signed
		// exactly as passed, including any "&" or "=" it contains.
		String strReplyMessage = "appmethod=jxt.app.reply"
				+ "&format=json"
				+ "&school_id="
				+ currentLogin.getSchool_id() + "&msgid=" + sendMsgId+ "&msgtype="
				+ msgType + "&touser=" + otherUserId
				+ "&touser_type=" + otherUserType + "&fromuser="
				+ currentLogin.getUser_id() + "&fromuser_type="
				+ currentLogin.getUser_type()
				+ "&message=" + message + "&v=1.5&charset=utf-8"
				+ "YOUR_APP_SECRET";
		param.addBodyParameter("sign", Md5Utils.md5(strReplyMessage));
		return param;
	}
	
	/**分页获取RaplyMsg*/
	public static RequestParams getReplyPageParams(Activity activity,String page,String pagenum){
		// Builds a paged jxt.app.getreply body with the same field shape as the feed request; only
		// the method name differs.
		LoginNew currentLogin=MyApplication.getInstance().getCurrentLogin();
		RequestParams param = new RequestParams();
		param.addBodyParameter("method", "jxt.app.getreply");
		param.addBodyParameter("format", "json");
		param.addBodyParameter("school_id", currentLogin.getSchool_id());
		param.addBodyParameter("user_id", currentLogin.getUser_id());
		param.addBodyParameter("user_type", currentLogin.getUser_type());
		param.addBodyParameter("page", page);
		param.addBodyParameter("pagenum", pagenum);
		param.addBodyParameter("v", "1.5");
		param.addBodyParameter("charset", "utf-8");
		param.addBodyParameter("appkey", "app");
		String strGetReplySign = "appmethod=jxt.app.getreply&format=json"
				+ "&school_id=" + currentLogin.getSchool_id()
				+ "&user_id=" + currentLogin.getUser_id() 
				+ "&user_type=" + currentLogin.getUser_type() 
				+ "&page=" + page + "&pagenum=" + pagenum 
				+ "&v=1.5&charset=utf-8"
				+ "YOUR_APP_SECRET";
		param.addBodyParameter("sign", Md5Utils.md5(strGetReplySign));
		return param;
	}

	/**用户登录时的请求*/
	public static RequestParams loginParams(Context con,String username,String password,String registrationID){
		// Builds the jxt.app.login body. It reads no stored login; the credentials and the push
		// registration ID all come from the caller.
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "jxt.app.login");
		params.addBodyParameter("format", "json");
		params.addBodyParameter("username", username);
		params.addBodyParameter("password", password);
		
		// 增加registration_id
		String strUATag = null;
		// Only the literal text "null" selects this branch; a null reference throws
		// NullPointerException at equals. In this branch the user agent gets "
		// registrationID/null" appended, so "UA" becomes "UA registrationID/null".
		if (registrationID.equals("null")) {
			Log.i("LookLogin","没有获取到当前用户的设备ID");
			strUATag = UpdateManager.getUserAgent(con)
					+ " registrationID/null";
			params.addBodyParameter("registration_id", "null");
		} else {
			Log.i("LookLogin","当前用户的设备ID为:"+registrationID);
			strUATag = UpdateManager.getUserAgent(con);
			params.addBodyParameter("registration_id", registrationID);
		}
		// useragent is sent with whichever value the branch built, and the same strUATag is signed
		// below, so the suffix is covered by the digest.
		params.addBodyParameter("useragent", strUATag);
		Log.i("LookLogin",strUATag);
		params.addBodyParameter("v", "1.5");
		params.addBodyParameter("charset", "utf-8");
		params.addBodyParameter("appkey", "app");
		Log.i(logTag,strUATag);
		// registration_id is signed as the raw argument. This matches the body in both branches,
		// because the first branch also sends the literal "null".
		String strPassSign = "appmethod=jxt.app.login" + "&format=json"
				+ "&username=" + username + "&password=" + password
				+ "&registration_id=" + registrationID
				+ "&useragent=" + strUATag 
				+ "&v=1.5&charset=utf-8" + "YOUR_APP_SECRET";
		params.addBodyParameter("sign", Md5Utils.md5(strPassSign));
		return params;
	}
	
	/**刷新登录状态的params*/
	public static RequestParams refreshParams(Activity activity){
		// A null activity returns null rather than params, so the result must be checked for null
		// before use.
		if(activity==null){
			return null;
		}else{
			LoginNew currentLogin=MyApplication.getInstance().getCurrentLogin();
			RequestParams param = new RequestParams();
			param.addBodyParameter("method", "jxt.app.refresh");
			param.addBodyParameter("format", "json");
			param.addBodyParameter("access_id", currentLogin.getAccess_id());
			// 增加registration_id
			String registrationID = JPushInterface
					.getRegistrationID(activity);
			param.addBodyParameter("registration_id", registrationID);
			// 增加useragent
			String strUATag = UpdateManager.getUserAgent(activity);
			param.addBodyParameter("useragent", strUATag);
	
			param.addBodyParameter("v", "1.5");
			param.addBodyParameter("charset", "utf-8");
			param.addBodyParameter("appkey", "app");
			// The empty string before the constant adds nothing. The signed fields are access_id,
			// registration_id, useragent, v and charset, in the body's order.
			String strRefreshSign = "appmethod=jxt.app.refresh" + "&format=json"
					+ "&access_id=" + currentLogin.getAccess_id()
					+ "&registration_id=" + registrationID
					+ "&useragent=" + strUATag
					+ "&v=1.5&charset=utf-8"
					+ "" + "YOUR_APP_SECRET";
			param.addBodyParameter("sign", Md5Utils.md5(strRefreshSign));
			return param;
		}
	}
	
	/**获取通知已读名单的params*/
	public static RequestParams getNoticeUserParams(Activity activity,String noticeId){
		// Like refreshParams, a null activity returns null; otherwise the activity is used only to
		// fetch the JPush registration ID.
		if(activity==null){
			return null;
		}else{
			RequestParams param = new RequestParams();
			param.addBodyParameter("method", "jxt.app.getnoticeuser");
			param.addBodyParameter("format", "json");
			// This request reads no stored login; it is scoped only by notice_id and the device's
			// registration ID.
			param.addBodyParameter("notice_id", noticeId);
			// 增加registration_id
			String registrationID = JPushInterface.getRegistrationID(activity);
			param.addBodyParameter("registration_id", registrationID);
			param.addBodyParameter("v", "1.5");
			param.addBodyParameter("charset", "utf-8");
			param.addBodyParameter("appkey", "app");
			String strNoticeUserSign = "appmethod=jxt.app.getnoticeuser"
					+ "&format=json"
					+ "&notice_id=" + noticeId 
					+ "&registration_id="
					+ registrationID + "&v=1.5&charset=utf-8"
					+ "YOUR_APP_SECRET";
			param.addBodyParameter("sign", Md5Utils.md5(strNoticeUserSign));
			return param;
		}
	}
	
	/**注销params*/
	public static RequestParams logoutParams(Activity activity){
		// Unlike refreshParams, a null activity yields an empty RequestParams with no fields and
		// no sign, not null.
		RequestParams param= new RequestParams();
		if(activity!=null){
			LoginNew currentLogin=MyApplication.getInstance().getCurrentLogin();
			param.addBodyParameter("method", "jxt.app.logout");
			param.addBodyParameter("format", "json");
			// access_id is the only user-specific field. It comes from the stored login and is
			// signed right after format.
			param.addBodyParameter("access_id", currentLogin.getAccess_id());
			param.addBodyParameter("v", "1.5");
			param.addBodyParameter("charset", "utf-8");
			param.addBodyParameter("appkey", "app");
			String strLoginoutSign = "appmethod=jxt.app.logout" + "&format=json"
					+ "&access_id=" + currentLogin.getAccess_id()
					+ "&v=1.5&charset=utf-8" + "YOUR_APP_SECRET";
			param.addBodyParameter("sign", Md5Utils.md5(strLoginoutSign));
		}
		return param;
	}
	
	/**更新消息已读的params*/
	public static RequestParams tagReadParams(String msgId){
		// Needs neither a login nor an activity; only the message ID is sent and signed.
		RequestParams param= new RequestParams();
		param.addBodyParameter("method",
				"jxt.app.tagread");
		param.addBodyParameter("format","json");
		param.addBodyParameter("msgid", msgId);
		param.addBodyParameter("v","1.5");
		param.addBodyParameter("charset","utf-8");
		param.addBodyParameter("appkey","app");
		String strTagSign;
		strTagSign = "appmethod=jxt.app.tagread&format=json"
				+ "&msgid=" + msgId
				+ "&v=1.5&charset=utf-8" + "YOUR_APP_SECRET";
		param.addBodyParameter("sign", Md5Utils.md5(strTagSign));
		return param;
	}
	
	/**获取通讯录成员的请求params*/
	public static RequestParams getAddressListParams(Activity activity){
		// Builds a jxt.app.addrlist body scoped by the logged-in user's school, user ID and user
		// type, signed in that order.
		LoginNew currentLogin=MyApplication.getInstance().getCurrentLogin();
		RequestParams param= new RequestParams();
		param.addBodyParameter("method", "jxt.app.addrlist");
		param.addBodyParameter("format", "json");
		param.addBodyParameter("school_id", currentLogin.getSchool_id());
		param.addBodyParameter("user_id", currentLogin.getUser_id());
		param.addBodyParameter("user_type", currentLogin.getUser_type());
		param.addBodyParameter("v", "1.5");
		param.addBodyParameter("charset", "utf-8");
		param.addBodyParameter("appkey", "app");
		String strNoticeSign = "appmethod=jxt.app.addrlist"
				+ "&format=json"
				+ "&school_id=" + currentLogin.getSchool_id()
				+ "&user_id=" + currentLogin.getUser_id()
				+ "&user_type=" + currentLogin.getUser_type()
				+ "&v=1.5&charset=utf-8" + "YOUR_APP_SECRET";
		param.addBodyParameter("sign", Md5Utils.md5(strNoticeSign));
		return param;
	}

}
