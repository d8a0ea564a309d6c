/*
 * Binds VipCourseActivity's image, text, pay button and root layout fields to views under a root
 * view. Two views, btn_go_pay and rl_root, get debouncing listeners that both call
 * onViewClicked(), and the handler gets no argument telling which one was tapped. unbind() runs
 * once: it nulls the four activity fields and detaches both listeners through the views kept here.
 */
package com.valsavia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.gegegsfwg.view.AutoHeightImageView;

/**
 * Binds the teaser views of VipCourseActivity; a tap on the pay button or anywhere on the
 * root layout calls onViewClicked().
 */
public class VipCourseActivity_ViewBinding implements Unbinder {
  private VipCourseActivity target;

  /**
   * Held so unbind() can remove the listener even after the activity's field is nulled.
   */
  private View btnGoPayView;

  private View rlRootView;

  @UiThread
  public VipCourseActivity_ViewBinding(VipCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipCourseActivity_ViewBinding(final VipCourseActivity target, View source) {
    this.target = target;

    View view;
    target.imgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'imgContent'", AutoHeightImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_go_pay, "field 'btnGoPay' and method 'onViewClicked'");
    target.btnGoPay = Utils.castView(view, R.id.btn_go_pay, "field 'btnGoPay'", RelativeLayout.class);
    btnGoPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The same local variable is reused for the second clickable view; btnGoPayView already holds
    // the first.
    view = Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot' and method 'onViewClicked'");
    target.rlRoot = Utils.castView(view, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    rlRootView = view;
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
    VipCourseActivity target = this.target;
    // Guards against a second unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgContent = null;
    target.tv = null;
    target.btnGoPay = null;
    target.rlRoot = null;

    btnGoPayView.setOnClickListener(null);
    btnGoPayView = null;
    rlRootView.setOnClickListener(null);
    rlRootView = null;
  }
}
