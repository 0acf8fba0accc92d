/*
 * Sends votes, comments, deletions, collections and post actions, and loads a post's detail and
 * pages of its comments, reporting each result to PostDetailView. All four vote paths use the same
 * votePost request. They differ only in the id passed, the type and value codes, and which view
 * callback fires, and the two comment votes also hand a list position back. loadPostComments and
 * loadPostDetail send the current user's id from UserManager. No state is kept between calls apart
 * from the four constants.
 */
package com.valnofen.wodegame.post.presenter;

import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.entity.PostCommentEntity;
import com.valnofen.wodegame.entity.PostInfoEntity;
import com.valnofen.wodegame.http.observer.BaseDataObserver;
import com.valnofen.wodegame.http.observer.ListObserver;
import com.valnofen.wodegame.http.observer.LoadingDataObserver;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.post.view.PostDetailView;
import com.valnofen.wodegame.utils.ToastUtils;

import java.util.List;

/**
 * Presenter for the post list and detail screens. Every request is bound to the activity
 * lifecycle, and every callback checks isViewAttached first, because results arrive
 * asynchronously and the view may be gone by then.
 */
public class PostListPresenter extends BasePresenter<PostDetailView> {

    /**
     * Codes are sent to the server as strings. The two groups overlap ("2" is both the comment
     * type and the tread value), so keep the type and value arguments in their order when calling
     * votePost.
     */
    private static final String TYPE_POST = "1";
    /**
     * In every votePost call here, TYPE_POST goes with a post id and TYPE_COMMENT with a comment
     * id.
     */
    private static final String TYPE_COMMENT = "2";
    /**
     * These vote values, together with a type code above, form the last two votePost arguments.
     */
    private static  final String VALUE_TREAD = "2";
    private static final String VALUE_LIKE = "1";

    public PostListPresenter(PostDetailView view) {
        super(view);
    }

    /**
     * likePost("42") sends votePost("42", "1", "1") and, on success, calls onPostLikeSuccess.
     */
    public void likePost(String postId) {
        sendPostLike(postId, TYPE_POST, VALUE_LIKE);
    }

    /**
     * Same post type as likePost, but it sends the tread value instead of the like value.
     */
    public void treadPost(String postId) {
        // treadPost("42") sends votePost("42", "1", "2"), and success calls onPostTreadSuccess.
        sendPostTread(postId, TYPE_POST, VALUE_TREAD);
    }

