/*
 * Shows a full-screen, bottom-anchored loading dialog whose style, layout and tip view are looked
 * up by name through Gid. The timed show overloads display it non-cancelable and post a delayed
 * End message to the dialog's own Handler, which dismisses it and then calls sure() on the given
 * callback. show(boolean) must run before setTip has any effect, because that is where the layout
 * is inflated and the tip view is found.
 */
package com.normedex.sdk.ui.aid;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.normedex.sdk.utils.Gid;

public class MyAlertDialog extends AlertDialog {

	/**
	 * Message codes for mHandler, sent as each constant's ordinal; only End has any handling.
	 */
	public static enum VMsg {
		Begin, End, Fail, Sucess
	}

	final boolean DEF_IS_TOP = false;
	/**
	 * Default delay in milliseconds before a timed show dismisses the dialog.
	 */
	final long DEF_SHOW_TIME = 800;
	TextView mTvTip;
	Context mContext;

	public MyAlertDialog(Context context) {
		super(context, Gid.getID(context, "R.style.MyAlertDialog"));
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void show() {
		show(DEF_IS_TOP);
	}

	public void show(boolean isTop) {
		try {
			if (isTop) {
				getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
			}
			// Size, padding and content are applied after super.show(), and the layout is inflated
			// again on every call; any exception here is swallowed, which can leave mTvTip null.
			super.show();
			WindowManager.LayoutParams p = getWindow().getAttributes();
			p.gravity = Gravity.BOTTOM;
			p.width = WindowManager.LayoutParams.MATCH_PARENT;
			p.height = WindowManager.LayoutParams.MATCH_PARENT;
			getWindow().getDecorView().setPadding(0, 0, 0, 0);
			getWindow().setAttributes(p);
			View view = LayoutInflater.from(mContext).inflate(Gid.getID(mContext, "R.layout.mpd_loading_full"), null);
			setContentView(view);
			mTvTip = (TextView) view.findViewById(Gid.getID(mContext, "R.id.adTip"));
		} catch (Exception e) {
		}
	}

	public void show(MyTipDialog.IDialogMethod da) {
		show(DEF_IS_TOP, DEF_SHOW_TIME, da);
	}

	public void show(long timeout, MyTipDialog.IDialogMethod da) {
		show(DEF_IS_TOP, timeout, da);
	}

	public void show(boolean isTop, MyTipDialog.IDialogMethod da) {
		show(isTop, DEF_SHOW_TIME, da);
	}

	public void show(boolean isTop, long timeout, MyTipDialog.IDialogMethod da) {
		try {
			show(isTop);
			setCancelable(false);
			// dismiss after the delay and then notify the callback
			Message msg = mHandler.obtainMessage(VMsg.End.ordinal());
			msg.obj = da;
			// A negative timeout is clamped to 0, so -5 dismisses on the next pass of the message
			// loop.
			mHandler.sendMessageDelayed(msg, timeout < 0 ? 0 : timeout);
		} catch (Exception e) {
		}
	}

	public void setTip(String tip) {
		if (mTvTip != null) {
			mTvTip.setText(tip);
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the dialog, so
	 * handleMessage runs on that thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == VMsg.Begin.ordinal()) {

			} else if (msg.what == VMsg.End.ordinal()) {
				dismiss();
				// The instanceof check skips a null callback, and the callback always runs after
				// dismiss().
				if (msg.obj instanceof MyTipDialog.IDialogMethod) {
					MyTipDialog.IDialogMethod obj = (MyTipDialog.IDialogMethod) msg.obj;
					obj.sure();
				}
			} else if (msg.what == VMsg.Fail.ordinal()) {

			} else if (msg.what == VMsg.Sucess.ordinal()) {
			}
		}
	};

}
