/*
 * Adds a presenter to BaseFragment. It is created in onCreate before the base class runs
 * initParams, and it is detached and dropped in onDestroy.
 */
package com.valnofen.wodegame.ui.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.mvp.view.BaseView;

/**
 * Fragment with a presenter. The presenter lives from onCreate to onDestroy, so it outlasts the
 * views a pager may destroy and recreate.
 */
public abstract class BasePresenterFragment<V extends BaseView, P extends BasePresenter<? extends V>> extends BaseFragment {
    protected P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Created after onAttach, so createPresenter can hand the presenter the host activity.
        presenter = createPresenter();
        // Because super.onCreate calls initParams, the presenter already exists when subclasses
        // read their arguments.
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroy() {
        // detachView runs before the field is nulled, and code running after onDestroy finds no
        // presenter.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
    }
}
