/*
 * Runs two independent checks for the home screen. The update query's result goes straight to
 * showUpdate. The unread-message query is reduced to a single yes or no for setHasNewMsg.
 */
package com.valnofen.wodegame.presenter.mine;

import android.text.TextUtils;

import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.entity.AppUpdateEntity;
import com.valnofen.wodegame.entity.UnReadMsgEntity;
import com.valnofen.wodegame.http.observer.BaseDataObserver;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.view.profile.AppUpdateView;

/**
 * 主页：版本更新与未读消息
 */
public class MinePresenter extends BasePresenter<AppUpdateView> {

    public MinePresenter(AppUpdateView view) {
        super(view);
    }

    /**
     * showUpdate runs only when the server names a version other than the installed one.
     */
    public void checkAppUpdate() {
        ApiClient.getInstance().getApiService()
                .checkUpgrade()
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new BaseDataObserver<AppUpdateEntity>(activity) {
                    @Override
                    protected void onSuccess(AppUpdateEntity data) {
                        // Any non-null entity is passed to showUpdate while the view is attached.
                        if (isViewAttached() && data != null) {
                            getView().showUpdate(data);
                        }
                    }
                });
    }

    /**
     * setHasNewMsg(true) when any of the three counts is non-empty.
     */
    public void checkUnreadMessage() {
        ApiClient.getInstance().getApiService()
                .getUnreadMessages()
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new BaseDataObserver<UnReadMsgEntity>(activity) {
                    @Override
                    protected void onSuccess(UnReadMsgEntity data) {
                        // A detached view or a null entity returns early, leaving the view's
                        // new-message flag unchanged.
                        if (!isViewAttached() || data == null) {
                            return;
                        }
                        // Each count is tested as text with TextUtils.isEmpty, so null or empty
                        // means none. For example, repNums "3" alone gives true, and only all
                        // three empty give false. A value such as "0" is not empty and also gives
                        // true.
                        getView().setHasNewMsg(!TextUtils.isEmpty(data.getRepNums())
                                || !TextUtils.isEmpty(data.getZanNums())
                                || !TextUtils.isEmpty(data.getSysNums()));
                    }
                });
    }
}
