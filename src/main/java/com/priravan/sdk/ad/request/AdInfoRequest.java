/*
 * Asks the ad service for an ad for one slot. The slot type, position id and app key go into the
 * body on top of BaseRequest's common fields. The ui_ssid in the reply is handed to
 * SessionManager, and the ad, show and click requests later read it to build their paths.
 */
package com.priravan.sdk.ad.request;

import android.content.Context;
import android.text.TextUtils;

import com.priravan.sdk.ad.control.SessionManager;
import com.priravan.sdk.ad.model.AdSlotInfo;

import org.json.JSONObject;

/**
 * 请求广告时，要上传到后台的信息
 */
public class AdInfoRequest extends BaseRequest {
	public final String actionName = "GET_AD_INFO";
	

	/**
	 * These body key names are used only by this class. The click and show requests write
	 * AD_AZ_POSID and AZ_APPKEY as literals, so renaming a key here does not rename it there.
	 */
	public final String appKeyName = "AZ_APPKEY";
	public final String posIdName = "AD_AZ_POSID";
	public final String typeName = "AZ_TYPE";

	private AdSlotInfo adParams;

	public AdInfoRequest(Context context, String key, AdSlotInfo params) {
		super(context, key);
		this.adParams = params;

	}

	@Override
	protected String getPath() {
		String sessionId = SessionManager.getInstance(context).getSessionId();
		if (TextUtils.isEmpty(sessionId)) {
			return "/ui/sdk/ad";
		} else {
			return "/ui/sdk/ad" + "?ui_ssid=" + sessionId;
		}
	}

	@Override
	public void putParams(JSONObject jsonBody) throws Exception {
		jsonBody.put(typeName, adParams.getType());
		jsonBody.put(posIdName, adParams.getPosId());
		jsonBody.put(appKeyName, appKey);
	}

	@Override
	public Object parseResponse(int requestCode, JSONObject jsonObject)
			throws Exception {
		return storeSession(requestCode, jsonObject);
	}

	/**
	 * 存储返回码中的session
	 */
	public JSONObject storeSession(int requestCode, JSONObject jsonObject)
			throws Exception {
		// optString yields an empty string when ui_ssid is absent. That empty string is then
		// passed to setSessionId. The reply object is returned unchanged, and send stores it as
		// the result.
		SessionManager.getInstance(context).setSessionId(jsonObject.optString("ui_ssid"));
		return jsonObject;
	}
}
