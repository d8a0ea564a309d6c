/*
 * Wires the activity's annotated fields and its submit click to views in the inflated layout, and
 * undoes that wiring on unbind. The one-argument constructor looks the views up under the window's
 * decor view. unbind clears the fields and the click listener and may run only once.
 */
package com.valsavia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExpertCheckActivity_ViewBinding implements Unbinder {
  private ExpertCheckActivity target;

  private View btnSubmitView;

  @UiThread
  public ExpertCheckActivity_ViewBinding(ExpertCheckActivity target) {
    // The decor view is the root for the lookups, so setContentView must already have run when
    // this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertCheckActivity_ViewBinding(final ExpertCheckActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, and the message names
    // the field.
    target.tvFeedbackK = Utils.findRequiredViewAsType(source, R.id.tvFeedbackK, "field 'tvFeedbackK'", TextView.class);
    target.etFeedbackV = Utils.findRequiredViewAsType(source, R.id.etFeedbackV, "field 'etFeedbackV'", EditText.class);
    target.tvRelationK = Utils.findRequiredViewAsType(source, R.id.tvRelationK, "field 'tvRelationK'", TextView.class);
    target.etRelationV = Utils.findRequiredViewAsType(source, R.id.etRelationV, "field 'etRelationV'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClicked'");
    btnSubmitView = view;
    // The debouncing listener drops clicks that arrive in quick succession, which limits repeated
    // submissions.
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
    ExpertCheckActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFeedbackK = null;
    target.etFeedbackV = null;
    target.tvRelationK = null;
    target.etRelationV = null;

    // Removing the listener stops a stray click from calling into an activity whose bindings are
    // cleared.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
