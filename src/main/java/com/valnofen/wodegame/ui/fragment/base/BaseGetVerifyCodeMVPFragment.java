/*
 * Fragment base for a screen with a get-code TextView. onCodeSent starts the presenter, the two
 * countdown callbacks switch the button between a disabled countdown label and an enabled retry
 * label, and onDestroyView cancels the presenter before the base view teardown.
 */
package com.valnofen.wodegame.ui.fragment.base;

import android.widget.TextView;

import butterknife.BindView;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.base.presenter.PhonePresenter;
import com.valnofen.wodegame.mvp.view.RefreshView;

/**
 * Base for screens with a get-code button driven by a PhonePresenter; onCodeSent starts the
 * presenter.
 */
public abstract class BaseGetVerifyCodeMVPFragment<V extends RefreshView, P extends PhonePresenter<V>>
        extends BasePresenterFragment<V, P>
        implements RefreshView {

    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    @Override
    public void onCodeSent() {
        presenter.start();
    }

    @Override
    public void showCountDown(String current) {
        // The second string is a format that takes current as its argument. Disabling the view
        // blocks new code requests until onCountDownFinish enables it again.
        tvGetCode.setText(getResources().getString(R.string.second, current));
        tvGetCode.setEnabled(false);
    }

    @Override
    public void onCountDownFinish() {
        tvGetCode.setText(getResources().getString(R.string.get_verify_code));
        tvGetCode.setEnabled(true);
    }

    @Override
    public void onDestroyView() {
        presenter.cancel();
        super.onDestroyView();
    }
}
