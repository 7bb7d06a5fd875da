package com.syretec.utils.imageview.utils;

import android.content.Context;

/**
 * Looks up the picker's ids and strings by name in the resources of the app.
 */
public class ImageKit {
	private static Context context;

	public static void onActivityResume(Context context) {
		// Keeps the application context, so the static field holds no screen. Until this first
		// runs, both lookups throw NullPointerException.
		ImageKit.context = context.getApplicationContext();
	}

	public static int getIdByName(String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static String getStringByName(String name) {
		return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
	}
}
