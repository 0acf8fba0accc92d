/*
 * Base for a main-screen page with a tab strip over a ViewPager. In initView a subclass fills the
 * title and fragment lists, which then back a FragmentTabAdapter. Each tab gets a custom view
 * inflated from item_tab that shows its title. The left icon opens notifications for users with a
 * nickname and verify-code login for everyone else. The right icon opens search.
 */
package com.valnofen.wodegame.ui.fragment.main;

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
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.ui.adapter.FragmentTabAdapter;
import com.valnofen.wodegame.ui.activity.SearchActivity;
import com.valnofen.wodegame.ui.activity.login.VerifyCodeLoginActivity;
import com.valnofen.wodegame.ui.activity.personal.MsgNotificationActivity;
import com.valnofen.wodegame.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMainTabStripFragment extends BaseFragment {
    @BindView(R.id.iv_red_point)
    protected ImageView mIvRedPoint;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    protected ViewPager mViewpager;

    /**
     * Filled in place by setFragments; FragmentTabAdapter receives this same list, not a copy made
     * here.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The tab loop reads titles.get(i) for every tab, so this list needs at least as many entries
     * as there are tabs.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_tab_strip;
    }

    @Override
    protected void initView() {
        // Both lists must be filled before the adapter is built on the next lines, because the
        // adapter is given these very lists.
        setTitles(titles);
        setFragments(fragments);
        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager(), fragments, titles);
        mViewpager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page; the loop below then replaces each
        // tab's default view with the custom one.
        mTabLayout.setupWithViewPager(mViewpager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                // Inflated without a parent because setCustomView attaches the view to the tab.
                View tabView = LayoutInflater.from(activity).inflate(R.layout.item_tab, null);
                TextView textView = tabView.findViewById(R.id.textView);
                textView.setText(titles.get(i));
                tab.setCustomView(tabView);
            }
        }
    }

    protected abstract void setTitles(List<String> titles);

    protected abstract void setFragments(List<Fragment> fragments);

    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // A nickname decides the target: users with one see notifications, users without
                // one are sent to log in first.
                if (UserManager.getInstance().hasNickname()) {
                    MsgNotificationActivity.start(activity);
                } else {
                    VerifyCodeLoginActivity.start(activity);
                }
                break;
            case R.id.iv_right:
                SearchActivity.start(activity);
                break;
        }
    }
}
