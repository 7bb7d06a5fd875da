/*
 * Reads the active network from ConnectivityManager to answer three questions: whether it is
 * connected, a coarse state code (none, mobile, Wi-Fi, or -1 for a null context), and a readable
 * type name. Each method queries the system again; nothing is cached. getNetworkState tests
 * isAvailable, while the other two methods test isConnected, so a network that is available but
 * not yet connected counts as present only for the state code.
 */
package com.syretec.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

public class NetworkUtils {
	private static String logTag = "NetState";
	/**
	 * Return codes of getNetworkState.
	 */
	public static int NETWORK_NONE = 0;
	public static int NETWORK_MOBILE = 1;
	public static int NETWORK_WIFI = 2;
	public static int NETWORK_ERROR = -1;

	/**
	 * 判断是否有网络连接
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo returns null when there is no default network, hence the null check
		// before isConnected.
		NetworkInfo info = connectivity.getActiveNetworkInfo();

		if (info != null && info.isConnected()) {
			// 当前网络是连接的
			return true;
		}
		return false;
	}

	public static int getNetworkState(Context context) {

		// Stays NETWORK_ERROR only when context is null; every other path sets NONE, WIFI or
		// MOBILE.
		int mState = NETWORK_ERROR;
		if (null == context) {
			// Context对象没有初始化
		} else {
			// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 获取网络连接管理的对象
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {

				Log.i(logTag, "网络恢复");

				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					Log.i(logTag, "当前网络为WiFi");
					mState = NETWORK_WIFI;
				} else {
					// 非WiFi网络都按移动网络处理
					mState = NETWORK_MOBILE;
				}
			} else {
				Log.i(logTag, "手机没有任何的网络");
				// 手机没有任何的网络
				mState = NETWORK_NONE;
			}
		}
		return mState;
	}

	// 返回2G，3G，4G，WIFI或移动网络子类型名称的字符串，无连接时返回空字符串
	public static String getNetworkTypeName(Context context) {
		// Returns null for a null context, and the empty string when nothing is connected or the
		// type is neither Wi-Fi nor mobile. Otherwise it returns "WIFI", "2G", "3G", "4G" or the
		// raw subtype name.
		String strNetworkType = "";

		if (null == context) {
			// Context对象没有初始化
			strNetworkType = null;
		} else {
			// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// 获取网络连接管理的对象
			NetworkInfo info = connectivity.getActiveNetworkInfo();

			if (info != null && info.isConnected()) {

				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					strNetworkType = "WIFI";
				} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					String _strSubTypeName = info.getSubtypeName();

					Log.e("cocos2d-x", "Network getSubtypeName : "
							+ _strSubTypeName);

					// TD-SCDMA networkType is 17
					int networkType = info.getSubtype();
					// Known subtype constants map to a generation by falling through the cases.
					// For example, NETWORK_TYPE_HSPA gives "3G" and NETWORK_TYPE_LTE gives "4G".
					switch (networkType) {
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN: // api<8 :
																// replace
																// by 11
						strNetworkType = "2G";
						break;
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_B: // api<9 :
																// replace
																// by 14
					case TelephonyManager.NETWORK_TYPE_EHRPD: // api<11 :
																// replace
																// by 12
					case TelephonyManager.NETWORK_TYPE_HSPAP: // api<13 :
																// replace
																// by 15
						strNetworkType = "3G";
						break;
					case TelephonyManager.NETWORK_TYPE_LTE: // api<11 :
															// replace by 13
						strNetworkType = "4G";
						break;
					// Subtypes not listed, such as the TD-SCDMA code noted above, are classified
					// by the name the system reports, compared ignoring case.
					default:
						// 中国移动 联通 电信 三种3G制式
						if (_strSubTypeName.equalsIgnoreCase("TD-SCDMA")
								|| _strSubTypeName.equalsIgnoreCase("WCDMA")
								|| _strSubTypeName
										.equalsIgnoreCase("CDMA2000")) {
							strNetworkType = "3G";
						} else {
							// 其他类型保留子类型名称
							strNetworkType = _strSubTypeName;
						}
						break;
					}

					Log.e("cocos2d-x",
							"Network getSubtype : "
									+ Integer.valueOf(networkType)
											.toString());
				}
			}
			// Logged on every call with a non-null context, including when the result is empty.
			Log.e("cocos2d-x", "Network Type : " + strNetworkType);
		}
		return strNetworkType;
	}
}
