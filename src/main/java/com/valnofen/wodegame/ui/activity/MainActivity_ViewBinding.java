/*
 * Fills MainActivity's annotated fields from its layout and sends clicks on the four bottom tabs
 * to onViewClicked. unbind undoes all of this once, clearing the fields and listeners.
 */
package com.valnofen.wodegame.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.widget.frglayout.FragmentFrameLayout;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as cleared.
     */
    private MainActivity target;

    private View viewRbHome;

    private View viewRbRank;

    private View viewRbGroup;

    private View viewRbPersonalCenter;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an error naming the field if the layout lacks the id or the
        // view has the wrong type.
        target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_layout, "field 'fragmentLayout'", FragmentFrameLayout.class);
        target.rgBottom = Utils.findRequiredViewAsType(source, R.id.rg_bottom, "field 'rgBottom'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.rb_home, "method 'onViewClicked'");
        viewRbHome = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so rapid double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_rank, "method 'onViewClicked'");
        viewRbRank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_group, "method 'onViewClicked'");
        viewRbGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_personal_center, "method 'onViewClicked'");
        viewRbPersonalCenter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.fragmentLayout = null;
        target.rgBottom = null;

        // Removing the listeners stops the views from holding references to the activity after
        // unbinding.
        viewRbHome.setOnClickListener(null);
        viewRbHome = null;
        viewRbRank.setOnClickListener(null);
        viewRbRank = null;
        viewRbGroup.setOnClickListener(null);
        viewRbGroup = null;
        viewRbPersonalCenter.setOnClickListener(null);
        viewRbPersonalCenter = null;
    }
}
