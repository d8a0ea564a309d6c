package com.priravan.sdk.ad.control;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the ui_ssid session the ad server gave in its last ad reply.
 */
public class SessionManager {
	private static SessionManager instance;
	private final SharedPreferences prefs;

	private SessionManager(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("azsdk_session",
				Context.MODE_PRIVATE);
	}

	public static synchronized SessionManager getInstance(Context context) {
		if (instance == null) {
			instance = new SessionManager(context);
		}
		return instance;
	}

	public String getSessionId() {
		return prefs.getString("ui_ssid", null);
	}

	public void setSessionId(String sessionId) {
		prefs.edit().putString("ui_ssid", sessionId).apply();
	}
}
