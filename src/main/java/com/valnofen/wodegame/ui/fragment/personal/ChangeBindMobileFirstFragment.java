/*
 * First step of changing the bound mobile: the user types the current number and an SMS code, the
 * code is requested through a PhonePresenter, and once both inputs pass CheckUtils the pair goes
 * to the host activity through MobileInputListener. The OK button only has an effect when the host
 * implements that interface, which onAttach checks. The enter animation depends on the resumed
 * flag that onResume sets.
 */
package com.valnofen.wodegame.ui.fragment.personal;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.base.presenter.PhonePresenter;
import com.valnofen.wodegame.mvp.view.RefreshView;
import com.valnofen.wodegame.ui.fragment.base.BaseGetVerifyCodeMVPFragment;
import com.valnofen.wodegame.utils.CheckUtils;

/**
 * 更换绑定手机号第一页
 */
public class ChangeBindMobileFirstFragment extends BaseGetVerifyCodeMVPFragment {

    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    /**
     * Set on the first onResume and not reset anywhere in this class, so onCreateAnimation can
     * tell the first entry from later ones.
     */
    private boolean resumed;
    /**
     * Stays null when the host context does not implement MobileInputListener, and then a valid OK
     * press forwards nothing.
     */
    private MobileInputListener listener;

    public interface MobileInputListener {
        void onMobilesEntered(String oldMobile, String oldCode);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createVerifyPresenter();
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Until resumed is set, super supplies the animation. After that, every later entry of
        // this instance, such as coming back to this page, slides in from the left.
        if (enter) {
            // 首次显示时使用默认进入动画
            return resumed ? AnimationUtils.loadAnimation(getActivity(), R.anim.activity_push_left_in)
                    : super.onCreateAnimation(transit, enter, nextAnim);
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.activity_push_left_out);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_bind_mobile;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MobileInputListener) {
            listener = (MobileInputListener) context;
        }
    }


    protected PhonePresenter<RefreshView> createVerifyPresenter() {
        return new PhonePresenter<>(this, activity);
    }

    @OnClick({R.id.tv_get_code, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                String oldMobile = etMobile.getText().toString();
                // The mobile is checked first. If that check fails, the code is not read or
                // checked and nothing is forwarded.
                if (!CheckUtils.checkMobileAvailable(activity, oldMobile)) return;
                String oldCode = etCode.getText().toString();
                if (!CheckUtils.checkVerifyCodeAvailable(activity, oldCode)) return;
                if (listener != null) {
                    listener.onMobilesEntered(oldMobile, oldCode);
                }
                break;
            // Requests a code for the raw text in etMobile, with no CheckUtils call here. The cast
            // relies on presenter holding the PhonePresenter built by createPresenter.
            case R.id.tv_get_code:
                ((PhonePresenter) presenter).sendSmsCode(etMobile.getText().toString());
                break;
        }
    }
}
