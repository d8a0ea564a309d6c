package com.priravan.sdk.ad.task;

public interface Callback2 {
  void onComplete();
}
