/*
 * Reports an ad display to the ad service, in the same way as the click report. It adds the show
 * key, the position and third-party ids and the app key to BaseRequest's common body. The body is
 * posted to the show path, with the stored session id appended when there is one.
 */
package com.priravan.sdk.ad.request;

import android.content.Context;
import android.text.TextUtils;

import com.priravan.sdk.ad.control.SessionManager;
import com.priravan.sdk.ad.model.AdEventInfo;

import org.json.JSONObject;

public class AdShowRequest extends BaseRequest {

	private AdEventInfo showInfo;

	public AdShowRequest(Context context, AdEventInfo showInfo) {
		super(context);
		this.showInfo = showInfo;
	}

	@Override
	protected String getPath() {
		String path = "/ui/sdk/ad_show";
		String sessionId = SessionManager.getInstance(context).getSessionId();
		if (!TextUtils.isEmpty(sessionId)) {
			path = path + "?ui_ssid=" + sessionId;
		}
		return path;
	}

	@Override
	public void putParams(JSONObject jsonBody) throws Exception {
		jsonBody.put("AD_AZ_SHOW_KEY", showInfo.getShowKey());
		jsonBody.put("AD_AZ_POSID", showInfo.getPosId());
		jsonBody.put("AD_THRAD_ID", showInfo.getThirdId());
		jsonBody.put("AD_THRAD_POSID", showInfo.getThirdPosId());
		jsonBody.put("AZ_APPKEY", appKey);
	}

	@Override
	public Object parseResponse(int requestCode, JSONObject jsonObject)
			throws Exception {
		// Nothing is parsed from the reply. send still records CODE and MSG, so callers read the
		// outcome from the value perform() returns.
		return null;
	}


}
