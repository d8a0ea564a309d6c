/*
 * Connects a GumenFragment to fifteen views inside a given root view, and later undoes that
 * connection. The constructor looks up each view by id and fails if the view is absent or of the
 * wrong type. It stores each view in the matching field of the fragment, keeps its own reference
 * to it, and attaches a click listener that forwards to the fragment. Views index_02 to index_13
 * forward to onCourseClicked, and rg_info1 to rg_info3 forward to onViPClicked. unbind reverses
 * all of this and may run only once per construction, since it clears target and then refuses a
 * second call.
 */
package com.valsavia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GumenFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it is set to null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private GumenFragment target;

  /**
   * Each of these fifteen fields keeps a found view, so unbind can still remove that view's click
   * listener after the fragment's own field has been cleared.
   */
  private View index02View;

  private View index03View;

  private View index04View;

  private View index05View;

  private View index06View;

  private View index07View;

  private View index08View;

  private View index09View;

  private View index10View;

  private View index11View;

  private View index12View;

  private View index13View;

  private View rgInfo1View;

  private View rgInfo2View;

  private View rgInfo3View;

  /**
   * Runs on the UI thread, and source is the root view to search. Every id is required, so a
   * layout lacking any of them makes findRequiredView throw before the later views are bound,
   * leaving the fragment only partly filled. The quoted text passed to each lookup only feeds the
   * exception message.
   */
  @UiThread
  public GumenFragment_ViewBinding(final GumenFragment target, View source) {
    this.target = target;

    // One local is reused for every lookup; only the per-view fields below outlive the
    // constructor.
    View view;
    view = Utils.findRequiredView(source, R.id.index_02, "field 'index02' and method 'onCourseClicked'");
    target.index02 = Utils.castView(view, R.id.index_02, "field 'index02'", LinearLayout.class);
    index02View = view;
    // DebouncingOnClickListener drops a click that arrives in quick succession after another, so a
    // double tap does not call onCourseClicked twice. The clicked view is passed through, so one
    // handler can tell the twelve course entries apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCourseClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_03, "field 'index03' and method 'onCourseClicked'");
    target.index03 = Utils.castView(view, R.id.index_03, "field 'index03'", LinearLayout.class);
    index03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCourseClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_04, "field 'index04' and method 'onCourseClicked'");
    target.index04 = Utils.castView(view, R.id.index_04, "field 'index04'", LinearLayout.class);
    index04View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCourseClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_05, "field 'index05' and method 'onCourseClicked'");
    target.index05 = Utils.castView(view, R.id.index_05, "field 'index05'", LinearLayout.class);
    index05View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCourseClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_06, "field 'index06' and method 'onCourseClicked'");
    target.index06 = Utils.castView(view, R.id.index_06, "field 'index06'", LinearLayout.class);
    index06View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCourseClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_07, "field 'index07' and method 'onCourseClicked'");
    target.index07 = Utils.castView(view, R.id.index_07, "field 'index07'", LinearLayout.class);
    index07View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCourseClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_08, "field 'index08' and method 'onCourseClicked'");
    target.index08 = Utils.castView(view, R.id.index_08, "field 'index08'", LinearLayout.class);
    index08View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCourseClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_09, "field 'index09' and method 'onCourseClicked'");
    target.index09 = Utils.castView(view, R.id.index_09, "field 'index09'", LinearLayout.class);
    index09View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCourseClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_10, "field 'index10' and method 'onCourseClicked'");
    target.index10 = Utils.castView(view, R.id.index_10, "field 'index10'", LinearLayout.class);
    index10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCourseClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_11, "field 'index11' and method 'onCourseClicked'");
    target.index11 = Utils.castView(view, R.id.index_11, "field 'index11'", LinearLayout.class);
    index11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCourseClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_12, "field 'index12' and method 'onCourseClicked'");
    target.index12 = Utils.castView(view, R.id.index_12, "field 'index12'", LinearLayout.class);
    index12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCourseClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_13, "field 'index13' and method 'onCourseClicked'");
    target.index13 = Utils.castView(view, R.id.index_13, "field 'index13'", LinearLayout.class);
    index13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCourseClicked(p0);
      }
    });
    // These last three are RelativeLayout rather than LinearLayout, and castView throws if the
    // layout uses another type for these ids; their clicks go to onViPClicked instead of
    // onCourseClicked.
    view = Utils.findRequiredView(source, R.id.rg_info1, "field 'rgInfo1' and method 'onViPClicked'");
    target.rgInfo1 = Utils.castView(view, R.id.rg_info1, "field 'rgInfo1'", RelativeLayout.class);
    rgInfo1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViPClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rg_info2, "field 'rgInfo2' and method 'onViPClicked'");
    target.rgInfo2 = Utils.castView(view, R.id.rg_info2, "field 'rgInfo2'", RelativeLayout.class);
    rgInfo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViPClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rg_info3, "field 'rgInfo3' and method 'onViPClicked'");
    target.rgInfo3 = Utils.castView(view, R.id.rg_info3, "field 'rgInfo3'", RelativeLayout.class);
    rgInfo3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViPClicked(p0);
      }
    });
  }

  /**
   * Clears the fragment's fields first and then detaches the listeners, so neither the fragment
   * nor the listeners, which capture target, stay reachable through the views. A second call
   * throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be nulled at once, while the fragment's fields are still
    // cleared through the copy.
    GumenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.index02 = null;
    target.index03 = null;
    target.index04 = null;
    target.index05 = null;
    target.index06 = null;
    target.index07 = null;
    target.index08 = null;
    target.index09 = null;
    target.index10 = null;
    target.index11 = null;
    target.index12 = null;
    target.index13 = null;
    target.rgInfo1 = null;
    target.rgInfo2 = null;
    target.rgInfo3 = null;

    // Each anonymous listener holds the fragment, so a view outliving this binding would keep the
    // fragment reachable unless its listener is removed.
    index02View.setOnClickListener(null);
    index02View = null;
    index03View.setOnClickListener(null);
    index03View = null;
    index04View.setOnClickListener(null);
    index04View = null;
    index05View.setOnClickListener(null);
    index05View = null;
    index06View.setOnClickListener(null);
    index06View = null;
    index07View.setOnClickListener(null);
    index07View = null;
    index08View.setOnClickListener(null);
    index08View = null;
    index09View.setOnClickListener(null);
    index09View = null;
    index10View.setOnClickListener(null);
    index10View = null;
    index11View.setOnClickListener(null);
    index11View = null;
    index12View.setOnClickListener(null);
    index12View = null;
    index13View.setOnClickListener(null);
    index13View = null;
    rgInfo1View.setOnClickListener(null);
    rgInfo1View = null;
    rgInfo2View.setOnClickListener(null);
    rgInfo2View = null;
    rgInfo3View.setOnClickListener(null);
    rgInfo3View = null;
  }
}
