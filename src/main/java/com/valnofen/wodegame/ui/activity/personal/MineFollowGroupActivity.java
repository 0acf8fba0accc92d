package com.valnofen.wodegame.ui.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.MineFollowGroupItemEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.group.presenter.GroupFollowPresenter;
import com.valnofen.wodegame.group.view.GroupTabView;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.ui.activity.base.BasePresenterListActivity;
import com.valnofen.wodegame.ui.activity.game.GameHomeActivity;
import com.valnofen.wodegame.ui.activity.group.GroupHomeActivity;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.utils.GlideUtils;

import io.reactivex.Observable;

import java.util.List;

/**
 * Groups the current user follows. Tapping a row opens the group, and the follow button toggles
 * following.
 */
public class MineFollowGroupActivity extends BasePresenterListActivity<MineFollowGroupItemEntity, GroupTabView, BasePresenter<GroupTabView>>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener
        , GroupTabView {

    /**
     * Must return a GroupFollowPresenter, because onItemChildClick casts presenter to it.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, MineFollowGroupActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setLeftTitle(getResources().getString(R.string.my_group));
        getAdapter().setOnItemChildClickListener(this);
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    protected TypedItemAdapter<MineFollowGroupItemEntity> createAdapter() {
        return new FollowGroupAdapter(dataList);
    }

    @Override
    public Observable<BaseListEntity<MineFollowGroupItemEntity>> createRequest() {
        // Requires user info in UserManager. The list is requested for the current user's id.
        return ApiClient.getInstance().getApiService().getFollowedGroups(pageIndex + "", UserManager.getInstance().getUserInfo().getId());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the follow button reaches here, through addOnClickListener in bindItem.
        if (view.getId() == R.id.btn_follow) {

            // Follows or unfollows depending on the row's current state. Adapter and position are
            // passed so addTab and removeTab can redraw that row.
            if (dataList.get(position).isFollow()) {
                ((GroupFollowPresenter) presenter).unfollowGroup(
                        dataList.get(position).getId(), position, getAdapter());
            } else {
                ((GroupFollowPresenter) presenter).followGroup(
                        dataList.get(position).getId(), position, getAdapter());
            }
        }
    }

    /**
     * Marks the row as followed and redraws only that row. The adapter must be a
     * FollowGroupAdapter.
     */
    @Override
    public void addTab(int position, TypedItemAdapter adapter) {
        ((FollowGroupAdapter) adapter).getData().get(position).setIsFocus(true);
        adapter.refreshItem(position);
    }

    /**
     * Marks the row as not followed and redraws only that row.
     */
    @Override
    public void removeTab(int position, TypedItemAdapter adapter) {
        ((FollowGroupAdapter) adapter).getData().get(position).setIsFocus(false);
        adapter.refreshItem(position);
    }

    private class FollowGroupAdapter extends TypedItemAdapter<MineFollowGroupItemEntity> {

        private FollowGroupAdapter(List<MineFollowGroupItemEntity> list) {
            super(list);
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.item_mine_follow_group;
        }

        protected void bindItem(BaseViewHolder holder, final MineFollowGroupItemEntity item) {
            // tv_mine is shown only when the user moderates the group.
            holder.setText(R.id.tv_name, item.getName())
                    .setGone(R.id.tv_mine, item.isModerator())
                    .setText(R.id.tv_post_count, "帖子 " + item.getPosts_nums())
                    .addOnClickListener(R.id.btn_follow);
            GlideUtils.loadLogo(MineFollowGroupActivity.this, item.getLogo(), (ImageView) holder.getView(R.id.iv_logo));

            // Text, colour and background all follow isFollow and must change together.
            Button btnFollow = holder.getView(R.id.btn_follow);
            btnFollow.setText(item.isFollow() ? "已关注" : "+关注");
            btnFollow.setTextColor(item.isFollow()
                    ? getResources().getColor(R.color.text_color_menu)
                    : getResources().getColor(R.color.common_yellow));
            btnFollow.setBackgroundResource(item.isFollow()
                    ? R.drawable.shape_stroke_grey_3 : R.drawable.shape_stroke_yellow_3);
        }

        @Override
        protected void convert(BaseViewHolder helper, MineFollowGroupItemEntity item) {
            bindItem(helper, item);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MineFollowGroupItemEntity targetItem = dataList.get(position);
        // Game groups open by their game id, and other groups by their group id.
        if (targetItem.isGameGroup()) {
            GameHomeActivity.start(this, targetItem.getGameId(), 2);
        } else {
            GroupHomeActivity.start(this, targetItem.getId());
        }
    }

    public GroupFollowPresenter<GroupTabView> newPresenter() {
        return new GroupFollowPresenter<>(this);
    }
}
