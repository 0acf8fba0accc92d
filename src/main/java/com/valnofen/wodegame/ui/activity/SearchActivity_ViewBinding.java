/*
 * Fills SearchActivity's etSearch and ivClear fields from its layout and routes clicks on the
 * clear icon, search text and back arrow to onViewClicked. unbind clears those fields and
 * listeners exactly once.
 */
package com.valnofen.wodegame.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View viewIvClear;

    private View viewTvSearch;

    private View viewIvLeft;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        // iv_clear is both a bound field and a click target, so one lookup serves both. castView
        // then checks that it is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        viewIvClear = view;
        // The debouncing listener drops a click that comes while an earlier one is still pending,
        // so a quick double tap acts once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        viewTvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
        viewIvLeft = view;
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
        SearchActivity target = this.target;
        // The target doubles as the bound flag, so a second unbind throws instead of touching
        // cleared views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etSearch = null;
        target.ivClear = null;

        // Removing the listeners stops the views from keeping the activity reachable after
        // unbinding.
        viewIvClear.setOnClickListener(null);
        viewIvClear = null;
        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
    }
}
