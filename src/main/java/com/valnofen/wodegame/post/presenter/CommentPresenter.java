/*
 * Drives a single comment screen for either a game or a post, picking the endpoint by the type
 * string given to the constructor. Every request method compares type with GAME_TYPE and POST_TYPE
 * and builds the matching Observable from ApiClient's service. If neither matches, the method does
 * nothing at all. The chosen Observable is passed through the RxUtils transformers and subscribed
 * with an observer that reports to CommentView. The like and dislike entry points do not call the
 * server themselves: they turn into a target code and a vote value for the private perform
 * methods, which pick voteGameComment or votePost.
 */
package com.valnofen.wodegame.post.presenter;

import android.text.TextUtils;

import com.valnofen.wodegame.entity.CommentInfoEntity;
import com.valnofen.wodegame.entity.CommentReplyEntity;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.post.view.CommentView;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.http.observer.BaseDataObserver;
import com.valnofen.wodegame.http.observer.ListObserver;

import io.reactivex.Observable;

import java.util.List;

/**
 * 支持评论/帖子取决于评论的类型
 */
public class CommentPresenter extends BasePresenter<CommentView> {

    /**
     * Set once in the constructor and read by every request method. Any value other than GAME_TYPE
     * or POST_TYPE, null included, turns each of them into a no-op, because TextUtils.equals then
     * returns false in both branches.
     */
    private String type;
    private static final String TYPE_ONE = "1";
    private static final String TYPE_TWO = "2";
    /**
     * SUB_TYPE_TWO and SUB_TWO share the value "2" but fill the same slot for different targets.
     * "2" marks a game reply via voteGameComment and a post comment via votePost.
     */
    private static final String SUB_TYPE_TWO = "2";
    /**
     * Target code sent by likeReply for post replies; game replies send SUB_TYPE_TWO instead.
     */
    private static final String POST_SUB_TYPE = "3";
    /**
     * SUB_ONE and SUB_TWO fill two slots of a vote. The middle slot names the target: "1" for a
     * game comment and "2" for a post comment. The last slot is the vote value: "1" from the like
     * methods and "2" from dislikeComment.
     */
    private static final String SUB_ONE = "1";
    private static final String SUB_TWO = "2";
    /**
     * Only these two values of type select an endpoint; the constructor stores whatever it is
     * given without checking it.
     */
    private static final String GAME_TYPE = "type_game";
    private static final String POST_TYPE = "type_post";

    public CommentPresenter(CommentView view,String type) {
        super(view);
        this.type = type;
    }

    /**
     * Sends the comment id with the current user's id from UserManager. The single entity returned
     * goes to showComment, and a failure goes to showCommentError.
     */
    public void loadComment(String commentId){
        Observable commentInfo = null;

        if (TextUtils.equals(type,GAME_TYPE)) {
            commentInfo = ApiClient.getInstance().getApiService()
                    .getCommentInfo(commentId, UserManager.getInstance().getUserInfo().getId());
        }else if (TextUtils.equals(type,POST_TYPE)){
            commentInfo = ApiClient.getInstance().getApiService()
                    .getPostCommentInfo(commentId,UserManager.getInstance().getUserInfo().getId());
        }

        // An unknown type leaves commentInfo null. Returning here means no request is made and the
        // view gets neither showComment nor showCommentError.
        if (commentInfo == null) {
            return;
        }
        // handleErrors is composed first here, as in every request of this class, so the
        // transformers after it work on its output.
        commentInfo.compose(RxUtils.handleErrors())
                .compose(RxUtils.bindLifecycle(activity))
                .compose(RxUtils.ioToMainThread())
                .subscribe(new BaseDataObserver<CommentInfoEntity>(activity) {

                    @Override
                    protected void onSuccess(CommentInfoEntity data) {
                        showComment(data);
                    }

                    protected void showComment(CommentInfoEntity data){
                        // The screen may be gone by the time the response arrives; returning here
                        // keeps getView() from being used after the view is detached.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showComment(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs before the attachment check, so BaseDataObserver's
                        // own error handling happens even when the view is gone.
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showCommentError();
                    }
                });
    }

