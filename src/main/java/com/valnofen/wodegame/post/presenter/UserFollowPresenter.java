/*
 * Follows or unfollows one entry of a list for a CommentCountView. It sends the opposite of the
 * state the caller passes in and hands the list position back on success.
 */
package com.valnofen.wodegame.post.presenter;

import android.app.Activity;

import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.post.view.CommentCountView;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.http.observer.LoadingDataObserver;

import java.util.List;

/**
 * 关注
 */
public class UserFollowPresenter extends BasePresenter<CommentCountView> {

    public UserFollowPresenter(CommentCountView view, Activity activity) {
        super(view, activity);
    }

    private static final String FOLLOW = "follow";
    private static final String UNFOLLOW = "unfollow";

    /**
     * For example, toggleFollow(2, true, id) sends followGame(id, "unfollow") and then calls
     * onFollowToggled(2); position never reaches the server.
     */
    public void toggleFollow(int position, boolean isFollowed, String id) {
        ApiClient.getInstance().getApiService()
                .followGame(id, isFollowed ? UNFOLLOW : FOLLOW)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new LoadingDataObserver<List<String>>(activity) {

                    @Override
                    protected void handleData(List<String> data) {
                        getView().onFollowToggled(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the base error handling runs; the view gets no failure callback
                        // from this presenter.
                        super.onError(e);
                    }
                });
    }

}
