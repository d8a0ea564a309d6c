package com.priravan.sdk.ad.control;

import com.blankj.utilcode.util.Utils;
import com.priravan.sdk.ad.model.AdEventInfo;
import com.priravan.sdk.ad.request.AdClickRequest;
import com.priravan.sdk.ad.request.AdShowRequest;
import com.priravan.sdk.ad.request.BaseRequest;
import com.priravan.sdk.ad.task.TaskScheduler;

/**
 * Reports what the user did with a shown ad, in the background: closing it (type 1) sends the
 * show report, clicking it (type 2) sends the click report.
 */
public class AdReporter {
	public static final int TYPE_CLOSE = 1;
	public static final int TYPE_CLICK = 2;
	private static final AdReporter instance = new AdReporter();

	public static AdReporter getInstance() {
		return instance;
	}

	public void report(String adId, int type) {
		AdEventInfo info = new AdEventInfo(adId, null, null, null);
		final BaseRequest request = type == TYPE_CLICK
				? new AdClickRequest(Utils.getApp(), info)
				: new AdShowRequest(Utils.getApp(), info);
		TaskScheduler.execute(new Runnable() {
			@Override
			public void run() {
				request.perform();
			}
		});
	}
}
