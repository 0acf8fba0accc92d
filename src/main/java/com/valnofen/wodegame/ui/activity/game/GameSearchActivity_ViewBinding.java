/*
 * Connects GameSearchActivity to its inflated layout. The constructor finds the three required
 * views and stores them in the activity's fields, then gives the back, clear and search views
 * click listeners that call onViewClicked. unbind reverses this once, clearing the activity's
 * fields and the listeners so the views no longer reach the activity.
 */
package com.valnofen.wodegame.ui.activity.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.widget.state.NetworkStateView;

public class GameSearchActivity_ViewBinding implements Unbinder {
    private GameSearchActivity target;

    private View ivLeftView;
    private View ivClearView;
    private View tvSearchView;

    @UiThread
    public GameSearchActivity_ViewBinding(GameSearchActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set
        // when binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameSearchActivity_ViewBinding(final GameSearchActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // names the field in the message.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", NetworkStateView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        ivLeftView = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores a repeat click that arrives before the first has been
        // handled, which limits double taps.
        ivLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ivClearView = Utils.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
        ivClearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        tvSearchView = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        tvSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GameSearchActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.stateView = null;
        target.recyclerView = null;

        // The listeners are removed as well as the views released, so the views stop holding the
        // anonymous listeners that reference the activity.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        ivClearView.setOnClickListener(null);
        ivClearView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
    }
}
