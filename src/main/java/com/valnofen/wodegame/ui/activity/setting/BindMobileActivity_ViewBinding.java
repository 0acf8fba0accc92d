/*
 * Extends the base verify-code binding. The superclass binds its own views first, then this class
 * binds the two inputs and three clickable views of BindMobileActivity. All three clicks go to the
 * single onViewClicked(View), which branches on the view id. unbind clears this class's references
 * and listeners, then hands off to the superclass.
 */
package com.valnofen.wodegame.ui.activity.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.base.BaseGetVerifyCodeMVPActivity_ViewBinding;

public class BindMobileActivity_ViewBinding extends BaseGetVerifyCodeMVPActivity_ViewBinding {

  private BindMobileActivity target;

  private View tvGetCodeView;
  private View btnCommitView;
  private View ivLeftView;

  @UiThread
  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    // Calling super first lets the base binding finish before the subclass fields are set.
    super(target, source);
    this.target = target;

    View view;
    // Each lookup is required, so a missing or mistyped id throws at bind time instead of leaving
    // a null field.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "method 'onViewClicked'");
    tvGetCodeView = view;
    // The clicked view is passed through so onViewClicked can tell the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etCode = null;

    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;

    // This runs last, so the subclass references are cleared before the base binding releases its
    // own.
    super.unbind();
  }
}
