/*
 * Looks up the centre and right titles, the right icon and the left title of
 * BaseToolbarMVPActivity under the decor view or a given root. Each lookup is required, so a
 * missing id fails at bind time. No listeners are attached, so unbind only nulls these four
 * fields.
 */
package com.valnofen.wodegame.ui.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;

public class BaseToolbarMVPActivity_ViewBinding implements Unbinder {
  private BaseToolbarMVPActivity target;

  @UiThread
  public BaseToolbarMVPActivity_ViewBinding(BaseToolbarMVPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseToolbarMVPActivity_ViewBinding(BaseToolbarMVPActivity target, View source) {
    this.target = target;

    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseToolbarMVPActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that a second unbind finds no target and throws.
    this.target = null;

    target.tvCenterTitle = null;
    target.tvRightTitle = null;
    target.ivRight = null;
    target.tvLeftTitle = null;
  }
}
