/*
 * Loads the list of groups for the current user's id from UserManager and shows it in a
 * GroupListView. It also inherits followGroup and unfollowGroup from GroupFollowPresenter, so tab
 * changes come through the same presenter.
 */
package com.valnofen.wodegame.group.presenter;

import android.app.Activity;

import com.valnofen.wodegame.entity.DynamicGroupEntity;
import com.valnofen.wodegame.http.observer.BaseDataObserver;
import com.valnofen.wodegame.group.view.GroupListView;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;

public class GroupHomePresenter extends GroupFollowPresenter<GroupListView> {

    /**
     * The activity passed here is the one each request binds its lifecycle to and hands to its
     * observer.
     */
    public GroupHomePresenter(GroupListView view, Activity activity) {
        super(view, activity);
    }

    /**
     * Both outcomes stop the refresh indicator first. Success then shows the content and the
     * DynamicGroupEntity cast from the response. Failure shows the error state after
     * BaseDataObserver's own handling. Either path returns early if the view is already detached,
     * and then the indicator is left untouched.
     */
    public void loadDynamicGroups() {
        ApiClient.getInstance().getApiService()
                .getGroupList(UserManager.getInstance().getUserInfo().getId())
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(this.activity))
                .subscribe(new BaseDataObserver(this.activity) {
                    @Override
                    protected void onSuccess(Object o) {
                        DynamicGroupEntity value = (DynamicGroupEntity) o;
                        handleResult(value);
                    }

                    protected void handleResult(DynamicGroupEntity value) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().stopRefreshing();
                        getView().showContent();
                        getView().showGroups(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().stopRefreshing();
                        getView().showError();
                    }
                });
    }
}
