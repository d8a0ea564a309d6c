/*
 * Binds the progress view into MainActivity and attaches a click handler to a view found by a
 * numeric id. That clickable view is held only by this binding, not in a MainActivity field.
 * unbind() clears the progress field, removes the listener and may run only once.
 */
package com.valsavia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the progress view of MainActivity and sends a tap on the VIP entry (id 2131230816)
 * to onViewClicked().
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View btnVipView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", View.class);
    // The view is looked up by a numeric id rather than an R.id name and only for its click, so
    // the description names just the method.
    view = Utils.findRequiredView(source, 2131230816, "method 'onViewClicked'");
    btnVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;

    // The saved view is the only reference to the clicked view, so this is the one place its
    // listener is removed.
    btnVipView.setOnClickListener(null);
    btnVipView = null;
  }
}
