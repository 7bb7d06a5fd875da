/*
 * Time helpers built around two "yyyy-MM-dd HH:mm" strings stored through PrefsUtils: a next check
 * time and a next refresh time. The two test methods parse the stored value, add an interval, and
 * compare it with the current time cut to the minute. An empty stored value means the action is
 * due, while a value that fails to parse means it is not. formatDateTime rewrites a timestamp for
 * display and drops the year when that year is not before the current one.
 */
package com.syretec.utils;

import android.content.Context;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {
	// 时间日志
	public static String logTag = "MYTIME2";

	public static String loadNextCheckTime(Context context) {
		return PrefsUtils.getNextCheckTime(context);
	}

	public static void resetStoredTime(Context context) {
		PrefsUtils.setNextCheckTime(context);
	}

	/**
	 * The input must match "yyyy-MM-dd HH:mm", otherwise parse throws ParseException to the
	 * caller.
	 */
	public static String formatDateTime(String time) throws ParseException {

		Log.i(logTag, "当前执行格式化时间的方法");
		// 取得需要转换的时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		Date date = formatter.parse(time);

		// 获取当前系统时间
		SimpleDateFormat format = new SimpleDateFormat("yyyy");
		String currentYear = format.format(new Date());
		Log.i(logTag, "当前系统年份year:" + currentYear);

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		// 获取传过来的年份
		int year = calendar.get(Calendar.YEAR);
		Log.i(logTag, "传过来的年份year1:" + year);

		SimpleDateFormat outputFormat;
		// A yearsAgo of 1 or more keeps the year in front of month, day and time; zero or a
		// negative value (the current year or a later one) shows only month, day and time.
		int yearsAgo = Integer.parseInt(currentYear) - year;
		if (yearsAgo > 0) {
			outputFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		} else {
			outputFormat = new SimpleDateFormat("MM月dd日 HH:mm");
		}

		return outputFormat.format(date);
	}

	public static boolean isCheckTimeExpired(Context context) {
		// 1.取出存在本地的检查时间
		String nextCheckTime = TimeFormatter.loadNextCheckTime(context);
		if (ViewUtils.isEmpty(nextCheckTime)) {
			Log.i(logTag, "look:nextCheckTime==null");
			return true;
		} else {
			Log.i(logTag, "look:nextCheckTime=" + nextCheckTime);
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
			try {
				Date date = dateFormat.parse(nextCheckTime);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				// 加一天
				calendar.add(Calendar.DATE, 1);
				// The stored time counts as expired only once more than a day has passed after it;
				// for example, a value stored at noon expires after noon the next day.
				Date nextCheckDate = calendar.getTime();
				// Formatting and then parsing the current time drops seconds and milliseconds, so
				// both sides compare at minute precision; because the test is strictly less-than,
				// the same minute is not yet expired.
				Date now = dateFormat.parse(dateFormat.format(new Date(System
						.currentTimeMillis())));
				if (nextCheckDate.getTime() < now.getTime()) {
					return true;
				}
			} catch (ParseException e) {
				// A parse failure falls through to false, so a stored value that cannot be parsed
				// never reports the check as expired.
				e.printStackTrace();
			}
		}
		return false;
	}

	public static boolean shouldRefresh(Context context, String refresh_power) {
		// 1.取出存在本地的刷新时间
		String nextUserRefreshInfo = PrefsUtils.getNextRefreshTime(context);
		if (ViewUtils.isEmpty(nextUserRefreshInfo)) {
			// 1.没有存储过刷新时间,立即刷新
			Log.i(logTag, "LookRefresh:nextUserRefreshInfo==null");
			Log.i(logTag, "LookRefresh:XML里面没有记载刷新时间,立刻刷新");
			return true;
		} else {
			Log.i(logTag, "LookRefresh:nextUserRefreshInfo="
					+ nextUserRefreshInfo);
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
			try {
				// 2.存储过刷新时间,计算存储的下次刷新时间与当前时间的大小
				Date refreshDate = dateFormat.parse(nextUserRefreshInfo);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(refreshDate);

				// 按照刷新类型加时间
				if (refresh_power.equals("1")) {
					// 强刷根据小时
					calendar.add(Calendar.HOUR_OF_DAY, 5);
				} else if (refresh_power.equals("2")) {
					// 常规查询分钟
					calendar.add(Calendar.MINUTE, 10);
				}

				// refresh_power "1" waits 5 hours after the stored time and "2" waits 10 minutes;
				// any other value adds nothing, so a refresh is due once the stored minute has
				// passed.
				Date nextRefreshDate = calendar.getTime();
				Date now = dateFormat.parse(dateFormat.format(new Date(System
						.currentTimeMillis())));
				if (nextRefreshDate.getTime() < now.getTime()) {
					// 3.本地有存下次刷新时间,而且时间已经越过刷新时间,就请求刷新用户信息
					Log.i(logTag, "LookRefresh:XML里面记载了刷新时间,而且时间超过最小间隔,立刻刷新");
					return true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Log.i(logTag, "LookRefresh:XML里面记载了刷新时间,但时间不满最小间隔,不刷新");
			// Reached both when the interval has not yet elapsed and after a parse failure.
			return false;
		}
	}
}
