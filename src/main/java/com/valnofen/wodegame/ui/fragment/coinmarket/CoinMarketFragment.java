/*
 * Supplies BaseListFragment with the request for one page of coin market items and the adapter
 * that draws each row. pageIndex and items are base class fields, so paging and list storage stay
 * in the base class. This class only says what to fetch and how a row looks.
 */
package com.valnofen.wodegame.ui.fragment.coinmarket;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.CoinMarketItemEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.fragment.base.BaseListFragment;

import io.reactivex.Observable;

import java.util.List;

/**
 * One page of the coin market: the paged list of items. CoinMarketActivity shows it under both of
 * its tabs.
 */
public class CoinMarketFragment extends BaseListFragment<CoinMarketItemEntity> {

    @Override
    protected Observable<BaseListEntity<CoinMarketItemEntity>> createObservable() {
        // The page number is sent as a string, so pageIndex 2 becomes "2".
        return ApiClient.getInstance().getApiService().getCoinMarketItems(pageIndex + "");
    }

    @Override
    protected TypedItemAdapter<CoinMarketItemEntity> createAdapter() {
        // The adapter is built over the base class's items list, the same list the base fills from
        // responses.
        return new CoinMarketAdapter(items);
    }

    /**
     * Being static, the adapter holds no reference to the fragment.
     */
    private static class CoinMarketAdapter extends TypedItemAdapter<CoinMarketItemEntity> {

        private CoinMarketAdapter(List<CoinMarketItemEntity> data) {
            super(data);
        }

        @Override
        protected void convert(BaseViewHolder holder, CoinMarketItemEntity item) {
            // Each row shows only the item's name.
            holder.setText(R.id.tv_name, item.getName());
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.list_item_coin_market;
        }
    }
}
