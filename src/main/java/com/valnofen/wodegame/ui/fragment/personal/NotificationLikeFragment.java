/*
 * Shows the signed-in user's like and follow notifications as a paged list and opens the matching
 * screen when a row is tapped. createObservable fetches one page of like messages. The base list
 * fragment fills the shared items list, which NotificationLikeAdapter renders. onItemClick reads
 * the same list by row position. Both the adapter and the click handler branch on the same
 * message-type checks on MsgEntity, in the same order.
 */
package com.valnofen.wodegame.ui.fragment.personal;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.entity.NotificationLikeItemEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.ui.activity.game.GameCommentDetailActivity;
import com.valnofen.wodegame.ui.activity.game.PostCommentDetailActivity;
import com.valnofen.wodegame.ui.activity.game.PostDetailActivity;
import com.valnofen.wodegame.ui.activity.personal.OthersHomeActivity;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.fragment.base.BaseLazyListFragment;
import com.valnofen.wodegame.utils.GlideUtils;
import com.valnofen.wodegame.utils.SpannableStringUtils;

import io.reactivex.Observable;

import java.util.List;

public class NotificationLikeFragment extends BaseLazyListFragment<NotificationLikeItemEntity> implements BaseQuickAdapter.OnItemClickListener {

    @Override
    protected void initView() {
        super.initView();
        // Registers this fragment as the row click handler, so that taps on rows reach onItemClick
        // below.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    protected TypedItemAdapter<NotificationLikeItemEntity> createAdapter() {
        // The adapter is built over the same items list that onItemClick indexes, so an adapter
        // position maps directly to an entry in items.
        return new NotificationLikeAdapter(items);
    }

    @Override
    public Observable<BaseListEntity<NotificationLikeItemEntity>> createObservable() {
        // The page number is sent as a decimal string, for example pageIndex 2 becomes "2".
        return ApiClient.getInstance().getApiService().getLikeMessages(pageIndex + "");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The first type check that passes decides the target, and a type that matches none does
        // nothing. Game comment likes and game comment reply likes both open the game comment by
        // comment_id. Post likes and post comment likes both open the post by post_id. Only post
        // comment reply likes open the post comment detail screen.
        NotificationLikeItemEntity.MsgEntity msgEntity = items.get(position).getMsg_body();
        if (msgEntity.isFollowMe()) {
            OthersHomeActivity.start(activity, msgEntity.getFrom_uid());
        } else if (msgEntity.isGameCommentLike()) {
            GameCommentDetailActivity.startDetail(activity, msgEntity.getComment_id());
        } else if (msgEntity.isGameCommentReplyLike()) {
            GameCommentDetailActivity.startDetail(activity, msgEntity.getComment_id());
        } else if (msgEntity.isPostLike()) {
            PostDetailActivity.start(activity, msgEntity.getPost_id());
        } else if (msgEntity.isPostCommentLike()) {
            PostDetailActivity.start(activity, msgEntity.getPost_id());
        } else if (msgEntity.isPostCommentReplyLike()) {
            PostCommentDetailActivity.start(activity, msgEntity.getComment_id());
        }
    }

    /**
     * Binds one like notification row: the avatar, the time, a nickname line with an action
     * phrase, and a quote of the user's own content.
     */
    private class NotificationLikeAdapter extends TypedItemAdapter<NotificationLikeItemEntity> {

        @Override
        protected void convert(BaseViewHolder helper, NotificationLikeItemEntity item) {
            bindItem(helper, item);
        }

        private NotificationLikeAdapter(List<NotificationLikeItemEntity> data) {
            super(data);
        }

        protected void bindItem(BaseViewHolder helper, NotificationLikeItemEntity item) {
            NotificationLikeItemEntity.MsgEntity msgEntity = item.getMsg_body();
            // ic_avatar_logout is the drawable handed to GlideUtils along with the sender's avatar
            // URL.
            GlideUtils.loadImage(activity, msgEntity.getFrom_avatar(), helper.getView(R.id.iv_avatar), R.drawable.ic_avatar_logout);
            helper.setText(R.id.tv_time, item.getHuman_ctime())
                    .setGone(R.id.tv_your_content, !msgEntity.isFollowMe());
            // The sender's nickname is coloured common_blue. The appended phrase says "followed
            // you" for follows and "liked your post" for post likes. Every other type, including
            // reply likes, gets "liked your comment".
            SpannableStringUtils.Builder builder = SpannableStringUtils.getBuilder(msgEntity.getFrom_nickname())
                    .setForegroundColor(getResources().getColor(R.color.common_blue));
            if (msgEntity.isFollowMe()) {
                builder.append("关注了您");
            } else if (msgEntity.isPostLike()) {
                builder.append("点赞了您的帖子");
            } else {
                builder.append("点赞了您的评论");
            }
            helper.setText(R.id.tv_nickname, builder.create());

            // Both strings start empty, so a follow or an unrecognised type falls through to the
            // clearing branch below. For example, a post like on a post titled "Patch notes"
            // yields the label 你的帖子： followed by "Patch notes". Game and post comment likes quote
            // content, and both kinds of reply like quote rep_content.
            String yourContentTitle = "";
            String yourContent = "";
            if (msgEntity.isGameCommentLike()) { //喜欢了游戏评论
                yourContentTitle = "你的评价：";
                yourContent = msgEntity.getContent();
            } else if (msgEntity.isGameCommentReplyLike()) {  //喜欢了游戏评论回复
                yourContentTitle = "你的回复：";
                yourContent = msgEntity.getRep_content();
            } else if (msgEntity.isPostLike()) {  //喜欢了帖子
                yourContentTitle = "你的帖子：";
                yourContent = msgEntity.getPost_title();
            } else if (msgEntity.isPostCommentLike()) {  //喜欢了帖子评论
                yourContentTitle = "你的回复：";
                yourContent = msgEntity.getContent();
            } else if (msgEntity.isPostCommentReplyLike()) { //喜欢了帖子评论回复
                yourContentTitle = "你的回复：";
                yourContent = msgEntity.getRep_content();
            }
            // The quoted line is written only when the chosen text is non-empty, else emptied. Its
            // label goes first, in common_blue, followed by the text.
            if (!TextUtils.isEmpty(yourContent)) {
                helper.setText(R.id.tv_your_content, SpannableStringUtils.getBuilder(yourContentTitle)
                        .setForegroundColor(getResources().getColor(R.color.common_blue))
                        .append(yourContent)
                        .create());
            } else {
                helper.setText(R.id.tv_your_content, "");
            }
        }

        @Override
        protected int getLayoutResId() {
            // Each row inflates item_notification_like.
            return R.layout.item_notification_like;
        }
    }

}
