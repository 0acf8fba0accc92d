/*
 * Fetches another user's home data by login name and sends a follow request for a user id,
 * reporting both outcomes to an OtherUserView. Each call runs through the shared RxUtils
 * transformers. Every view callback here is guarded by isViewAttached, so a response that arrives
 * after the view is detached is dropped.
 */
package com.valnofen.wodegame.presenter.home;

import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.entity.OtherUserInfoEntity;
import com.valnofen.wodegame.http.observer.BaseDataObserver;
import com.valnofen.wodegame.http.observer.LoadingDataObserver;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.view.home.OtherUserView;

import java.util.List;

/**
 * 用户信息
 */

public class UserInfoPresenter extends BasePresenter<OtherUserView> {
    public UserInfoPresenter(OtherUserView mOtherUserView) {
        super(mOtherUserView);
    }


    public void loadOtherUserInfo(String loginName) {
        ApiClient.getInstance().getApiService().getOtherUserHome(loginName)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new BaseDataObserver<OtherUserInfoEntity>(activity) {
                    @Override
                    protected void onSuccess(OtherUserInfoEntity data) {
                        handleOtherUser(data);
                    }

                    // On success the view gets showEmpty first and then showOtherUser with the
                    // data, in that order.
                    protected void handleOtherUser(OtherUserInfoEntity data) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showEmpty();
                        getView().showOtherUser(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // super.onError runs before the attach check, so the base observer's own
                        // error handling happens even when the view is gone. Only the hideEmpty
                        // call is skipped in that case.
                        super.onError(throwable);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideEmpty();
                    }
                });
    }

    @SuppressWarnings("unchecked")
    public void blockUser(String addresseeFid) {
        // Success alone matters here. The view is notified through onFollowToggled, and the
        // response list is not passed on.
        ApiClient.getInstance().getApiService()
                .followUser(addresseeFid)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new LoadingDataObserver<List<String>>(activity) {
                    @Override
                    protected void handleData(List<String> strings) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onFollowToggled();
                    }
                });
    }
}
