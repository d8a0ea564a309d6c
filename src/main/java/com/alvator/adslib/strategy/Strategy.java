/*
 * One chosen ads type for a slot. It carries the config's local slot id, the network's app id and
 * slot id, and a link to the next fallback strategy, so strategies form a singly linked list.
 */
package com.alvator.adslib.strategy;

/**
 * 广告的展示策略
 */
public class Strategy {
    private String adsType;
    private String localPosId;

    private String appId;
    private String posId;

    /**
     * Fallback to try after this one fails; null ends the list.
     */
    private Strategy next;

    public String getAdsType() {
        return adsType;
    }

    public void setNext(Strategy next) {
        this.next = next;
    }

    public void setAdsType(String adsType) {
        this.adsType = adsType;
    }

    public String getLocalPosId() {
        return localPosId;
    }

    public void setLocalPosId(String localPosId) {
        this.localPosId = localPosId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public Strategy getNext() {
        return next;
    }

    @Override
    public String toString() {
        // Prints only the next strategy's ads type, not the whole list, so the output stays short
        // however long the chain is.
        return "Strategy{" +
                "adsType='" + adsType + '\'' +
                "，localPosId='" + localPosId + '\'' +
                ", appId='" + appId + '\'' +
                ", posId='" + posId + '\'' +
                ", next=" + (next == null ? "null" : next.getAdsType()) +
                '}';
    }
}
