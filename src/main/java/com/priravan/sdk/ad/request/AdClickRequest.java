/*
 * Reports an ad click to the ad service. perform() in BaseRequest builds the common body, and this
 * class adds the click key, the position ids and the app key. The path carries the session id that
 * SessionManager holds, when there is one.
 */
package com.priravan.sdk.ad.request;

import android.content.Context;
import android.text.TextUtils;

import com.priravan.sdk.ad.control.SessionManager;
import com.priravan.sdk.ad.model.AdEventInfo;

import org.json.JSONObject;

public class AdClickRequest extends BaseRequest {
	private AdEventInfo clickInfo;

	public AdClickRequest(Context context,  AdEventInfo clickInfo) {
		super(context);
		this.clickInfo = clickInfo;
	}

	@Override
	protected String getPath() {
		// AdInfoRequest stores the session id from earlier ad replies. When none is stored, the
		// bare path is used.
		String sessionId = SessionManager.getInstance(context).getSessionId();
		String path = "/ui/sdk/ad_click";
		if (!TextUtils.isEmpty(sessionId)) {
			path = path + "?ui_ssid=" + sessionId;
		}
		return path;
	}

	@Override
	public void putParams(JSONObject jsonBody) throws Exception {

		jsonBody.put("AD_AZ_CLICK_KEY", clickInfo.getClickKey());
		jsonBody.put("AD_AZ_POSID", clickInfo.getPosId());
		jsonBody.put("AD_THRAD_ID", clickInfo.getThirdId());
		jsonBody.put("AD_THRAD_POSID", clickInfo.getThirdPosId());

		jsonBody.put("AZ_APPKEY", appKey);

	}

	@Override
	public Object parseResponse(int requestCode, JSONObject jsonObject)
			throws Exception {
		// A click report needs no parsed result, so getResult() stays null after perform().
		return null;
	}


}
