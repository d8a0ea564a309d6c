package com.valsavia.activity;

import com.normedex.sdk.ui.BaseFragmentV4;

/**
 * Posts to the main looper, so it needs no host activity; a runnable that comes due after
 * onDestroyView is dropped, as its views are gone.
 */
public class XMBFragment extends BaseFragmentV4 {
	@Override
	public void runOnUiThread(final Runnable run) {
		super.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (getView() != null) {
					run.run();
				}
			}
		});
	}
}
