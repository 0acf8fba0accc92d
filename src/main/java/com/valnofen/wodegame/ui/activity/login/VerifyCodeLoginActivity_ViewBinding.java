/*
 * Connects the verify-code login screen's views to fields on the activity and sends clicks on
 * eight views to the activity's single onViewClicked handler. The constructor finds each view by
 * id under a source view, stores it in the activity and keeps each clickable view in a field of
 * its own. unbind later clears the activity's fields and removes every listener. The binding must
 * be built once and unbound once, because a second unbind throws.
 */
package com.valnofen.wodegame.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;

public class VerifyCodeLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the bindings as already cleared.
   */
  private VerifyCodeLoginActivity target;

  /**
   * These view fields exist only so unbind can remove the listeners; iv_left, tv_right_title and
   * the three social-login views get no field on the activity.
   */
  private View viewLogin;

  private View viewLeft;

  private View viewUserAgreement;

  private View viewGetCode;

  private View viewWechatLogin;

  private View viewQqLogin;

  private View viewSinaLogin;

  private View viewRightTitle;

  @UiThread
  public VerifyCodeLoginActivity_ViewBinding(VerifyCodeLoginActivity target) {
    // Uses the window's decor view as the source, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyCodeLoginActivity_ViewBinding(final VerifyCodeLoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted description when the id is missing or the view is
    // not an EditText, instead of leaving the field null.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The view is looked up once and then cast, so the same instance serves both the tvGetCode
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewGetCode = view;
    // ButterKnife's debouncing ignores a click that arrives before the previous click's reset has
    // run, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same handler, which has to tell the views apart by v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dividerCode = Utils.findRequiredView(source, R.id.divider_code, "field 'dividerCode'");
    // iv_left only needs a click listener, so no field on the activity is set for it.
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
    view = Utils.findRequiredView(source, R.id.iv_wechat_login, "method 'onViewClicked'");
    viewWechatLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq_login, "method 'onViewClicked'");
    viewQqLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sina_login, "method 'onViewClicked'");
    viewSinaLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_user_agreement, "method 'onViewClicked'");
    viewUserAgreement = view;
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
    VerifyCodeLoginActivity target = this.target;
    // Guards against a second unbind after the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.btnLogin = null;
    target.dividerCode = null;

    // Removing each listener drops the anonymous listener that refers to the activity, so these
    // views stop keeping it reachable.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRightTitle.setOnClickListener(null);
    viewRightTitle = null;
    viewWechatLogin.setOnClickListener(null);
    viewWechatLogin = null;
    viewQqLogin.setOnClickListener(null);
    viewQqLogin = null;
    viewSinaLogin.setOnClickListener(null);
    viewSinaLogin = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
  }
}
