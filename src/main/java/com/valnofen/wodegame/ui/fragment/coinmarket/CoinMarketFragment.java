package com.valnofen.wodegame.ui.fragment.coinmarket;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.fragment.base.BaseFragment;

/**
 * One page of the coin market. CoinMarketActivity shows it under both of its tabs.
 */
public class CoinMarketFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coin_market;
    }

    @Override
    protected void initView() {
    }
}
