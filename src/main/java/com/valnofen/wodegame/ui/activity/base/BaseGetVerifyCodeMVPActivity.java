/*
 * Base for screens that send a phone verification code; it ties the tv_get_code view to a
 * PhonePresenter countdown.
 */
package com.valnofen.wodegame.ui.activity.base;

import android.widget.TextView;

import butterknife.BindView;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.base.presenter.PhonePresenter;
import com.valnofen.wodegame.mvp.view.RefreshView;

/**
 * Drives the get-code button from the presenter's countdown. showCountDown disables it with the
 * formatted text, and onCountDownFinish re-enables it.
 */
public abstract class BaseGetVerifyCodeMVPActivity<V extends RefreshView, P extends PhonePresenter<V>> extends BaseToolbarMVPActivity<V, P> implements RefreshView {

    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    @Override
    public void onCodeSent() {
        // The countdown starts only once the code is reported as sent.
        presenter.start();
    }

    @Override
    public void showCountDown(String name) {
        tvGetCode.setText(getResources().getString(R.string.second, name));
        tvGetCode.setEnabled(false);
    }

    @Override
    public void onCountDownFinish() {
        tvGetCode.setText(getResources().getString(R.string.get_verify_code));
        tvGetCode.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before the superclass teardown, so its callbacks stop
        // touching tvGetCode while the activity is being destroyed.
        presenter.cancel();
        super.onDestroy();
    }
}
