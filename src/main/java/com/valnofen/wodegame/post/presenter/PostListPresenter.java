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
     * Codes are sent to the server as strings. The two groups overlap ("2" is both reply sort and
     * essence type), so keep the sort and type arguments in their order when calling votePost.
     */
    private static final String SORT_BY_TIME = "1";
    private static final String SORT_BY_REPLY = "2";
    private static  final String TYPE_ESSENCE = "2";
    private static final String TYPE_ALL = "1";

    public PostListPresenter(PostDetailView view) {
        super(view);
    }

    public void loadPosts(String groupId) {
        fetchPosts(groupId, SORT_BY_TIME, TYPE_ALL);
    }

    /**
     * Same time sort as loadPosts, but it asks for the essence type instead of all.
     */
    public void loadHotPosts(String groupId) {
        fetchHotPosts(groupId, SORT_BY_TIME, TYPE_ESSENCE);
    }

    /**
     * Public, so callers may pass any sort and type codes. Only the arrival of a response is used,
     * never its body.
     */
    public void fetchPosts(String groupId, String sort, String type){
        ApiClient.getInstance().getApiService()
                .votePost(groupId, sort, type)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(this.activity))
                .subscribe(new BaseDataObserver(this.activity) {
                    @Override
                    protected void onSuccess(Object o) {
                        // Unchecked cast. handleResult never reads the list, so only the success
                        // of the call matters here.
                        List<String> value = (List<String>) o;
                        handleResult(value);
                    }

                    protected void handleResult(List<String> value) {
                        if (!isViewAttached()){
                            return;
                        }
                        getView().hideLoading();
                    }
                });
    }

    private void fetchHotPosts(String groupId, String sort, String type) {
        ApiClient.getInstance().getApiService()
                .votePost(groupId, sort, type)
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
                        getView().showError();
                    }
                });
    }

    /**
     * totalCount is not sent to the server. It is handed back unchanged to setTotalCount once the
     * request succeeds. postId goes in the first votePost argument, where the other callers pass a
     * group id.
     */
    public void loadComments(int totalCount, String postId) {
        fetchComments(totalCount, postId, SORT_BY_REPLY, TYPE_ALL);
    }

    /**
     * count is final because the anonymous observer captures it for use after the response.
     */
    private void fetchComments(final int count, String id, String sort, String type) {
        ApiClient.getInstance().getApiService()
                .votePost(id, sort, type)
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
                        getView().setTotalCount(count);
                    }
                });
    }

    /**
     * As with loadComments, count only comes back to the view on success, here through
     * setLikeCount.
     */
    public void loadReplies(final int count, String id) {
        fetchReplies(count, id, SORT_BY_REPLY, TYPE_ESSENCE);
    }

    private void fetchReplies(final int count, String id, String sort, String type) {
        ApiClient.getInstance().getApiService()
                .votePost(id, sort, type)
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
                        getView().setLikeCount(count);
                    }
                });
    }

    /**
     * The current user's id is read when the request is built, on the caller's thread, not when
     * the response arrives. postId is converted with String.valueOf, so 42 is sent as "42".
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
                        // onPostDeleted. Only a page with at least one comment reaches
                        // showComments.
                        if (list != null && list.size() > 0) {
                            getView().showComments(list);
                        } else{
                            getView().onPostDeleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first, even when the view has already
                        // detached.
                        super.onError(e);
                        if (!isViewAttached()){
                            return;
                        }
                        getView().showLoading();
                    }
                });
    }

    /**
     * content is only sent to the server. The success path shows a toast and notifies the view
     * without reading the response.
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
                        getView().onReportSuccess();
                    }
                });
    }

    public void deletePost(String postId) {
        ApiClient.getInstance().getApiService()
                .deletePostComment(postId)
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
                        getView().onLikeSuccess();
                    }
                });
    }

    public void deleteComment(String postId, String commentId) {
        ApiClient.getInstance().getApiService()
                .deletePostCommentWithMsg(postId, commentId)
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
                        getView().onLikeSuccess();
                    }
                });
    }

    /**
     * groupId is the only argument sent. Unlike uncollectPost, this uses BaseDataObserver rather
     * than LoadingDataObserver.
     */
    public void collectPost(String groupId) {
        ApiClient.getInstance().getApiService()
                .collectPost(groupId)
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
                        getView().onTreadSuccess();
                    }
                });
    }

    public void uncollectPost(String groupId) {
        ApiClient.getInstance().getApiService()
                .deletePost(groupId)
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
                        getView().onFollowSuccess();
                    }
                });
    }

    /**
     * content is final because the success callback passes the caller's own text to showContent,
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
                        getView().showContent(content);
                    }
                });
    }

    /**
     * The current user's id is read when the request is built. The response is cast to
     * PostInfoEntity and passed to the view whole.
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
                        getView().hideEmpty();
                    }
                });
    }
}
