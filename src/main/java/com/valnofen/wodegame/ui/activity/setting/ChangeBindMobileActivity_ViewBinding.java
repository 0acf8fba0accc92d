/*
 * Binds ChangeBindMobileActivity's title view and back-icon click, and releases them in unbind. It
 * implements Unbinder directly, so there is no superclass binding to chain.
 */
package com.valnofen.wodegame.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;

public class ChangeBindMobileActivity_ViewBinding implements Unbinder {

  private ChangeBindMobileActivity target;

  private View ivLeftView;

  @UiThread
  public ChangeBindMobileActivity_ViewBinding(ChangeBindMobileActivity target) {
    // The search root defaults to the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeBindMobileActivity_ViewBinding(final ChangeBindMobileActivity target, View source) {
    this.target = target;

    View view;
    // The title must exist and be a TextView, or binding fails with a message naming tvLeftTitle.
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeftView = view;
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
    ChangeBindMobileActivity target = this.target;
    // This guard makes unbind single-use, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftTitle = null;

    // Clearing the listener drops the anonymous class's reference to target.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
