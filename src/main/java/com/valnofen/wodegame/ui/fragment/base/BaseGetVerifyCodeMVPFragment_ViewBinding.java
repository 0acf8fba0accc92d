/*
 * Binds and unbinds the tv_get_code view for BaseGetVerifyCodeMVPFragment. The constructor finds
 * the view in source and stores it in tvGetCode, and unbind clears both the target and that field.
 */
package com.valnofen.wodegame.ui.fragment.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;

public class BaseGetVerifyCodeMVPFragment_ViewBinding implements Unbinder {
  private BaseGetVerifyCodeMVPFragment target;

  @UiThread
  public BaseGetVerifyCodeMVPFragment_ViewBinding(BaseGetVerifyCodeMVPFragment target,
      View source) {
    this.target = target;

    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseGetVerifyCodeMVPFragment target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGetCode = null;
  }
}
