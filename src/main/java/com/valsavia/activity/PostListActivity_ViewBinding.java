/*
 * Looks up the list, its refresh layout and the add button in source and stores them in
 * PostListActivity fields. The add button gets a debounced listener that calls onViewClicked().
 * The button view is also kept here, so unbind() can remove that listener after it nulls the
 * fields. unbind() may run only once.
 */
package com.valsavia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the list, its refresh layout and the add button of PostListActivity; a tap on the add button
 * calls onViewClicked().
 */
public class PostListActivity_ViewBinding implements Unbinder {
  private PostListActivity target;

  private View addView;

  @UiThread
  public PostListActivity_ViewBinding(PostListActivity target) {
    // This form searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostListActivity_ViewBinding(final PostListActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Throws IllegalStateException naming the field and the method if the id is missing.
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", FloatingActionButton.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener holds the activity until unbind() removes it.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeat call throws.
    this.target = null;

    target.rv = null;
    target.refreshLayout = null;
    target.add = null;

    // The listener is removed through the saved view because target.add is already null.
    addView.setOnClickListener(null);
    addView = null;
  }
}
