/*
 * Wires the list activity's layout views into its fields and connects the back arrow to
 * onViewClicked, then undoes both on unbind. The one-argument constructor searches the window's
 * decor view, while the two-argument one takes any root. Each lookup is required, so a layout
 * missing one of these ids fails at bind time instead of leaving a null field. unbind may run
 * once; a second call throws.
 */
package com.valnofen.wodegame.ui.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.widget.state.NetworkStateView;

public class BasePresenterListActivity_ViewBinding implements Unbinder {
  private BasePresenterListActivity target;

  /**
   * Kept so unbind can remove the click listener from the back arrow after the target's fields are
   * cleared.
   */
  private View ivLeftView;

  @UiThread
  public BasePresenterListActivity_ViewBinding(BasePresenterListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasePresenterListActivity_ViewBinding(final BasePresenterListActivity target,
      View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", NetworkStateView.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the previous one has
    // cleared, so a fast double tap calls onViewClicked once.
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
    BasePresenterListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the field resets, so any later unbind hits the check above and throws.
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.stateView = null;
    target.tvCenterTitle = null;
    target.tvLeftTitle = null;
    target.ivLeft = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
