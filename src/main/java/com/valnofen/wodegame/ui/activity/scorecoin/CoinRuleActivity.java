/*
 * Rule explanation screen: it sets the header text in initViews and closes itself when the back
 * image is tapped.
 */
package com.valnofen.wodegame.ui.activity.scorecoin;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.base.BaseActivity;

/**
 * 玩币规则
 */
public class CoinRuleActivity extends BaseActivity {

    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;

    public static void start(Activity act) {
        act.startActivity(new Intent(act, CoinRuleActivity.class));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_rule;
    }

    @Override
    protected void initViews() {
        tvLeftTitle.setText("规则说明");
    }

    /**
     * Takes no View argument because only the back image is bound to it.
     */
    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }
}
