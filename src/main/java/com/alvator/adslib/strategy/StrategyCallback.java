/*
 * Receives either the strategy picked for a slot or the reason none could be provided.
 */
package com.alvator.adslib.strategy;

public interface StrategyCallback {
    void onStrategy(Strategy strategy);
    void onFail(String reason);
}
