/*
 * Lazy-loading list of game ranking entries, shown through GameItemAdapter. When the host activity
 * implements FabVisibilityListener, onAttach captures it. A scroll listener added in initView then
 * asks the host to hide or show its floating button. Each page request sends TYPE_ONE, the current
 * pageIndex as a string and an empty third argument.
 */
package com.valnofen.wodegame.ui.fragment.game;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.GameItemEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.fragment.base.BaseLazyListFragment;
import com.valnofen.wodegame.ui.widget.recycler.FabVisibilityListener;
import com.valnofen.wodegame.ui.widget.recycler.HideOnScrollListener;

import io.reactivex.Observable;

import java.util.List;

public class GameListFragment extends BaseLazyListFragment<GameItemEntity> {

    public static final String TYPE_ONE = "1";
    public static final String TYPE_TWO = "2";

    /**
     * This stays null when the host does not implement the interface, and the scroll callbacks
     * check for that.
     */
    FabVisibilityListener listener;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FabVisibilityListener){
            listener= (FabVisibilityListener) context;
        }
    }

    @Override
    protected TypedItemAdapter<GameItemEntity> createAdapter() {
        return new GameItemAdapter(items);
    }


    @Override
    protected void initView() {
        super.initView();
        getRecyclerView().addOnScrollListener(new HideOnScrollListener(){
            @Override
            protected void onHide() {
                if (listener != null){
                    listener.hideFab();
                }
            }
            @Override
            protected void onShow() {
                if (listener != null){
                    listener.showFab();
                }
            }
        });
    }

    @Override
    public Observable<BaseListEntity<GameItemEntity>> createObservable() {
        // The page number goes as a string, so the first request sends "1".
        return ApiClient.getInstance()
                        .getApiService()
                        .getGameRanking(TYPE_ONE, "" + pageIndex,"");
    }

    private class GameItemAdapter extends TypedItemAdapter<GameItemEntity> {

        private GameItemAdapter(List<GameItemEntity> items) {
            // The adapter receives the fragment's items list.
            super(items);
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.item_game;
        }

        @Override
        protected void convert(BaseViewHolder holder, GameItemEntity item) {
        }
    }
}
