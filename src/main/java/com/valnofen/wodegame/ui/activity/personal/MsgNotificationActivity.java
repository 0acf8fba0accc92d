package com.valnofen.wodegame.ui.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.UnReadMsgEntity;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.http.observer.BaseDataObserver;
import com.valnofen.wodegame.ui.activity.base.BaseActivity;
import com.valnofen.wodegame.ui.adapter.FragmentTabAdapter;
import com.valnofen.wodegame.ui.fragment.personal.NotificationLikeFragment;
import com.valnofen.wodegame.ui.fragment.personal.NotificationReplyFragment;
import com.valnofen.wodegame.ui.fragment.personal.NotificationSystemFragment;
import com.valnofen.wodegame.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知
 */
public class MsgNotificationActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    protected TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    protected ViewPager mViewpager;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.iv_right)
    protected ImageView ivRight;

    private List<String> tabTitles = new ArrayList<>();

    public static void start(Activity context) {
        context.startActivity(new Intent(context, MsgNotificationActivity.class));
    }

    @Override
    protected void initViews() {
        tvLeftTitle.setText("消息通知");
        tabTitles.add(getResources().getString(R.string.reply));
        tabTitles.add(getResources().getString(R.string.like));
        tabTitles.add(getResources().getString(R.string.system_notification));

        // Fragment order must match tabTitles: reply, like, system.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new NotificationReplyFragment());
        fragments.add(new NotificationLikeFragment());
        fragments.add(new NotificationSystemFragment());

        ViewUtils.setTabLayoutIndicatorMargin(mTabLayout, 24);

        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // The adapter is set before setupWithViewPager, which builds the tabs from it.
        // updateTabCounts later relies on those tabs existing.
        mViewpager.setAdapter(fragmentTabAdapter);
        mTabLayout.setupWithViewPager(mViewpager);

        // Selecting a tab hides its count badge. Tabs only have custom views after counts load, so
        // before that this does nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    customView.findViewById(R.id.tv_count).setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void initData() {
        loadUnReadMsg();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_notifycation;
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }

    public void loadUnReadMsg() {
        ApiClient.getInstance().getApiService().getUnreadMessages()
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(this))
                .subscribe(new BaseDataObserver<UnReadMsgEntity>(this) {

                    @Override
                    protected void onSuccess(UnReadMsgEntity entity) {
                        showUnReadCount(entity);
                    }

                    protected void showUnReadCount(UnReadMsgEntity entity) {
                        updateTabCounts(entity);
                    }
                });
    }

    /**
     * Each call replaces tabs 1 and up with freshly inflated views, so a badge hidden by selection
     * reappears with the new count.
     */
    private void updateTabCounts(UnReadMsgEntity entity) {
        // 回复消息不显示未读数
        for (int i = 1; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                // Inflated against mTabLayout for layout params but not attached. setCustomView
                // attaches it.
                View customView = LayoutInflater.from(this).inflate(R.layout.item_tab_msg, mTabLayout, false);
                TextView tabTitle = customView.findViewById(R.id.textView);
                tabTitle.setText(tabTitles.get(i));

                TextView tvCount = customView.findViewById(R.id.tv_count);
                // Index 1 is the like tab and index 2 the system tab, matching tabTitles order.
                if (i == 1) {
                    // A null or empty count hides the badge. Otherwise the server's string is
                    // shown as is, e.g. "3".
                    if (TextUtils.isEmpty(entity.getZanNums())) {
                        tvCount.setVisibility(View.GONE);
                    } else {
                        tvCount.setText(entity.getZanNums());
                    }
                } else if (i == 2) {
                    if (TextUtils.isEmpty(entity.getSysNums())) {
                        tvCount.setVisibility(View.GONE);
                    } else {
                        tvCount.setText(entity.getSysNums());
                    }
                }
                tab.setCustomView(customView);
            }
        }
    }
}
