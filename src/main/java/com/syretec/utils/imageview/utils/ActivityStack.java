package com.syretec.utils.imageview.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's screens, so that one of them can close all the others, and the selection limit.
 */
public class ActivityStack {
	/**
	 * A static field, so one list is shared by every screen for the life of the process.
	 */
	public static List<Activity> activities = new ArrayList<Activity>();
	// Most images one selection may hold: 4 for a notification, 1 for a head picture
	public static int maxCount = 4;
}
