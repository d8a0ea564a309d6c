/*
 * Static helpers that read device, network and app facts for request parameters, with no shared
 * state, so each call stands alone. The IMEI, IMSI and MAC getters catch SecurityException and
 * return "" in its place. Other getters pass on whatever the platform or AppUtils returns, which
 * may be null. getSystemProperty returns null on any failure.
 */
package com.priravan.sdk.ad.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.AppUtils;

/**
 * Device facts sent in the request parameters. Identifiers the system refuses are sent empty.
 */
public class DeviceInfo {

	public static boolean isNetworkUnavailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null result means there is no active network at all. A network that exists but is not
		// connected also counts as unavailable, so true covers both cases.
		return info == null || !info.isConnected();
	}

	public static String getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width comes first, joined by "*", for example 1080*2340.
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getImei(Context context) {
		try {
			// getDeviceId can also return null without throwing, so callers may get null as well
			// as "".
			return telephony(context).getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
	}

	@SuppressLint("HardwareIds")
	public static String getDeviceId(Context context) {
		// Reading ANDROID_ID needs no permission, so there is no catch here.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getImsi(Context context) {
		try {
			return telephony(context).getSubscriberId();
		} catch (SecurityException e) {
			return "";
		}
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getMac(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		try {
			// Only SecurityException is caught; any other failure propagates to the caller.
			return wm.getConnectionInfo().getMacAddress();
		} catch (SecurityException e) {
			return "";
		}
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getAbi() {
		// CPU_ABI reports only the primary ABI.
		return Build.CPU_ABI;
	}

	public static String getVersionName() {
		return AppUtils.getAppVersionName();
	}

	public static int getVersionCode() {
		return AppUtils.getAppVersionCode();
	}

	/** Reads a system property (android.os.SystemProperties is hidden); null when it can't be read. */
	public static String getSystemProperty(String key) {
		try {
			Class<?> props = Class.forName("android.os.SystemProperties");
			// get is static, so the receiver is null. Any lookup or invocation failure lands in
			// the catch.
			return (String) props.getMethod("get", String.class).invoke(null, key);
		} catch (Exception e) {
			return null;
		}
	}

	public static int getApiLevel() {
		return Build.VERSION.SDK_INT;
	}

	public static String getFingerprint() {
		return Build.FINGERPRINT;
	}

	public static String getDeviceExtra() {
		// Manufacturer and hardware name joined by "/".
		return Build.MANUFACTURER + "/" + Build.HARDWARE;
	}
}
