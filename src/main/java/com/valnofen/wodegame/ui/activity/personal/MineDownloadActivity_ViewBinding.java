package com.valnofen.wodegame.ui.activity.personal;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.base.BaseToolbarActivity_ViewBinding;
import com.valnofen.wodegame.ui.widget.state.NetworkStateView;

/**
 * Binds MineDownloadActivity's views and click handlers on top of the toolbar bindings that the
 * base class binds.
 */
public class MineDownloadActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    private MineDownloadActivity target;
    private View viewIvLeft;
    private View viewTvRightTitle;
    private View viewTvAllSelect;
    private View viewTvDelete;

    @UiThread
    public MineDownloadActivity_ViewBinding(MineDownloadActivity target) {
        // With no source view given, views are looked up under the window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineDownloadActivity_ViewBinding(final MineDownloadActivity target, View source) {
        // The base class binds its own views first.
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", NetworkStateView.class);
        target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
        // All four clickable views share onViewClicked(View), so that method must tell them apart
        // by view id. findRequiredView throws if an id is missing from the layout.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
        viewIvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_title, "method 'onViewClicked'");
        viewTvRightTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all_select, "method 'onViewClicked'");
        viewTvAllSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
        viewTvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MineDownloadActivity target = this.target;
        // A second unbind fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.stateView = null;
        target.llEdit = null;

        // Listeners are detached so the views stop referencing the activity.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewTvRightTitle.setOnClickListener(null);
        viewTvRightTitle = null;
        viewTvAllSelect.setOnClickListener(null);
        viewTvAllSelect = null;
        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;
        // Base bindings are released last.
        super.unbind();
    }
}
