/*
 * Holds the strategy for one slot and acts as the root StrategyChain. load() answers at once with
 * a strategy that is already set. Otherwise it asks StrategyChecker and keeps what comes back, so
 * later getStrategy() and next() calls see it.
 */
package com.alvator.adslib.strategy;

import android.content.Context;

import com.alvator.adslib.comm.utils.DLog;

public class StrategyProvider implements StrategyChain {
    private Strategy strategy;
    private String posId;

    /**
     * With a strategy given here, load() never consults StrategyChecker and posId stays null.
     */
    protected StrategyProvider(Strategy strategy) {
        setStrategy(strategy);
    }

    public StrategyProvider(String posId) {
        this.posId = posId;
    }

    /**
     * With a null callback nothing happens, not even a reply from a strategy already held.
     */
    protected void load(Context context, final StrategyCallback callback) {
        if (callback == null) {
            return;
        }
        if (strategy != null) {
            callback.onStrategy(strategy);
            return;
        }
        StrategyChecker.checkStrategy(context, posId, new StrategyCallback() {
            @Override
            public void onStrategy(Strategy strategy) {
                setStrategy(strategy);
                callback.onStrategy(strategy);
            }

            @Override
            public void onFail(String reason) {
                callback.onFail(reason);
            }
        });
    }

    protected void setStrategy(Strategy strategy) {
        this.strategy = strategy;
        DLog.i(getClass().getSimpleName() + "__", "setStrategy() strategy : " + strategy);
    }

    /**
     * getAppId, getPosId and next read the stored strategy, so they need a successful load() or
     * the strategy constructor first.
     */
    public String getAppId() {
        return strategy.getAppId();
    }

    public String getPosId() {
        return strategy.getPosId();
    }

    @Override
    public Strategy getStrategy() {
        return strategy;
    }

    @Override
    public Strategy next() {
        return strategy.getNext();
    }
}
