package com.priravan.sdk.ad.model;

/**
 * An ad event (show or click) to report. The ad id is the key of both events.
 */
public class AdEventInfo {
	private final String adId;
	private final String posId;
	private final String thirdId;
	private final String thirdPosId;

	public AdEventInfo(String adId, String posId, String thirdId, String thirdPosId) {
		this.adId = adId;
		this.posId = posId;
		this.thirdId = thirdId;
		this.thirdPosId = thirdPosId;
	}

	public String getClickKey() {
		return adId;
	}

	public String getShowKey() {
		return adId;
	}

	public String getPosId() {
		return posId;
	}

	public String getThirdId() {
		return thirdId;
	}

	public String getThirdPosId() {
		return thirdPosId;
	}
}
