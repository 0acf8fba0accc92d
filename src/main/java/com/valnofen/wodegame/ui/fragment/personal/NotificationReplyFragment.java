/*
 * Shows the signed-in user's reply notifications as a paged list and opens the discussion each one
 * belongs to when a row is tapped. createObservable fetches one page of reply messages into the
 * shared items list. NotificationReplyAdapter renders that list, and onItemClick reads it by
 * position. Each row shows the replier's nickname and text, then a quote of the user's own
 * content. The type is chosen by five checks, which the adapter and the click handler apply in the
 * same order.
 */
package com.valnofen.wodegame.ui.fragment.personal;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.entity.NotificationReplyItemEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.ui.activity.game.GameCommentDetailActivity;
import com.valnofen.wodegame.ui.activity.game.PostCommentDetailActivity;
import com.valnofen.wodegame.ui.activity.game.PostDetailActivity;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.fragment.base.BaseLazyListFragment;
import com.valnofen.wodegame.utils.GlideUtils;
import com.valnofen.wodegame.utils.SpannableStringUtils;

import io.reactivex.Observable;

import java.util.List;

public class NotificationReplyFragment extends BaseLazyListFragment<NotificationReplyItemEntity> implements BaseQuickAdapter.OnItemClickListener {

    @Override
    protected void initView() {
        super.initView();
        // Registers this fragment as the row click handler, so that taps on rows reach
        // onItemClick.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    protected TypedItemAdapter<NotificationReplyItemEntity> createAdapter() {
        // The adapter shares the fragment's items list, so the positions in onItemClick index the
        // same entries that were bound.
        return new NotificationReplyAdapter(items);
    }

    @Override
    public Observable<BaseListEntity<NotificationReplyItemEntity>> createObservable() {
        // The page number goes to getReplyMessages as a decimal string.
        return ApiClient.getInstance().getApiService().getReplyMessages(pageIndex + "");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both kinds of game comment reply open the game comment detail by comment_id. A post
        // comment opens the post by post_id. Both kinds of post comment reply open the post
        // comment detail by comment_id. Any other type does nothing.
        NotificationReplyItemEntity.MsgEntity msgEntity = items.get(position).getMsg_body();
        if (msgEntity.isGameCommentReply()) {
            GameCommentDetailActivity.startDetail(activity, msgEntity.getComment_id());
        } else if (msgEntity.isGameCommentReplyToReply()) {
            GameCommentDetailActivity.startDetail(activity, msgEntity.getComment_id());
        } else if (msgEntity.isPostComment()) {
            PostDetailActivity.start(activity, msgEntity.getPost_id());
        } else if (msgEntity.isPostCommentReply()) {
            PostCommentDetailActivity.start(activity, msgEntity.getComment_id());
        } else if (msgEntity.isPostCommentReplyToReply()) {
            PostCommentDetailActivity.start(activity, msgEntity.getComment_id());
        }
    }

    /**
     * Binds one reply notification row: the avatar, the time, the nickname line, the replier's
     * text in tv_content, and the user's quoted content in tv_your_content.
     */
    private class NotificationReplyAdapter extends TypedItemAdapter<NotificationReplyItemEntity> {

        @Override
        protected void convert(BaseViewHolder helper, NotificationReplyItemEntity item) {
            bindItem(helper, item);
        }

        private NotificationReplyAdapter(List<NotificationReplyItemEntity> data) {
            super(data);
        }

        protected void bindItem(BaseViewHolder helper, NotificationReplyItemEntity item) {
            NotificationReplyItemEntity.MsgEntity msgEntity = item.getMsg_body();
            // The sender's avatar is loaded through GlideUtils, with ic_avatar_logout passed as
            // the fallback drawable.
            GlideUtils.loadImage(activity, msgEntity.getFrom_avatar(), helper.getView(R.id.iv_avatar), R.drawable.ic_avatar_logout);
            // Unlike the like list, the action phrase here is the same for every type: the blue
            // nickname followed by " 回复你".
            helper.setText(R.id.tv_time, item.getHuman_ctime())
                    .setText(R.id.tv_nickname, SpannableStringUtils.getBuilder(msgEntity.getFrom_nickname())
                            .setForegroundColor(getResources().getColor(R.color.common_blue))
                            .append(" 回复你")
                            .create());

            // The replier's own text comes from from_content only for a post comment. Every other
            // recognised type uses from_rep_content, and an unrecognised type leaves it empty.
            String fromContent = "";
            if (msgEntity.isGameCommentReply()) { //游戏评论回复
                fromContent = msgEntity.getFrom_rep_content();
            } else if (msgEntity.isGameCommentReplyToReply()) { //游戏评论回复 的回复
                fromContent = msgEntity.getFrom_rep_content();
            } else if (msgEntity.isPostComment()) {  //帖子评论
                fromContent = msgEntity.getFrom_content();
            } else if (msgEntity.isPostCommentReply()) {  //帖子评论回复
                fromContent = msgEntity.getFrom_rep_content();
            } else if (msgEntity.isPostCommentReplyToReply()) { //帖子评论回复的回复
                fromContent = msgEntity.getFrom_rep_content();
            }
            // tv_content is set only when the replier's text is non-empty, else emptied.
            if (!TextUtils.isEmpty(fromContent)) {
                helper.setText(R.id.tv_content, fromContent);
            } else {
                helper.setText(R.id.tv_content, "");
            }

            // The label names what the reply was attached to. A game comment reply quotes content
            // under 你的评价：, and a post comment quotes the post title under 你的帖子：. A post comment
            // reply quotes content under 你的评论：, and both reply-to-reply types quote rep_content
            // under 你的回复：. For example, a post comment on "Patch notes" shows 你的帖子： followed by
            // "Patch notes".
            String yourContentTitle = "";
            String yourContent = "";
            if (msgEntity.isGameCommentReply()) { //游戏评论回复
                yourContentTitle = "你的评价：";
                yourContent = msgEntity.getContent();
            } else if (msgEntity.isGameCommentReplyToReply()) { //游戏评论回复 的回复
                yourContentTitle = "你的回复：";
                yourContent = msgEntity.getRep_content();
            } else if (msgEntity.isPostComment()) {  //帖子评论
                yourContentTitle = "你的帖子：";
                yourContent = msgEntity.getPost_title();
            } else if (msgEntity.isPostCommentReply()) {  //帖子评论回复
                yourContentTitle = "你的评论：";
                yourContent = msgEntity.getContent();
            } else if (msgEntity.isPostCommentReplyToReply()) { //帖子评论回复的回复
                yourContentTitle = "你的回复：";
                yourContent = msgEntity.getRep_content();
            }

            // As above, an empty text empties the line.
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
            // Each row inflates item_notification_reply.
            return R.layout.item_notification_reply;
        }
    }

}
