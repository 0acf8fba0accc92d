/*
 * Binds CoinRuleActivity's title TextView from the view tree and attaches a debouncing click
 * listener on iv_left that calls the no-argument onViewClicked. The clicked view is kept so unbind
 * can remove its listener. unbind nulls the title field and throws if called a second time.
 */
package com.valnofen.wodegame.ui.activity.scorecoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;

public class CoinRuleActivity_ViewBinding implements Unbinder {
  private CoinRuleActivity target;

  private View ivLeftView;

  @UiThread
  public CoinRuleActivity_ViewBinding(CoinRuleActivity target) {
    // Roots the search at the window's decor view, which holds the layout only after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoinRuleActivity_ViewBinding(final CoinRuleActivity target, View source) {
    this.target = target;

    View view;
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the parameterless handler, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinRuleActivity target = this.target;
    // target becomes null at the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftTitle = null;

    // Detaching the listener first keeps later taps from reaching the cleared activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
