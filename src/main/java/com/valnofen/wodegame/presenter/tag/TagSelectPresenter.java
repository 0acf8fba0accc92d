/*
 * Generic over any PopupView, it sends a follow toggle for a user and hands the row position and
 * the adapter back to the view.
 */
package com.valnofen.wodegame.presenter.tag;

import android.app.Activity;

import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.http.observer.LoadingDataObserver;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.view.dialog.PopupView;

import java.util.List;

/**
 * 用户列表：关注/取消关注
 */
public class TagSelectPresenter<V extends PopupView> extends BasePresenter<V> {

    /**
     * Takes the activity explicitly, for the loading observer and the lifecycle binding.
     */
    public TagSelectPresenter(V view, Activity activity) {
        super(view, activity);
    }

    /**
     * Toggles following uid on the server; onFollowToggled gets the row position and adapter back.
     */
    public void followUser(String uid, int position, TypedItemAdapter adapter) {
        // Position and adapter are only carried through to the callback; nothing here updates the
        // adapter.
        ApiClient.getInstance().getApiService()
                .followUser(uid)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new LoadingDataObserver<List<String>>(activity) {
                    @Override
                    protected void handleData(List<String> data) {
                        // The returned list is ignored; a successful answer alone calls
                        // onFollowToggled.
                        if (isViewAttached()) {
                            getView().onFollowToggled(position, adapter);
                        }
                    }
                });
    }
}
