package com.normedex.sdk.ui.aid;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Plain tip and confirm dialogs.
 */
public class MyTipDialog {

	public interface IDialogMethod {
		void sure();
	}

	/** Override sure() for the confirm button. */
	public static class DialogMethod implements IDialogMethod {
		@Override
		public void sure() {
		}
	}

	public static void popDialog(Context ctx, String msg) {
		popDialog(ctx, "提示", msg, "确定");
	}

	public static void popDialog(Context ctx, String title, String msg, String btn) {
		new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg).setPositiveButton(btn, null).show();
	}

	public static void popDialog(Context ctx, String msg, String ok, String cancel, DialogMethod dm) {
		popDialog(ctx, "提示", msg, ok, cancel, dm);
	}

	public static void popDialog(Context ctx, String title, String msg, String ok, String cancel, final DialogMethod dm) {
		new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg)
				.setPositiveButton(ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (dm != null) {
							dm.sure();
						}
					}
				})
				.setNegativeButton(cancel, null).show();
	}
}
