/*
 * Picks a strategy, with any fallbacks linked after it, from one slot's config.
 */
package com.alvator.adslib.strategy;

public interface StrategySelector {
    Strategy select(SlotConfig slotConfig);
}
