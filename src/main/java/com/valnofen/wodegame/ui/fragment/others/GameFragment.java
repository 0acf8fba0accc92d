/*
 * Reuses the game list fragment to show the games one user has played. The user id is read from
 * the arguments set by newInstance, and pages are fetched through the played-games API. Rows use
 * the shared game item adapter, but the download button is hidden on every row.
 */
package com.valnofen.wodegame.ui.fragment.others;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.GameItemEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.ui.adapter.GameItemAdapter;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.fragment.game.list.GameItemListFragment;

import io.reactivex.Observable;

/**
 * 游戏
 */
public class GameFragment extends GameItemListFragment {
    private static final String KEY_UID = "key_uid";
    private String uid;

    public static GameFragment newInstance(String uid) {
        Bundle args = new Bundle();
        args.putString(KEY_UID, uid);
        GameFragment fragment = new GameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initParams() {
        super.initParams();
        if (getArguments() != null) {
            uid = getArguments().getString(KEY_UID);
        }
    }

    @Override
    protected TypedItemAdapter<GameItemEntity> createAdapter() {
        // An anonymous subclass, so only the download button differs from the shared game row.
        return new GameItemAdapter(activity, items) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                // Sends every item through bindGameItem below, so the shared binding and the
                // button change always run together.
                bindGameItem(helper, (GameItemEntity) item);
            }

            @Override
            protected void bindGameItem(BaseViewHolder helper, GameItemEntity item) {
                super.bindGameItem(helper, item);
                // The boolean is the visibility flag, so false sets the button to GONE after the
                // base binding has filled the row.
                helper.setGone(R.id.btn_download, false);
            }
        };
    }

    @Override
    protected Observable<BaseListEntity<GameItemEntity>> createObservable() {
        // uid is null here if the fragment was created without arguments.
        return ApiClient.getInstance().getApiService().getUserPlayedGames(pageIndex + "", uid);
    }
}
