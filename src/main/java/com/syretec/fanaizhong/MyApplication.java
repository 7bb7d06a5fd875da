/*
 * Holds the process-wide login state. onCreate starts crash reporting and JPush, publishes the
 * instance through getInstance, then loads the saved logins from one serialized file. The list of
 * LoginNew entries and the current login live in memory. updateHeadUrl, rewriteLoginFile and
 * saveLogins write the whole list back by deleting the file and serializing the list again. The
 * login accessors only hold data after onCreate has run.
 */
package com.syretec.fanaizhong;

import android.app.Application;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.crashreport.CrashReport;
import com.syretec.entity.Login;
import com.syretec.entity.LoginNew;
import com.syretec.utils.StorageUtils;
import com.syretec.utils.ViewUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

public class MyApplication extends Application {
	//日志标记
	private String logTag="Look";
	/**
	 * Set in onCreate; getInstance returns null before that.
	 */
	private static MyApplication instance;
	//当前用户登陆信息
	private LoginNew currentLogin;
	/**
	 * Raw list of LoginNew entries; stays null when no file could be read.
	 */
	private ArrayList logins;
	private String loginPath;
	private FileInputStream inputStream;
	private ObjectInputStream objectInput;
	private FileOutputStream outputStream;
	private ObjectOutputStream objectOutput;
	@Override
	public void onCreate(){
		super.onCreate();
		Log.i(logTag, "准备初始化应用程序!");
		//初始化Bugly
		CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);     		// 初始化 JPush
		instance=this;
		initLogin();
	}
	public static MyApplication getInstance(){
		return instance;
	}
	/**
	 * Reads one object from the file at the user storage path. A serialized Login is converted
	 * into a LoginNew and wrapped in a one-element list. A serialized ArrayList is taken as is,
	 * and its first entry flagged "1" as current user becomes currentLogin; if no entry carries
	 * the flag, currentLogin stays null. Any read failure is only logged, leaving logins and
	 * currentLogin null.
	 */
	private void initLogin() {
		loginPath= StorageUtils.getUserDirectory(this);
		if(ViewUtils.isEmpty(loginPath)){
			Log.i(logTag,"MyApplication$initLogin()loginPath为空!!!");
		}else{
			File file=new File(loginPath);
			if(file==null){
				Log.i(logTag,"MyApplication$initLogin()创建本地目录失败!!!");
			}else{
				if(file.exists()){
					Log.i(logTag,"本地目录存在");
					try {
						inputStream = new FileInputStream(file);
						objectInput=new ObjectInputStream(inputStream);
						Log.i(logTag,"准备读取本地用户信息1");
						Object obj=objectInput.readObject();
						Log.i(logTag, "读取成功!");
						if(obj instanceof Login){
							Log.i(logTag,"用户信息为老版本!");
							Login oldLogin=(Login)obj;
							currentLogin=new LoginNew("1", oldLogin.getAccess_id(),oldLogin.getCert_id(), oldLogin.getUser_type(), oldLogin.getUser_id(), oldLogin.getName(), oldLogin.getSchool_id(), oldLogin.getSchool_name(), oldLogin.getMobile(), oldLogin.getHead_url(), oldLogin.getClass_id(), oldLogin.getClass_name(), oldLogin.getTeacher_rank(), oldLogin.getTeacher_depart(), null, null);
							Log.i(logTag,"当前登录信息为老版本的登录信息,不读取用户集合");
							logins=new ArrayList();
							logins.add(currentLogin);
						}else if(obj instanceof java.util.ArrayList){
							Log.i(logTag,"当前登录信息为新版本的登录信息,读取用户集合");
							logins=(ArrayList)obj;
							if(logins!=null){
								for(int i=0;i<logins.size();i++){
									LoginNew curr=(LoginNew)logins.get(i);
									if(curr.getIs_curr_user()!=null&&curr.getIs_curr_user().equals("1")){
										currentLogin=curr;
										break;
									}
								}
								Log.i(logTag,"logins!=null");
							}else{
								Log.i(logTag,"logins==null");
							}
						}
					} catch (FileNotFoundException e) {
						Log.i(logTag,"读取本地数据异常FileNotFoundException");
					} catch (StreamCorruptedException e) {
						Log.i(logTag,"读取本地数据异常StreamCorruptedException");
					} catch (IOException e) {
						Log.i(logTag,"读取本地数据异常IOException");
					} catch (ClassNotFoundException e) {
						Log.i(logTag,"读取本地数据异常ClassNotFoundException");
					}finally{
					    // Both streams are closed and nulled so the shared fields keep no handle
					    // to the file.
					    if (inputStream!=null){
							try {
								inputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
							inputStream=null;
						}
						if(objectInput!=null){
							try {
								objectInput.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
							objectInput=null;
						}
					}
				}else{
					Log.i(logTag,"本地目录不存在");
				}
			}
		}
	}
	/**
	 * Needs a current login and a loaded list. The new URL is set on currentLogin and on the first
	 * list entry flagged as current, which may be the same object, then the whole list is
	 * rewritten.
	 */
	public void updateHeadUrl(String headUrl){
		currentLogin.setHead_url(headUrl);
		for(int i=0;i<logins.size();i++){
			LoginNew curr=(LoginNew)logins.get(i);
			if(curr.getIs_curr_user()!=null&&curr.getIs_curr_user().equals("1")){
				curr.setHead_url(headUrl);
				break;
			}
		}
		rewriteLoginFile();
	}
	/**
	 * Only replaces an existing file: when none exists it returns before writing, so nothing is
	 * saved. The path is looked up again rather than reusing the cached one.
	 */
	public void rewriteLoginFile(){
		loginPath= StorageUtils.getUserDirectory(this);
		File file=new File(loginPath);
		if(file.exists()){
			Log.i(logTag,"本地目录存在,准备先删除掉再写入最新用户信息");
			file.delete();
		}else{
			Log.i(logTag,"本地目录不存在");
			return;
		}
		try {
			outputStream = new FileOutputStream(file);
			objectOutput=new ObjectOutputStream(outputStream);
			// The whole list is serialized, including null when nothing was loaded.
			objectOutput.writeObject(logins);
			objectOutput.flush();
			if(logins==null){
				Log.i(logTag, "logins==null");
			}else {
				Log.i(logTag,"logins!=null");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(outputStream!=null){
				try {
					outputStream.close();
					outputStream=null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(objectOutput!=null){
				try {
					objectOutput.close();
					objectOutput=null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	public  LoginNew getCurrentLogin(){
		return this.currentLogin;
	}

	public ArrayList getLogins() {
		return logins;
	}

	public boolean hasCurrentLogin(){
		if(currentLogin!=null){
			return true;
		}else{
			return false;
		}
	}
	public void setCurrentLogin(LoginNew login) {
		this.currentLogin=login;
	}
	/**
	 * A null argument keeps the current list and just writes it out. Unlike rewriteLoginFile, this
	 * creates the file when it is missing. It uses the loginPath cached by initLogin.
	 */
	public void saveLogins(ArrayList curLogins){
		Log.i("LookRole","准备写入用户信息");
		//得到当前登陆用户,并存到文件
		if(curLogins!=null){
			logins=curLogins;
		}
		File file=new File(loginPath);
		if(file.exists()){
			file.delete();
		}
		try {
			outputStream = new FileOutputStream(file);
			objectOutput=new ObjectOutputStream(outputStream);
			objectOutput.writeObject(logins);
			Log.i("LookTime2","7-1");
			objectOutput.flush();
			Log.i("LookRole","写入用户信息到本地成功!");
			Log.i("LookTime2","7-2");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(outputStream!=null){
				try {
					outputStream.close();
					outputStream=null;
					Log.i("LookTime2","7-3");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(objectOutput!=null){
				try {
					objectOutput.close();
					objectOutput=null;
					Log.i("LookTime2","7-4");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
    
}
