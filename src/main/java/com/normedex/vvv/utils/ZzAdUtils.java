/*
 * Routes ad requests through a shared agent obtained from ZFactory. Each request is gated by
 * switch flags in AdSwitchUtils, by network availability and by a map of suppressed activity
 * classes. openVVV picks a path from the VType value and calls the static wrappers, which forward
 * to the agent's public methods. Those methods check network and switches, then call subclass
 * hooks through private methods that catch any exception and retry on the fallback agent in res.
 * openVVV does nothing for activity classes registered with addActivity.
 */
package com.normedex.vvv.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.normedex.sdk.ui.BaseUtils;
import com.normedex.sdk.utils.Gid;
import com.normedex.sdk.utils.NetworkUtils;
import com.normedex.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ZzAdUtils {

	/**
	 * Keyed by activity class name, so registering one instance suppresses ads for every instance
	 * of that class; the map is created lazily on the first addActivity call.
	 */
	private static Map<String, Activity> sActMap;

	/**
	 * 展示横幅
	 */
	public static void addBannerAd(Activity act) {
		ZFactory.getMyVVV().addBannerAd(act);
	}

	/**
	 * 展示插屏
	 */
	public static void openCpAd(Activity act) {
		ZFactory.getMyVVV().openCpAd(act);
	}

	public static int openExitAd(Activity act) {
		return ZFactory.getMyVVV().openExitAd(act);
	}

	public static enum VType {
		hf, cp, boot_tab, boot, tab, out, mix, other;
	}

	public static void addActivity(Activity act) {
		if (sActMap == null) {
			sActMap = new HashMap<String, Activity>();
		}
		if (act != null) {
			sActMap.put(act.getClass().getName(), act);
		}
	}

	/**
	 * Returns false when the map was never created or act is null, so ads are allowed by default.
	 */
	public static boolean hasActivity(Activity act) {
		boolean isOK = false;
		if (act != null && sActMap != null) {
			if (sActMap.get(act.getClass().getName()) != null) {
				isOK = true;
			} else {
				isOK = false;
			}
		}
		return isOK;
	}

	public static boolean isRandom() {
		return getProb(180) || Mtas.isCrazyAd;
	}

	/**
	 * nextInt(999) yields 0 to 998, so getProb(180) is true for 180 of 999 values, about 18%;
	 * isRandom also returns true whenever Mtas.isCrazyAd is set.
	 */
	public static boolean getProb(int num) {
		return new Random().nextInt(999) < num;
	}

	/**
	 * Returns -1 unless the out or mix path runs with its switch on, in which case it returns the
	 * exit ad result.
	 */
	public static int openVVV(Activity act, VType type) {
		int flag = -1;

		if (!hasActivity(act)) {
			if (type == VType.hf) {
				ZzAdUtils.addBannerAd(act);
			} else if (type == VType.cp) {
				if (AdSwitchUtils.Sws.Cp.flag) {
					ZzAdUtils.openCpAd(act);
				}
			} else if (type == VType.boot_tab) {
				// && binds tighter than ||, so this opens when the activity is the main UI with
				// the Boot switch on, or when it is neither launch nor no-interstitial UI, the Tab
				// switch is on and the random draw passes.
				if ((BaseUtils.isMainUI(act) && AdSwitchUtils.Sws.Boot.flag ||
						!BaseUtils.isLaunchUI(act) && !BaseUtils.isNoCpUI(act)
						&& AdSwitchUtils.Sws.Tab.flag && isRandom())) {
					ZzAdUtils.openCpAd(act);
				}
			} else if (type == VType.boot) {
				if (BaseUtils.isMainUI(act) && AdSwitchUtils.Sws.Boot.flag) {
					ZzAdUtils.openCpAd(act);
				}
			} else if (type == VType.tab) {
				if (AdSwitchUtils.Sws.Tab.flag && isRandom()) {
					ZzAdUtils.openCpAd(act);
				}
			} else if (type == VType.out) {
				if (AdSwitchUtils.Sws.Out.flag) {
					flag = openExitAd(act);
				}
			} else if (type == VType.mix) {
				if (AdSwitchUtils.Sws.Mix.flag) {
					ZzAdUtils.addBannerAd(act);
					ZzAdUtils.openCpAd(act);
					flag = ZzAdUtils.openExitAd(act);
				}
			} else if (type == VType.other) {
				if (AdSwitchUtils.Sws.Other.flag) {
					ZzAdUtils.openCpAd(act);
				}
			}
		}

		return flag;
	}

	public abstract static class AbVVV {

		protected String appID;

		/** Fallback used when this agent fails to show an ad. */
		protected AbVVV res;

		/**
		 * Joins the simple names of this agent and its fallback plus the superclass name; on any
		 * exception it returns the placeholder or the partial string built so far.
		 */
		@Override
		public String toString() {
			String r = "AbVVV.toString";
			try {
				r = StringUtils.getObjectSimpleName(this) + "/" + StringUtils.getObjectSimpleName(res);
				r = r + "#" + getClass().getSuperclass().getSimpleName();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return r;
		}

		public void addBannerAd(Activity act) {
			if (act != null) {
				// Tries three container ids in order and uses the first one found; if none exists
				// nothing happens.
				LinearLayout mLayout = (LinearLayout) act.findViewById(Gid.getID(act, "R.id.llMainV"));
				if (mLayout == null) {
					mLayout = (LinearLayout) act.findViewById(Gid.getID(act, "R.id.llSubVV"));
					if (mLayout == null) {
						mLayout = (LinearLayout) act.findViewById(Gid.getID(act, "R.id.llMain"));
					}
				}
				if (mLayout != null) {
					// Clears earlier children so repeated calls do not stack banners; the
					// container is hidden when offline or when the Hf switch is off.
					mLayout.removeAllViews();
					if (NetworkUtils.isNetworkAvailable(act) && AdSwitchUtils.Sws.Hf.flag) {
						mLayout.setVisibility(View.VISIBLE);
						addBarBnAgent(act, mLayout, appID);
					} else {
						mLayout.setVisibility(View.GONE);
					}
				}
			}
		}

		public void openCpAd(Activity act) {
			if (act != null) {
				if (NetworkUtils.isNetworkAvailable(act) && AdSwitchUtils.Sws.Cp.flag) {
					showCPAdAgent(act, appID);
				}
			}
		}

		public int openExitAd(Activity act) {
			int flag = -1;
			if (act != null) {
				// Also requires the Cp switch; with ECp off it shows an interstitial instead and
				// returns -1.
				if (NetworkUtils.isNetworkAvailable(act) && AdSwitchUtils.Sws.Cp.flag) {
					if (AdSwitchUtils.Sws.ECp.flag) {
						flag = showExitAdAgent(act, appID);
					} else {
						showCPAdAgent(act, appID);
					}
				}
			}
			return flag;
		}

		/**
		 * Skips silently on an empty appID; an exception from the subclass hook hands the request
		 * to res, whose public method re-checks network and switches.
		 */
		private void addBarBnAgent(Activity act, ViewGroup vg, String appid) {
			if (act != null && vg != null && !TextUtils.isEmpty(appid)) {
				try {
					addBarBn(act, vg, appid);
				} catch (Exception e) {
					if (res != null) {
						res.addBannerAd(act);
					}
				}
			}
		}

		private void showCPAdAgent(Activity act, String appid) {
			if (act != null && !TextUtils.isEmpty(appid)) {
				try {
					showCPAd(act, appid);
				} catch (Exception e) {
					if (res != null) {
						res.openCpAd(act);
					}
				}
			}
		}

		private int showExitAdAgent(Activity act, String appid) {
			int flag = -1;
			if (act != null && !TextUtils.isEmpty(appid)) {
				try {
					flag = showExitAd(act, appid);
				} catch (Exception e) {
					if (res != null) {
						res.openExitAd(act);
					}
				}
			}
			return flag;
		}

		/**
		 * By default the exit ad is just the interstitial hook with no result code; subclasses may
		 * override it to return one.
		 */
		protected int showExitAd(Activity act, String appid) throws Exception {
			showCPAd(act, appid);
			return -1;
		}

		protected abstract void addBarBn(Activity act, ViewGroup vg, String appid) throws Exception;

		protected abstract void showCPAd(Activity act, String appid) throws Exception;
	}

	/**
	 * Both hooks do nothing and never throw, so the res fallback is never reached through this
	 * class.
	 */
	public static class DefAbVVV extends AbVVV {

		@Override
		protected void addBarBn(Activity act, ViewGroup vg, String appid) throws Exception {
		}

		@Override
		protected void showCPAd(Activity act, String appid) throws Exception {
		}
	}

}
