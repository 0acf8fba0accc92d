/*
 * Shows the coin store screen: a header title and a TabLayout tied to a ViewPager with two
 * CoinMarketFragment pages, labelled from a shared title list. initViews builds the pages and
 * attaches the adapter. It then replaces each tab with an inflated custom view that carries the
 * tab's title and an icon selector. Of the five click targets routed to onViewClicked, only the
 * back image does anything: it closes the screen.
 */
package com.valnofen.wodegame.ui.activity.scorecoin;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.base.BaseActivity;
import com.valnofen.wodegame.ui.adapter.FragmentTabAdapter;
import com.valnofen.wodegame.ui.fragment.coinmarket.CoinMarketFragment;

import java.util.ArrayList;
import java.util.List;

public class CoinMarketActivity extends BaseActivity {

    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_coin)
    TextView tvCoin;

    /**
     * Opens this screen from the given activity with an explicit intent and no extras.
     */
    public static void start(Activity act) {
        act.startActivity(new Intent(act, CoinMarketActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_market;
    }

    @Override
    protected void initViews() {
        tvLeftTitle.setText("玩币商城");

        // titleList and fragmentList are paired by index, so both must keep the same length and
        // order; index i supplies both page i and the label of tab i.
        List<String> titleList = new ArrayList<>();
        titleList.add("玩币商城");
        titleList.add("我能兑换");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new CoinMarketFragment());
        fragmentList.add(new CoinMarketFragment());

        // The tabs come from the adapter's pages once the adapter is set, so the custom-view loop
        // must run after setAdapter; with two pages getTabCount is 2.
        tabLayout.setupWithViewPager(viewpager);
        viewpager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragmentList, titleList));
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View tabView = LayoutInflater.from(this).inflate(R.layout.item_tab_coin_market, tabLayout, false);
                TextView text = tabView.findViewById(R.id.textView);
                text.setText(titleList.get(i));
                ImageView image = tabView.findViewById(R.id.image);

                // Index 0 gets the store icon selector and index 1 the exchange selector; any
                // further tab would keep the image from item_tab_coin_market.
                if (i == 0) {
                    image.setImageDrawable(getResources().getDrawable(R.drawable.selector_tab_coin_market));
                } else if (i == 1) {
                    image.setImageDrawable(getResources().getDrawable(R.drawable.selector_tab_exchange));
                }
                tab.setCustomView(tabView);
            }
        }
    }

    @OnClick({R.id.iv_left, R.id.tv_left_title, R.id.tv_coin_detail, R.id.tv_exchange_record, R.id.tv_shipping_address})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_left) {
            finish();
        }
    }
}
