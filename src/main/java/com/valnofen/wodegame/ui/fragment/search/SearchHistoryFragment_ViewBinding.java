/*
 * Connects SearchHistoryFragment to its layout. Each required view is looked up by id in the
 * source view and stored in the matching fragment field. The clear-history view is also wired to
 * onViewClicked. unbind reverses this: it nulls every field and detaches the click listener. The
 * description strings passed to the lookup helpers name the field or method in the error raised
 * when a view is missing or of the wrong type.
 */
package com.valnofen.wodegame.ui.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * SearchHistoryFragment 的 ButterKnife 视图绑定类
 */
public class SearchHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private SearchHistoryFragment target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View clearHistoryView;

  @UiThread
  public SearchHistoryFragment_ViewBinding(final SearchHistoryFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, so the description names both.
    view = Utils.findRequiredView(source, R.id.tv_clear_history, "field 'tvClearHistory' and method 'onViewClicked'");
    target.tvClearHistory = Utils.castView(view, R.id.tv_clear_history, "field 'tvClearHistory'", TextView.class);
    clearHistoryView = view;
    // The debouncing listener suppresses repeated clicks that arrive in quick succession before
    // calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tflHistorySearch = Utils.findRequiredViewAsType(source, R.id.tfl_history_search, "field 'tflHistorySearch'", TagFlowLayout.class);
    target.rvHotSearch = Utils.findRequiredViewAsType(source, R.id.rv_hot_search, "field 'rvHotSearch'", RecyclerView.class);
    target.tflHotTag = Utils.findRequiredViewAsType(source, R.id.tfl_hot_tag, "field 'tflHotTag'", TagFlowLayout.class);
    target.llHistorySearch = Utils.findRequiredViewAsType(source, R.id.ll_history_search, "field 'llHistorySearch'", LinearLayout.class);
    target.tvHotSearch = Utils.findRequiredViewAsType(source, R.id.tv_hot_search, "field 'tvHotSearch'", TextView.class);
    target.tvHotTag = Utils.findRequiredViewAsType(source, R.id.tv_hot_tag, "field 'tvHotTag'", TextView.class);
    // The dividers are stored as plain View, so no type cast is needed.
    target.dividerHistorySearch = Utils.findRequiredView(source, R.id.divider_history_search, "field 'dividerHistorySearch'");
    target.dividerHotSearch = Utils.findRequiredView(source, R.id.divider_hot_search, "field 'dividerHotSearch'");
    target.dividerHotTag = Utils.findRequiredView(source, R.id.divider_hot_tag, "field 'dividerHotTag'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryFragment target = this.target;
    // A second unbind throws rather than silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClearHistory = null;
    target.tflHistorySearch = null;
    target.rvHotSearch = null;
    target.tflHotTag = null;
    target.llHistorySearch = null;
    target.tvHotSearch = null;
    target.tvHotTag = null;
    target.dividerHistorySearch = null;
    target.dividerHotSearch = null;
    target.dividerHotTag = null;

    // Removing the listener stops the view from keeping a reference to the fragment through the
    // click callback.
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
