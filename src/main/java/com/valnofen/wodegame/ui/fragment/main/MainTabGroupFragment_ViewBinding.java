/*
 * Binding class for MainTabGroupFragment: the constructor, given the fragment and its root view,
 * finds the official group list, state view, refresh layout and red point and stores them in the
 * fragment. It also sends clicks on the left and right icons to onViewClicked. unbind clears those
 * fields, detaches both click listeners and can be called only once.
 */
package com.valnofen.wodegame.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.widget.state.NetworkStateView;

public class MainTabGroupFragment_ViewBinding implements Unbinder {
  private MainTabGroupFragment target;

  private View leftView;
  private View rightView;

  @UiThread
  public MainTabGroupFragment_ViewBinding(final MainTabGroupFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView; the quoted text names the
    // field in that error.
    target.rvOfficialGroup = Utils.findRequiredViewAsType(source, R.id.rv_offcial_group, "field 'rvOfficialGroup'", RecyclerView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", NetworkStateView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.ivRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'ivRedPoint'", ImageView.class);
    leftView = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap starts one activity.
    leftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    rightView = Utils.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
    rightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabGroupFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOfficialGroup = null;
    target.stateView = null;
    target.refreshLayout = null;
    target.ivRedPoint = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment together with the
    // view references.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
