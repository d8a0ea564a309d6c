/*
 * Looks up StockListActivity's RecyclerView and SmartRefreshLayout under a root view and assigns
 * them to the activity. unbind() nulls both and may be called only once. No click listeners are
 * attached, so no view is held here besides the target.
 */
package com.valsavia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the list and its refresh layout of StockListActivity.
 */
public class StockListActivity_ViewBinding implements Unbinder {
  private StockListActivity target;

  /**
   * Searches from the decor view, so the activity's layout must be set before binding.
   */
  @UiThread
  public StockListActivity_ViewBinding(StockListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockListActivity_ViewBinding(StockListActivity target, View source) {
    this.target = target;

    target.rvGumenInfo = Utils.findRequiredViewAsType(source, R.id.rvGumenInfo, "field 'rvGumenInfo'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGumenInfo = null;
    target.refreshLayout = null;
  }
}
