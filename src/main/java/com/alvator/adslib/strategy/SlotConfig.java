/*
 * Parsed settings for one slot: a weight for each ads type, the ad unit for each type, and the sum
 * of the weights that WeightedStrategySelector draws from.
 */
package com.alvator.adslib.strategy;

import java.util.Map;

class SlotConfig {
    private String slotId;
    private Map<String, Integer> strategyWeights;
    private Map<String, AdUnit> adUnits;
    /**
     * Sum of the weights as parsed; it stays 0 when the slot has no "strategy" object, and
     * selection then returns null.
     */
    private int weightTotal;

    public int getWeightTotal() {
        return weightTotal;
    }

    public void setWeightTotal(int weightTotal) {
        this.weightTotal = weightTotal;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setStrategyWeights(Map<String, Integer> strategyWeights) {
        this.strategyWeights = strategyWeights;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setAdUnits(Map<String, AdUnit> adUnits) {
        this.adUnits = adUnits;
    }

    public Map<String, Integer> getStrategyWeights() {
        return strategyWeights;
    }

    public Map<String, AdUnit> getAdUnits() {
        return adUnits;
    }

}
