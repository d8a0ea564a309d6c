/*
 * Connects ProductIntroduceActivity's fields to views found under a root view and routes taps on
 * the order button to the activity. The constructor looks up each required view, casts it to the
 * declared type and attaches a debouncing click listener. unbind() undoes this once: it nulls the
 * activity's fields and detaches the listener, and a second call throws.
 */
package com.valsavia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

/**
 * Binds the product page and order button of ProductIntroduceActivity; a tap on the order
 * button calls onViewClicked().
 */
public class ProductIntroduceActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null afterwards marks the binding as cleared.
   */
  private ProductIntroduceActivity target;

  /**
   * Kept so unbind() can detach the click listener after the activity's own field has been nulled.
   */
  private View btnOrderView;

  @UiThread
  public ProductIntroduceActivity_ViewBinding(ProductIntroduceActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductIntroduceActivity_ViewBinding(final ProductIntroduceActivity target, View source) {
    this.target = target;

    View view;
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_order, "field 'btnOrder' and method 'onViewClicked'");
    target.btnOrder = Utils.castView(view, R.id.btn_order, "field 'btnOrder'", Button.class);
    btnOrderView = view;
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
    ProductIntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv = null;
    target.btnOrder = null;

    btnOrderView.setOnClickListener(null);
    btnOrderView = null;
  }
}
