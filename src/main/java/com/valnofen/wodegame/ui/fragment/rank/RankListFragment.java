/*
 * Base for the ranking tabs: each subclass gives only a type key, which createObservable sends
 * with the page number to getGameRanking. Rows use the game item adapter with a rank layout that
 * shows each row's place number. TopEvent is handled from initView until onDestroyView, and it
 * scrolls only a visible tab back to the top.
 */
package com.valnofen.wodegame.ui.fragment.rank;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.GameItemEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.TopEvent;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.ui.adapter.GameItemAdapter;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.fragment.game.list.GameItemListFragment;

import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class RankListFragment extends GameItemListFragment {
    @Override
    protected void initView() {
        super.initView();
        getAdapter().setOnItemClickListener(RankListFragment.this);
        EventBusHelper.register(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    /**
     * 排行榜类型
     */
    protected abstract String getRankType();

    @Override
    public Observable<BaseListEntity<GameItemEntity>> createObservable() {
        // Sends the subclass's rank type, the page index as a string and the fixed platform value
        // "android".
        return ApiClient.getInstance().getApiService().getGameRanking( getRankType(), ""+pageIndex,"android");
    }

    @Override
    protected TypedItemAdapter<GameItemEntity> createAdapter() {
        return new GameItemAdapter(activity, items) {
            @Override
            protected void convert(BaseViewHolder holder, Object item) {
                // Every item is cast to GameItemEntity, so this adapter expects only game items in
                // the list.
                bindGameItem(holder, (GameItemEntity) item);
            }

            @Override
            protected void bindGameItem(BaseViewHolder holder, GameItemEntity game) {
                super.bindGameItem(holder, game);
                TextView tvRank = holder.getView(R.id.tv_rank);
                // The rank comes from the adapter position, so position 0 shows "1" and position 3
                // shows "4".
                tvRank.setText(""+(holder.getAdapterPosition() + 1));
                // Positions 0 to 2, the top three, use list_text_rank_num; every later row uses
                // list_text_rank.
                tvRank.setTextColor(RankListFragment.this.activity.getResources().getColor(holder.getAdapterPosition() > 2 ? R.color.list_text_rank : R.color.list_text_rank_num));
            }

            @Override
            protected int getLayoutResId() {
                return R.layout.item_game_rank;
            }
        };
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void topEvent(TopEvent event) {
        // Only the tab that is currently visible scrolls up, so hidden rank tabs keep their scroll
        // place.
        if (event.isRank() && userVisible) {
            getRecyclerView().scrollToPosition(0);
        }
    }
    /**
     * Rank type keys sent to getGameRanking; each subclass returns one of them.
     */
    public static final String TYPE_HOT = "hot";
    public static final String TYPE_NEW = "new";
    public static final String TYPE_DJ = "dj";
    public static final String TYPE_OL = "ol";
}
