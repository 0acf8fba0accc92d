/*
 * Wires the find password screen's four inputs and three clickable views to the activity, on top
 * of the bindings the base class makes, and undoes all of it on unbind. Every lookup is required
 * and throws when its id is absent, so the layout must already be set when binding runs. Unbind
 * may be called only once per binding.
 */
package com.valnofen.wodegame.ui.activity.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.base.BaseGetVerifyCodeMVPActivity_ViewBinding;

/**
 * Binds the find password screen's four inputs on top of the verify-code base binding and routes
 * three clicks to onViewClicked.
 */
public class FindPasswordActivity_ViewBinding extends BaseGetVerifyCodeMVPActivity_ViewBinding {
  private FindPasswordActivity target;

  private View viewLeft;

  private View viewGetCode;

  private View viewCommit;

  /**
   * Uses the window's decor view as the lookup root, so this constructor works only after the
   * activity has set its content view.
   */
  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    // The base binding runs first, so the base class's fields are already bound before this
    // screen's own views are looked up.
    super(target, source);
    this.target = target;

    View view;
    // Beyond the null check, findRequiredViewAsType also checks the view's type, so an id pointing
    // at a non-EditText fails here rather than later.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    // The views are kept in fields only so unbind can remove their listeners. All three route to
    // the same onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    viewLeft = view;
    // DebouncingOnClickListener suppresses clicks that follow one another too quickly, so a double
    // tap sends only one code request or reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "method 'onViewClicked'");
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared first, so a second unbind finds null and throws instead of clearing
    // twice.
    FindPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etCode = null;
    target.etPwd = null;
    target.etConfirmPassword = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listeners.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;

    // The base bindings are released last, after this class's own.
    super.unbind();
  }
}
