/*
 * Ties a presenter to the activity life cycle: the subclass builds it in createPresenter, and on
 * destroy it is detached from the view and dropped.
 */
package com.valnofen.wodegame.ui.activity.base;

import android.os.Bundle;

import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.mvp.view.BaseView;

public abstract class BaseMVPActivity<V extends BaseView,P extends BasePresenter<V>> extends BaseActivity{
    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the presenter already exists while the base setup
        // runs.
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    public abstract P createPresenter();

    @Override
    protected void onDestroy() {
        if (presenter != null){
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
    }


}
