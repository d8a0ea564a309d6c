package com.normedex.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.normedex.sdk.ui.BaseUtils;
import com.normedex.sdk.ui.aid.MyTipDialog;

public class AppUtils {
	/** 附加应用模块的入口 */
	public static final String NIL_APPS_UI = "nilframe.app.all.ui.TopMainUI";

	public static String getVersionName(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** 广点通广告所需的权限均已获得 */
	public static boolean hasGdtPermission(Context ctx) {
		String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
		for (String p : permissions) {
			if (ctx.checkCallingOrSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/** className is declared as an activity in the manifest. */
	public static boolean findMyActivityName(Context ctx, String className) {
		try {
			PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi.activities != null) {
				for (ActivityInfo ai : pi.activities) {
					if (ai.name.equals(className)) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static String getMetaData(Context ctx, String key) {
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null && ai.metaData.get(key) != null) {
				return String.valueOf(ai.metaData.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 调试用：打开附加应用模块，未集成时提示 */
	public static void popAddNilAppsDlg(Activity act) {
		if (Fs.findMyClass(NIL_APPS_UI)) {
			BaseUtils.gotoActivity(act, NIL_APPS_UI);
		} else {
			MyTipDialog.popDialog(act, "未集成附加应用模块");
		}
	}
}
