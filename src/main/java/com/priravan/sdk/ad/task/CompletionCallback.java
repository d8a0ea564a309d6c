package com.priravan.sdk.ad.task;

public interface CompletionCallback {
  void onComplete();
}
