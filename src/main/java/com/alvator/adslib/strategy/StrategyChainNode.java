/*
 * Base for runnable chain nodes that forward strategy lookups to another chain; with a null
 * delegate every lookup returns null.
 */
package com.alvator.adslib.strategy;

public abstract class StrategyChainNode implements StrategyChain, Runnable {
    private StrategyChain delegate;

    public StrategyChainNode(StrategyChain delegate) {
        this.delegate = delegate;
    }

    /**
     * Computed by calling next(), so it costs one delegate lookup.
     */
    public boolean hasNext() {
        return next() != null;
    }

    @Override
    public Strategy getStrategy() {
        return delegate == null ? null : delegate.getStrategy();
    }

    @Override
    public Strategy next() {
        return delegate == null ? null : delegate.next();
    }

}
