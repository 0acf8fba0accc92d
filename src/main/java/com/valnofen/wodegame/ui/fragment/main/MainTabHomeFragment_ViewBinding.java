/*
 * Looks up the home tab's views by id in an inflated root and stores them on the fragment's
 * fields. It also keeps its own references to the three click-only views. The constructor runs
 * once on the UI thread with that root. unbind may then run only once, and a second call throws.
 */
package com.valnofen.wodegame.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.valnofen.wodegame.R;

/**
 * Binds the home tab's tab strip, pager, red dot and recommendation sections, and sends clicks on
 * iv_left, iv_right and tv_home_topics to the fragment's onViewClicked. unbind reverses all of it.
 */
public class MainTabHomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
     */
    private MainTabHomeFragment target;

    /**
     * The fragment has no field for this view, so this reference is the only way unbind can reach
     * it to remove the listener.
     */
    private View ivLeftView;

    private View ivRightView;

    private View tvHomeTopicsView;

    @UiThread
    public MainTabHomeFragment_ViewBinding(final MainTabHomeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        target.mIvRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'mIvRedPoint'", ImageView.class);
        target.mLlBanners = Utils.findRequiredViewAsType(source, R.id.ll_home_banners, "field 'mLlBanners'", LinearLayout.class);
        target.mLlPlayers = Utils.findRequiredViewAsType(source, R.id.ll_home_players, "field 'mLlPlayers'", LinearLayout.class);
        target.mLlTopics = Utils.findRequiredViewAsType(source, R.id.ll_home_topics, "field 'mLlTopics'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
        ivLeftView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled a
        // posted reset, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
        ivRightView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home_topics, "method 'onViewClicked'");
        tvHomeTopicsView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainTabHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any view work, so the check above catches every later call.
        this.target = null;

        target.mTabLayout = null;
        target.mViewpager = null;
        target.mIvRedPoint = null;
        target.mLlBanners = null;
        target.mLlPlayers = null;
        target.mLlTopics = null;

        // Removing the listener drops the anonymous class that captures the fragment, so the view
        // no longer keeps the fragment reachable.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        ivRightView.setOnClickListener(null);
        ivRightView = null;
        tvHomeTopicsView.setOnClickListener(null);
        tvHomeTopicsView = null;
    }
}
