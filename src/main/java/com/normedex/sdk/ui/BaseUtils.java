package com.normedex.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ui.FeedbackUI;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import com.normedex.sdk.nb.utils.NbToast;
import com.normedex.sdk.ui.aid.MyTipDialog;
import com.normedex.sdk.utils.AppUtils;
import com.normedex.sdk.utils.DateUtils;
import com.normedex.sdk.utils.Fs;
import com.normedex.sdk.utils.Gid;
import com.normedex.vvv.utils.Mtas;
import com.normedex.vvv.utils.ZFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared helpers of the SDK screens: navigation, dialogs, app info.
 */
public class BaseUtils {

	private static final String SP_NAME = "normedex_sdk";
	private static final String KEY_PRIVATE_OK = "private_ok";
	private static final String KEY_GOOD_RATE = "good_rate";

	private static Map<String, Object> sMap = new HashMap<String, Object>();

	public static void addMap(String key, Object value) {
		sMap.put(key, value);
	}

	private static SharedPreferences sp(Context ctx) {
		return ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	private static String getAppName(Context ctx) {
		return String.valueOf(ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()));
	}

	public static String getRightInfo(Activity act) {
		return "Copyright © " + DateUtils.getCurYear() + " " + getAppName(act) + " All Rights Reserved";
	}

	/**
	 * 首次启动弹出隐私政策，同意后记住并回调 sure()，不同意则退出。
	 * @return 是否弹出了对话框
	 */
	public static boolean popPrivateDlgGg(final Activity act, final MyTipDialog.DialogMethod dm) {
		if (sp(act).getBoolean(KEY_PRIVATE_OK, false)) {
			return false;
		}
		new AlertDialog.Builder(act).setTitle("隐私政策")
				.setMessage("欢迎使用" + getAppName(act) + "！我们会依据隐私政策收集和使用必要的设备信息（如设备标识、网络状态）以提供服务和统计分析。请阅读并同意后继续使用。")
				.setCancelable(false)
				.setPositiveButton("同意", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sp(act).edit().putBoolean(KEY_PRIVATE_OK, true).apply();
						dm.sure();
					}
				})
				.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						act.finish();
					}
				}).show();
		return true;
	}

	/** A class that is not in this build is skipped. */
	private static boolean startActivity(Activity act, String cls) {
		if (!Fs.findMyClass(cls)) {
			return false;
		}
		try {
			act.startActivity(new Intent().setClassName(act, cls));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void gotoActivity(Activity act, String cls) {
		startActivity(act, cls);
	}

	public static void gotoActivity(Activity act, String cls, boolean isFinish) {
		if (startActivity(act, cls) && isFinish) {
			act.finish();
		}
	}

	/** Starts cls after delayMs and finishes act. */
	public static void gotoActivity(final Activity act, final String cls, int delayMs) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				gotoActivity(act, cls, true);
			}
		}, delayMs);
	}

	public static boolean getIsDebug(Activity act) {
		return (act.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static String getAppInfo(Activity act) {
		StringBuilder sb = new StringBuilder();
		sb.append("应用：").append(getAppName(act))
				.append("\n包名：").append(act.getPackageName())
				.append("\n版本：").append(AppUtils.getVersionName(act))
				.append("\n渠道：").append(AppUtils.getMetaData(act, "UMENG_CHANNEL"))
				.append("\n调试：").append(getIsDebug(act));
		for (Map.Entry<String, Object> e : sMap.entrySet()) {
			sb.append('\n').append(e.getKey()).append("：").append(e.getValue());
		}
		return sb.toString();
	}

	public static void popAppInfoDlg(Activity act) {
		MyTipDialog.popDialog(act, "应用信息", getAppInfo(act), "关闭");
	}

	public static boolean hasGoodRate(Activity act) {
		return sp(act).getBoolean(KEY_GOOD_RATE, false);
	}

	public static void checkUpdate(Activity act) {
		checkUpdate(act, true);
	}

	public static void checkUpdate(Activity act, boolean isTip) {
		Mtas.checkUpdate(act, isTip);
	}

	public static void gotoFeedbackUI(Activity act) {
		gotoFeedbackUI(act, null);
	}

	public static void gotoFeedbackUI(Activity act, FeedbackUI.IFeedbackCallback cb) {
		FeedbackUI.addCallback(cb);
		gotoActivity(act, FeedbackUI.class.getName());
	}

	/** 默认的反馈发送：c 为 "联系方式##内容"，作为统计事件上报 */
	public static void handleFeedback(Activity act, String c) {
		Mtas.reportEvent(act, "feedback", c);
		NbToast.showToast("感谢您的反馈，我们会尽快处理.");
	}

	public static boolean isMainUI(Activity act) {
		return act.getClass().getName().equals(Gid.getValue(act, "R.string.main_activity"));
	}

	public static boolean isLaunchUI(Activity act) {
		String name = act.getClass().getName();
		return name.equals("android.app.ui.LaunchUI") || name.equals(ZFactory.sSplashUI);
	}

	/** The SDK's own screens (launch, about, feedback) get no interstitial. */
	public static boolean isNoCpUI(Activity act) {
		return act.getClass().getName().startsWith("android.app.ui.");
	}
}
