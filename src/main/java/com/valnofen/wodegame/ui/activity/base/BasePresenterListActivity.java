/*
 * Base for paged list screens: initViews builds the adapter and the refresh and retry hooks, then
 * each load runs createRequest through loadData and routes the result by pageIndex. Page 1 comes
 * from the first load, pull-to-refresh or retry, and replaces what was shown; later pages come
 * from the load-more footer and are appended. Empty results end load-more and show the empty view
 * only on page 1. Failures show the error view only when nothing is listed.
 */
package com.valnofen.wodegame.ui.activity.base;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.base.BaseItemEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.mvp.view.BaseView;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.http.exception.ApiException;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.widget.recycler.DefaultLoadMoreView;
import com.valnofen.wodegame.ui.widget.recycler.decoration.DividerItemDecoration;
import com.valnofen.wodegame.ui.widget.state.NetworkStateView;
import com.valnofen.wodegame.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * 列表页基类
 * 支持基本刷新和分页
 */
public abstract class BasePresenterListActivity<T extends BaseItemEntity, V extends BaseView, P extends BasePresenter<V>> extends BaseMVPActivity<V, P> {
    /**
     * Shared page cursor: reloadFirstPage sets it to 1, onLoadMore raises it, and onLoadFailed
     * lowers it after a later page fails. createRequest gets no page argument, so a paging
     * subclass reads this field.
     */
    protected int pageIndex = 1;
    /**
     * Its size decides in onLoadFailed whether the error view takes over; it is cleared whenever
     * page 1 loads or comes back empty.
     */
    protected List<T> dataList = new ArrayList<>();
    @BindView(R.id.iv_left)
    protected ImageView ivLeft;
    @BindView(R.id.refreshLayout)
    @Getter
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    @Getter
    RecyclerView mRecyclerView;
    @BindView(R.id.stateView)
    @Getter
    NetworkStateView stateView;
    @BindView(R.id.tv_center_title)
    protected TextView tvCenterTitle;
    @BindView(R.id.tv_left_title)
    protected TextView tvLeftTitle;
    @Getter
    TypedItemAdapter<T> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    /**
     * 创建Adapter
     *
     * @return adapter
     */
    protected abstract TypedItemAdapter<T> createAdapter();

    /**
     * 后台请求
     *
     * @return Observable
     */
    public abstract Observable<BaseListEntity<T>> createRequest();

    public void setLeftTitle(CharSequence title) {
        if (tvLeftTitle != null) {
            tvLeftTitle.setText(title);
        }

    }

    protected void initLayoutManager() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    protected void addDefaultItemDecoration() {
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
    }

    protected void addItemDecoration(int width) {
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1, width));
    }

    @Override
    protected void initViews() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.common_yellow));
        initLayoutManager();
        if (shouldAddItemDecoration()) {
            addDefaultItemDecoration();
        }
        adapter = createAdapter();
        // Only the load-more callback is optional; the footer view is set either way.
        if (isLoadMoreEnabled()) {
            adapter.setOnLoadMoreListener(() -> onLoadMore(), mRecyclerView);
        }
        adapter.setLoadMoreView(createLoadMoreView());
        mRecyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(() -> onSwipeRefresh());
        // The loading view stays until the first response; retry from the state view restarts at
        // page 1.
        stateView.showLoading();
        stateView.setOnRefreshListener(new NetworkStateView.RefreshListener() {
            @Override
            public void onRefresh() {
                reloadFirstPage();
            }
        });
    }

    /**
     * Advances before loading, for example from 2 to 3; a failed request for page 3 steps it back
     * to 2.
     */
    private void onLoadMore() {
        pageIndex++;
        loadData();
    }

    private void onSwipeRefresh() {
        reloadFirstPage();
    }


    protected boolean shouldAddItemDecoration() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected LoadMoreView createLoadMoreView() {
        return new DefaultLoadMoreView();
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return this.refreshLayout;
    }

    public void hideRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    protected void reloadFirstPage() {
        this.pageIndex = 1;
        loadData();
    }

    @Override
    protected void initData() {
        loadData();
    }

    public void onDataLoaded(BaseListEntity<T> entity) {
        stateView.showContent();
        List<T> data = entity.getData();
        // True for first load, refresh and retry. Load-more is re-enabled here because an earlier
        // empty page may have ended it; later pages just append, then loadMoreComplete returns the
        // footer to idle.
        if (pageIndex <= 1) {
            this.dataList.clear();
            adapter.setEnableLoadMore(true);
        }
        this.adapter.addData(data);
        adapter.loadMoreComplete();

    }


    /**
     * data is empty
     */
    public void onDataEmpty() {
        // Only page 1 clears the list and shows the empty view; any page marks the footer ended,
        // and while hasMore is true the footer stays visible.
        if (this.pageIndex == 1) {
            this.dataList.clear();
            this.adapter.notifyDataSetChanged();
            stateView.showEmpty();
        }
        adapter.loadMoreEnd(!hasMore());
    }

    /**
     * Whether the load-more footer stays visible once the list has ended.
     *
     * @return true to keep the footer
     */
    public boolean hasMore() {
        return true;
    }

    /**
     * load failed
     */
    public void onLoadFailed() {
        // With items already on screen, a failure keeps them and shows no error view.
        if (this.adapter == null || this.dataList.size() <= 0) {
            stateView.showError();
        }
        // Only load-more requests, meaning pages after 1, put the footer into its failed state and
        // step pageIndex back, so that tapping the footer asks for the failed page again.
        if (this.pageIndex > 1) {
            this.pageIndex--;
            adapter.loadMoreFail();
        }
    }


    /**
     * Composes the shared error, lifecycle and thread transformers in that order, then routes a
     * response to onDataLoaded or onDataEmpty and an error to onLoadFailed.
     */
    protected void loadData() {
        createRequest()
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.bindLifecycle(BasePresenterListActivity.this))
                .compose(RxUtils.ioToMainThread())
                .subscribe(new Observer<BaseListEntity<T>>() {
                    public void onSubscribe(Disposable d) {
                    }

                    public void onNext(BaseListEntity<T> o) {
                        handleEntity(o);
                    }

                    public void handleEntity(BaseListEntity<T> entity) {
                        List<T> data = entity.getData();
                        // The spinner is stopped for each response, empty or not; a null list
                        // counts as empty.
                        hideRefreshing();
                        if (data != null && data.size() > 0) {
                            onDataLoaded(entity);
                        } else {
                            onDataEmpty();
                        }
                    }

                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException ex = (ApiException) e;
                            // Error code 1000 fails quietly; other API codes show the server
                            // message and non-API errors show a generic string, but all still
                            // reach onLoadFailed.
                            if (ex.getErrorCode() != 1000) {
                                ToastUtils.showToast(BasePresenterListActivity.this, ex.getErrorMessage());
                            }
                        } else {
                            BasePresenterListActivity.this.showToast(BasePresenterListActivity.this.getString(R.string.http_request_unknown_tips));
                        }
                        hideRefreshing();
                        onLoadFailed();
                    }

                    public void onComplete() {
                    }
                });
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }
}