    /**
     * Public, so callers may pass any type and value codes. Only the arrival of a response is used,
     * never its body.
     */
    public void sendPostLike(String postId, String type, String value){
        // The success callback does not depend on the codes. For example, sendPostLike("42", "2",
        // "1") sends a comment-type vote yet still calls onPostLikeSuccess.
        ApiClient.getInstance().getApiService()
                .votePost(postId, type, value)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(this.activity))
                .subscribe(new BaseDataObserver(this.activity) {
                    // BaseDataObserver delivers the body as Object. It is cast to List<String> and
                    // not read further, and failures get only the base class's handling.
                    @Override
                    protected void onSuccess(Object o) {
                        List<String> value = (List<String>) o;
                        handleResult(value);
                    }

                    protected void handleResult(List<String> value) {
                        // Returning early when detached means a vote can succeed on the server
                        // without the view ever hearing of it.
                        if (!isViewAttached()){
                            return;
                        }
                        getView().onPostLikeSuccess();
                    }
                });
    }

    /**
     * Private twin of sendPostLike: the request is built the same way, and only the success
     * callback differs.
     */
    private void sendPostTread(String postId, String type, String value) {
        ApiClient.getInstance().getApiService()
                .votePost(postId, type, value)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(this.activity))
                .subscribe(new BaseDataObserver(this.activity) {
                    @Override
                    protected void onSuccess(Object o) {
                        List<String> value = (List<String>) o;
                        handleResult(value);
                    }

                    protected void handleResult(List<String> value) {
                        if (!isViewAttached()){
                            return;
                        }
                        getView().onPostTreadSuccess();
                    }
                });
    }

    /**
     * position is not sent to the server. It is handed back unchanged to onCommentLikeSuccess once
     * the request succeeds. commentId goes in the first votePost argument, where the post votes
     * pass a post id.
     */
    public void likeComment(int position, String commentId) {
        // likeComment(3, "88") sends votePost("88", "2", "1") and later calls
        // onCommentLikeSuccess(3).
        sendCommentLike(position, commentId, TYPE_COMMENT, VALUE_LIKE);
    }

    /**
     * position is final because the anonymous observer captures it for use after the response.
     */
    private void sendCommentLike(final int position, String id, String type, String value) {
        // There is no onError override, so a failed vote leaves the view uncalled and the position
        // unused.
        ApiClient.getInstance().getApiService()
                .votePost(id, type, value)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(this.activity))
                .subscribe(new BaseDataObserver(this.activity) {
                    @Override
                    protected void onSuccess(Object o) {
                        List<String> value = (List<String>) o;
                        handleResult(value);
                    }

                    protected void handleResult(List<String> value) {
                        if (!isViewAttached()){
                            return;
                        }
                        // position is the value captured when the call was made, and it is not
                        // adjusted for list changes made while the request was in flight.
                        getView().onCommentLikeSuccess(position);
                    }
                });
    }

    /**
     * As with likeComment, position only comes back to the view on success, here through
     * onCommentTreadSuccess.
     */
    public void treadComment(final int position, String id) {
        // treadComment(3, "88") sends votePost("88", "2", "2") and later calls
        // onCommentTreadSuccess(3).
        sendCommentTread(position, id, TYPE_COMMENT, VALUE_TREAD);
    }

    /**
     * Same request shape as sendCommentLike, but the captured position goes to
     * onCommentTreadSuccess instead.
     */
    private void sendCommentTread(final int position, String id, String type, String value) {
        ApiClient.getInstance().getApiService()
                .votePost(id, type, value)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(this.activity))
                .subscribe(new BaseDataObserver(this.activity) {
                    @Override
                    protected void onSuccess(Object o) {
                        List<String> value = (List<String>) o;
                        handleResult(value);
                    }

                    protected void handleResult(List<String> value) {
                        if (!isViewAttached()){
                            return;
                        }
                        getView().onCommentTreadSuccess(position);
                    }
                });
    }

    /**
     * postId goes out as its decimal string, so 15 becomes "15". It is followed by an empty
     * string, the page and size strings as given, and the current user's id.
     */
    public void loadPostComments(int postId, String page, String size) {
        ApiClient.getInstance().getApiService().getPostComments(String.valueOf(postId), "", page, size, UserManager.getInstance().getUserInfo().getId())
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.bindLifecycle(this.activity))
                .compose(RxUtils.ioToMainThread())
                .subscribe(new ListObserver<PostCommentEntity>() {
                    @Override
                    protected void handleList(List<PostCommentEntity> list) {
                        if (!isViewAttached()){
                            return;
                        }
                        // A null list and an empty list are treated the same: both end in
                        // showNoMoreComments. Only a page with at least one comment reaches
                        // showComments.
                        if (list != null && list.size() > 0) {
                            getView().showComments(list);
                        } else{
                            getView().showNoMoreComments();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isViewAttached()){
                            return;
                        }
                        // A failed page calls onCommentsLoadFailed after ListObserver's own
                        // handling.
                        getView().onCommentsLoadFailed();
                    }
                });
    }

    /**
     * Only postId and content are sent. Success shows a toast and calls onPostReplied, and failure
     * gets only BaseDataObserver's handling.
     */
    public void replyToPost(String postId, final String content) {
        ApiClient.getInstance().getApiService()
                .addPostComment(postId, content)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(this.activity))
                .subscribe(new BaseDataObserver(this.activity) {
                    @Override
                    protected void onSuccess(Object o) {
                        List<String> value = (List<String>) o;
                        handleResult(value);
                    }

                    protected void handleResult(List<String> value) {
                        if (!isViewAttached()){
                            return;
                        }
                        ToastUtils.showCommentSuccessToast(activity, "回帖成功");
                        getView().onPostReplied();
                    }
                });
    }

    /**
     * Sends only the comment id, through BaseDataObserver. deleteCommentWithReason below also
     * sends a reason and uses LoadingDataObserver, yet both end in onCommentDeleted.
     */
    public void deleteComment(String commentId) {
        ApiClient.getInstance().getApiService()
                .deletePostComment(commentId)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(this.activity))
                .subscribe(new BaseDataObserver(this.activity) {
                    @Override
                    protected void onSuccess(Object o) {
                        List<String> value = (List<String>) o;
                        handleResult(value);
                    }

                    protected void handleResult(List<String> value) {
                        if (!isViewAttached()){
                            return;
                        }
                        ToastUtils.showToast(activity, "删除成功");
                        getView().onCommentDeleted();
                    }
                });
    }

    /**
     * reason is sent together with the comment id, and the response body is ignored.
     */
    public void deleteCommentWithReason(String commentId, String reason) {
        ApiClient.getInstance().getApiService()
                .deletePostCommentWithMsg(commentId, reason)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(this.activity))
                .subscribe(new LoadingDataObserver<List<String>>(this.activity) {
                    @Override
                    protected void handleData(List<String> value) {
                        if (!isViewAttached()){
                            return;
                        }
                        ToastUtils.showToast(activity, "删除成功!");
                        getView().onCommentDeleted();
                    }
                });
    }

    /**
     * postId is the only argument sent. Unlike deletePost, this uses BaseDataObserver rather
     * than LoadingDataObserver.
     */
    public void collectPost(String postId) {
        ApiClient.getInstance().getApiService()
                .collectPost(postId)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new BaseDataObserver(activity) {
                    @Override
                    protected void onSuccess(Object o) {
                        List<String> value = (List<String>) o;
                        handleResult(value);
                    }

                    protected void handleResult(List<String> value) {
                        if (!isViewAttached()){
                            return;
                        }
                        // Nothing from the response reaches onCollectToggled.
                        getView().onCollectToggled();
                    }
                });
    }

    /**
     * Uses LoadingDataObserver, and after the toast onPostDeleted is called. A failure gets only
     * the observer's handling.
     */
    public void deletePost(String postId) {
        ApiClient.getInstance().getApiService()
                .deletePost(postId)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new LoadingDataObserver<List<String>>(activity){
                    @Override
                    protected void handleData(List<String> value) {
                        if (!isViewAttached()){
                            return;
                        }
                        ToastUtils.showToast(activity, "删除成功!");
                        getView().onPostDeleted();
                    }
                });
    }

    /**
     * content is final because the success callback passes the caller's own text to onPostOperated,
     * not anything from the server response.
     */
    public void applyPostAction(String postId, final String content) {
        ApiClient.getInstance().getApiService()
                .operatePost(postId, content)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(this.activity))
                .subscribe(new LoadingDataObserver<List<String>>(activity){
                    @Override
                    protected void handleData(List<String> value) {
                        if (!isViewAttached()){
                            return;
                        }
                        ToastUtils.showToast(activity, "操作成功!");
                        getView().onPostOperated(content);
                    }
                });
    }

    /**
     * postId is sent with the current user's id. The response is cast to PostInfoEntity and shown
     * with showPostInfo.
     */
    public void loadPostDetail(String postId) {
        ApiClient.getInstance().getApiService()
                .getPostInfo(postId, UserManager.getInstance().getUserInfo().getId())
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.bindLifecycle(this.activity))
                .compose(RxUtils.ioToMainThread())
                .subscribe(new BaseDataObserver(this.activity) {
                    @Override
                    protected void onSuccess(Object o) {
                        PostInfoEntity value = (PostInfoEntity) o;
                        handleResult(value);
                    }

                    protected void handleResult(PostInfoEntity value) {
                        if (!isViewAttached()){
                            return;
                        }
                        getView().showPostInfo(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isViewAttached()){
                            return;
                        }
                        // Only hideEmpty runs on failure, after BaseDataObserver's handling, and
                        // showPostInfo is not called.
                        getView().hideEmpty();
                    }
                });
    }
}
