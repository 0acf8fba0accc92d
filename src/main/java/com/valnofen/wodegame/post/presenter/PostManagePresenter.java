/*
 * Adds deletion and pinning of game comments to the voting inherited from ListPresenter, for a
 * CommentToggleView. Each request shows a success toast before calling the view. Errors get only
 * LoadingDataObserver's own handling, since no onError is overridden here.
 */
package com.valnofen.wodegame.post.presenter;

import android.app.Activity;

import com.valnofen.wodegame.post.view.CommentToggleView;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.http.observer.LoadingDataObserver;
import com.valnofen.wodegame.utils.ToastUtils;

import java.util.List;

/**
 * 管理帖子
 */
public class PostManagePresenter extends ListPresenter<CommentToggleView> {

    public PostManagePresenter(CommentToggleView view, Activity activity) {
        super(view, activity);
    }

    /**
     * isMine is not part of the request. It is passed to the view only after the delete succeeds.
     */
    public void deleteComment(String id, boolean isMine) {
        // Only the id is sent to deleteGameComment; the toast and onCommentDeleted(isMine) follow
        // a successful response.
        ApiClient.getInstance().getApiService()
                .deleteGameComment(id)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new LoadingDataObserver<List<String>>(activity) {
                    @Override
                    protected void handleData(List<String> data) {
                        ToastUtils.showToast(activity, "删除成功");
                        getView().onCommentDeleted(isMine);
                    }
                });
    }

    /**
     * topGameComment gets only the id; position comes back through onPinSuccess, so pinComment(0,
     * id) ends in onPinSuccess(0).
     */
    public void pinComment(int position, String id) {
        ApiClient.getInstance().getApiService()
                .topGameComment(id)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new LoadingDataObserver<List<String>>(activity) {
                    @Override
                    protected void handleData(List<String> data) {
                        ToastUtils.showToast(activity, "置顶成功");
                        getView().onPinSuccess(position);
                    }
                });
    }
}
