/*
 * Behaves like BaseLazyListFragment on a presenter-backed list: requestData runs once per created
 * view, when the view is ready and the fragment is visible. The view type handed to the base class
 * is fixed to BaseView, so subclasses name only the item and presenter types.
 */
package com.valnofen.wodegame.ui.fragment.base;

import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.entity.base.BaseItemEntity;
import com.valnofen.wodegame.mvp.view.BaseView;

/**
 * BasePresenterListFragment that requests its first page only once its view is ready and the user
 * can see it, as BaseLazyListFragment does.
 */
public abstract class BaseLazyPresenterListFragment<T extends BaseItemEntity, P extends BasePresenter<? extends BaseView>>
        extends BasePresenterListFragment<T, BaseView, P> {
    /**
     * Follows setUserVisibleHint. A fragment outside a pager never gets the call and counts as
     * visible.
     */
    protected boolean userVisible = true;
    /**
     * True between onViewReady and the first load or view destruction.
     */
    private boolean viewReady;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        loadIfReady();
    }

    @Override
    protected void onViewReady() {
        viewReady = true;
        loadIfReady();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A destroyed view cannot load. The next onViewReady re-arms the flag, so a recreated view
        // loads again.
        viewReady = false;
    }

    /**
     * Loads once per created view: the flag is cleared, so later visibility changes do not reload.
     */
    private void loadIfReady() {
        if (viewReady && userVisible) {
            viewReady = false;
            // requestData is inherited, so what a load does is decided by the presenter list base
            // and its subclass.
            requestData();
        }
    }
}
