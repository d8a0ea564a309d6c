package com.valsavia.activity;

import com.normedex.sdk.ui.BaseFragmentV4;

/**
 * Routes runOnUiThread through the host activity, so it needs the fragment to be attached when
 * called.
 */
public class XMBFragment extends BaseFragmentV4 {
	@Override
	public void runOnUiThread(Runnable run) {
		getActivity().runOnUiThread(run);
	}
}
