/*
 * Wires the twelve view fields of StockIndexViewBuilder to a view tree and later clears them. The
 * constructor looks up each id in source and casts the view to the field's type. unbind sets every
 * field back to null and releases the target, and it may be called only once.
 */
package com.valsavia.gegegsfwg.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsavia.activity.R;

public class StockIndexViewBuilder_ViewBinding implements Unbinder {
  private StockIndexViewBuilder target;

  @UiThread
  public StockIndexViewBuilder_ViewBinding(StockIndexViewBuilder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from source or has another type; the quoted
    // field name only labels that error.
    target.tvNameSh = Utils.findRequiredViewAsType(source, R.id.tv_name_sh, "field 'tvNameSh'", TextView.class);
    target.tvIndexSh = Utils.findRequiredViewAsType(source, R.id.tv_index_sh, "field 'tvIndexSh'", TextView.class);
    target.tvRangeSh = Utils.findRequiredViewAsType(source, R.id.tv_range_sh, "field 'tvRangeSh'", TextView.class);
    target.tvNameSz = Utils.findRequiredViewAsType(source, R.id.tv_name_sz, "field 'tvNameSz'", TextView.class);
    target.tvIndexSz = Utils.findRequiredViewAsType(source, R.id.tv_index_sz, "field 'tvIndexSz'", TextView.class);
    target.tvRangeSz = Utils.findRequiredViewAsType(source, R.id.tv_range_sz, "field 'tvRangeSz'", TextView.class);
    target.tvNameCy = Utils.findRequiredViewAsType(source, R.id.tv_name_cy, "field 'tvNameCy'", TextView.class);
    target.tvIndexCy = Utils.findRequiredViewAsType(source, R.id.tv_index_cy, "field 'tvIndexCy'", TextView.class);
    target.tvRangeCy = Utils.findRequiredViewAsType(source, R.id.tv_range_cy, "field 'tvRangeCy'", TextView.class);
    target.vgSh = Utils.findRequiredViewAsType(source, R.id.vg_sh, "field 'vgSh'", LinearLayout.class);
    target.vgSz = Utils.findRequiredViewAsType(source, R.id.vg_sz, "field 'vgSz'", LinearLayout.class);
    target.vgCy = Utils.findRequiredViewAsType(source, R.id.vg_cy, "field 'vgCy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockIndexViewBuilder target = this.target;
    // Dropping the target before clearing makes a second unbind fail here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the builder object stays alive.
    target.tvNameSh = null;
    target.tvIndexSh = null;
    target.tvRangeSh = null;
    target.tvNameSz = null;
    target.tvIndexSz = null;
    target.tvRangeSz = null;
    target.tvNameCy = null;
    target.tvIndexCy = null;
    target.tvRangeCy = null;
    target.vgSh = null;
    target.vgSz = null;
    target.vgCy = null;
  }
}
