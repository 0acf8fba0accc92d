/*
 * Shows the signed-in user's system notifications as a paged list, for moderation notices,
 * promotions and plain messages. A tap opens the affected post or game, and a long press offers to
 * delete the notice. createObservable loads one page of system messages into the shared items
 * list. NotificationSystemAdapter renders each entry as a headline plus a styled detail line.
 * Deletion goes through a confirmation dialog, then a server call, and only then updates items and
 * the adapter.
 */
package com.valnofen.wodegame.ui.fragment.personal;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.http.observer.LoadingDataObserver;
import com.valnofen.wodegame.entity.NotificationSystemItemEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.ui.activity.game.GameHomeActivity;
import com.valnofen.wodegame.ui.activity.game.PostDetailActivity;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.fragment.base.BaseLazyListFragment;
import com.valnofen.wodegame.utils.DialogUtils;
import com.valnofen.wodegame.utils.GlideUtils;
import com.valnofen.wodegame.utils.SpannableStringUtils;

import io.reactivex.Observable;

import java.util.List;

public class NotificationSystemFragment extends BaseLazyListFragment<NotificationSystemItemEntity> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    @Override
    protected void initView() {
        super.initView();
        getAdapter().setOnItemClickListener(this);
        // Long presses are routed to onItemLongClick, which decides per type whether the delete
        // dialog appears.
        getAdapter().setOnItemLongClickListener(this);
    }

    @Override
    protected TypedItemAdapter<NotificationSystemItemEntity> createAdapter() {
        // The adapter shares the fragment's items list, so the positions passed to the click and
        // delete handlers index the entries that were bound.
        return new NotificationSystemAdapter(items);
    }

    @Override
    public Observable<BaseListEntity<NotificationSystemItemEntity>> createObservable() {
        // The page number goes to getSystemMessages as a decimal string.
        return ApiClient.getInstance().getApiService().getSystemMessages(pageIndex + "");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NotificationSystemItemEntity.MsgEntity msgEntity = items.get(position).getMsg_body();
        // A pinned or essence post opens the post. A pinned game comment opens the game home on
        // its comment tab, using game_id. Deletion, moderator and plain-message notices do nothing
        // when tapped.
        if (msgEntity.isPostTop() || msgEntity.isPostEssence()) { //被管理员置顶的帖子 帖子被管理员设为精华帖子
            PostDetailActivity.start(activity, msgEntity.getPost_id());
        } else if (msgEntity.isGameCommentTop()) { //游戏评论置顶
            GameHomeActivity.start(activity, msgEntity.getGame_id(), GameHomeActivity.TAB_COMMENT);
        }
    }

    /**
     * 长按删除通知
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Plain messages never offer the delete dialog. Every other type asks for confirmation
        // first, and deletion runs only from the dialog's click callback. Asking consumes the long
        // press, so that releasing it does not also open the notice.
        if (items.get(position).getMsg_body().isCommonMsg()) { //普通消息 不弹出删除弹窗
            return false;
        } else {
            DialogUtils.showMaterialDialog(activity, "删除信息后将不能找回，确认删除该条信息吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The position captured when the long press happened is passed on, and the
                    // server call starts only after the user confirms.
                    deleteItem(position);
                }
            });
            return true;
        }
    }


    /**
     * 通知删除
     * @param position  索引id
     */
    private void deleteItem(final int position) {
        // The server is asked to delete the notice by the entry's id. The request passes through
        // the three RxUtils transformers, in order, before LoadingDataObserver receives the
        // result. The list is changed only inside handleData.
        ApiClient.getInstance().getApiService().deleteMessage(items.get(position).getId())
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new LoadingDataObserver<List<String>>(activity) {
                    @Override
                    protected void handleData(List<String> data) {
                        showToast("删除成功");
                        // The adapter is told the row at position is removed. If items held one
                        // entry or none, the whole list is reloaded through reload() instead of
                        // removing from items. For example, with 5 entries and position 2, index 2
                        // is removed from items, while deleting the only entry triggers a reload.
                        getAdapter().notifyItemRemoved(position);
                        if (items.size()<=1) {
                            reload();
                        } else {
                            items.remove(position);
                        }
                    }
                });
    }

    /**
     * Binds one system notice row: the avatar, a nickname with a fallback, the time, and a
     * headline and detail chosen by message type.
     */
    private class NotificationSystemAdapter extends TypedItemAdapter<NotificationSystemItemEntity> {

        @Override
        protected void convert(BaseViewHolder helper, NotificationSystemItemEntity item) {
            bindItem(helper, item);
        }

        private NotificationSystemAdapter(List<NotificationSystemItemEntity> data) {
            super(data);
        }

        protected void bindItem(BaseViewHolder helper, final NotificationSystemItemEntity item) {
            NotificationSystemItemEntity.MsgEntity msgEntity = item.getMsg_body();
            GlideUtils.loadImage(activity, msgEntity.getFrom_avatar(), helper.getView(R.id.iv_avatar), R.drawable.ic_avatar_logout);
            // An empty or null sender nickname is replaced with the fixed administrator label,
            // because system notices may have no human sender.
            helper.setText(R.id.tv_nickname, TextUtils.isEmpty(msgEntity.getFrom_nickname()) ? "示例平台管理员" : msgEntity.getFrom_nickname())
                    .setText(R.id.tv_time, item.getHuman_ctime());

            // typedContent is the plain headline and subContent is the styled detail, and each
            // type fills one or both. Moderator appointments set only the headline, with the game
            // or group name inside 《》. Plain messages set only the detail, from msg. An
            // unrecognised type leaves both empty.
            String typedContent = "";
            CharSequence subContent = "";
            if (msgEntity.isPostDelete()) { // 帖子删除
                typedContent = "删帖通知~";
                // The deletion notices share one shape. A blue label comes first, then the removed
                // title or text inside 《》, then a fixed sentence saying it broke the rules and
                // that the user can contact platform operations.
                subContent = SpannableStringUtils.getBuilder("你的帖子")
                        .setForegroundColor(getResources().getColor(R.color.common_blue))
                        .append("《")
                        .append(msgEntity.getPost_title())
                        .append("》因违反相关规定，现已被删除，如有疑问，可以联系平台运营~")
                        .create();
            } else if (msgEntity.isPostTop()) { // 帖子置顶
                typedContent = "恭喜你的帖子置顶成功了~";
                // Pin and essence notices show a blue label followed by the title or content, with
                // no brackets and no closing sentence.
                subContent = SpannableStringUtils.getBuilder("你的帖子:")
                        .setForegroundColor(getResources().getColor(R.color.common_blue))
                        .append(msgEntity.getPost_title())
                        .create();
            } else if (msgEntity.isPostCommentDelete()) {  //帖子评论删除
                typedContent = "删除评论通知~";
                subContent = SpannableStringUtils.getBuilder("你的评论:")
                        .setForegroundColor(getResources().getColor(R.color.common_blue))
                        .append("《")
                        .append(msgEntity.getContent())
                        .append("》因违反相关规定，现已被删除，如有疑问，可以联系平台运营~")
                        .create();
            } else if (msgEntity.isPostCommentReplyDelete()) { //帖子评论回复删除
                typedContent = "删除评论通知~";
                subContent = SpannableStringUtils.getBuilder("你的评论:")
                        .setForegroundColor(getResources().getColor(R.color.common_blue))
                        .append("《")
                        .append(msgEntity.getRep_content())
                        .append("》因违反相关规定，现已被删除，如有疑问，可以联系平台运营~")
                        .create();
            } else if (msgEntity.isGameCommentDelete()) { //游戏评论删除
                typedContent = "删除评论通知~";
                subContent = SpannableStringUtils.getBuilder("你的游戏评价:")
                        .setForegroundColor(getResources().getColor(R.color.common_blue))
                        .append("《")
                        .append(msgEntity.getContent())
                        .append("》因违反相关规定，现已被删除，如有疑问，可以联系平台运营~")
                        .create();
            } else if (msgEntity.isGameCommentReplyDelete()) {//游戏评论回复删除
                typedContent = "删除评论通知~";
                subContent = SpannableStringUtils.getBuilder("你的评论:")
                        .setForegroundColor(getResources().getColor(R.color.common_blue))
                        .append("《")
                        .append(msgEntity.getRep_content())
                        .append("》因违反相关规定，现已被删除，如有疑问，可以联系平台运营~")
                        .create();
            } else if (msgEntity.isPostEssence()) { // 帖子被设为精华
                typedContent = "恭喜你的帖子设置成精华了~";
                subContent = SpannableStringUtils.getBuilder("你的帖子:")
                        .setForegroundColor(getResources().getColor(R.color.common_blue))
                        .append(msgEntity.getPost_title())
                        .create();
            } else if (msgEntity.isGameCommentTop()) { // 游戏评论置顶
                typedContent = "恭喜你的游戏评价置顶成功了~";
                subContent = SpannableStringUtils.getBuilder("你的评价:")
                        .setForegroundColor(getResources().getColor(R.color.common_blue))
                        .append(msgEntity.getContent())
                        .create();
            } else if (msgEntity.isToGameModerator()) {  //游戏版主
                typedContent = "恭喜你成为游戏《" + msgEntity.getGame_name() + "》的版主了";
            } else if (msgEntity.isToGroupModerator()) { //兴趣小组版主
                typedContent = "恭喜你成为小组《" + msgEntity.getGroup_name() + "》的版主了";
            } else if (msgEntity.isCommonMsg()) { //普通消息
                subContent = msgEntity.getMsg();
            }
            // Each line is visible only when its text is non-empty. A plain message hides
            // tv_content and shows msg in tv_sub_content, and a moderator notice hides
            // tv_sub_content. An unrecognised type hides both lines.
            helper.setGone(R.id.tv_content, !TextUtils.isEmpty(typedContent))
                    .setGone(R.id.tv_sub_content, !TextUtils.isEmpty(subContent))
                    .setText(R.id.tv_content, typedContent)
                    .setText(R.id.tv_sub_content, subContent);
        }

        @Override
        protected int getLayoutResId() {
            // Each row inflates item_notification_system.
            return R.layout.item_notification_system;
        }

    }

}
