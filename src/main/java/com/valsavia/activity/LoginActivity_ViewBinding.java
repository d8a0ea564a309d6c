/*
 * Looks up each login view in source, stores it in its LoginActivity field and gives the two
 * buttons debounced click listeners that call the activity's handlers. Both button views are also
 * kept here, so unbind() can remove their listeners after it nulls the fields. unbind() clears all
 * nine fields and may run only once.
 */
package com.valsavia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the login form of LoginActivity; the login button calls onBtnLoginClicked() and the
 * register button onBtnRegisterClicked().
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnLoginView;

  private View btnRegisterView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // This form searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler and is used in the exception message if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onBtnLoginClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // The listener captures the final target, so it keeps calling the activity until unbind()
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLoginClicked();
      }
    });
    // Same pattern as the login button, with its own saved view and handler.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onBtnRegisterClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnRegisterClicked();
      }
    });
    // The remaining views get no listeners.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPsk = Utils.findRequiredViewAsType(source, R.id.et_psk, "field 'etPsk'", EditText.class);
    target.ivUsername = Utils.findRequiredViewAsType(source, R.id.iv_username, "field 'ivUsername'", ImageView.class);
    target.ivPsk = Utils.findRequiredViewAsType(source, R.id.iv_psk, "field 'ivPsk'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.vg1 = Utils.findRequiredViewAsType(source, R.id.vg_1, "field 'vg1'", RelativeLayout.class);
    // Typed as a plain View, so any view class under this id is accepted.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeat call throws at the check above.
    this.target = null;

    target.btnLogin = null;
    target.btnRegister = null;
    target.etUsername = null;
    target.etPsk = null;
    target.ivUsername = null;
    target.ivPsk = null;
    target.ivAvatar = null;
    target.vg1 = null;
    target.progress = null;

    // The listener is removed through the saved view because target.btnLogin was just cleared.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
