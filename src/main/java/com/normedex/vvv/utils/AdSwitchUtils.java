package com.normedex.vvv.utils;

import android.content.Context;

import com.normedex.sdk.utils.AppUtils;
import com.normedex.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告与功能开关。开关和广告ID取自在线参数（Mtas.getOnlineValue），没有时用默认值：
 * 广告全部关闭，更新检查打开。
 */
public class AdSwitchUtils {

	/** 功能开关 */
	public static enum Sws {
		Kp, Cp, Boot, Tab, Out, Mix, Other, Hf, ECp, Update(true);

		public boolean flag;

		Sws() {
			this(false);
		}

		Sws(boolean flag) {
			this.flag = flag;
		}

		public String getKey() {
			return "sw_" + name().toLowerCase();
		}
	}

	/** 统计等配置值，getResID 为同名字符串资源 */
	public static enum Vs {
		um_key, ta_key, xf_key, yk_key, release_date, gap_days, zc_urls;

		public String getKey() {
			return name();
		}

		public String getResID() {
			return "R.string." + name();
		}
	}

	/** 广告平台，顺序即优先级；pn 为其代理类 */
	public static enum Ads {
		Gg, Qq, Jz, Dyd, Fo, Op;

		public String appID;
		public String pn = "com.android.vy." + name() + "VVV";
		public boolean flag;

		public String getKey() {
			return name().toLowerCase() + "_id";
		}

		/** 包名前缀下的代理类名 */
		public static String[] getPN(String pkgPrefix) {
			List<String> list = new ArrayList<String>();
			for (Ads ad : values()) {
				if (ad.pn != null && ad.pn.startsWith(pkgPrefix)) {
					list.add(ad.pn);
				}
			}
			return list.toArray(new String[0]);
		}

		public static Ads getAds(String className) {
			for (Ads ad : values()) {
				if (ad.pn != null && ad.pn.equals(className)) {
					return ad;
				}
			}
			return null;
		}
	}

	/** 上报的事件 */
	public static enum SjType {
		update_ok, update_no
	}

	private static AdSwitchUtils sInstance;

	/** Loads the switches and ad ids once. */
	public static synchronized AdSwitchUtils getInstance(Context ctx) {
		if (sInstance == null) {
			sInstance = new AdSwitchUtils(ctx);
		}
		return sInstance;
	}

	private AdSwitchUtils(Context ctx) {
		for (Sws sw : Sws.values()) {
			String v = Mtas.getOnlineValue(ctx, sw.getKey());
			if (!isNullStr(v)) {
				sw.flag = "1".equals(v.trim()) || "true".equalsIgnoreCase(v.trim());
			}
		}
		for (Ads ad : Ads.values()) {
			String v = Mtas.getOnlineValue(ctx, ad.getKey());
			// 在线配置了ID的广告才打开
			ad.flag = !isNullStr(v);
			v = StringUtils.getValue(v, Mtas.getDefValue(ad.getKey(), v));
			ad.appID = v.split("##")[0];
		}
	}

	public String getAdSwString() {
		StringBuilder sb = new StringBuilder();
		for (Sws sw : Sws.values()) {
			sb.append(sw.name()).append('=').append(sw.flag).append(' ');
		}
		for (Ads ad : Ads.values()) {
			sb.append('\n').append(ad.name()).append(ad.flag ? " on " : " off ").append(ad.appID);
		}
		return sb.toString();
	}

	public static void reportEvent(Context ctx, SjType type) {
		Mtas.reportEvent(ctx, type.name(), AppUtils.getVersionName(ctx));
	}

	public static void reportError(Context ctx, String err) {
		Mtas.reportError(ctx, err);
	}

	public static boolean isNullStr(String str) {
		return StringUtils.isNullStr(str);
	}
}
