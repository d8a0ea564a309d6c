package com.priravan.sdk.ad.model;

/**
 * The ad slot an ad is asked for: its type and position id.
 */
public class AdSlotInfo {
	private final int type;
	private final String posId;

	public AdSlotInfo(int type, String posId) {
		this.type = type;
		this.posId = posId;
	}

	public int getType() {
		return type;
	}

	public String getPosId() {
		return posId;
	}
}
