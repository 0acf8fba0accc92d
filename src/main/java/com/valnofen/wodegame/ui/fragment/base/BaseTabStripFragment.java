/*
 * In initView, subclasses fill the title and fragment lists, and these are given to
 * FragmentTabAdapter under the child fragment manager. The SlidingTabLayout is then attached to
 * the pager, so tabs are built from the adapter's pages.
 */
package com.valnofen.wodegame.ui.fragment.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.adapter.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip over a pager of child fragments, as BaseTabStripActivity does for screens.
 */
public abstract class BaseTabStripFragment extends BaseFragment {
    @BindView(R.id.tabLayout)
    protected SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    protected ViewPager mViewpager;

    /**
     * Both lists are created once per fragment instance. initView fills them and does not clear
     * them first.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_tab_strip;
    }

    @Override
    protected void initView() {
        // Subclasses fill both lists before the adapter is built from them; the tab layout is
        // attached once the pager has its pages.
        initTitles(titles);
        initFragments(fragments);
        // The child fragment manager nests the pages under this fragment, not under the host
        // activity.
        mViewpager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), fragments, titles));
        mTabLayout.setViewPager(mViewpager);
    }

    protected abstract void initTitles(List<String> titles);

    protected abstract void initFragments(List<Fragment> fragments);
}
