/*
 * MVP base whose view is the activity itself, answering DualActionView calls by switching the
 * bound NetworkStateView: showEmpty shows the content view and hideEmpty shows the error view.
 */
package com.valnofen.wodegame.ui.activity.base;

import butterknife.BindView;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.mvp.view.DualActionView;
import com.valnofen.wodegame.ui.widget.state.NetworkStateView;

public abstract class BaseStateMVPActivity<V extends DualActionView, P extends BasePresenter<V>> extends BaseMVPActivity<V, P> implements DualActionView {
    @BindView(R.id.stateView)
    protected NetworkStateView mStateView;

    @Override
    public void showEmpty() {
        mStateView.showContent();
    }

    @Override
    public void hideEmpty() {
        mStateView.showError();
    }
}
