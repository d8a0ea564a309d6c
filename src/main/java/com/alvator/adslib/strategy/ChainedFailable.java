/*
 * Wraps a Failable so that an ad failure first moves the strategy chain forward and runs it again.
 * Only when the chain is missing or has no next strategy does the failure reach the wrapped
 * listener.
 */
package com.alvator.adslib.strategy;

import com.alvator.adslib.comm.Failable;
import com.alvator.adslib.comm.utils.AdsSettings;
import com.alvator.adslib.comm.utils.DLog;

/**
 * 如果失败，则尝试下一个可用的策略，直到所有可用策略都失败了
 */
public class ChainedFailable implements Failable {
    private static final String logTag = "StrategicFailable__";
    private Failable delegate;
    private StrategyChainNode chain;

    public ChainedFailable(Failable delegate, StrategyChainNode chain) {
        this.delegate = delegate;
        this.chain = chain;
    }

    protected void loadNextStrategy() {
        Strategy strategy = chain.getStrategy();
        if (strategy != null) {
            ConfigRepository.defaultRepository.loadConfig(
                    AdsSettings.getContext(),
                    strategy.getLocalPosId(),
                    null
            );
        }
    }

    @Override
    public void onAdFail(String reason) {
        DLog.i(logTag, String.format("onAdFail reason : %s", reason));

        // hasNext() is answered by calling next() on the delegate, so next() is asked twice on
        // this path before run().
        if (chain != null && chain.hasNext()) {
            Strategy next = chain.next();
            DLog.i(logTag, String.format("next strategy : %s", next));
            chain.run();

            // Reports a fill action for the next strategy's local slot id with no callback, so the
            // outcome is only logged.
            ConfigRepository.defaultRepository.reportStatistics(next.getLocalPosId(), null);
        } else if (delegate != null) {
            // Reached when the chain is null or exhausted, and the reason is passed on unchanged;
            // with no delegate the failure is dropped.
            delegate.onAdFail(reason);
        }
    }
}
