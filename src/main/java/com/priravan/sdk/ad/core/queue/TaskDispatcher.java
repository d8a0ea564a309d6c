package com.priravan.sdk.ad.core.queue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the jobs of the registered queues. A submitted job is enqueued on its queue; a worker then
 * takes the next job from the registered queue of highest priority and runs it. Queues that are
 * not async run the job on the submitting thread.
 */
public class TaskDispatcher {
	private static final List<TaskQueue> queues = new ArrayList<>();
	private static final ExecutorService worker = Executors.newCachedThreadPool();

	public static void register(TaskQueue queue) {
		synchronized (queues) {
			queues.add(queue);
			Collections.sort(queues, new Comparator<TaskQueue>() {
				@Override
				public int compare(TaskQueue a, TaskQueue b) {
					return b.getPriority() - a.getPriority();
				}
			});
		}
	}

	private static void runNext() {
		AsyncJob<?> job = null;
		synchronized (queues) {
			for (TaskQueue queue : queues) {
				job = queue.dequeue();
				if (job != null) {
					break;
				}
			}
		}
		if (job != null) {
			job.perform();
		}
	}

	public static abstract class TaskQueue {

		public abstract int getPriority();

		public abstract boolean isAsync();

		protected abstract boolean enqueue(AsyncJob<?> job);

		public abstract AsyncJob<?> dequeue();

		public void submit(AsyncJob<?> job) {
			if (!enqueue(job)) {
				return;
			}
			if (isAsync()) {
				worker.execute(new Runnable() {
					@Override
					public void run() {
						runNext();
					}
				});
			} else {
				runNext();
			}
		}
	}
}
