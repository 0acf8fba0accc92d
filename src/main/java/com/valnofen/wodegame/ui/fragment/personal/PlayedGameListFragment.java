/*
 * Pages through the user's played games from getPlayedGames, and PlayedGameAdapter draws the rows
 * over the fragment's items list. A row click opens the game's home page, a tag click opens that
 * tag's game list, and the hide button sends the game id and row position to TagPresenter. When
 * the presenter reports back through onHiddenToggled, the entity's private flag is flipped in
 * place and only that row is redrawn. That works because the adapter and the fragment share one
 * list.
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
import com.valnofen.wodegame.entity.GamePlayedItemEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.presenter.tag.TagPresenter;
import com.valnofen.wodegame.ui.activity.game.GameHomeActivity;
import com.valnofen.wodegame.ui.activity.game.TagGameListActivity;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.fragment.base.BasePresenterListFragment;
import com.valnofen.wodegame.utils.GlideUtils;
import com.valnofen.wodegame.view.dialog.DialogSelectView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;

import java.util.List;

/**
 * Lists the games the user has played. The hide button toggles privacy through TagPresenter, which
 * reports success back through onHiddenToggled.
 */
public class PlayedGameListFragment extends BasePresenterListFragment<GamePlayedItemEntity, DialogSelectView, BasePresenter<? extends DialogSelectView>> implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, DialogSelectView {

    @Override
    protected BasePresenter createPresenter() {
        return createTagPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        getAdapter().setOnItemChildClickListener(this);//隐藏按钮点击事件
        getAdapter().setOnItemClickListener(this);//点击玩过游戏跳转游戏详情
    }

    @Override
    protected TypedItemAdapter<GamePlayedItemEntity> createAdapter() {
        return new PlayedGameAdapter(items);
    }

    @Override
    public Observable<BaseListEntity<GamePlayedItemEntity>> createObservable() {
        // pageIndex comes from the base list fragment and is sent as a string, so page 3 is
        // requested as "3".
        return ApiClient.getInstance().getApiService().getPlayedGames(pageIndex + "");//获取玩过的游戏列表
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // hidePlayedGame gets the game id and the row position. The position comes back in
            // onHiddenToggled.
            case R.id.btn_hide:
                ((TagPresenter) presenter).hidePlayedGame(items.get(position).getId(), position);//隐藏玩过的游戏点击事件
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏玩过的游戏回调
     */
    @Override
    public void onHiddenToggled(int position) {
        // Uses the position given to hidePlayedGame. If rows shift before the callback, a different
        // game is toggled.
        GamePlayedItemEntity gamePlayedItemEntity = items.get(position);
        // Example: a visible game (isPrivate false) becomes private, and the redrawn button reads
        // 已隐藏 in the grey style.
        gamePlayedItemEntity.setPrivate(!gamePlayedItemEntity.isPrivate());//切换隐藏状态并刷新视图
        getAdapter().refreshItem(position);
    }

    protected TagPresenter createTagPresenter() {
        return new TagPresenter(this, activity);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GameHomeActivity.start(activity, items.get(position).getId());//点击玩过游戏跳转游戏详情（游戏主页）
    }

    /**
     * Draws one played game per row from the list shared with the fragment.
     */
    private class PlayedGameAdapter extends TypedItemAdapter<GamePlayedItemEntity> {

        private PlayedGameAdapter(List<GamePlayedItemEntity> data) {
            super(data);
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.item_played_game;
        }

        @Override
        protected void convert(BaseViewHolder helper, GamePlayedItemEntity item) {
            // Registering btn_hide as a child click sends its taps to onItemChildClick instead of
            // the row's onItemClick.
            helper.setText(R.id.tv_name, item.getName())
                    .addOnClickListener(R.id.btn_hide);//隐藏玩过的游戏点击事件
            GlideUtils.loadLogo(activity, item.getLogo(), helper.getView(R.id.logo));
            Button button = helper.getView(R.id.btn_hide);
            // Label, text color and background are each chosen from isPrivate, so all three change
            // together when refreshItem redraws the row.
            button.setText(item.isPrivate() ? "已隐藏" : "隐藏");//隐藏/未隐藏判断
            button.setTextColor(item.isPrivate() ? getResources().getColor(R.color.text_color_menu) : getResources().getColor(R.color.common_yellow));
            button.setBackgroundResource(item.isPrivate() ? R.drawable.shape_stroke_grey_3 : R.drawable.shape_stroke_yellow_3);
            TextView tvScore = helper.getView(R.id.tv_score);
            TextView tvNoScore = helper.getView(R.id.tv_score_little);
            // The score and stars are filled even when the branch below hides them, so a reused
            // row never keeps the previous game's values.
            tvScore.setText(item.getScore() + "");
            RatingBar ratingBar = helper.getView(R.id.ratingBar);
            ratingBar.setRating(item.getStarRating());
            // When scoreLittle is true, tv_score_little replaces both the number and the stars.
            // GONE removes them from the layout, unlike the INVISIBLE used for the tags.
            if (item.scoreLittle()) {
                tvNoScore.setVisibility(View.VISIBLE);
                tvScore.setVisibility(View.GONE);
                ratingBar.setVisibility(View.GONE);
            } else {
                tvNoScore.setVisibility(View.GONE);
                tvScore.setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.VISIBLE);
            }

            TagFlowLayout tagFlowLayout = helper.getView(R.id.tagLayout);
            // A null tag list makes the layout INVISIBLE, so it keeps its space. Otherwise a new
            // TagAdapter and listener are set on every bind, so a reused row shows this item's
            // tags.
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
