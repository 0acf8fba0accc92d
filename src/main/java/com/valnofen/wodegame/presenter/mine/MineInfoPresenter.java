/*
 * Loads the user-centre info and the app's share link in separate requests and hands each result
 * to the OtherInfoView.
 */
package com.valnofen.wodegame.presenter.mine;

import android.app.Activity;

import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.entity.AppShareEntity;
import com.valnofen.wodegame.entity.UserOtherInfoEntity;
import com.valnofen.wodegame.http.observer.BaseDataObserver;
import com.valnofen.wodegame.http.observer.LoadingDataObserver;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.view.profile.OtherInfoView;

/**
 * 个人中心：我的信息与分享链接
 */
public class MineInfoPresenter extends BasePresenter<OtherInfoView> {

    /**
     * Takes the activity explicitly; it is used by the observers and by bindLifecycle.
     */
    public MineInfoPresenter(OtherInfoView view, Activity activity) {
        super(view, activity);
    }

    public void loadUserInfo() {
        // This request uses BaseDataObserver, whose result arrives in onSuccess, while the share
        // link uses LoadingDataObserver. Both ignore a null entity.
        ApiClient.getInstance().getApiService()
                .getUserCenterInfo()
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new BaseDataObserver<UserOtherInfoEntity>(activity) {
                    @Override
                    protected void onSuccess(UserOtherInfoEntity data) {
                        // Null data or a detached view means showOtherInfo is not called.
                        if (isViewAttached() && data != null) {
                            getView().showOtherInfo(data);
                        }
                    }
                });
    }

    /**
     * The share url arrives through onShareUrlLoaded, which opens the share dialog.
     */
    public void loadShareUrl() {
        ApiClient.getInstance().getApiService()
                .getShareApp()
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new LoadingDataObserver<AppShareEntity>(activity) {
                    @Override
                    protected void handleData(AppShareEntity data) {
                        if (isViewAttached() && data != null) {
                            // Only the share_url field is passed on, and the rest of the entity is
                            // dropped.
                            getView().onShareUrlLoaded(data.getShare_url());
                        }
                    }
                });
    }
}