    /**
     * The page goes out as its decimal string, so page 2 is sent as "2". The user id is read the
     * same way as in loadComment.
     */
    public void loadReplies(int page,String cId) {

        Observable replyItem = null;

        // Game and post replies come from different endpoints but take the same three arguments:
        // page string, comment id and user id.
        if (TextUtils.equals(type,GAME_TYPE)) {
            replyItem = ApiClient.getInstance().getApiService()
                    .getGameCommentReplies(page + "", cId, UserManager.getInstance().getUserInfo().getId());
        }else if (TextUtils.equals(type,POST_TYPE)){
            replyItem = ApiClient.getInstance().getApiService()
                    .getPostCommentReplies(page + "",cId,UserManager.getInstance().getUserInfo().getId());
        }

        if (replyItem == null) {
            return;
        }
        replyItem
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.bindLifecycle(activity))
                .compose(RxUtils.ioToMainThread())
                .subscribe(new ListObserver<CommentReplyEntity>() {
                    @Override
                    protected void handleList(List<CommentReplyEntity> list) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null or empty list is read as the end of the replies. For example, if
                        // page 4 comes back as [], the view gets showNoMoreReplies rather than an
                        // empty showReplies.
                        if(list == null || list.size() <= 0){
                            getView().showNoMoreReplies();
                        } else{
                            getView().showReplies(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in loadComment, the base handling runs first, then
                        // onRepliesLoadFailed fires only if a view is still attached.
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onRepliesLoadFailed();
                    }
                });
    }

