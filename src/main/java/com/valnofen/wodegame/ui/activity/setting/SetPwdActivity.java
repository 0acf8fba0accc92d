/*
 * First-time password setup for a user who already has a bound phone number. It shows the number
 * masked, sends an SMS code to it on request, and passes the code and the password, entered twice,
 * to a SetPasswordPresenter. On success, onPasswordSet records the password flag in UserManager,
 * tells other screens through a SetPwdSuccessEvent, and closes.
 */
package com.valnofen.wodegame.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.entity.UserInfoEntity;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.SetPwdSuccessEvent;
import com.valnofen.wodegame.presenter.account.SetPasswordPresenter;
import com.valnofen.wodegame.view.account.RegisterRefreshView;
import com.valnofen.wodegame.ui.activity.base.BaseGetVerifyCodeMVPActivity;

public class SetPwdActivity extends BaseGetVerifyCodeMVPActivity implements RegisterRefreshView {
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;

    public static void start(Activity context) {
        Intent intent = new Intent(context, SetPwdActivity.class);
        context.startActivity(intent);
    }
    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void onPasswordSet() {
        // The user info is fetched, changed and stored back so later isSetPwd reads see true. The
        // event goes out after this update, so subscribers reading UserManager see the new state,
        // and only then does the screen close.
        UserInfoEntity entity = UserManager.getInstance().getUserInfo();
        entity.setIsSetPwd(true);
        UserManager.getInstance().setUserInfo(entity);
        EventBusHelper.post(new SetPwdSuccessEvent());
        finish();
    }

    public SetPasswordPresenter buildPresenter() {
        return new SetPasswordPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pwd;
    }

    @Override
    protected void initViews() {
        setLeftTitle(getString(R.string.set_pwd));
        String mobile = UserManager.getInstance().getUserInfo().getMobile();
        // Same masking as the safety screen: "12345678901" shows as "123****8901". It relies on a
        // stored number of at least seven characters; SafetySettingActivity opens this screen only
        // when hasMobile is true.
        tvMobile.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
    }

    @OnClick({R.id.iv_left, R.id.tv_get_code,R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The field texts go in the order code, password, confirmation, and nothing is checked
            // here.
            case R.id.btn_commit:
                ((SetPasswordPresenter) presenter).setPassword(etCode.getText().toString(),
                        etPwd.getText().toString(),
                        etConfirmPassword.getText().toString()
                        );
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_get_code:
                ((SetPasswordPresenter) presenter).sendSmsCode(UserManager.getInstance().getUserInfo().getMobile());
                break;
        }
    }
}
