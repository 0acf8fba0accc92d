package com.valnofen.wodegame.ui.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;

/**
 * Binds MsgNotificationActivity's views directly, with no base binding to chain to.
 */
public class MsgNotificationActivity_ViewBinding implements Unbinder {
    private MsgNotificationActivity target;
    private View viewIvLeft;

    @UiThread
    public MsgNotificationActivity_ViewBinding(MsgNotificationActivity target) {
        // Views are looked up under the decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgNotificationActivity_ViewBinding(final MsgNotificationActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
        target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        View view;
        // findRequiredView throws if iv_left is missing. The debounced listener calls the
        // no-argument onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
        viewIvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgNotificationActivity target = this.target;
        // Unbinding twice throws instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewpager = null;
        target.tvCenterTitle = null;
        target.tvLeftTitle = null;
        target.ivRight = null;

        // Detaches the click listener so the view stops referencing the activity.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
    }
}
