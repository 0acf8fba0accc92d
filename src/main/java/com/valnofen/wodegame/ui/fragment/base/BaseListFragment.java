/*
 * Base for paged list screens that fetch through a ListPresenter and take results through the
 * ListView callbacks. initView builds the recycler view, adapter, footer and refresh hooks, and
 * onViewReady makes the first request. Every request goes through requestData, which asks the
 * subclass for a fresh observable, so pageIndex has to be set first: reload sets it to 1 and
 * loadNextPage adds one. setItems, hideLoading and showError then use pageIndex to tell the first
 * page from later ones.
 */
package com.valnofen.wodegame.ui.fragment.base;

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
import com.valnofen.wodegame.base.presenter.ListPresenter;
import com.valnofen.wodegame.mvp.view.ListView;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.widget.recycler.DefaultLoadMoreView;
import com.valnofen.wodegame.ui.widget.recycler.decoration.DividerItemDecoration;
import com.valnofen.wodegame.ui.widget.state.NetworkStateView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<T extends BaseItemEntity> extends BasePresenterFragment
        implements ListView<T> {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.stateView)
    NetworkStateView stateView;
    TypedItemAdapter<T> adapter;

    /**
     * Page numbers start at 1; subclasses read this value in createObservable. A value above 1
     * means a load-more request.
     */
    protected int pageIndex = 1;
    /**
     * Rows held by this fragment. A result for page 1 clears it, and showError checks its size to
     * decide whether to show the full error view.
     */
    protected List<T> items = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        // Delegates to newPresenter so a subclass can supply another presenter. requestData casts
        // the presenter to ListPresenter, so any override must still return one.
        return newPresenter();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public TypedItemAdapter<T> getAdapter() {
        return adapter;
    }

    public NetworkStateView getStateView() {
        return stateView;
    }

    protected void addItemDecoration() {
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
    }

    @Override
    protected void initView() {
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.common_yellow));
        initLayoutManager();
        addItemDecoration();
        adapter = createAdapter();
        // Reaching the end of the list calls loadNextPage. With load more turned off, only page 1
        // is ever requested.
        if (isLoadMoreEnabled()) {
            adapter.setOnLoadMoreListener(this::loadNextPage, mRecyclerView);
        }
        adapter.setLoadMoreView(createLoadMoreView());
        mRecyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        if (isRefreshEnabled()) {
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    reload();
                }
            });
        }
        // The loading view stays up until the first result arrives. Its retry action goes through
        // refreshData and reloads page 1.
        stateView.showLoading();
        stateView.setOnRefreshListener(this::refreshData);
    }


    private void loadNextPage() {
        // For example, from page 1 this requests page 2; if that request fails, showError steps
        // back to 1.
        pageIndex++;
        requestData();
    }

    private void refreshData() {
        reload();
    }

    protected void initLayoutManager() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    protected LoadMoreView createLoadMoreView() {
        return new DefaultLoadMoreView();
    }


    @Override
    public void stopRefreshing() {
        mRefreshLayout.setRefreshing(false);
    }

    protected void reload() {
        pageIndex = 1;
        requestData();
    }

    @Override
    protected void onViewReady() {
        requestData();
    }

    @Override
    public void setItems(List<T> items) {
        stateView.showContent();
        // A first-page result replaces the old rows and turns load more back on, while later pages
        // only append.
        if (pageIndex <= 1) {
            this.items.clear();
            adapter.setEnableLoadMore(true);
        }
        adapter.addData(items);
        // Marks the footer as ready, so that reaching the end again can request the next page.
        adapter.loadMoreComplete();
    }

    @Override
    public void hideLoading() {
        // An empty first page clears the rows and shows the empty view. Any empty result then ends
        // load more, and passing false as gone keeps the footer in its end state.
        if (pageIndex == 1) {
            this.items.clear();
            adapter.notifyDataSetChanged();
            stateView.showEmpty();
        }
        adapter.loadMoreEnd(false);
    }

    @Override
    public void showError() {
        // The error view appears only when nothing is listed; otherwise the rows already loaded
        // stay visible. A failed later page steps pageIndex back, so that tapping the footer asks
        // for it again.
        if (adapter == null || this.items.size() <= 0) {
            stateView.showError();
        }
        if (pageIndex > 1) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    /**
     * createObservable is called anew for each request, so it picks up the current pageIndex.
     */
    protected void requestData() {
        ((ListPresenter) presenter).loadList(createObservable());
    }

    protected abstract Observable<BaseListEntity<T>> createObservable();

    public ListPresenter<T> newPresenter() {
        return new ListPresenter<>(this, activity);
    }

    protected abstract TypedItemAdapter<T> createAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    /**
     * Subclasses override this to drop swipe refresh. The state view's retry still reloads.
     */
    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

}
