/*
 * Builds a dialog with a date picker and a 24-hour time picker, seeds both from a "yyyy年MM月dd日
 * HH:mm" string or from the current time, and shows the chosen value in the dialog title.
 * showDialog must run first: it inflates the layout and assigns the pickers and the dialog field,
 * and onDateChanged reads all three. Every picker change rebuilds the shared calendar and stores
 * the formatted text in selectedText. The positive button's listener copies that text into the
 * target text view, and the negative button's listener clears it.
 */
package com.syretec.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.syretec.fanaizhong.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimeDialog implements DatePicker.OnDateChangedListener,
		TimePicker.OnTimeChangedListener {
	// 时间日志
	String logTag = "MYTIME";

	// 日期时间选择器
	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog dialog;
	private Activity activity;

	private LinearLayout layout;
	private String dateTimeText;
	private SimpleDateFormat formatter;
	private Calendar calendar;
	/**
	 * Latest formatted picker value, read by SetTextListener at click time; it stays null until
	 * onDateChanged first runs.
	 */
	String selectedText;

	public DateTimeDialog(Activity activity, String dateTime) {
		this.activity = activity;
		this.dateTimeText = dateTime;
	}

	/**
	 * 初始化日期和时间选择器
	 */
	public void initPickers(DatePicker datePicker, TimePicker timePicker) {
		Calendar calendar = Calendar.getInstance();
		Log.i(logTag, calendar.getTime() + "---------------------time");

		// With no starting text the pickers take the current time, and the text built here serves
		// only as the initial dialog title.
		if (dateTimeText == null || "".equals(dateTimeText)) {

			Log.i(logTag, "5-------------------------------------------------");
			dateTimeText = calendar.get(Calendar.YEAR)
					+ "年"
					+ calendar.get(Calendar.MONTH)
					+ "月"
					+ calendar.get(Calendar.DAY_OF_MONTH)
					+ "日 "
					+ calendar.get(Calendar.HOUR_OF_DAY)
					+ ":"
					+ calendar.get(Calendar.MINUTE);
			Log.i(logTag,
					dateTimeText + "--------------------initDateTime----------");
		} else {// 字符串转换为Calendar
			// A non-empty string must follow the pattern parseDateTime splits on, otherwise a
			// missing piece becomes "" and the number conversion there throws
			// NumberFormatException.
			calendar = parseDateTime(dateTimeText);
		}

		// Passing this as the listener routes every later date change to onDateChanged.
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		Log.i(logTag, dateTimeText + "---------timePicker.getCurrentHour()-----------"
				+ timePicker.getCurrentHour());
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

	public AlertDialog showDialog(final TextView textView, Activity mContext) {
		layout = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.activity_date, null);
		bindHideKeyboard(mContext);

		datePicker = (DatePicker) layout
				.findViewById(R.id.activity_date_datePicker);
		timePicker = (TimePicker) layout
				.findViewById(R.id.activity_date_timePicker);
		// Blocking descendant focus stops the pickers' inner number fields from taking focus, so
		// values change only through the spinners.
		datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

		Log.i(logTag, "准备初始化-----------");
		timePicker.setIs24HourView(true);
		initPickers(datePicker, timePicker);
		// The time listener is registered only after the pickers are seeded, so setting the hour
		// and minute does not reach onDateChanged while dialog is still null.
		timePicker.setOnTimeChangedListener(this);

		dialog = new AlertDialog.Builder(activity)
				.setTitle(dateTimeText)
				.setView(layout)
				.setPositiveButton("设置", new SetTextListener(this, textView))
				.setNegativeButton("取消", new ClearTextListener(this, textView))
				.show();
		// Runs once after show so the title and selectedText hold the formatted picker value even
		// if the user changes nothing; the arguments are ignored.
		onDateChanged(null, 0, 0, 0);
		return dialog;
	}

	private void bindHideKeyboard(final Activity mActivity) {
		layout.setOnTouchListener(new HideKeyboardTouchListener(this, mActivity));
	}

	// 实现OnTimeChangedListener接口,以处理时间改变
	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// Both listeners funnel into onDateChanged, which reads the pickers directly rather than
		// its arguments.
		onDateChanged(null, 0, 0, 0);
	}

	// 日期，时间改变监听事件处理
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// The calendar and formatter are created on first use and reused for every later change.
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());
		if (formatter == null) {
			formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

		}
		Log.i(logTag, "calendar.getTime()!!!!!!!!!!!!!" + calendar.getTime());
		// For example, year 2012, month index 2, day 13 and 9:35 format as "2012年03月13日 09:35",
		// because MM adds one to the zero-based month.
		selectedText = formatter.format(calendar.getTime());
		dialog.setTitle(selectedText);

	}

	// 如"2012年03月13日 09:35"分割字符串成日期与时间
	private Calendar parseDateTime(String dateTime) {
		// Splits at the first 日, then 年, 月 and ":"; for example, "2012年03月13日 09:35" gives
		// "2012年03月13" and " 09:35", then "2012", "03", "13", " 09" and "35", which are trimmed
		// before conversion.
		Calendar calendar = Calendar.getInstance();
		String date = substringBy(dateTime, "日", "index", "front");// "2012年03月14日"
		String time = substringBy(dateTime, "日", "index", "back");// "15:00"

		String year = substringBy(date, "年", "index", "front");// "2012"
		String monthDay = substringBy(date, "年", "index", "back");// "03月11日"
		String month = substringBy(monthDay, "月", "index", "front");// "03"
		String day = substringBy(monthDay, "月", "index", "back");// "11"
		String hour = substringBy(time, ":", "index", "front");// "15"
		String minute = substringBy(time, ":", "index", "back");// "00"

		// The month is reduced by one because Calendar months count from zero, and seconds keep
		// the current time's value.
		calendar.set(Integer.valueOf(year.trim()),
				Integer.valueOf(month.trim()) - 1, Integer.valueOf(day.trim()),
				Integer.valueOf(hour.trim()), Integer.valueOf(minute.trim()));
		return calendar;
	}

	/**
	 * 分割字符串
	 * 
	 * @param str
	 *            String 原始字符串
	 * @param split
	 *            String 分隔符
	 * @param fromTo
	 *            String 从哪边开始,"index"表示indexOf,其他表示lastIndexOf
	 * @param frontBack
	 *            String 返回前部分还是后部分 front，返回前部分和不包括，back,返回后部分不包括
	 * @return String
	 */
	public static String substringBy(String str, String split, String fromTo,
			String frontBack) {
		// Returns the text before or after the first occurrence (fromTo "index") or the last
		// occurrence (any other value) of split, skipping one character past it, which matches the
		// one-character separators used here; for example, ("15:00", ":", "index", "back") gives
		// "00", and an absent separator gives "".
		int index = 0;
		if (fromTo.equalsIgnoreCase("index")) {// "index"表示indexOf
			index = str.indexOf(split);
		} else {// 其他表示lastIndexOf
			index = str.lastIndexOf(split);
		}
		if (frontBack.equalsIgnoreCase("front")) {// 返回前部分
			if (index != -1) {
				return str.substring(0, index);
			} else {
				return "";
			}
		} else {
			if (index != -1) {
				return str.substring(index + 1, str.length());
			} else {
				return "";
			}
		}
	}

}
