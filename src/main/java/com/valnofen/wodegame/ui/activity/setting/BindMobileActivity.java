/*
 * Binds a phone number to the current account. The user types a number, asks for an SMS code, then
 * submits the number and the code. The BindMobilePresenter made in createPresenter does the
 * requests and reports success through onMobileBound. That callback updates the stored user and
 * broadcasts a BindMobileEvent.
 */
package com.valnofen.wodegame.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.entity.UserInfoEntity;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.BindMobileEvent;
import com.valnofen.wodegame.presenter.account.BindMobilePresenter;
import com.valnofen.wodegame.ui.activity.base.BaseGetVerifyCodeMVPActivity;
import com.valnofen.wodegame.view.account.LoginRefreshView;

public class BindMobileActivity extends BaseGetVerifyCodeMVPActivity implements LoginRefreshView {

  @BindView(R.id.et_mobile)
  EditText etMobile;
  @BindView(R.id.et_code)
  EditText etCode;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_bind_mobile;
  }

  @Override
  public BasePresenter createPresenter() {
    // onViewClicked casts presenter to BindMobilePresenter, so this must keep returning that type.
    return newPresenter();
  }

  public static void start(Activity context) {
    context.startActivity(new Intent(context, BindMobileActivity.class));
  }

  @Override
  protected void initViews() {
    setLeftTitle(getResources().getString(R.string.bind_mobile));
  }

  @Override
  public void onMobileBound() {
    // finish only schedules the close, so the field is still readable on the lines below.
    finish();
    UserInfoEntity info = UserManager.getInstance().getUserInfo();
    // The stored number is read from the field again at callback time and trimmed, so ' 123 '
    // becomes '123'.
    info.setMobile(etMobile.getText().toString().trim());
    UserManager.getInstance().setUserInfo(info);
    // The event is posted after UserManager is updated, so subscribers that read the user see the
    // new number.
    EventBusHelper.post(new BindMobileEvent(BindMobileEvent.TYPE_BIND_MOBILE));
  }

  public BindMobilePresenter newPresenter() {
    return new BindMobilePresenter(this);
  }

  @OnClick({R.id.tv_get_code, R.id.btn_commit, R.id.iv_left})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_get_code:
        ((BindMobilePresenter) presenter).sendSmsCode(etMobile.getText().toString().trim());
        break;
      case R.id.btn_commit:
        ((BindMobilePresenter) presenter).bindMobile(etMobile.getText().toString().trim(), etCode
            .getText().toString().trim());
        break;
      case R.id.iv_left:
        finish();
        break;
    }
  }
}
