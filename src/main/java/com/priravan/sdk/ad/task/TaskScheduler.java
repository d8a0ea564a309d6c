package com.priravan.sdk.ad.task;

import android.os.Process;

import com.priravan.sdk.ad.core.queue.AsyncJob;
import com.priravan.sdk.ad.core.queue.TaskDispatcher;

import java.util.LinkedList;

/**
 * A single shared queue that registers itself with TaskDispatcher on first use. Pending tasks are
 * taken out in the order they were added.
 */
public class TaskScheduler extends TaskDispatcher.TaskQueue {
  private static TaskScheduler instance;
  private LinkedList<Task> pending = new LinkedList<>();

  private TaskScheduler() {
    TaskDispatcher.register(this);
  }

  /**
   * The class lock ensures only one instance is created and registered with the dispatcher.
   */
  private static synchronized TaskScheduler getInstance() {
    if (instance == null) {
      instance = new TaskScheduler();
    }
    return instance;
  }

  public static synchronized void execute(Runnable runnable) {
    execute(runnable, null);
  }

  public static synchronized void execute(Runnable runnable, CompletionCallback callback) {
    getInstance().submit(new Task(runnable, callback));
  }

  @Override
  public int getPriority() {
    return 5;
  }

  @Override
  public boolean isAsync() {
    return true;
  }

  @Override
  protected boolean enqueue(AsyncJob<?> task) {
    boolean added = false;
    // Only Task instances are queued. Any other job returns false.
    if (task instanceof Task) {
      synchronized (pending) {
        added = pending.add((Task) task);
      }
    }
    return added;
  }

  @Override
  public AsyncJob<?> dequeue() {
    // Returns null when nothing is pending.
    synchronized (pending) {
      return pending.poll();
    }
  }

  /**
   * Runs a runnable at background thread priority, then notifies the optional callback.
   */
  public static class Task extends AsyncJob<Void> {

    private CompletionCallback callback;

    public Task(Runnable runnable, CompletionCallback callback) {
      this.runnable = runnable;
      this.callback = callback;
    }

    private Runnable runnable;

    @Override
    protected Void run() {

      // This lowers the priority of the thread that runs the task. Nothing here restores it
      // afterwards.
      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
      runnable.run();
      return null;
    }

    @Override
    protected void onFinish(Void result) {
      // The callback is optional. When it is null, nothing is notified.
      if (callback != null) {
        callback.onComplete();
      }
    }
  }

}
