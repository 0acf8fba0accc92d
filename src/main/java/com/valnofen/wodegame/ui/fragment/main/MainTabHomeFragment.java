/*
 * initView builds four post-list pages with matching titles, then asks a HomePresenter, which it
 * does not keep, to load the header data. The presenter answers through showBanners, showPlayers
 * and showTopics. Each of these rebuilds its header section with addItem. EventBus registration in
 * initView is paired with unregistration in onDestroyView; while registered, the red point follows
 * message and logout events. Switching pages stops any playing video.
 */
package com.valnofen.wodegame.ui.fragment.main;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.flyco.tablayout.SlidingTabLayout;
import com.valnofen.wodegame.LSApplication;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.HomeBannerEntity;
import com.valnofen.wodegame.entity.HomePlayerRecommendEntity;
import com.valnofen.wodegame.entity.HomeWonderfulTopicEntity;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.NewMsgEvent;
import com.valnofen.wodegame.manager.event.object.UserEvent;
import com.valnofen.wodegame.presenter.home.HomePresenter;
import com.valnofen.wodegame.ui.adapter.FragmentTabAdapter;
import com.valnofen.wodegame.ui.activity.SearchActivity;
import com.valnofen.wodegame.ui.activity.login.VerifyCodeLoginActivity;
import com.valnofen.wodegame.ui.activity.personal.MsgNotificationActivity;
import com.valnofen.wodegame.ui.activity.topic.TopicDetailListActivity;
import com.valnofen.wodegame.ui.activity.topic.TopicListActivity;
import com.valnofen.wodegame.ui.fragment.base.BaseFragment;
import com.valnofen.wodegame.ui.fragment.post2.HotPostListFragment;
import com.valnofen.wodegame.ui.fragment.post2.NewPostListFragment;
import com.valnofen.wodegame.ui.fragment.post2.UserPostListFragment;
import com.valnofen.wodegame.ui.fragment.post2.VideoPostListFragment;
import com.valnofen.wodegame.utils.GlideUtils;
import com.valnofen.wodegame.utils.ScreenUtils;
import com.valnofen.wodegame.view.home.HomeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab with four post lists in a sliding tab strip. The strip's left and right icons open
 * notifications or login, and search. It is also the HomeView: a header above the strip shows the
 * recommendations (banners, player picks, wonderful topics) that HomePresenter loads.
 */
public class MainTabHomeFragment extends BaseFragment implements HomeView {
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.iv_red_point)
    protected ImageView mIvRedPoint;
    @BindView(R.id.viewpager)
    protected ViewPager mViewpager;

    @BindView(R.id.ll_home_banners)
    LinearLayout mLlBanners;
    @BindView(R.id.ll_home_players)
    LinearLayout mLlPlayers;
    @BindView(R.id.ll_home_topics)
    LinearLayout mLlTopics;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_tab_dynamic;
    }

    @Override
    protected void initView() {
        // Fragment order must match the title order below; page i is labelled with titles.get(i).
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new NewPostListFragment());
        fragments.add(new HotPostListFragment());
        fragments.add(new VideoPostListFragment());
        fragments.add(new UserPostListFragment());
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.most_new));
        titles.add(getResources().getString(R.string.hotspot));
        titles.add(getResources().getString(R.string.video));
        titles.add(getResources().getString(R.string.follow));
        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager(), fragments, titles);
        mViewpager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewpager);
        // 22 dp is converted to pixels; on a density-2 screen that is 44 px.
        mTabLayout.setIndicatorWidth(ScreenUtils.dp2px(activity, 22f));
        // Without a nickname the red point keeps its layout default; NewMsgEvent can still change
        // it later.
        if (UserManager.getInstance().hasNickname()) {
            mIvRedPoint.setVisibility(LSApplication.getInstance().hasNewMsg() ? View.VISIBLE : View.INVISIBLE);
        }
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Releasing all videos on every page change stops a video that was still playing
                // on the page just left.
                Jzvd.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The presenter is not stored; its results arrive through the show methods below.
        new HomePresenter(this, activity).loadHomeData();
        EventBusHelper.register(this);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void showPlayers(List<HomePlayerRecommendEntity.DataEntity> homePlayerRecommendEntities) {
        // Clearing first makes a repeated call replace the section instead of appending to it.
        mLlPlayers.removeAllViews();
        for (HomePlayerRecommendEntity.DataEntity player : homePlayerRecommendEntities) {
            // Players have no image, so addItem hides the picture; the text reads nickname · game
            // on one line and the content on the next.
            addItem(mLlPlayers, null, player.getNickname() + " · " + player.getGame_name() + "\n" + player.getContent());
        }
    }

    @Override
    public void showBanners(List<HomeBannerEntity.DataEntity> homeBannerEntities) {
        mLlBanners.removeAllViews();
        for (HomeBannerEntity.DataEntity banner : homeBannerEntities) {
            addItem(mLlBanners, banner.getImg(), banner.getTitle());
        }
    }

    @Override
    public void showTopics(List<HomeWonderfulTopicEntity.DataEntity> homeWonderfulTopicEntities) {
        mLlTopics.removeAllViews();
        for (final HomeWonderfulTopicEntity.DataEntity topic : homeWonderfulTopicEntities) {
            // The topic variable is final so the lambda can capture it; a tap opens that topic's
            // detail list by id.
            addItem(mLlTopics, topic.getThumb_img(), topic.getName())
                    .setOnClickListener(v -> TopicDetailListActivity.start(activity, topic.getId()));
        }
    }

    /**
     * Adds one picture-and-text item to a header section; without a picture only the text shows.
     */
    private View addItem(LinearLayout section, String image, String text) {
        // The section is passed as parent only for layout parameters; addView below does the
        // attaching.
        View item = LayoutInflater.from(activity).inflate(R.layout.item_home_recommend, section, false);
        ImageView picture = item.findViewById(R.id.image);
        // Only a null image hides the picture; any other value goes to GlideUtils.loadImage with
        // the banner placeholder.
        if (image == null) {
            picture.setVisibility(View.GONE);
        } else {
            GlideUtils.loadImage(this, image, picture, R.drawable.placeholder_banner);
        }
        ((TextView) item.findViewById(R.id.tv_name)).setText(text);
        section.addView(item);
        // Returned so that callers such as showTopics can attach a click listener.
        return item;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void newMsgEvent(NewMsgEvent event) {
        mIvRedPoint.setVisibility(event.hasNewMsg() ? View.VISIBLE : View.INVISIBLE);
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void loginEvent(UserEvent event) {
        // Logout and offline events only hide the red point; nothing here shows it again on login,
        // which is left to NewMsgEvent.
        if (event.isLogoutEvent() || event.isOfflineEvent()) {
            mIvRedPoint.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.iv_left, R.id.iv_right, R.id.tv_home_topics})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // A nickname decides the target: users with one see notifications, users without
                // one are sent to verify-code login.
                if (UserManager.getInstance().hasNickname()) {
                    MsgNotificationActivity.start(activity);
                } else {
                    VerifyCodeLoginActivity.start(activity);
                }
                break;
            case R.id.iv_right:
                SearchActivity.start(activity);
                break;
            // The topics heading opens the full topic list, while each topic item opens its own
            // detail list.
            case R.id.tv_home_topics:
                TopicListActivity.start(activity);
                break;
        }
    }
}