    /**
     * Unlike the load methods, no user id is sent, only the reply id and the free-text reason.
     */
    public void deleteReplyWithReason(String replyId,String reason){
        Observable deletion = null;

        // Game replies go to deleteGameCommentReplyWithMsg and post replies to
        // deletePostReplyWithMsg; deleteReply below is the variant that sends no reason.
        if (TextUtils.equals(type,GAME_TYPE)) {
            deletion = ApiClient.getInstance().getApiService()
                    .deleteGameCommentReplyWithMsg(replyId,reason);
        }else if (TextUtils.equals(type,POST_TYPE)){
            deletion = ApiClient.getInstance().getApiService()
                    .deletePostReplyWithMsg(replyId,reason);
        }

        if (deletion == null) {
            return;
        }
        deletion
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new BaseDataObserver<List<String>>(activity) {
                    @Override
                    protected void onSuccess(List<String> data) {
                        handleResult(data);
                    }

                    // The returned list is ignored, and any successful response is reported as
                    // onDeleteSuccess. deleteReply uses the same callback, so the view cannot tell
                    // the two deletions apart.
                    protected void handleResult(List<String> data){
                        getView().onDeleteSuccess();
                    }
                });
    }

    /**
     * All three arguments are passed through unchanged to the reply endpoint of the current
     * type.
     */
    public void addReply(String commentId,String content,String replyId){

        Observable reply = null;

        if (TextUtils.equals(type,GAME_TYPE)) {
            reply = ApiClient.getInstance().getApiService().addGameCommentReply(commentId, content, replyId);
        }else if (TextUtils.equals(type,POST_TYPE)){
            reply = ApiClient.getInstance().getApiService().addPostCommentReply(commentId,content,replyId);
        }


        if (reply == null) {
            return;
        }
        reply
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.bindLifecycle(activity))
                .compose(RxUtils.ioToMainThread())
                .subscribe(new BaseDataObserver<List<String>>(activity) {
                    @Override
                    protected void onSuccess(List<String> data) {
                        onActionComplete(data);
                    }

                    // The response list is not read; onReplySuccess is the only signal, and only
                    // when the view is still attached.
                    protected void onActionComplete(List<String> data){
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onReplySuccess();
                    }
                });
    }

    /**
     * Game comments vote with target "1" and post comments with "2", both with value "1". A post
     * comment thus becomes votePost(cId, "2", "1").
     */
    public void likeComment(String cId) {
        if (TextUtils.equals(type,GAME_TYPE)) {
            performLike(cId, SUB_ONE,SUB_ONE);
        }else if (TextUtils.equals(type,POST_TYPE)){
            performLike(cId,SUB_TWO,SUB_ONE);
        }
    }

    /**
     * Uses the same targets as likeComment but with value "2". A game comment becomes
     * voteGameComment(cId, "1", "2"), and success is reported through onTreadSuccess.
     */
    public void dislikeComment(String cId) {
        if (TextUtils.equals(type,GAME_TYPE)) {
            performDislike(cId, SUB_ONE,SUB_TWO);
        }else if (TextUtils.equals(type,POST_TYPE)){
            performDislike(cId,SUB_TWO,SUB_TWO);
        }
    }

    /**
     * Replies use their own target codes: "2" for a game reply and "3" for a post reply, both with
     * value "1". A game reply becomes voteGameComment(rId, "2", "1"). position is kept only for
     * the callback.
     */
    public void likeReply(int position,String rId) {
        if (TextUtils.equals(type,GAME_TYPE)) {
            performReplyAction(position, rId, SUB_TYPE_TWO,SUB_ONE);
        }else if (TextUtils.equals(type,POST_TYPE)){
            performReplyAction(position,rId,POST_SUB_TYPE,SUB_ONE);
        }
    }

    /**
     * position is never sent to the server. It is only handed to the view after a successful
     * vote.
     */
    private void performReplyAction(int position,String rId,String subType,String main){
        Observable action = null;

        // The endpoint is chosen again from type and matches the branch likeReply took, since type
        // is only assigned in the constructor.
        if (TextUtils.equals(type,GAME_TYPE)) {
            action = ApiClient.getInstance().getApiService().voteGameComment(rId, subType, main);
        }else if (TextUtils.equals(type,POST_TYPE)){
            action = ApiClient.getInstance().getApiService().votePost(rId,subType,main);
        }

        if (action == null) {
            return;
        }
        action.compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new BaseDataObserver<List<String>>(activity) {
                    @Override
                    protected void onSuccess(List<String> data) {
                        handleResult(data);
                    }

                    protected void handleResult(List<String> data){
                        // Hands back the position given to likeReply so the view knows which reply
                        // the vote was for; the response list itself is not read.
                        getView().onReplyLikeSuccess(position);
                    }
                });
    }

    /**
     * Called by likeComment with subType and main already chosen for the type; success reaches the
     * view as onLikeSuccess.
     */
    private void performLike(String cId,String subType,String main) {
        Observable action = null;

        if (TextUtils.equals(type,GAME_TYPE)) {
            action = ApiClient.getInstance().getApiService().voteGameComment(cId, subType, main);
        }else if (TextUtils.equals(type,POST_TYPE)){
            action = ApiClient.getInstance().getApiService().votePost(cId,subType,main);
        }

        if (action == null) {
            return;
        }
        action
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new BaseDataObserver<List<String>>(activity) {
                    @Override
                    protected void onSuccess(List<String> data) {
                        handleResult(data);
                    }

                    protected void handleResult(List<String> data){
                        getView().onLikeSuccess();
                    }
                });
    }

    /**
     * Makes the same request as performLike, but success is reported as onTreadSuccess instead of
     * onLikeSuccess.
     */
    private void performDislike(String cId,String subType,String main) {
        Observable action = null;

        if (TextUtils.equals(type,GAME_TYPE)) {
            action = ApiClient.getInstance().getApiService().voteGameComment(cId, subType, main);
        }else if (TextUtils.equals(type,POST_TYPE)){
            action = ApiClient.getInstance().getApiService().votePost(cId,subType,main);
        }

        if (action == null) {
            return;
        }
        action
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new BaseDataObserver<List<String>>(activity) {
                    @Override
                    protected void onSuccess(List<String> data) {
                        handleResult(data);
                    }

                    protected void handleResult(List<String> data){
                        getView().onTreadSuccess();
                    }
                });
    }

    /**
     * Deletes the reply with this id (own reply); the view hears onDeleteSuccess.
     */
    public void deleteReply(String cId){

        Observable deletion = null;

        if (TextUtils.equals(type,GAME_TYPE)) {
            // No reason is sent here, unlike deleteReplyWithReason, yet both end in the same
            // onDeleteSuccess.
            deletion = ApiClient.getInstance().getApiService().deleteGameCommentReply(cId);
        }else if (TextUtils.equals(type,POST_TYPE)){
            deletion = ApiClient.getInstance().getApiService().deletePostReply(cId);
        }

        if (deletion == null) {
            return;
        }
        deletion
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new BaseDataObserver<List<String>>(activity) {
                    @Override
                    protected void onSuccess(List<String> data) {
                        handleResult(data);
                    }

                    protected void handleResult(List<String> data){
                        getView().onDeleteSuccess();
                    }
                });
    }
}
