/*
 * Binds ScoreRuleActivity's title field and back-icon click from a view tree, and undoes both in
 * unbind.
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

public class ScoreRuleActivity_ViewBinding implements Unbinder {

  private ScoreRuleActivity target;

  private View ivLeftView;

  @UiThread
  public ScoreRuleActivity_ViewBinding(ScoreRuleActivity target) {
    // With no explicit source, the window's decor view is used as the search root, so the whole
    // activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreRuleActivity_ViewBinding(final ScoreRuleActivity target, View source) {
    this.target = target;

    View view;
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    // This is a required lookup, so a layout without iv_left makes binding throw with a message
    // naming onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeftView = view;
    // The debouncing listener ignores clicks that arrive right after a previous one, so a quick
    // double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreRuleActivity target = this.target;
    // Because the first call nulls target, a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftTitle = null;

    // Clearing the listener stops the view from holding the activity through the anonymous class.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
