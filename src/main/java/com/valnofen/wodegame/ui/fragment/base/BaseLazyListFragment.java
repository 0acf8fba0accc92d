/*
 * Calls requestData when two separate signals both hold: the pager's visibility hint and
 * onViewReady. Whichever signal arrives second triggers the load. For example, a page preloaded
 * off screen gets setUserVisibleHint(false) and then its view, so nothing loads. Swiping to it
 * sends true, which loads the first page.
 */
package com.valnofen.wodegame.ui.fragment.base;

import com.valnofen.wodegame.entity.base.BaseItemEntity;

/**
 * BaseListFragment that requests its first page only once its view is ready and the user can see
 * it, so pages a pager keeps off screen load when first shown.
 */
public abstract class BaseLazyListFragment<T extends BaseItemEntity> extends BaseListFragment<T> {
    /**
     * Follows setUserVisibleHint. A fragment outside a pager never gets the call and counts as
     * visible.
     */
    protected boolean userVisible = true;
    /**
     * Set by onViewReady and cleared by a load or by onDestroyView.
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
        // Clearing the flag keeps a later visibility change from loading while no view exists. The
        // next onViewReady sets it again.
        viewReady = false;
    }

    /**
     * Loads once per created view: the flag is cleared, so later visibility changes do not reload.
     */
    private void loadIfReady() {
        if (viewReady && userVisible) {
            viewReady = false;
            requestData();
        }
    }
}
