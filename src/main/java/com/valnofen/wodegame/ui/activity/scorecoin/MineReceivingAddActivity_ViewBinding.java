/*
 * Connects MineReceivingAddActivity to its layout. The title and three EditText views are looked
 * up as required views and assigned to the activity's fields. The back image and save button each
 * get a debouncing listener that forwards the clicked view to onViewClicked. Those two views are
 * kept here so unbind can strip their listeners after nulling the four activity fields.
 */
package com.valnofen.wodegame.ui.activity.scorecoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;

public class MineReceivingAddActivity_ViewBinding implements Unbinder {
  private MineReceivingAddActivity target;

  private View ivLeftView;

  private View btnSaveView;

  @UiThread
  public MineReceivingAddActivity_ViewBinding(MineReceivingAddActivity target) {
    // Searches from the window's decor view, which holds content only after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineReceivingAddActivity_ViewBinding(final MineReceivingAddActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, if an id is absent or has another
    // view type, so the layout and these fields must agree.
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etAdd = Utils.findRequiredViewAsType(source, R.id.et_add, "field 'etAdd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSaveView = view;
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
    MineReceivingAddActivity target = this.target;
    // Guards against a repeat call; after the first unbind target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftTitle = null;
    target.etName = null;
    target.etMobile = null;
    target.etAdd = null;

    // Each listener is cleared before its view reference is dropped, so neither view forwards taps
    // to the released activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
