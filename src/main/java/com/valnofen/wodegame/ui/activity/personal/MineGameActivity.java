package com.valnofen.wodegame.ui.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.base.BaseTabStripActivity;
import com.valnofen.wodegame.ui.fragment.personal.FollowedGameListFragment;
import com.valnofen.wodegame.ui.fragment.personal.PlayedGameListFragment;
import com.valnofen.wodegame.utils.ScreenUtils;

import java.util.List;

public class MineGameActivity extends BaseTabStripActivity {

    public static void start(Activity context) {
        Intent intent = new Intent(context, MineGameActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setLeftTitle(getResources().getString(R.string.my_game));
        // The indicator is 25dp wide, converted to pixels for this screen.
        mTabLayout.setIndicatorWidth(ScreenUtils.dp2px(this, 25f));
    }

    /**
     * Titles pair with fragments by index: played goes with PlayedGameListFragment and follow with
     * FollowedGameListFragment. Keep both lists in the same order.
     */
    @Override
    protected void initTitles(List<String> tabTitles) {
        tabTitles.add(getResources().getString(R.string.played));
        tabTitles.add(getResources().getString(R.string.follow));
    }

    @Override
    protected void initFragments(List<Fragment> fragments) {
        fragments.add(new PlayedGameListFragment());
        fragments.add(new FollowedGameListFragment());
    }
}
