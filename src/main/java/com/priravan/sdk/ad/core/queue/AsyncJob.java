package com.priravan.sdk.ad.core.queue;

/**
 * A job a TaskDispatcher worker runs: run() on the worker, then onFinish() with its result.
 */
public abstract class AsyncJob<T> {

	protected abstract T run();

	protected void onFinish(T result) {
	}

	final void perform() {
		onFinish(run());
	}
}
