/*
 * Looks up twelve views in source and stores them in PersonalDataActivity fields. The user-name
 * and password rows get debounced listeners. Both listeners call the same onViewClicked(View) with
 * the tapped row, so the activity tells the rows apart by the view it receives. The two row views
 * are also kept here, so unbind() can detach their listeners after it nulls the fields. unbind()
 * may run only once.
 */
package com.valsavia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the account rows and the order list of PersonalDataActivity; taps on the user name
 * and change-password rows go to onViewClicked(View).
 */
public class PersonalDataActivity_ViewBinding implements Unbinder {
  private PersonalDataActivity target;

  private View rlUserNameView;

  private View rlModfiyPwdView;

  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type.
    target.ivUserNameIcon = Utils.findRequiredViewAsType(source, R.id.ivUserNameIcon, "field 'ivUserNameIcon'", ImageView.class);
    target.tvUserNameTitle = Utils.findRequiredViewAsType(source, R.id.tvUserNameTitle, "field 'tvUserNameTitle'", TextView.class);
    target.tvUserNameTip = Utils.findRequiredViewAsType(source, R.id.tvUserNameTip, "field 'tvUserNameTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlUserName, "field 'rlUserName' and method 'onViewClicked'");
    // castView checks the view found above against RelativeLayout and throws with the field name
    // on a mismatch.
    target.rlUserName = Utils.castView(view, R.id.rlUserName, "field 'rlUserName'", RelativeLayout.class);
    rlUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped row itself, so one handler serves both rows and must branch on the
        // view or its id.
        target.onViewClicked(p0);
      }
    });
    target.ivModfiyPwdIcon = Utils.findRequiredViewAsType(source, R.id.ivModfiyPwdIcon, "field 'ivModfiyPwdIcon'", ImageView.class);
    target.tvModfiyPwdTitle = Utils.findRequiredViewAsType(source, R.id.tvModfiyPwdTitle, "field 'tvModfiyPwdTitle'", TextView.class);
    target.ivModfiyPwdArrow = Utils.findRequiredViewAsType(source, R.id.ivModfiyPwdArrow, "field 'ivModfiyPwdArrow'", ImageView.class);
    // The second row follows the same pattern and shares the same handler.
    view = Utils.findRequiredView(source, R.id.rlModfiyPwd, "field 'rlModfiyPwd' and method 'onViewClicked'");
    target.rlModfiyPwd = Utils.castView(view, R.id.rlModfiyPwd, "field 'rlModfiyPwd'", RelativeLayout.class);
    rlModfiyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 here is the password row, which lets the handler tell it apart from the user-name
        // row.
        target.onViewClicked(p0);
      }
    });
    // The remaining views are bound without listeners.
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.llUserInfo, "field 'llUserInfo'", LinearLayout.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tvOrderTitle, "field 'tvOrderTitle'", TextView.class);
    target.rvOrderInfo = Utils.findRequiredViewAsType(source, R.id.rvOrderInfo, "field 'rvOrderInfo'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeat call throws at the check above.
    this.target = null;

    target.ivUserNameIcon = null;
    target.tvUserNameTitle = null;
    target.tvUserNameTip = null;
    target.rlUserName = null;
    target.ivModfiyPwdIcon = null;
    target.tvModfiyPwdTitle = null;
    target.ivModfiyPwdArrow = null;
    target.rlModfiyPwd = null;
    target.llUserInfo = null;
    target.tvOrderTitle = null;
    target.rvOrderInfo = null;
    target.refreshLayout = null;

    // The listeners are detached through the saved views because the matching fields are already
    // null.
    rlUserNameView.setOnClickListener(null);
    rlUserNameView = null;
    rlModfiyPwdView.setOnClickListener(null);
    rlModfiyPwdView = null;
  }
}
