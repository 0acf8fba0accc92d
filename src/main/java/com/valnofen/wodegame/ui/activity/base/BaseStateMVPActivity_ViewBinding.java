/*
 * Binds the single state view of BaseStateMVPActivity from the window's decor view or a given
 * root, failing at bind time if the id is absent, and nulls it again on unbind.
 */
package com.valnofen.wodegame.ui.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.widget.state.NetworkStateView;

public class BaseStateMVPActivity_ViewBinding implements Unbinder {
  private BaseStateMVPActivity target;

  @UiThread
  public BaseStateMVPActivity_ViewBinding(BaseStateMVPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseStateMVPActivity_ViewBinding(BaseStateMVPActivity target, View source) {
    this.target = target;

    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", NetworkStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseStateMVPActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before clearing the field, so unbinding twice throws instead of running again.
    this.target = null;

    target.mStateView = null;
  }
}
