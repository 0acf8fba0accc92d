/*
 * Tabbed screen base: subclasses fill the title and fragment lists, which feed one
 * FragmentTabAdapter on the ViewPager, and the sliding tab strip then follows that pager. The back
 * arrow closes the activity.
 */
package com.valnofen.wodegame.ui.activity.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.adapter.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabStripActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    protected SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    protected ViewPager mViewpager;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.iv_right)
    protected ImageView ivRight;

    /**
     * The init hooks fill these lists in place; initViews hands these same list objects to the
     * adapter, so a hook that builds a new list instead has no effect.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_tab_strip;
    }

    @Override
    protected void initViews() {
        // Both lists are filled before the adapter is built, and setViewPager comes after
        // setAdapter because the strip builds its tabs from the pager's adapter.
        initTitles(this.titles);
        initFragments(this.fragments);
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), this.fragments, this.titles);
        mViewpager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewpager);
    }

    /**
     * Call only after views are bound; tvLeftTitle is used here without a null check.
     */
    protected void setLeftTitle(String title) {
        tvLeftTitle.setText(title);
    }

    protected void setCenterTitle(String title) {
        tvCenterTitle.setText(title);
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }

    protected abstract void initTitles(List<String> titles);

    protected abstract void initFragments(List<Fragment> fragments);
}
