/*
 * Read access to a current strategy and its next fallback.
 */
package com.alvator.adslib.strategy;

/**
 * 策略链
 */
public interface StrategyChain {
    Strategy getStrategy();

    Strategy next();
}
