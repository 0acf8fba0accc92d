/*
 * Binds BaseListActivity's six views from the given source and routes clicks on the back icon and
 * the left title to onViewClicked. unbind reverses this: it nulls every bound field, removes both
 * click listeners and drops its own references, and a second call throws.
 */
package com.valnofen.wodegame.ui.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.widget.state.NetworkStateView;

public class BaseListActivity_ViewBinding implements Unbinder {
    private BaseListActivity target;

    /**
     * Kept only so unbind can remove the click listeners it set.
     */
    private View ivLeftView;
    private View tvLeftView;

    @UiThread
    public BaseListActivity_ViewBinding(BaseListActivity target) {
        // Without an explicit source, views are found under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseListActivity_ViewBinding(final BaseListActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout, naming the field in
        // the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", NetworkStateView.class);
        target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a rapid
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_left_title, "field 'tvLeftTitle' and method 'onViewClicked'");
        target.tvLeftTitle = Utils.castView(view, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
        tvLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.stateView = null;
        target.tvCenterTitle = null;
        target.ivLeft = null;
        target.tvLeftTitle = null;

        // Removing the listeners cuts the link from the views back to the activity, which the
        // anonymous listeners hold as target.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
    }
}
