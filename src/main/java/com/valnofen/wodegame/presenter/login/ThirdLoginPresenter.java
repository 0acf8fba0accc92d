/*
 * Signs a user in through a social platform, then exchanges the platform profile for an app
 * account. loginByThirdParty asks UMShareAPI for the user's platform info. Its listener shows
 * loading on start and hides it with a toast on error or cancel. On completion it hands the
 * returned map to submitThirdPartyInfo, which builds the request params and posts them to the
 * server. The generic view type lets the code and password login presenters reuse this flow.
 */
package com.valnofen.wodegame.presenter.login;

import android.text.TextUtils;

import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.entity.UserInfoEntity;
import com.valnofen.wodegame.http.observer.BaseDataObserver;
import com.valnofen.wodegame.mvp.view.countdown.UserInfoView;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.utils.LogUtils;
import com.valnofen.wodegame.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录接口
 */

public class ThirdLoginPresenter<T extends UserInfoView> extends BasePresenter<T> {

    public ThirdLoginPresenter(T view) {
        super(view);
    }

    /**
     * 通过第三方登录
     */

    public void loginByThirdParty(final SHARE_MEDIA platform) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.e("thirdLoginByUMeng", "onStart");
                getView().showLoading();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                LogUtils.e("thirdLoginByUMeng", "onComplete");
                submitThirdPartyInfo(share_media, map);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                LogUtils.e("thirdLoginByUMeng", "onError:" + throwable.getMessage());
                getView().hideLoading();
                ToastUtils.showToast(activity, "登录失败，请稍后再试");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                LogUtils.e("thirdLoginByUMeng", "onCancel");
                getView().hideLoading();
                ToastUtils.showToast(activity, "取消登录");

            }
        });
    }

    @SuppressWarnings("unchecked")
    private void submitThirdPartyInfo(SHARE_MEDIA platform, Map<String, String> map) {
        // Common fields are copied from the SDK's keys; for example, "name" becomes nickname and
        // "iconurl" becomes avatar. A missing key stores a null value, which HashMap allows, while
        // unionid is replaced by "" when it is null or empty.
        Map<String, String> params = new HashMap<>();
        params.put("nickname", map.get("name"));
        params.put("sex", map.get("gender"));
        params.put("avatar", map.get("iconurl"));
        String unionid = map.get("unionid");
        params.put("unionid", TextUtils.isEmpty(unionid) ? "" : unionid);
        // Each listed platform adds its openid and its own reg_type code. QQ also sends
        // access_token, and SINA reads its id from the "uid" key instead of "openid". Any other
        // platform sends only the four common fields.
        if (platform == SHARE_MEDIA.QQ) {

            String openid = map.get("openid");
            params.put("openid", TextUtils.isEmpty(openid) ? "" : openid);
            params.put("reg_type", "3");
            params.put("access_token", map.get("access_token"));

        } else if (platform == SHARE_MEDIA.WEIXIN) {

            String openid = map.get("openid");
            params.put("openid", TextUtils.isEmpty(openid) ? "" : openid);
            params.put("reg_type", "4");

        } else if (platform == SHARE_MEDIA.SINA) {

            String openid = map.get("uid");
            params.put("openid", TextUtils.isEmpty(openid) ? "" : openid);
            params.put("reg_type", "5");

        }

        ApiClient.getInstance().getApiService()
                .thirdPartyLogin(params)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new BaseDataObserver<UserInfoEntity>(activity) {
                    @Override
                    protected void onSuccess(UserInfoEntity data) {
                        handleUserInfo(data);
                    }

                    protected void handleUserInfo(UserInfoEntity data) {
                        // Loading is hidden on success, on error and again in onComplete, so the
                        // indicator clears whichever way the request ends. On success hideLoading
                        // therefore runs twice.
                        getView().hideLoading();
                        ToastUtils.showToast(activity, "登录成功!");
                        getView().showUserInfo(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        getView().hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().hideLoading();
                    }
                });
    }
}
