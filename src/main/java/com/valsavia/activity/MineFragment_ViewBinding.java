/*
 * Connects MineFragment's annotated fields and its onViewClicked method to the views of an
 * inflated layout, and later undoes that link. The constructor looks each view up by id in the
 * source view, casts it to the field's type and assigns it to the fragment. Eight row and button
 * views also get a debounced click listener that calls onViewClicked with the clicked view. Those
 * eight views are kept in this object so unbind can remove their listeners. unbind works once: it
 * clears the target reference, every bound field and every stored listener, and a second call
 * throws.
 */
package com.valsavia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can detach the click listener; the other seven fields ending in View serve
   * the same purpose.
   */
  private View rlUserInfoView;

  private View rlMyVipView;

  private View rlMyCounselorView;

  private View rlOnlineServiceView;

  private View rlForumView;

  private View rlFeedbackView;

  private View rlMoreView;

  private View tvLogoutView;

  /**
   * Each findRequired call throws, with a message built from its description string, when the id
   * is missing or the view has another type. A layout change that drops one of these views
   * therefore fails at bind time, not on first use.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // One scratch variable is reused for each clickable view across its lookup, cast and listener
    // setup.
    View view;
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserTip = Utils.findRequiredViewAsType(source, R.id.tvUserTip, "field 'tvUserTip'", TextView.class);
    target.ivUserArrow = Utils.findRequiredViewAsType(source, R.id.ivUserArrow, "field 'ivUserArrow'", ImageView.class);
    // Clickable views are found untyped first, so the same View can be cast for the field and also
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.rlUserInfo, "field 'rlUserInfo' and method 'onViewClicked'");
    target.rlUserInfo = Utils.castView(view, R.id.rlUserInfo, "field 'rlUserInfo'", RelativeLayout.class);
    rlUserInfoView = view;
    // DebouncingOnClickListener drops clicks that follow one another before its posted reset runs,
    // so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to this same method, and onViewClicked tells them apart by
        // view id.
        target.onViewClicked(p0);
      }
    });
    target.ivMyVipIcon = Utils.findRequiredViewAsType(source, R.id.ivMyVipIcon, "field 'ivMyVipIcon'", ImageView.class);
    target.tvMyVipTitle = Utils.findRequiredViewAsType(source, R.id.tvMyVipTitle, "field 'tvMyVipTitle'", TextView.class);
    target.ivMyViPArrow = Utils.findRequiredViewAsType(source, R.id.ivMyViPArrow, "field 'ivMyViPArrow'", ImageView.class);
    target.tvMyVipTip = Utils.findRequiredViewAsType(source, R.id.tvMyVipTip, "field 'tvMyVipTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlMyVip, "field 'rlMyVip' and method 'onViewClicked'");
    target.rlMyVip = Utils.castView(view, R.id.rlMyVip, "field 'rlMyVip'", RelativeLayout.class);
    rlMyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMyCounselorIcon = Utils.findRequiredViewAsType(source, R.id.ivMyCounselorIcon, "field 'ivMyCounselorIcon'", ImageView.class);
    target.tvMyCounselorTitle = Utils.findRequiredViewAsType(source, R.id.tvMyCounselorTitle, "field 'tvMyCounselorTitle'", TextView.class);
    target.ivMyCounselorArrow = Utils.findRequiredViewAsType(source, R.id.ivMyCounselorArrow, "field 'ivMyCounselorArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlMyCounselor, "field 'rlMyCounselor' and method 'onViewClicked'");
    target.rlMyCounselor = Utils.castView(view, R.id.rlMyCounselor, "field 'rlMyCounselor'", RelativeLayout.class);
    rlMyCounselorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivOnlineServiceIcon = Utils.findRequiredViewAsType(source, R.id.ivOnlineServiceIcon, "field 'ivOnlineServiceIcon'", ImageView.class);
    target.tvOnlineServiceTitle = Utils.findRequiredViewAsType(source, R.id.tvOnlineServiceTitle, "field 'tvOnlineServiceTitle'", TextView.class);
    target.ivOnlineServiceArrow = Utils.findRequiredViewAsType(source, R.id.ivOnlineServiceArrow, "field 'ivOnlineServiceArrow'", ImageView.class);
    target.tvOnlineServiceTip = Utils.findRequiredViewAsType(source, R.id.tvOnlineServiceTip, "field 'tvOnlineServiceTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlOnlineService, "field 'rlOnlineService' and method 'onViewClicked'");
    target.rlOnlineService = Utils.castView(view, R.id.rlOnlineService, "field 'rlOnlineService'", RelativeLayout.class);
    rlOnlineServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivForumIcon = Utils.findRequiredViewAsType(source, R.id.ivForumIcon, "field 'ivForumIcon'", ImageView.class);
    target.tvForumTitle = Utils.findRequiredViewAsType(source, R.id.tvForumTitle, "field 'tvForumTitle'", TextView.class);
    target.ivForumArrow = Utils.findRequiredViewAsType(source, R.id.ivForumArrow, "field 'ivForumArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlForum, "field 'rlForum' and method 'onViewClicked'");
    target.rlForum = Utils.castView(view, R.id.rlForum, "field 'rlForum'", RelativeLayout.class);
    rlForumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivFeedbackIcon = Utils.findRequiredViewAsType(source, R.id.ivFeedbackIcon, "field 'ivFeedbackIcon'", ImageView.class);
    target.tvFeedbackTitle = Utils.findRequiredViewAsType(source, R.id.tvFeedbackTitle, "field 'tvFeedbackTitle'", TextView.class);
    target.ivFeedbackArrow = Utils.findRequiredViewAsType(source, R.id.ivFeedbackArrow, "field 'ivFeedbackArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlFeedback, "field 'rlFeedback' and method 'onViewClicked'");
    target.rlFeedback = Utils.castView(view, R.id.rlFeedback, "field 'rlFeedback'", RelativeLayout.class);
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMoreIcon = Utils.findRequiredViewAsType(source, R.id.ivMoreIcon, "field 'ivMoreIcon'", ImageView.class);
    target.tvMoreTitle = Utils.findRequiredViewAsType(source, R.id.tvMoreTitle, "field 'tvMoreTitle'", TextView.class);
    target.ivMoreArrow = Utils.findRequiredViewAsType(source, R.id.ivMoreArrow, "field 'ivMoreArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlMore, "field 'rlMore' and method 'onViewClicked'");
    target.rlMore = Utils.castView(view, R.id.rlMore, "field 'rlMore'", RelativeLayout.class);
    rlMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // refreshLayout gets no listener here; MineFragment installs its refresh listener itself.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tvLogout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tvLogout, "field 'tvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last, but setTvUserTip uses it together with tvUserTip, and both are set once the
    // constructor returns.
    target.ivUserViPIcon = Utils.findRequiredViewAsType(source, R.id.ivUserViPIcon, "field 'ivUserViPIcon'", ImageView.class);
  }

  /**
   * Releases the views in order: first the target reference, then the fragment's fields, then the
   * click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    // Nulling the fragment's fields lets null checks such as the one in setTvUserTip see the
    // unbound state.
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvUserTip = null;
    target.ivUserArrow = null;
    target.rlUserInfo = null;
    target.ivMyVipIcon = null;
    target.tvMyVipTitle = null;
    target.ivMyViPArrow = null;
    target.tvMyVipTip = null;
    target.rlMyVip = null;
    target.ivMyCounselorIcon = null;
    target.tvMyCounselorTitle = null;
    target.ivMyCounselorArrow = null;
    target.rlMyCounselor = null;
    target.ivOnlineServiceIcon = null;
    target.tvOnlineServiceTitle = null;
    target.ivOnlineServiceArrow = null;
    target.tvOnlineServiceTip = null;
    target.rlOnlineService = null;
    target.ivForumIcon = null;
    target.tvForumTitle = null;
    target.ivForumArrow = null;
    target.rlForum = null;
    target.ivFeedbackIcon = null;
    target.tvFeedbackTitle = null;
    target.ivFeedbackArrow = null;
    target.rlFeedback = null;
    target.ivMoreIcon = null;
    target.tvMoreTitle = null;
    target.ivMoreArrow = null;
    target.rlMore = null;
    target.refreshLayout = null;
    target.tvLogout = null;
    target.ivUserViPIcon = null;

    // Listeners are removed too, because each one captures target and would keep the fragment
    // reachable from its view.
    rlUserInfoView.setOnClickListener(null);
    rlUserInfoView = null;
    rlMyVipView.setOnClickListener(null);
    rlMyVipView = null;
    rlMyCounselorView.setOnClickListener(null);
    rlMyCounselorView = null;
    rlOnlineServiceView.setOnClickListener(null);
    rlOnlineServiceView = null;
    rlForumView.setOnClickListener(null);
    rlForumView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlMoreView.setOnClickListener(null);
    rlMoreView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
  }
}
