/*
 * Connects PublishPostActivity's title, content, image, bottom bar and submit fields to views
 * under a root view, and routes taps on the image view and the submit button to the activity's two
 * handlers. Each required lookup fails with the quoted field description if the view is missing or
 * has another type. unbind() may run only once: it nulls the activity's fields, then removes both
 * listeners through the views held here.
 */
package com.valsavia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the form of PublishPostActivity; the add-image view calls onAddImgClick() and the
 * submit button onSubmitClick().
 */
public class PublishPostActivity_ViewBinding implements Unbinder {
  private PublishPostActivity target;

  /**
   * The add-image and submit views are held apart from the activity's fields so their listeners
   * can still be removed after those fields are nulled.
   */
  private View addImgView;

  private View btnSubmitView;

  @UiThread
  public PublishPostActivity_ViewBinding(PublishPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishPostActivity_ViewBinding(final PublishPostActivity target, View source) {
    this.target = target;

    View view;
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // findRequiredView followed by castView, rather than one typed lookup, because the plain View
    // is also kept for unbind().
    view = Utils.findRequiredView(source, R.id.add_img, "field 'addImg' and method 'onAddImgClick'");
    target.addImg = Utils.castView(view, R.id.add_img, "field 'addImg'", ImageView.class);
    addImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddImgClick();
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmitClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishPostActivity target = this.target;
    // A second unbind() lands here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etContent = null;
    target.addImg = null;
    target.bottom = null;
    target.btnSubmit = null;

    addImgView.setOnClickListener(null);
    addImgView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
