/*
 * Binds EditPersonalInfoActivity's views and clicks after the toolbar base binding has run.
 * iv_left and btn_save are both fields and click targets, ll_avatar is only a click target, and
 * the other three views are plain fields. Every click goes to onViewClicked(View). unbind nulls
 * the fields, detaches the three listeners, then calls the base unbind.
 */
package com.valnofen.wodegame.ui.activity.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.base.BaseToolbarMVPActivity_ViewBinding;

public class EditPersonalInfoActivity_ViewBinding extends BaseToolbarMVPActivity_ViewBinding {

  private EditPersonalInfoActivity target;

  private View ivLeftView;
  private View btnSaveView;
  private View llAvatarView;

  @UiThread
  public EditPersonalInfoActivity_ViewBinding(EditPersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPersonalInfoActivity_ViewBinding(final EditPersonalInfoActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // One required lookup serves both the field and the listener. castView then checks the type
    // and fails with the field name if iv_left is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.etIntro = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'etIntro'", EditText.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The avatar row has no field; it only forwards clicks, which open the photo popup.
    view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onViewClicked'");
    llAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditPersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.ivAvatar = null;
    target.etIntro = null;
    target.etNickname = null;
    target.btnSave = null;

    // Each stored view has its listener cleared, so none keeps a reference to the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    llAvatarView.setOnClickListener(null);
    llAvatarView = null;

    // The base unbind runs last, after all subclass references are gone.
    super.unbind();
  }
}
