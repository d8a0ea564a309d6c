package com.normedex.sdk.ui;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

/**
 * Base of the SDK's support fragments.
 */
public class BaseFragmentV4 extends Fragment {

	public void runOnUiThread(Runnable run) {
		new Handler(Looper.getMainLooper()).post(run);
	}
}
