/*
 * Sends a star rating for a game, either as a new comment through addGameComment or as an update
 * through updateComment. Both methods follow the same steps. They reject a zero rate with a toast
 * and round the float to an int. The score is sent as a string together with the game and user
 * ids, and on success they show a toast and call onCommentSubmitted.
 */
package com.valnofen.wodegame.post.presenter;

import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.post.view.CommentActionView;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.http.observer.LoadingDataObserver;
import com.valnofen.wodegame.utils.ToastUtils;

import java.util.List;

/**
 * 评分
 */
public class RatingPresenter extends BasePresenter<CommentActionView> {

    public RatingPresenter(CommentActionView view) {
        super(view);
    }

    public void submitRating(String gameId, String userId, float rate) {
        // Only an exact 0 is refused. A rate of 0.4 passes this check and is then rounded to 0, so
        // "0" is sent.
        if (rate == 0) {
            ToastUtils.showToast(activity, "请给游戏打个分吧!");
            return;
        }
        // Math.round rounds halves up: 3.5 becomes 4 and 3.4 becomes 3, which are sent as "4" and
        // "3".
        int score = Math.round(rate);
        ApiClient
                .getInstance()
                .getApiService()
                .addGameComment(gameId, userId, "" + score)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new LoadingDataObserver<List<String>>(activity) {
                    @Override
                    protected void handleData(List<String> data) {
                        ToastUtils.showCommentSuccessToast(activity, "评论成功");
                        getView().onCommentSubmitted();
                    }
                });
    }

    /**
     * Same check, rounding and callbacks as submitRating; only the endpoint, updateComment,
     * differs.
     */
    public void submitReview(String gameId, String userId, float rate) {
        if (rate == 0) {
            ToastUtils.showToast(activity, "请给游戏打个分吧!");
            return;
        }
        int score = Math.round(rate);
        ApiClient
                .getInstance()
                .getApiService()
                .updateComment(gameId, userId, "" + score)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new LoadingDataObserver<List<String>>(activity) {
                    @Override
                    protected void handleData(List<String> data) {
                        ToastUtils.showCommentSuccessToast(activity, "评论成功");
                        getView().onCommentSubmitted();
                    }
                });
    }
}
