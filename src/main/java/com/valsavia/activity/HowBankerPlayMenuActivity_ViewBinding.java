/*
 * Wires the nine image tiles of HowBankerPlayMenuActivity. For each id, the constructor finds the
 * view, casts it into the activity's field, keeps a private reference and attaches a listener that
 * calls the activity's handler. unbind reverses this: it clears the activity's fields and detaches
 * each listener. The private view references let unbind still reach the views after the activity's
 * fields are nulled. A binding can be unbound only once, and target serves as the flag for that.
 */
package com.valsavia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HowBankerPlayMenuActivity_ViewBinding implements Unbinder {
  private HowBankerPlayMenuActivity target;

  private View xc1View;
  private View xc2View;
  private View xc3View;
  private View xp1View;
  private View xp2View;
  private View xp3View;
  private View ch1View;
  private View ch2View;
  private View ch3View;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   * Otherwise the lookups below find nothing and throw.
   */
  @UiThread
  public HowBankerPlayMenuActivity_ViewBinding(HowBankerPlayMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HowBankerPlayMenuActivity_ViewBinding(final HowBankerPlayMenuActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and castView throws if the view is
    // not an ImageView. The quoted text names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.xc_1, "field 'xc1' and method 'onXc1Clicked'");
    target.xc1 = Utils.castView(view, R.id.xc_1, "field 'xc1'", ImageView.class);
    xc1View = view;
    // The debouncing listener filters rapid repeat taps before forwarding to the handler. The view
    // argument is ignored because each listener is tied to one tile.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXc1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.xc_2, "field 'xc2' and method 'onXc2Clicked'");
    target.xc2 = Utils.castView(view, R.id.xc_2, "field 'xc2'", ImageView.class);
    xc2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXc2Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.xc_3, "field 'xc3' and method 'onXc3Clicked'");
    target.xc3 = Utils.castView(view, R.id.xc_3, "field 'xc3'", ImageView.class);
    xc3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXc3Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.xp_1, "field 'xp1' and method 'onXp1Clicked'");
    target.xp1 = Utils.castView(view, R.id.xp_1, "field 'xp1'", ImageView.class);
    xp1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXp1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.xp_2, "field 'xp2' and method 'onXp2Clicked'");
    target.xp2 = Utils.castView(view, R.id.xp_2, "field 'xp2'", ImageView.class);
    xp2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXp2Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.xp_3, "field 'xp3' and method 'onXp3Clicked'");
    target.xp3 = Utils.castView(view, R.id.xp_3, "field 'xp3'", ImageView.class);
    xp3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXp3Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ch_1, "field 'ch1' and method 'onCh1Clicked'");
    target.ch1 = Utils.castView(view, R.id.ch_1, "field 'ch1'", ImageView.class);
    ch1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCh1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ch_2, "field 'ch2' and method 'onCh2Clicked'");
    target.ch2 = Utils.castView(view, R.id.ch_2, "field 'ch2'", ImageView.class);
    ch2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCh2Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ch_3, "field 'ch3' and method 'onCh3Clicked'");
    target.ch3 = Utils.castView(view, R.id.ch_3, "field 'ch3'", ImageView.class);
    ch3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCh3Clicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HowBankerPlayMenuActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above fail on any later call, even if a step below
    // throws.
    this.target = null;

    target.xc1 = null;
    target.xc2 = null;
    target.xc3 = null;
    target.xp1 = null;
    target.xp2 = null;
    target.xp3 = null;
    target.ch1 = null;
    target.ch2 = null;
    target.ch3 = null;

    // Removing each listener drops the anonymous class's hold on target, so the views stop
    // referencing the activity once the binding is released.
    xc1View.setOnClickListener(null);
    xc1View = null;
    xc2View.setOnClickListener(null);
    xc2View = null;
    xc3View.setOnClickListener(null);
    xc3View = null;
    xp1View.setOnClickListener(null);
    xp1View = null;
    xp2View.setOnClickListener(null);
    xp2View = null;
    xp3View.setOnClickListener(null);
    xp3View = null;
    ch1View.setOnClickListener(null);
    ch1View = null;
    ch2View.setOnClickListener(null);
    ch2View = null;
    ch3View.setOnClickListener(null);
    ch3View = null;
  }
}
