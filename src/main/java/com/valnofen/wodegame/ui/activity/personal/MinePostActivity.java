package com.valnofen.wodegame.ui.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.jzvd.Jzvd;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.base.BaseTabStripActivity;
import com.valnofen.wodegame.ui.fragment.personal.MyPostReplyListFragment;
import com.valnofen.wodegame.ui.fragment.personal.UserPostsFragment;
import com.valnofen.wodegame.ui.fragment.personal.UserPostsNoNicknameFragment;
import com.valnofen.wodegame.utils.ScreenUtils;

import java.util.List;

/**
 * Three tabs of the user's posts. Page changes, pause and back press all consult Jzvd.
 */
public class MinePostActivity extends BaseTabStripActivity {

    public static void start(Activity context) {
        Intent intent = new Intent(context, MinePostActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setLeftTitle(getResources().getString(R.string.my_post));
        mTabLayout.setIndicatorWidth(ScreenUtils.dp2px(this, 28f));

        // Jzvd.releaseAllVideos() runs whenever a different tab page is selected.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Jzvd.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The same call runs whenever the activity is paused.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true, the back press is consumed and the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Titles pair with fragments by index: publish, reply and collection map to the no-nickname
     * posts, reply list and posts fragments. Keep both lists in the same order.
     */
    @Override
    protected void initTitles(List<String> tabTitles) {
        tabTitles.add(getResources().getString(R.string.my_publish));
        tabTitles.add(getResources().getString(R.string.my_reply_post));
        tabTitles.add(getResources().getString(R.string.my_collection));
    }

    @Override
    protected void initFragments(List<Fragment> fragments) {
        fragments.add(new UserPostsNoNicknameFragment());
        fragments.add(new MyPostReplyListFragment());
        fragments.add(new UserPostsFragment());
    }
}
