package com.normedex.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.normedex.vvv.utils.Mtas;
import com.normedex.vvv.utils.ZzAdUtils;

/**
 * AppCompat form of BaseActivity.
 */
public class BaseAppCompatActivity extends AppCompatActivity {

	public Activity getActivity() {
		return this;
	}

	public void setDisplayHomeAsUpEnabled(boolean displayHomeAsUpEnabled) {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled);
		}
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
