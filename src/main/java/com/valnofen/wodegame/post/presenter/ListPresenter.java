/*
 * Sends like and tread votes on game comments through voteGameComment and, on success, returns the
 * tapped list position to the view. The type parameter lets a subclass such as PostManagePresenter
 * use a narrower CommentPageView while keeping these vote methods. likeComment and treadComment
 * fix the target and value and delegate to submitLike or submitTread. Those two send the same
 * request and differ only in the view callback.
 */
package com.valnofen.wodegame.post.presenter;

import android.app.Activity;

import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.post.view.CommentPageView;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.http.observer.BaseDataObserver;

import java.util.List;

public class ListPresenter<V extends CommentPageView> extends BasePresenter<V> {

    /**
     * Target code sent by both likeComment and treadComment.
     */
    private static final String TYPE_COMMENT = "1";
    private static final String TYPE_COMMENT_REPLY = "2";
    /**
     * Vote values: "1" is sent by likeComment and "2" by treadComment.
     */
    private static final String VALUE_LIKE = "1";
    private static final String VALUE_TREAD = "2";

    public ListPresenter(V view) {
        super(view);
    }

    /**
     * Passes the activity straight to BasePresenter; PostManagePresenter uses this form.
     */
    public ListPresenter(V view, Activity activity) {
        super(view, activity);
    }

    /**
     * Both loaders send TYPE_COMMENT. They differ only in the vote value, "1" here and "2" in
     * treadComment.
     */
    public void likeComment(int position, String commentId) {
        submitLike(position, commentId, TYPE_COMMENT, VALUE_LIKE);
    }

    public void treadComment(int position, String commentId) {
        // For example, treadComment(4, id) sends voteGameComment(id, "1", "2") and, on success,
        // calls onTreadSuccess(4).
        submitTread(position, commentId, TYPE_COMMENT, VALUE_TREAD);
    }

    /**
     * commentId is sent as the first vote argument. position is never sent and only reaches the view
     * through onLikeSuccess after success.
     */
    public void submitLike(int position, String commentId, String type, String value) {
        // Unlike submitTread this method is public, so a caller can supply its own type and value
        // strings, which are sent as given.
        ApiClient.getInstance().getApiService()
                .voteGameComment(commentId, type, value)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new BaseDataObserver<List<String>>(activity) {
                    @Override
                    protected void onSuccess(List<String> data) {
                        handleResult(data);
                    }

                    protected void handleResult(List<String> data){
                        // A response that arrives after the view is detached is dropped, and the
                        // like is not reported.
                        if (!isViewAttached()){
                            return;
                        }
                        getView().onLikeSuccess(position);
                    }
                });
    }

    /**
     * Makes the same request as submitLike but reports position through onTreadSuccess instead.
     */
    private void submitTread(int position, String commentId, String type, String value) {
        ApiClient.getInstance().getApiService()
                .voteGameComment(commentId, type, value)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new BaseDataObserver<List<String>>(activity) {
                    @Override
                    protected void onSuccess(List<String> data) {
                        handleResult(data);
                    }

                    protected void handleResult(List<String> data){
                        if (!isViewAttached()){
                            return;
                        }
                        getView().onTreadSuccess(position);
                    }
                });
    }
}
