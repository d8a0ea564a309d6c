/*
 * Thin wrappers over android.util.Log that put every message under one fixed tag, so all output
 * can be filtered together. Name pairs such as d/debug and w/warn log at the same level.
 */
package com.priravan.sdk.ad.util;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "AzAdSdk";

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void w(String msg, Throwable tr) {
		Log.w(TAG, msg, tr);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void error(String msg, Throwable tr) {
		Log.e(TAG, msg, tr);
	}

	public static void warn(String msg, Throwable tr) {
		Log.w(TAG, msg, tr);
	}

	public static void logException(Exception e) {
		Log.e(TAG, "exception", e);
	}
}
