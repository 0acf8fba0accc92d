/*
 * Shows one game's comments as a paged list and handles the actions on each row. The base list
 * fragment loads pages through createObservable, and CommentAdapter binds each GameCommentEntity
 * into a row with like and tread counts, rating, content and up to two inline replies. Taps on row
 * children go to onItemChildClick, which either opens another screen or asks PostManagePresenter
 * to act. Results come back through the CommentToggleView callbacks, which update the entity in
 * items and then either rebind that row or reload the whole list. gameId comes from the fragment
 * arguments, and sortType, held here, selects the order in which the server returns comments.
 */
package com.valnofen.wodegame.ui.fragment.game2;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.GameCommentEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.CommentEvent;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.post.presenter.PostManagePresenter;
import com.valnofen.wodegame.post.view.CommentToggleView;
import com.valnofen.wodegame.ui.activity.game.CommentPublishActivity;
import com.valnofen.wodegame.ui.activity.game.GameCommentDetailActivity;
import com.valnofen.wodegame.ui.activity.personal.OthersHomeActivity;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.dialog.ReportDialogFragment;
import com.valnofen.wodegame.ui.fragment.base.BaseLazyPresenterListFragment;
import com.valnofen.wodegame.ui.widget.ExpandableTextView;
import com.valnofen.wodegame.ui.widget.popup.CustomPopWindow;
import com.valnofen.wodegame.ui.widget.recycler.LoadMoreFooterView;
import com.valnofen.wodegame.ui.widget.recycler.decoration.DividerItemDecoration;
import com.valnofen.wodegame.utils.CommonUtils;
import com.valnofen.wodegame.utils.DialogUtils;
import com.valnofen.wodegame.utils.GlideUtils;
import com.valnofen.wodegame.utils.LogUtils;
import com.valnofen.wodegame.utils.ScreenUtils;
import com.valnofen.wodegame.utils.SpannableStringUtils;
import com.valnofen.wodegame.utils.ViewUtils;

import io.reactivex.Observable;

import java.util.List;

public class GameCommentFragment extends BaseLazyPresenterListFragment<GameCommentEntity, PostManagePresenter> implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, CommentToggleView {
    /**
     * Sort keys sent as the sort parameter of the comment request; a subclass picks one by
     * assigning sortType.
     */
    protected static final String sortDefault = "default";
    protected static final String sortNew = "new";
    protected static final String sortHot = "hot";
    /**
     * Argument key under which initParams reads gameId.
     */
    protected static final String gameIdKey = "key_game_id";

    protected String gameId;
    /**
     * Read on every page request, so assigning it and reloading changes the order of the whole
     * list.
     */
    protected String sortType;

    /**
     * Holds the latest manager popup so its button handlers can dismiss it; each showManagerPopup
     * call replaces it.
     */
    private CustomPopWindow managerPopup;

    public GameCommentFragment() {
        // Starts with the default order, so loads use it until a subclass changes the sort.
        sortType = sortDefault;
    }

    @Override
    protected PostManagePresenter createPresenter() {
        return createCommentPresenter();
    }

