/*
 * Sends a hide or show toggle for one played game and reports the list position back to the
 * DialogSelectView.
 */
package com.valnofen.wodegame.presenter.tag;

import android.app.Activity;

import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.http.observer.LoadingDataObserver;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.view.dialog.DialogSelectView;

import java.util.List;

/**
 * 玩过的游戏：隐藏/显示
 */
public class TagPresenter extends BasePresenter<DialogSelectView> {

    public TagPresenter(DialogSelectView view, Activity activity) {
        super(view, activity);
    }

    /**
     * Toggles the game's hidden state on the server; onHiddenToggled gets the row position back.
     */
    public void hidePlayedGame(String gameId, int position) {
        // The position is captured by the observer and returned unchanged. If the list changes
        // while the request runs, it may no longer point at the same game.
        ApiClient.getInstance().getApiService()
                .hidePlayedGame(gameId)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new LoadingDataObserver<List<String>>(activity) {
                    @Override
                    protected void handleData(List<String> data) {
                        // The answer's contents are ignored; success alone triggers
                        // onHiddenToggled.
                        if (isViewAttached()) {
                            getView().onHiddenToggled(position);
                        }
                    }
                });
    }
}
