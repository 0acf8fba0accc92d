/*
 * Second step of changing the bound mobile. It reuses the first step's layout and receives the old
 * number and code as arguments. It then submits them, with the new number and its SMS code, to
 * ChangeBindMobilePresenter. On success the presenter calls onMobileChanged, which finishes the
 * activity, writes the new number into the cached user info and posts a TYPE_CHANGE_BIND_MOBILE
 * BindMobileEvent. The arguments must be built with newArguments so that initParams finds them
 * under the same keys.
 */
package com.valnofen.wodegame.ui.fragment.personal;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.UserInfoEntity;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.BindMobileEvent;
import com.valnofen.wodegame.presenter.account.ChangeBindMobilePresenter;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.view.account.LogoutRefreshView;
import com.valnofen.wodegame.ui.fragment.base.BaseGetVerifyCodeMVPFragment;

/**
 * 更换绑定手机号第二页
 */
public class ChangeBindMobileSecondFragment extends BaseGetVerifyCodeMVPFragment implements LogoutRefreshView {


    /**
     * These keys are shared by newArguments and initParams. Changing one side alone makes the old
     * values read back as null.
     */
    private static final String KEY_OLD_MOBILE = "key_old_mobile";
    private static final String KEY_OLD_CODE = "key_old_code";
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_ok)
    Button btnOk;
    private String oldMobile;
    private String oldCode;

    @Override
    protected BasePresenter createPresenter() {
        return createBindPresenter();
    }

    @Override
    protected void initView() {
        // The layout is the same one the first step uses, so only this hint and the button label
        // turn it into the new-number form.
        etMobile.setHint(getString(R.string.plz_input_new_mobile));
        btnOk.setText(getString(R.string.commit));
    }

    public static Bundle newArguments(String oldMobile, String oldCode) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_OLD_MOBILE, oldMobile);
        bundle.putString(KEY_OLD_CODE, oldCode);
        return bundle;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Both directions slide from the right, the opposite side to the first step's left slides.
        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.activity_push_right_in);
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.activity_push_right_out);
        }
    }

    @Override
    protected void initParams() {
        // Without arguments, oldMobile and oldCode stay null and are passed to changeBindMobile as
        // null.
        if (getArguments() != null) {
            oldMobile = getArguments().getString(KEY_OLD_MOBILE);
            oldCode = getArguments().getString(KEY_OLD_CODE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_bind_mobile;
    }

    @Override
    public void onMobileChanged() {
        finishActivity();
        // The new number is read from etMobile again, trimmed, and saved back through setUserInfo
        // before the event is posted.
        UserInfoEntity userInfoEntity = UserManager.getInstance().getUserInfo();//更改本地存储内存，刷新视图
        userInfoEntity.setMobile(etMobile.getText().toString().trim());
        UserManager.getInstance().setUserInfo(userInfoEntity);
        EventBusHelper.post(new BindMobileEvent(BindMobileEvent.TYPE_CHANGE_BIND_MOBILE));
    }

    @OnClick({R.id.tv_get_code, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Nothing is validated here. All four raw strings go to the presenter, the old mobile
            // and code first, then the new mobile and code.
            case R.id.btn_ok:
                ((ChangeBindMobilePresenter) presenter).changeBindMobile(oldMobile, oldCode, etMobile.getText().toString(), etCode.getText().toString());
                break;
            case R.id.tv_get_code:
                ((ChangeBindMobilePresenter) presenter).sendSmsCode(etMobile.getText().toString());
                break;
        }
    }

    protected ChangeBindMobilePresenter createBindPresenter() {
        return new ChangeBindMobilePresenter(this, activity);
    }
}
