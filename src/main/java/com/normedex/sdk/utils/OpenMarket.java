package com.normedex.sdk.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.normedex.sdk.ui.aid.MyTipDialog;

/**
 * 安卓打开应用市场app
 */
public class OpenMarket {
	/** 调用系统应用市场打开当前应用，不指定具体应用市场 */
	public static void go(Context ctx) {
		Uri uri = Uri.parse("market://details?id=" + ctx.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			ctx.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(ctx, "无法加载应用市场", Toast.LENGTH_SHORT).show();
		}
	}
	
	/** 调用系统应用市场打开指定应用，不指定具体应用市场 */
	public static void go(Context ctx, String tarPackageName) {
		Uri uri = Uri.parse("market://details?id=" + tarPackageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			ctx.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(ctx, "无法加载应用市场", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 调用系统指定的应用市场
	 * @param markPackageName 目标应用市场的包名
	 */
	public static void go(final Context ctx, final String tarPackageName, final String markPackageName) {
		try {
			Intent it = new Intent();
			// Pinning the package limits the intent to that store; if it is not installed,
			// startActivity throws and the catch offers to install it.
			it.setPackage(markPackageName);
			it.setAction(Intent.ACTION_VIEW);
			it.setData(Uri.parse("market://details?id=" + tarPackageName));
			ctx.startActivity(it);
		} catch (Exception e) {
			MyTipDialog.popDialog(ctx, "【" + markPackageName + "】该市场App不存在，是否前往安装？", "前往安装", "下次再说", new MyTipDialog.DialogMethod() {
				@Override
				public void sure() {
					// Reuses the two-argument form, so any installed market may open the store's
					// listing.
					go(ctx, markPackageName);
				}
			});
		}
	}
}
