/*
 * Sets the password login screen's two input fields and four click listeners from the window's
 * views, and removes them on unbind. Unlike the find password binding, it has no base binding to
 * call, so it implements Unbinder directly. Each lookup is required and throws if its id is
 * missing.
 */
package com.valnofen.wodegame.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;

/**
 * Binds the password login screen's two inputs and routes four clicks to onViewClicked.
 */
public class PasswordLoginActivity_ViewBinding implements Unbinder {
  private PasswordLoginActivity target;

  private View viewLogin;

  private View viewLeft;

  private View viewRightTitle;

  private View viewForgetPassword;

  /**
   * Uses the decor view as the lookup root, which is valid only once the content view has been
   * set.
   */
  @UiThread
  public PasswordLoginActivity_ViewBinding(PasswordLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The parameter is final because the anonymous listeners below capture it.
   */
  @UiThread
  public PasswordLoginActivity_ViewBinding(final PasswordLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also casts to EditText and fails with the quoted field name if the
    // view has another type.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // Each clickable view is kept in its own field so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    viewLogin = view;
    // The debouncing listener drops rapid repeat clicks, so one fast double tap on login makes one
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_title, "method 'onViewClicked'");
    viewRightTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target and then nulling it makes a second unbind throw IllegalStateException.
    PasswordLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etPwd = null;

    // Detaching the listeners lets the views stop holding the activity through the captured
    // target.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRightTitle.setOnClickListener(null);
    viewRightTitle = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
  }
}
