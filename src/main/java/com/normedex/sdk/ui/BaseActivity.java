package com.normedex.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.normedex.vvv.utils.Mtas;
import com.normedex.vvv.utils.ZzAdUtils;

/**
 * Base of the SDK's plain activities: analytics on resume/pause, banner and boot/tab ads once the
 * content is set.
 */
public class BaseActivity extends Activity {

	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		ZzAdUtils.openVVV(getActivity(), ZzAdUtils.VType.hf);
		ZzAdUtils.openVVV(getActivity(), ZzAdUtils.VType.boot_tab);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Mtas.onResume(getActivity());
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mtas.onPause(getActivity());
	}
}
