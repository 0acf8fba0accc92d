/*
 * Follows or unfollows a group by id and, on success, tells the view to add or remove a tab. The
 * position and adapter arguments are never sent to the server. The observer captures them and
 * hands them back unchanged to addTab or removeTab once the request succeeds. The class is generic
 * over V extends GroupTabView, and GroupHomePresenter extends it with V set to GroupListView.
 */
package com.valnofen.wodegame.group.presenter;

import android.app.Activity;

import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.group.view.GroupTabView;
import com.valnofen.wodegame.http.observer.LoadingDataObserver;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.utils.ToastUtils;

import java.util.List;

public class GroupFollowPresenter<V extends GroupTabView> extends BasePresenter<V> {

    /**
     * Takes the activity explicitly, while the one-argument form below leaves it to BasePresenter.
     */
    public GroupFollowPresenter(V view, Activity activity) {
        super(view, activity);
    }

    public GroupFollowPresenter(V view) {
        super(view);
    }

    public void followGroup(String id, final int position, final TypedItemAdapter adapter) {
        ApiClient.getInstance().getApiService()
                .followGroup(id)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(this.activity))
                .subscribe(new LoadingDataObserver<List<String>>(this.activity) {
                    @Override
                    protected void handleData(List<String> value) {
                        if (!isViewAttached()) {
                            return;
                        }
                        ToastUtils.showToast(activity, "关注成功");
                        // With position 2, addTab receives 2 and the same adapter instance the
                        // caller passed in.
                        getView().addTab(position, adapter);
                    }
                });
    }

    /**
     * A failure in either method gets only LoadingDataObserver's handling, and no addTab or
     * removeTab call follows.
     */
    public void unfollowGroup(String id, final int position, final TypedItemAdapter adapter) {
        ApiClient.getInstance().getApiService()
                .unfollowGroup(id)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(this.activity))
                .subscribe(new LoadingDataObserver<List<String>>(activity) {
                    @Override
                    protected void handleData(List<String> value) {
                        if (!isViewAttached()) {
                            return;
                        }
                        ToastUtils.showToast(activity, "取消关注");
                        getView().removeTab(position, adapter);
                    }
                });
    }
}
