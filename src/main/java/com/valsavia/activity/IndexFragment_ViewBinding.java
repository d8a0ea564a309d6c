/*
 * Wires an IndexFragment's view fields to views found under a given root view, and sends clicks on
 * eight index containers to the fragment's matching handler methods. The constructor looks up each
 * view by id and casts it to the field's type. For the eight clickable containers it also keeps
 * its own reference, so that unbind can detach their listeners later. unbind is the single
 * teardown step: it clears every field on the fragment, removes the click listeners, and throws if
 * called a second time. Construction runs on the UI thread and needs a source view whose layout
 * contains every id used here.
 */
package com.valsavia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; a null value marks the binding as cleared and makes
   * any later unbind call throw.
   */
  private IndexFragment target;

  /**
   * Kept apart from target.index1 because unbind nulls the fragment's fields before removing
   * listeners, so these references are the only way it can still reach the clickable views.
   */
  private View viewIndex1;

  private View viewIndex2;

  private View viewIndex3;

  private View viewIndex4;

  private View viewIndex5;

  private View viewIndex6;

  private View viewIndex7;

  private View viewIndex8;

  /**
   * Each lookup passes a description of the field (and handler, where there is one) to the Utils
   * helpers, which use it in the error they raise when an id is missing or a view has the wrong
   * type, so every listed id is required.
   */
  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    target.tvNormal1 = Utils.findRequiredViewAsType(source, R.id.tv_normal_1, "field 'tvNormal1'", TextView.class);
    target.tvNormal2 = Utils.findRequiredViewAsType(source, R.id.tv_normal_2, "field 'tvNormal2'", TextView.class);
    target.tvNormal3 = Utils.findRequiredViewAsType(source, R.id.tv_normal_3, "field 'tvNormal3'", TextView.class);
    target.tvNormal4 = Utils.findRequiredViewAsType(source, R.id.tv_normal_4, "field 'tvNormal4'", TextView.class);
    target.tvNormal5 = Utils.findRequiredViewAsType(source, R.id.tv_normal_5, "field 'tvNormal5'", TextView.class);
    target.tvNormal6 = Utils.findRequiredViewAsType(source, R.id.tv_normal_6, "field 'tvNormal6'", TextView.class);
    target.ivNormal1 = Utils.findRequiredViewAsType(source, R.id.iv_normal_1, "field 'ivNormal1'", ImageView.class);
    // The container is fetched as a plain View first so the same instance can be cast into the
    // LinearLayout field and also saved for listener removal; the description names both the field
    // and the handler because the view serves both.
    View view = Utils.findRequiredView(source, R.id.index_1, "field 'index1' and method 'onIndex1Clicked'");
    target.index1 = Utils.castView(view, R.id.index_1, "field 'index1'", LinearLayout.class);
    viewIndex1 = view;
    // The debouncing listener forwards to doClick only when the tap isn't suppressed as a rapid
    // repeat, so fast double taps on a container don't run its handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This calls through the final constructor parameter rather than this.target, so the
        // listener keeps reaching the fragment until unbind removes it.
        target.onIndex1Clicked();
      }
    });
    target.ivNormal2 = Utils.findRequiredViewAsType(source, R.id.iv_normal_2, "field 'ivNormal2'", ImageView.class);
    // The same local is reused for each clickable container; by this point the previous view has
    // already been stored in viewIndex1.
    view = Utils.findRequiredView(source, R.id.index_2, "field 'index2' and method 'onIndex2Clicked'");
    target.index2 = Utils.castView(view, R.id.index_2, "field 'index2'", LinearLayout.class);
    viewIndex2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIndex2Clicked();
      }
    });
    target.ivNormal3 = Utils.findRequiredViewAsType(source, R.id.iv_normal_3, "field 'ivNormal3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.index_3, "field 'index3' and method 'onIndex3Clicked'");
    target.index3 = Utils.castView(view, R.id.index_3, "field 'index3'", LinearLayout.class);
    viewIndex3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIndex3Clicked();
      }
    });
    target.topLine1 = Utils.findRequiredViewAsType(source, R.id.top_line_1, "field 'topLine1'", LinearLayout.class);
    target.ivNormal4 = Utils.findRequiredViewAsType(source, R.id.iv_normal_4, "field 'ivNormal4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.index_4, "field 'index4' and method 'onIndex4Clicked'");
    target.index4 = Utils.castView(view, R.id.index_4, "field 'index4'", LinearLayout.class);
    viewIndex4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIndex4Clicked();
      }
    });
    target.ivNormal5 = Utils.findRequiredViewAsType(source, R.id.iv_normal_5, "field 'ivNormal5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.index_5, "field 'index5' and method 'onIndex5Clicked'");
    target.index5 = Utils.castView(view, R.id.index_5, "field 'index5'", LinearLayout.class);
    viewIndex5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIndex5Clicked();
      }
    });
    target.ivNormal6 = Utils.findRequiredViewAsType(source, R.id.iv_normal_6, "field 'ivNormal6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.index_6, "field 'index6' and method 'onIndex6Clicked'");
    target.index6 = Utils.castView(view, R.id.index_6, "field 'index6'", LinearLayout.class);
    viewIndex6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIndex6Clicked();
      }
    });
    target.topLine2 = Utils.findRequiredViewAsType(source, R.id.top_line_2, "field 'topLine2'", LinearLayout.class);
    target.stockIndexContainer = Utils.findRequiredViewAsType(source, R.id.stock_index_container, "field 'stockIndexContainer'", LinearLayout.class);
    target.ivNormal7 = Utils.findRequiredViewAsType(source, R.id.iv_normal_7, "field 'ivNormal7'", ImageView.class);
    target.tvNormal7 = Utils.findRequiredViewAsType(source, R.id.tv_normal_7, "field 'tvNormal7'", TextView.class);
    view = Utils.findRequiredView(source, R.id.index_7, "field 'index7' and method 'onIndex7Clicked'");
    target.index7 = Utils.castView(view, R.id.index_7, "field 'index7'", LinearLayout.class);
    viewIndex7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIndex7Clicked();
      }
    });
    target.ivNormal8 = Utils.findRequiredViewAsType(source, R.id.iv_normal_8, "field 'ivNormal8'", ImageView.class);
    target.tvNormal8 = Utils.findRequiredViewAsType(source, R.id.tv_normal_8, "field 'tvNormal8'", TextView.class);
    view = Utils.findRequiredView(source, R.id.index_8, "field 'index8' and method 'onIndex8Clicked'");
    target.index8 = Utils.castView(view, R.id.index_8, "field 'index8'", LinearLayout.class);
    viewIndex8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIndex8Clicked();
      }
    });
    // Bound last and typed as the imported WebView class rather than android.webkit.WebView, so
    // the layout element with this id must be of that class or the cast fails.
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
  }

  /**
   * Steps run in order: the binding's own target is nulled first so that a repeat call throws,
   * then the fragment's fields are cleared, and then listeners are detached through the saved
   * views.
   */
  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNormal1 = null;
    target.tvNormal2 = null;
    target.tvNormal3 = null;
    target.tvNormal4 = null;
    target.tvNormal5 = null;
    target.tvNormal6 = null;
    target.ivNormal1 = null;
    target.index1 = null;
    target.ivNormal2 = null;
    target.index2 = null;
    target.ivNormal3 = null;
    target.index3 = null;
    target.topLine1 = null;
    target.ivNormal4 = null;
    target.index4 = null;
    target.ivNormal5 = null;
    target.index5 = null;
    target.ivNormal6 = null;
    target.index6 = null;
    target.topLine2 = null;
    target.stockIndexContainer = null;
    target.ivNormal7 = null;
    target.tvNormal7 = null;
    target.index7 = null;
    target.ivNormal8 = null;
    target.tvNormal8 = null;
    target.index8 = null;
    target.wv = null;

    // Removing the anonymous listener drops its captured reference to the fragment, so the views
    // stop holding the fragment after unbind.
    viewIndex1.setOnClickListener(null);
    viewIndex1 = null;
    viewIndex2.setOnClickListener(null);
    viewIndex2 = null;
    viewIndex3.setOnClickListener(null);
    viewIndex3 = null;
    viewIndex4.setOnClickListener(null);
    viewIndex4 = null;
    viewIndex5.setOnClickListener(null);
    viewIndex5 = null;
    viewIndex6.setOnClickListener(null);
    viewIndex6 = null;
    viewIndex7.setOnClickListener(null);
    viewIndex7 = null;
    viewIndex8.setOnClickListener(null);
    viewIndex8 = null;
  }
}