    @Override
    protected void initParams() {
        // Without arguments gameId stays null.
        if (getArguments() != null) {
            gameId = getArguments().getString(gameIdKey);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // All three listener kinds route back to this fragment; child clicks fire only for views
        // registered with addOnClickListener in bindItem.
        getAdapter().setOnItemClickListener(this);
        getAdapter().setOnItemLongClickListener(this);
        getAdapter().setOnItemChildClickListener(this);
    }

    @Override
    protected TypedItemAdapter<GameCommentEntity> createAdapter() {
        return new CommentAdapter(items);
    }

    @Override
    protected LoadMoreView createLoadMoreView() {
        return new LoadMoreFooterView();
    }

    @Override
    protected void addItemDecoration() {
        getRecyclerView().addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL, false, false, true, R.drawable.shape_list_divider_10));
    }

    @Override
    public Observable<BaseListEntity<GameCommentEntity>> createObservable() {
        // pageIndex is sent as a string, and pageIndex and sortType are both read at call time, so
        // a reload after a sort change fetches the new order from the first page the base class
        // requests.
        return ApiClient.getInstance().getApiService().getGameComments(pageIndex + "", gameId, sortType, UserManager.getInstance().getUserInfo().getId());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                // Tapping the avatar on one's own comment does nothing; on anyone else's comment
                // it opens that user's home page.
                if (!items.get(position).isMine()) {
                    OthersHomeActivity.start(activity, items.get(position).getUid());
                }
                break;
            case R.id.tv_delete:
                confirmDeleteComment(position);
                break;
            case R.id.tv_tread:
                // The animation plays at once, but the count and icon change only when
                // onTreadSuccess is called back.
                ViewUtils.showLikeAnimation(view);
                presenter.treadComment(position, items.get(position).getId());
                break;
            case R.id.tv_like:
                // As with tread, the row is updated only in onLikeSuccess.
                ViewUtils.showLikeAnimation(view);
                presenter.likeComment(position, items.get(position).getId());
                break;
            case R.id.iv_manager:
                showManagerPopup(view, position);

                break;
            case R.id.tv_modify:
                GameCommentEntity gameCommentEntity = items.get(position);
                // Opens the publish screen in edit mode, prefilled with the comment's id, text and
                // star count.
                CommentPublishActivity.startModify(activity, "修改评论", gameCommentEntity.getId(),gameCommentEntity.getContent(), gameCommentEntity.getStar_nums());
                break;
        }
    }

    private void confirmDeleteComment(final int position) {
        // Deletion runs only after the user confirms. The comment is read from items by position
        // when the button is pressed, and its isMine flag goes to the presenter together with the
        // id.
        DialogUtils.showMaterialDialog(activity, "删除评论后将不能找回，确定删除该评论吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.deleteComment(items.get(position).getId(), items.get(position).isMine());
            }
        });
    }

    private void showManagerPopup(View anchor, final int position) {
        // Builds a wrap-content popup from pop_comment_manager; setOutsideTouchable(true) lets a
        // tap outside it close it.
        managerPopup = new CustomPopWindow.Builder(activity)
                .setView(R.layout.pop_comment_manager).setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setChildViewListener(new CustomPopWindow.ManagerPopupCallback() {
                    @Override
                    public void initPopupView(View contentView, int layoutResId) {
                        // These listeners run only on a later tap, after create() has returned and
                        // managerPopup has been assigned, so dismiss() inside them reaches this
                        // popup.
                        contentView.findViewById(R.id.tv_delete).setOnClickListener(v -> onDeleteClick(position, v));
                        TextView topView = contentView.findViewById(R.id.tv_top);
                        // The label follows the current pin state, so the same button both pins
                        // and unpins.
                        topView.setText(items.get(position).isTop() ? "取消置顶" : "置顶");
                        topView.setOnClickListener(v -> onTopClick(position, v));
                    }

                    private void onDeleteClick(int position, View v) {
                        // The confirm dialog opens before the popup closes, and the delete itself
                        // still waits for that confirmation.
                        confirmDeleteComment(position);
                        managerPopup.dismiss();
                    }

                    private void onTopClick(int position, View v) {
                        managerPopup.dismiss();
                        // onPinSuccess later flips isTop locally and reloads.
                        presenter.pinComment(position, items.get(position).getId());
                    }
                }).setOutsideTouchable(true).create();

        LogUtils.e("getWidth", "getWidth:" + anchor.getWidth());
        // Places the popup to the left of the anchor and slightly above it. For example, with a
        // 60px anchor and 23dp equal to 46px, the x offset is -(60+46) = -106px.
        managerPopup.showAsDropDown(anchor, -(anchor.getWidth() + ScreenUtils.dp2px(activity, 23)), -ScreenUtils.dp2px(activity, 10));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A plain row tap opens the detail screen for that comment's id.
        GameCommentDetailActivity.startDetail(activity, items.get(position).getId());
    }

    /**
     * Protected hook that createPresenter delegates to, so a subclass can supply a presenter built
     * differently.
     */
    protected PostManagePresenter createCommentPresenter() {
        return new PostManagePresenter(this, activity);
    }

    @Override
    public void onLikeSuccess(int position) {
        // Toggles the like and keeps the counts consistent. For example, with up=5, down=2 and the
        // comment already treaded, down becomes 1, up becomes 6 and the state becomes like. If it
        // was already liked, up goes from 5 to 4 and the state returns to default.
        GameCommentEntity entity = items.get(position);
        int upNums = entity.getUp_nums();
        int downNums = entity.getDown_nums();

        if (entity.isLikeComment()) {
            entity.setUp_nums(--upNums);
            entity.setLikeDefault();
        } else {
            if (entity.isTreadComment()) {
                downNums--;
                entity.setDown_nums(downNums);
            }

            entity.setUp_nums(++upNums);
            entity.setLikeComment();
        }

        // Only this row is rebound; the list is not refetched.
        getAdapter().refreshItem(position);
    }

    @Override
    public void onTreadSuccess(int position) {
        // Mirror of onLikeSuccess. For example, with up=5, down=2 and the comment liked, up
        // becomes 4, down becomes 3 and the state becomes tread. If it was already treaded, down
        // drops to 1 and the state returns to default.
        GameCommentEntity entity = items.get(position);
        int upNums = entity.getUp_nums();
        int downNums = entity.getDown_nums();
        if (entity.isTreadComment()) {
            entity.setLikeDefault();
            downNums--;
            entity.setDown_nums(downNums);
        } else {
            if (entity.isLikeComment()) {
                upNums--;
                entity.setUp_nums(upNums);
            }

            entity.setDown_nums(++downNums);
            entity.setTreadComment();
        }

        getAdapter().refreshItem(position);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        final GameCommentEntity entity = items.get(position);

        // One's own comment only offers copying; anyone else's comment offers copy or report.
        if (entity.isMine()) {
            DialogUtils.showCopyDialog(activity, entity.getContent());
        } else {
            DialogUtils.showReportDialog(activity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0://复制评论内容
                            CommonUtils.copyStringToPlate(activity, entity.getContent());
                            break;
                        case 1://举报评论
                            ReportDialogFragment.builder(getFragmentManager())
                                    .setType("g-comment")
                                    .setToUid(entity.getUid())
                                    .setTargetId(entity.getId())
                                    .show();
                            break;
                    }
                }
            });
        }
        // Consumes the long click, so the row's click does not open the detail as well.
        return true;
    }

    @Override
    public void onCommentDeleted(boolean isDelete) {
        // The delete event is posted only when isDelete is true, but the list reloads in both
        // cases.
        if (isDelete) {
            EventBusHelper.post(new CommentEvent(CommentEvent.TYPE_DELETE_COMMENT));
        }
        reload();
    }

    @Override
    public void onPinSuccess(int position) {
        GameCommentEntity entity = items.get(position);
        // isTop is flipped before the toast so the message matches the new state; reload then
        // refetches the list so its order comes from the server again.
        entity.setTop(!entity.isTop());
        showToast(entity.isTop() ? "置顶成功" : "取消置顶成功");
        reload();
    }

    private class CommentAdapter extends TypedItemAdapter<GameCommentEntity> {
        /**
         * A single array owned by the adapter is handed to every row's ExpandableTextView together
         * with that row's adapter position.
         */
        private SparseBooleanArray checkedPositions = new SparseBooleanArray();

        @Override
        protected void convert(BaseViewHolder helper, GameCommentEntity item) {
            bindItem(helper, item);
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.list_item_common_comment;
        }

        private CommentAdapter(List<GameCommentEntity> data) {
            super(data);
        }

        protected void bindItem(BaseViewHolder helper, GameCommentEntity item) {
            // With BaseQuickAdapter, setGone(id, true) shows a view and false hides it. So the
            // mine tag, edit and delete show only on the user's own comments, the pin mark only on
            // pinned ones, the manager button only for managers, and the reply block only when the
            // reply list is non-empty.
            helper.setText(R.id.tv_nickname, item.getNickname())
                    .setGone(R.id.tv_mine, item.isMine())
                    .setText(R.id.tv_comment_count, item.getReply_nums() + "")
                    .setGone(R.id.tv_modify, item.isMine())
                    .setGone(R.id.tv_delete, item.isMine())
                    .setText(R.id.tv_time, item.getHuman_ctime())
                    .setGone(R.id.iv_top, item.isTop())
                    .setGone(R.id.iv_manager, UserManager.getInstance().getUserInfo().isManager())
                    .setGone(R.id.ll_reply_layout, item.getReply_list() != null && item.getReply_list().size() > 0)
                    .addOnClickListener(R.id.tv_like)
                    .addOnClickListener(R.id.tv_tread)
                    .addOnClickListener(R.id.iv_avatar)
                    .addOnClickListener(R.id.tv_delete)
                    .addOnClickListener(R.id.tv_modify)
                    .addOnClickListener(R.id.iv_manager);

            TextView tvLike = helper.getView(R.id.tv_like);
            TextView tvTread = helper.getView(R.id.tv_tread);
            tvLike.setText(item.getUp_nums() + "");
            tvTread.setText(item.getDown_nums() + "");

            // Three visual states: liked highlights the like button in yellow, treaded highlights
            // the tread button, and otherwise both use the plain icons and count color.
            if (item.isLikeComment()) {
                tvLike.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_like_checked), null, null, null);
                tvTread.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_tread_nor), null, null, null);
                tvLike.setTextColor(getResources().getColor(R.color.common_yellow));
                tvTread.setTextColor(getResources().getColor(R.color.list_text_count));
            } else if (item.isTreadComment()) {
                tvLike.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_like_nor), null, null, null);
                tvTread.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_tread_checked), null, null, null);
                tvLike.setTextColor(getResources().getColor(R.color.list_text_count));
                tvTread.setTextColor(getResources().getColor(R.color.common_yellow));
            } else {
                tvLike.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_like_nor), null, null, null);
                tvTread.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_tread_nor), null, null, null);
                tvLike.setTextColor(getResources().getColor(R.color.list_text_count));
                tvTread.setTextColor(getResources().getColor(R.color.list_text_count));
            }

            ((RatingBar) helper.getView(R.id.ratingBar)).setRating(item.getStar_nums());

            GlideUtils.loadImage(activity, item.getAvatar(), helper.getView(R.id.iv_avatar), R.drawable.ic_avatar_logout);

            ((ExpandableTextView)helper.getView(R.id.expand_text_view)).setText(item.getContent(), checkedPositions, helper.getAdapterPosition());
            LinearLayout llReply = helper.getView(R.id.ll_reply);
            // Rows are recycled, so reply views added by an earlier bind must be removed or they
            // would pile up.
            llReply.removeAllViews();
            List<GameCommentEntity.ReplyEntity> list = item.getReply_list();
            // The "more replies" link depends on the server's reply count, not on the size of the
            // list.
            helper.setGone(R.id.tv_more_reply, item.getReply_nums() > 2);
            // With a null list the reply container stays empty after the clear above.
            if (list == null) {
                return;
            }
            // at most two replies are previewed inline
            if (list.size() > 2) {
                // subList is a view, so the entity's own reply list is left unchanged.
                list = list.subList(0, 2);
            }

            for (int i = 0; i < list.size(); i++) {
                // Each reply is built in code: 13sp text, at most three lines ending in an
                // ellipsis, and 8dp of bottom padding.
                TextView tv = new TextView(activity);
                tv.setTextSize(13);
                tv.setMaxLines(3);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setTextColor(ContextCompat.getColor(activity, R.color.list_comment_content));
                tv.setPadding(0,0,0, ScreenUtils.dp2px(activity,8));
                // Shows the replier's nickname in blue, then ":" and then the reply content.
                tv.setText(SpannableStringUtils.getBuilder(list.get(i).getReply_nickname())
                        .setForegroundColor(ContextCompat.getColor(activity, R.color.common_blue))
                        .append(":")
                        .append(list.get(i).getReply_content()).create());
                llReply.addView(tv,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
