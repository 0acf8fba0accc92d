/*
 * Connects BasePresenterListFragment to its layout. The constructor looks up the refresh layout,
 * recycler view and state view in source by id and assigns them to the fragment's fields, and
 * unbind sets all three back to null.
 */
package com.valnofen.wodegame.ui.fragment.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.widget.state.NetworkStateView;

public class BasePresenterListFragment_ViewBinding implements Unbinder {
  private BasePresenterListFragment target;

  @UiThread
  public BasePresenterListFragment_ViewBinding(BasePresenterListFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field when the id is missing or the view type
    // does not match.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", NetworkStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePresenterListFragment target = this.target;
    // target is cleared first, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.stateView = null;
  }
}
