package com.normedex.sdk.nb.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast without a Context argument: the application context is given once at start (MyApplication).
 */
public class NbToast {

	private static Context sContext;

	public static void init(Context ctx) {
		sContext = ctx.getApplicationContext();
	}

	public static void showToast(String msg) {
		Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
	}
}
