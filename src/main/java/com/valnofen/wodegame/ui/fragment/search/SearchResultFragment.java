/*
 * Hosts the search results as two tabs: games and posts. Each tab is a child fragment created with
 * the starting keyword. The tab titles carry result totals that are fetched separately. loadCounts
 * runs on view ready and on every SearchEvent. It issues independent page-one searches for games
 * and posts, and each response rewrites its own tab title. Event-bus registration spans initView
 * to onDestroy. Changing pages releases all Jzvd video players.
 */
package com.valnofen.wodegame.ui.fragment.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.SearchGameResultEntity;
import com.valnofen.wodegame.entity.SearchPostResultEntity;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.SearchEvent;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.http.observer.BaseDataObserver;
import com.valnofen.wodegame.ui.fragment.base.BaseTabStripFragment;
import com.valnofen.wodegame.utils.LogUtils;
import com.valnofen.wodegame.utils.ScreenUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultFragment extends BaseTabStripFragment {
    /**
     * Type values sent to the search API. SearchGameResultFragment also uses GAME_TYPE.
     */
    public static final String GAME_TYPE = "game";
    public static final String POST_TYPE = "post";

    private static final String KEY_KEYWORD = "key_keyword";

    private String keyword;
    @BindView(R.id.titleBar)
    View mTitleLayout;

    /**
     * Returns only the argument bundle, not a fragment. The caller attaches it, and initParams
     * reads KEY_KEYWORD back.
     */
    public static Bundle newInstance(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_KEYWORD, keyword);
        return bundle;
    }

    @Override
    protected void initParams() {
        if (getArguments() != null) {
            // No default is given, so keyword is null when the key is absent.
            keyword = getArguments().getString(KEY_KEYWORD);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The title bar supplied by the tab-strip layout is hidden on this screen.
        mTitleLayout.setVisibility(View.GONE);
        // Sets the indicator width to 28dp.
        mTabLayout.setIndicatorWidth(ScreenUtils.dp2px(activity, 28));
        EventBusHelper.register(this);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stops any playing video when the user switches tabs, so playback does not
                // continue off screen.
                Jzvd.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        loadCounts();
    }

    /**
     * The child game list also subscribes to SearchEvent and reloads itself; this handler
     * refreshes only the tab totals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchClickEvent(SearchEvent event) {
        LogUtils.e("classname", this.getClass().getSimpleName());
        keyword = event.getSearchText();
        loadCounts();
    }

    private void loadCounts() {
        // Only the total is needed, so page "1" is requested. Both calls pass through the
        // project's RxUtils transformers and activity-lifecycle binding.
        ApiClient.getInstance().getApiService()
                .searchGames("1", UserManager.getInstance().getUserInfo().getId(), keyword, GAME_TYPE)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new BaseDataObserver(activity) {
                    @Override
                    protected void onSuccess(Object data) {
                        updateGameCount((SearchGameResultEntity) data);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    protected void updateGameCount(SearchGameResultEntity entity) {
                        // Index 0 matches the first title added in initTitles. For example, a
                        // total of 12 produces "游戏 (12)".
                        mTabLayout.getTitleView(0).setText("游戏 (" + entity.getTotal() + ")");
                    }
                });

        ApiClient.getInstance().getApiService()
                .searchPosts("1", UserManager.getInstance().getUserInfo().getId(), keyword, POST_TYPE)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new BaseDataObserver(activity) {

                    @Override
                    protected void onSuccess(Object data) {
                        updatePostCount((SearchPostResultEntity) data);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    protected void updatePostCount(SearchPostResultEntity entity) {
                        // Index 1 is the post tab, the second title added in initTitles.
                        mTabLayout.getTitleView(1).setText("帖子 (" + entity.getTotal() + ")");
                    }

                });
    }

    @Override
    protected void initTitles(List<String> titles) {
        // Zero counts act as placeholders until loadCounts responds. The title order must match
        // the fragment order in initFragments.
        titles.add("游戏 (0)");
        titles.add("帖子 (0)");
    }

    @Override
    protected void initFragments(List<Fragment> fragments) {
        // Children receive the keyword held at creation; later terms reach them through
        // SearchEvent.
        fragments.add(SearchGameResultFragment.newInstance(keyword));
        fragments.add(PostSearchFragment.newInstance(keyword));
    }
}
