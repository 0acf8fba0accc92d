/*
 * Screen for changing an existing password. It collects the old password and the new one twice,
 * hands all three to a ModifyPasswordPresenter, and closes itself when the presenter reports
 * success through the AccountView callback onPasswordModified.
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
import com.valnofen.wodegame.presenter.account.ModifyPasswordPresenter;
import com.valnofen.wodegame.view.account.AccountView;
import com.valnofen.wodegame.ui.activity.base.BaseToolbarMVPActivity;

public class ModifyPwdActivity extends BaseToolbarMVPActivity implements AccountView {
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;

    /**
     * Starts the screen with an explicit intent that carries no extras.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, ModifyPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void initViews() {
        tvLeftTitle.setText(getString(R.string.modify_pwd));
    }

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Any onPasswordModified call from the presenter closes this screen instead of showing progress.
     */
    @Override
    public void onPasswordModified() {
        finish();
    }

    public ModifyPasswordPresenter buildPresenter() {
        return new ModifyPasswordPresenter(this);
    }

    @OnClick({R.id.iv_left, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Passes the raw text of the three fields in the order old, new, confirmation; nothing
            // is checked here.
            case R.id.btn_commit:
                ((ModifyPasswordPresenter) presenter).modifyPassword(etOldPwd.getText().toString(),
                        etPwd.getText().toString(),
                        etConfirmPassword.getText().toString());
                break;
            // The toolbar's back icon simply closes the screen.
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
