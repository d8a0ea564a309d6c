/*
 * Draws one ads type at random in proportion to its weight. Up to two other types with positive
 * weight are then linked behind it as fallbacks, in config order.
 */
package com.alvator.adslib.strategy;

import java.util.Map;
import java.util.Random;
import java.util.Set;

class WeightedStrategySelector implements StrategySelector {
    /**
     * Cap on the number of fallback strategies linked after the chosen one.
     */
    private static int maxBranches = 2;

    @Override
    public Strategy select(SlotConfig slotConfig) {
        int weightTotal = slotConfig.getWeightTotal();
        Map<String, Integer> strategyWeights = slotConfig.getStrategyWeights();
        if (weightTotal <= 0 || strategyWeights == null) {
            return null;
        }
        Random random = new Random();
        // A value in [0, weightTotal); weights A=3 and B=1 give A the range 0–2 and B the value 3,
        // so A wins three draws in four.
        int randomWeight = random.nextInt(weightTotal);
        String localPosId = slotConfig.getSlotId();
        Set<Map.Entry<String, Integer>> entrySet = strategyWeights.entrySet();
        // the randomly picked strategy, followed by a chain of up to maxBranches fallbacks
        Strategy selectedStrategy = null;
        Strategy headStrategy = null;
        Strategy currentStrategy = null;
        int cumulativeWeight = 0;
        int siblingCount = 0;
        for (Map.Entry<String, Integer> entry : entrySet) {
            Integer weight = entry.getValue();
            String stype = entry.getKey();

            // An entry with weight 0 has an empty range, so it is never drawn.
            if (randomWeight >= cumulativeWeight && randomWeight < cumulativeWeight + weight) {
                selectedStrategy = StrategyStore.buildStrategy(stype, slotConfig.getAdUnits(), localPosId);
            } else if (weight > 0 && siblingCount < maxBranches) {
                Strategy s = StrategyStore.buildStrategy(stype, slotConfig.getAdUnits(), localPosId);
                if (s != null) {
                    siblingCount++;
                    if (currentStrategy == null) {
                        headStrategy = s;
                    } else {
                        currentStrategy.setNext(s);
                    }
                    currentStrategy = s;
                }
            }
            cumulativeWeight += weight;
        }
        // Happens when the drawn type has no ad unit; any fallbacks built are then discarded.
        if (selectedStrategy == null) {
            return null;
        }
        // For example, weights A=3, B=1, C=2 and a draw of 4 give C first, then A, then B.
        selectedStrategy.setNext(headStrategy);
        return selectedStrategy;
    }
}
