/*
 * Pages through the user's followed games from getFollowedGames, and FollowGameAdapter draws each
 * row from the items list it shares with the fragment. A row click opens the game's home page, a
 * tag click opens that tag's game list, and the follow button sends the row's position, state and
 * id to UserFollowPresenter. Because the adapter and the fragment hold one list, onFollowToggled
 * can change the entity in place and redraw only that row, with no reload of the page.
 */
package com.valnofen.wodegame.ui.fragment.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.entity.GameFollowItemEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.post.presenter.UserFollowPresenter;
import com.valnofen.wodegame.post.view.CommentCountView;
import com.valnofen.wodegame.ui.activity.game.GameHomeActivity;
import com.valnofen.wodegame.ui.activity.game.TagGameListActivity;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.fragment.base.BasePresenterListFragment;
import com.valnofen.wodegame.utils.GlideUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;

import java.util.List;

/**
 * Lists the games the user follows. The follow button toggles in place through
 * UserFollowPresenter, which reports success back through onFollowToggled.
 */
public class FollowedGameListFragment extends BasePresenterListFragment<GameFollowItemEntity, CommentCountView, BasePresenter<? extends CommentCountView>> implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, CommentCountView {

    @Override
    protected BasePresenter createPresenter() {
        return createFollowPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        getAdapter().setOnItemClickListener(this);//点击跳转游戏主页
        getAdapter().setOnItemChildClickListener(this);//关注游戏
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes items directly, which works because items is the list the adapter
        // was built on.
        GameHomeActivity.start(activity, items.get(position).getId());
    }

    @Override
    protected TypedItemAdapter<GameFollowItemEntity> createAdapter() {
        return new FollowGameAdapter(items);
    }

    @Override
    public Observable<BaseListEntity<GameFollowItemEntity>> createObservable() {
        // pageIndex comes from the base list fragment and is sent as a string; for example, page 2
        // becomes "2".
        return ApiClient.getInstance().getApiService().getFollowedGames(pageIndex + "");//获取关注游戏列表
    }

    protected UserFollowPresenter createFollowPresenter() {
        return new UserFollowPresenter(this, activity);
    }

    /**
     * 关注状态切换成功回调
     */
    @Override
    public void onFollowToggled(int position) {
        GameFollowItemEntity gameFollowItemEntity = items.get(position);
        // Flips the stored flag instead of fetching again. For example, a followed game (true)
        // becomes false, the toast shows 取消关注, and the redrawn button reads +关注 in yellow.
        gameFollowItemEntity.setFollow(!gameFollowItemEntity.isFollow());
        showToast(gameFollowItemEntity.isFollow() ? "关注成功" : "取消关注");
        getAdapter().refreshItem(position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Passes the row position, the follow state before the toggle and the game id. The
            // same position comes back in onFollowToggled.
            case R.id.btn_follow:
                //关注/取消关注游戏
                ((UserFollowPresenter) presenter).toggleFollow(position, items.get(position).isFollow(), items.get(position).getId());
                break;
            default:
                break;
        }
    }

    /**
     * Draws one followed game per row from the list shared with the fragment.
     */
    private class FollowGameAdapter extends TypedItemAdapter<GameFollowItemEntity> {


        private FollowGameAdapter(List<GameFollowItemEntity> data) {
            super(data);
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.item_follow_game;
        }

        @Override
        protected void convert(BaseViewHolder helper, GameFollowItemEntity item) {
            // Registering btn_follow as a child click sends its taps to onItemChildClick instead
            // of onItemClick.
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_score, item.getScore() + "")
                    .addOnClickListener(R.id.btn_follow);//关注游戏点击事件
            GlideUtils.loadLogo(activity, item.getLogo(), helper.getView(R.id.logo));
            ((RatingBar) helper.getView(R.id.ratingBar)).setRating(item.getStarRating());
            Button btnFollow = helper.getView(R.id.btn_follow);
            // Label, text color and background are each chosen from isFollow, so refreshItem after
            // a toggle redraws all three for the new state.
            btnFollow.setText(item.isFollow() ? "已关注" : "+关注");
            btnFollow.setTextColor(item.isFollow() ? getResources().getColor(R.color.text_color_menu) : getResources().getColor(R.color.common_yellow));
            btnFollow.setBackgroundResource(item.isFollow() ? R.drawable.shape_stroke_grey_3 : R.drawable.shape_stroke_yellow_3);
            TagFlowLayout tagFlowLayout = helper.getView(R.id.tagLayout);
            // A null tag list makes the layout INVISIBLE, so it still takes up its space.
            // Otherwise a new TagAdapter and click listener are set on every bind, so a reused row
            // shows only this item's tags.
            if (item.getTagsWithName() != null) {
                tagFlowLayout.setAdapter(new TagAdapter<String>(item.getTagsWithName()) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        View view = LayoutInflater.from(activity).inflate(R.layout.item_tag, parent, false);
                        TextView textView = view.findViewById(R.id.text);
                        textView.setText(s);
                        return view;
                    }
                });
                tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {//点击tag跳转标签游戏列表page
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // Reads the tag name from the item captured when this row was bound.
                        TagGameListActivity.start(activity, item.getTagsWithName().get(position));
                        return false;
                    }
                });
                tagFlowLayout.setVisibility(View.VISIBLE);
            } else {
                tagFlowLayout.setVisibility(View.INVISIBLE);
            }
        }
    }
}
