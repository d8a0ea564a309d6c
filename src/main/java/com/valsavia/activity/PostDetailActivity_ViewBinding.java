/*
 * Looks up the post's web view, the comment list and the reply input in source and stores them in
 * PostDetailActivity fields. The send button gets a debounced listener that calls onViewClicked().
 * The button view is also kept here, so unbind() can detach that listener after it nulls all eight
 * fields. unbind() may run only once.
 */
package com.valsavia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the post, comment and reply views of PostDetailActivity; a tap on the send button
 * calls onViewClicked().
 */
public class PostDetailActivity_ViewBinding implements Unbinder {
  private PostDetailActivity target;

  private View btnSendView;

  @UiThread
  public PostDetailActivity_ViewBinding(PostDetailActivity target) {
    // This form searches the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostDetailActivity_ViewBinding(final PostDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has a different type.
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", RelativeLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.showWhenNoComment = Utils.findRequiredViewAsType(source, R.id.show_when_no_comment, "field 'showWhenNoComment'", LinearLayout.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    // The description names both the field and the handler for the exception message.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view, so this listener is the only route from the button to the
        // activity.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second call throws at the check above.
    this.target = null;

    target.wv = null;
    target.tvTel = null;
    target.tvTime = null;
    target.head = null;
    target.lv = null;
    target.showWhenNoComment = null;
    target.et = null;
    target.btnSend = null;

    // The listener is detached through the saved view because target.btnSend was just cleared.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
