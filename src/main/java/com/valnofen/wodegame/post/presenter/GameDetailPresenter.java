/*
 * Loads one game's details for the logged-in user and switches whether the user follows that game,
 * reporting each result to GameSummaryView. The follow call sends "follow" or "unfollow" according
 * to the state the caller passes in. No follow state is kept in the presenter itself.
 */
package com.valnofen.wodegame.post.presenter;

import com.valnofen.wodegame.entity.GameInfoEntity;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.post.view.GameSummaryView;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.http.observer.BaseDataObserver;
import com.valnofen.wodegame.http.observer.LoadingDataObserver;

import java.util.List;

/**
 * 游戏详情
 */
public class GameDetailPresenter extends BasePresenter<GameSummaryView> {

    /**
     * Action strings for followGame; the one sent is the opposite of the caller's current state.
     */
    private static final String FOLLOW = "follow";
    private static final String UNFOLLOW = "unfollow";

    public GameDetailPresenter(GameSummaryView view) {
        super(view);
    }

    /**
     * The user id comes from UserManager. On success, showGameInfo is called and then showEmpty.
     * On failure, the base error handling runs and then hideEmpty.
     */
    public void loadGameInfo(String id) {
        ApiClient.getInstance().getApiService()
                .getGameInfo(id, UserManager.getInstance().getUserInfo().getId())
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new BaseDataObserver<GameInfoEntity>(activity) {
                    @Override
                    protected void onSuccess(GameInfoEntity data) {
                        handleGameInfo(data);
                    }

                    protected void handleGameInfo(GameInfoEntity entity) {
                        getView().showGameInfo(entity);
                        getView().showEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().hideEmpty();
                    }
                });
    }

    /**
     * isFollowed is the state before the change: true sends "unfollow" and false sends "follow".
     * The view gets onFollowToggled on success or onFollowFailed on error and has to update its
     * own state, since nothing is stored here.
     */
    public void toggleFollowGame(String id, boolean isFollowed) {
        ApiClient.getInstance().getApiService()
                .followGame(id, isFollowed ? UNFOLLOW : FOLLOW)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new LoadingDataObserver<List<String>>(activity) {
                    @Override
                    protected void handleData(List<String> data) {
                        getView().onFollowToggled();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFollowFailed();
                    }
                });
    }
}
