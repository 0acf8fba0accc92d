/*
 * Base for paged list screens that subscribe to the list request themselves rather than handing it
 * to the presenter. initView wires the recycler view, adapter, footer and both refresh sources,
 * and onViewReady issues the first request. requestData builds a fresh observable for the current
 * pageIndex and sends each outcome to onGetDataSuccess, onGetEmptyData or onGetDataFailed. These
 * use pageIndex to tell page 1 from later pages. reload resets to page 1, loadNextPage moves ahead
 * one page, and a failed later page steps back.
 */
package com.valnofen.wodegame.ui.fragment.base;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.base.BaseItemEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.mvp.view.BaseView;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.http.observer.ListObserver;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.widget.recycler.DefaultLoadMoreView;
import com.valnofen.wodegame.ui.widget.recycler.decoration.DividerItemDecoration;
import com.valnofen.wodegame.ui.widget.state.NetworkStateView;
import com.valnofen.wodegame.utils.LogUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePresenterListFragment<T extends BaseItemEntity, V extends BaseView, P extends BasePresenter<? extends V>>
        extends BasePresenterFragment<V, P> {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.stateView)
    NetworkStateView stateView;

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    TypedItemAdapter<T> adapter;

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public TypedItemAdapter<T> getAdapter() {
        return adapter;
    }

    public NetworkStateView getStateView() {
        return stateView;
    }

    /**
     * Log tag used by the three result callbacks.
     */
    private final String tag = "BasePresenterListFragment";

    protected int pageIndex = 1;
    protected List<T> items = new ArrayList<>();

    protected void initLayoutManager() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    protected void addItemDecoration() {
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
    }

    /**
     * An alternative to addItemDecoration that takes a margin. initView never calls it, so a
     * subclass has to call it itself.
     */
    protected void addDividerDecoration(int margin) {
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL, margin));
    }

    @Override
    protected void initView() {
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.common_yellow));
        initLayoutManager();
        if (isDividerEnabled()) {
            addItemDecoration();
        }
        adapter = createAdapter();
        if (isLoadMoreEnabled()) {
            adapter.setOnLoadMoreListener(this::loadNextPage, mRecyclerView);
        }
        adapter.setLoadMoreView(createLoadMoreView());
        mRecyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Swipe refresh and the state view's retry both end in reload and restart from page 1.
        refreshLayout.setOnRefreshListener(this::refreshData);
        stateView.showLoading();
        stateView.setOnRefreshListener(new NetworkStateView.RefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
    }

    private void loadNextPage() {
        pageIndex++;
        requestData();
    }

    private void refreshData() {
        reload();
    }

    protected LoadMoreView createLoadMoreView() {
        return new DefaultLoadMoreView();
    }

    public void hideRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    protected void reload() {
        pageIndex = 1;
        requestData();
    }

    @Override
    protected void onViewReady() {
        requestData();
    }

    public void onGetDataSuccess(List<T> items) {
        LogUtils.e(tag, "onGetDataSuccess:" + items.size());
        // Page 1 switches the state view to content, clears the old rows and turns load more back
        // on, while later pages only append. Only non-empty lists arrive here, because handleList
        // sends null and empty ones to onGetEmptyData.
        if (pageIndex <= 1) {
            stateView.showContent();
            this.items.clear();
            adapter.setEnableLoadMore(true);
        }
        adapter.addData(items);
        // Resets the footer, so that the next scroll to the end can fetch another page.
        adapter.loadMoreComplete();
    }

    public void onGetEmptyData() {
        LogUtils.e(tag, "onGetEmptyData");
        if (pageIndex == 1) {
            this.items.clear();
            adapter.notifyDataSetChanged();
            stateView.showEmpty();
        }
        // With the default shouldShowLoadMoreEnd of true, gone is false and the end footer stays
        // visible; a subclass that returns false hides it. Unlike a failure, an empty page does
        // not step pageIndex back.
        adapter.loadMoreEnd(!shouldShowLoadMoreEnd());
    }


    public void onGetDataFailed() {
        LogUtils.e(tag, "onGetDataFailed");

        // The error view is shown only when nothing has loaded yet. A failed later page marks the
        // load-more footer as failed and steps pageIndex back, so that tapping the footer asks for
        // it again.
        if (adapter == null || this.items.size() <= 0) {
            stateView.showError();
        }
        if (pageIndex > 1) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }


    /**
     * A new observable on each call reads the current pageIndex. The RxUtils transformers are
     * composed in the order shown before the subscription.
     */
    protected void requestData() {
        createObservable()
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.bindLifecycle(activity))
                .compose(RxUtils.ioToMainThread())
                .subscribe(new ListObserver<T>() {
                    @Override
                    protected void handleList(List<T> ts) {
                        // The swipe spinner is stopped on every outcome, both here and in onError.
                        // A null or empty list counts as empty data; for example, page 3 coming
                        // back with no rows ends load more.
                        hideRefreshing();
                        if (ts != null && ts.size() > 0) {
                            onGetDataSuccess(ts);
                        } else {
                            onGetEmptyData();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // ListObserver's own error handling runs first. Then the spinner stops and
                        // onGetDataFailed updates the page state.
                        super.onError(e);
                        hideRefreshing();
                        onGetDataFailed();

                    }
                });

    }

    public abstract Observable<BaseListEntity<T>> createObservable();


    protected abstract TypedItemAdapter<T> createAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_refresh_list;
    }

    protected boolean isDividerEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * 最后一页是否显示end
     */
    public boolean shouldShowLoadMoreEnd() {
        return true;
    }
}
