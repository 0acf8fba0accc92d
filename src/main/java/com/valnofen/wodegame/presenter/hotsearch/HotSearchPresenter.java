/*
 * Fetches hot search words and hot tags in two independent requests and passes each non-empty list
 * to the HotSearchView.
 */
package com.valnofen.wodegame.presenter.hotsearch;

import android.app.Activity;

import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.entity.HotSearchItemEntity;
import com.valnofen.wodegame.http.observer.ListObserver;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.view.search.HotSearchView;

import java.util.List;

/**
 * 热门搜索词与热门标签
 */
public class HotSearchPresenter extends BasePresenter<HotSearchView> {

    /**
     * Takes the activity explicitly; it is the lifecycle owner handed to bindLifecycle.
     */
    public HotSearchPresenter(HotSearchView view, Activity activity) {
        super(view, activity);
    }

    /**
     * An empty answer leaves the hot-search section hidden.
     */
    public void loadHotWords() {
        // The two loads are independent, so either one can finish first or fail on its own.
        ApiClient.getInstance().getApiService()
                .getHotSearchWords()
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new ListObserver<HotSearchItemEntity>() {
                    @Override
                    protected void handleList(List<HotSearchItemEntity> data) {
                        // A null or zero-size list skips the view call, so the view keeps whatever
                        // it showed before.
                        if (isViewAttached() && data != null && data.size() > 0) {
                            getView().showHotSearch(data);
                        }
                    }
                });
    }

    /**
     * Hot tags go to showHotTags, which fills the tag flow.
     */
    public void loadRecommendWords() {
        ApiClient.getInstance().getApiService()
                .getHotTags()
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.ioToMainThread())
                .compose(RxUtils.bindLifecycle(activity))
                .subscribe(new ListObserver<HotSearchItemEntity>() {
                    @Override
                    protected void handleList(List<HotSearchItemEntity> data) {
                        // This is the same guard as for hot words: a detached view or a null or
                        // zero-size list means showHotTags is not called.
                        if (isViewAttached() && data != null && data.size() > 0) {
                            getView().showHotTags(data);
                        }
                    }
                });
    }
}
