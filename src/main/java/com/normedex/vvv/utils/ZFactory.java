package com.normedex.vvv.utils;

import com.normedex.sdk.utils.Fs;
import com.normedex.sdk.utils.StringUtils;
import com.normedex.vvv.utils.AdSwitchUtils.Ads;
import com.normedex.vvv.utils.ZzAdUtils.AbVVV;
import com.normedex.vvv.utils.ZzAdUtils.DefAbVVV;

import java.util.HashMap;
import java.util.Map;

public class ZFactory {
	public static Map<String, AbVVV> sAbVVVMap;
	public static final String sAgentPackage = "com.android.vy";
	public static final String sSplashUI = "com.android.vy.SplashUI";
	public static final String sTransferUI = "android.app.ui.TransferUI";
	/**
	 * Resolved once when the class loads. Any later change to Ads.getPN results is not picked up
	 * here.
	 */
	private static String[] sAdName = AdSwitchUtils.Ads.getPN(sAgentPackage);
	private static AbVVV currentAdInstance = null;
	
	/**
	 * Builds the instance map only while it is null or empty. Once filled, later calls reuse it.
	 * If nothing could be instantiated, every call tries again.
	 */
	public static void init() {
		if (sAbVVVMap == null || sAbVVVMap.isEmpty()) {
			sAbVVVMap = new HashMap<String, AbVVV>();
			
			String clsName;
			for (int i = 0; i < sAdName.length; i++) {// 提前初始化每一个实例类
				clsName = sAdName[i];
				if (!AdSwitchUtils.isNullStr(clsName)) {
					Object obj = Fs.getObjectByClassName(clsName);
					// Entries that fail to load or are not AbVVV are skipped rather than added as
					// null.
					if (obj != null && obj instanceof AbVVV) {
						sAbVVVMap.put(clsName, (AbVVV) obj);
					}
				}
			}
		}
	}
	
	public static AbVVV configVVV(AbVVV ab, Ads ad, boolean withReserve) {
		if (ab != null) {
			// With no appID of its own, the entry borrows the appID of the Ads matching the
			// instance's superclass name. If no such Ads exists, ab keeps its current appID.
			if (StringUtils.isNullStr(ad.appID)) {// 没有appID时取父类对应广告的appID
				try {
					String abPN = ab.getClass().getSuperclass().getName();
					Ads abAd = Ads.getAds(abPN);
					if (abAd != null) {
						ab.appID = abAd.appID;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ab.appID = ad.appID;
			}
			
			if (withReserve) {
				// Setting withReserve to false skips the reserve lookup. Because getReserveInfo calls
				// getMyVVV with false, this stops reserve lookups from recursing.
				ab.res = getReserveInfo(ad);
			}
		}
		return ab;
	}
	
	public static AbVVV configVVV(AbVVV ab, Ads ad) {
		return configVVV(ab, ad, true);
	}

	public static AbVVV getReserveInfo(Ads ad) {
		AbVVV ab = null;
		// With fewer than two loaded instances there is nothing to fall back to, so a DefAbVVV is
		// returned.
		if (sAbVVVMap == null || sAbVVVMap.size() < 2) {
			ab = new DefAbVVV();
		} else {
			try {
				Ads[] ary = Ads.values();
				int offset = ad.ordinal();// 从当前广告的下一个开始，轮询按顺序寻找
				int len = ary.length;
				Ads other;
				// Walks the other ads cyclically, starting after ad. For example, with 5 ads and
				// ad at ordinal 3, it checks indices 4, 0, 1 and 2 and never ad itself. An enabled
				// ad whose agent did not load is passed over; with no loaded one it returns the
				// last default, or null if none is enabled.
				for (int i = 1 + offset; i < (len + offset); i++) {
					other = ary[i % len];
					
					if (!AdSwitchUtils.isNullStr(other.pn) && other.flag) {// 此处没有判断key值等
						ab = getMyVVV(other);
						if (!(ab instanceof DefAbVVV)) {
							return ab;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ab;
	}
	
	public static AbVVV getMyVVV(Ads ad) {
		return getMyVVV(ad, false);
	}
	
	public static AbVVV getMyVVV(Ads ad, boolean withReserve) {
		init();
		
		AbVVV ab = null;
		try {
			// An unknown pn yields null. configVVV ignores null, and the caller then gets a
			// DefAbVVV.
			ab = sAbVVVMap.get(ad.pn);
			configVVV(ab, ad, withReserve);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (ab == null) {
			ab = new DefAbVVV();
		}
		
		return ab;
	}
	
	public static AbVVV getMyVVV() {
		AbVVV ab;
		
		// The first enabled, loaded ad is cached and returned on later calls. A DefAbVVV is never
		// cached, so the search repeats until a real instance is found.
		if (currentAdInstance == null || currentAdInstance instanceof DefAbVVV) {
			init();
			
			ab = null;
			for (Ads t : Ads.values()) {
				try {
					ab = sAbVVVMap.get(t.pn);
					if (t.flag && ab != null) {
						configVVV(ab, t);
						currentAdInstance = ab;
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// When the loop ends without a match, ab may still hold a loaded but disabled
			// instance; the default is returned instead.
			if (ab == null || ab != currentAdInstance) {
				ab = new DefAbVVV();
			}
			
			return ab;
		} else {
			return currentAdInstance;
		}
	}
}
