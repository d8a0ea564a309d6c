/*
 * Holds one ad network's app id and slot id, as parsed from the "map" section of a slot's config.
 */
package com.alvator.adslib.strategy;

class AdUnit {
    private String appId;
    private String slotId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }
}
