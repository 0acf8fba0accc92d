/*
 * Base for paged list screens. initViews wires the RecyclerView, the adapter from createAdapter,
 * load-more, swipe refresh and the network state view, and initData then loads page one. Every
 * load passes the subclass's requestData Observable to the ListPresenter, which reports back
 * through setItems, hideLoading, showError and stopRefreshing. currentPage is the shared cursor:
 * load-more advances it, refresh and retry reset it to 1, and a failed later page steps it back.
 */
package com.valnofen.wodegame.ui.activity.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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

public abstract class BaseListActivity<T extends BaseItemEntity> extends BaseMVPActivity
        implements ListView<T> {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.stateView)
    NetworkStateView stateView;
    @BindView(R.id.tv_center_title)
    protected TextView tvCenterTitle;
    @BindView(R.id.iv_left)
    protected ImageView ivLeft;
    @BindView(R.id.tv_left_title)
    protected TextView tvLeftTitle;
    /**
     * Set in initViews and null until then.
     */
    TypedItemAdapter<T> adapter;
    /**
     * Pages start at 1, and setItems and hideLoading treat page 1 as a fresh list.
     */
    protected int currentPage = 1;
    protected List<T> dataList = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        // Built by createListPresenter, which subclasses can override to change the presenter;
        // loadData relies on it being a ListPresenter.
        return createListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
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

    /**
     * 设置中间文字
     *
     * @param centerTitle 文字内容
     */
    protected void setCenterTitle(String centerTitle) {
        // Null or empty text leaves the current title unchanged.
        if (TextUtils.isEmpty(centerTitle)) {
            return;
        }
        tvCenterTitle.setText(centerTitle);
    }

    /**
     * 设置左边文字
     *
     * @param leftId leftId
     */
    protected void setLeftTitleById(int leftId) {
        // An unknown resource id makes getString throw before the empty check runs.
        String leftTitle = getResources().getString(leftId);
        if (TextUtils.isEmpty(leftTitle)) {
            return;
        }
        tvLeftTitle.setText(leftTitle);
    }

    /**
     * 设置左边文字
     *
     * @param leftTitle leftTitle
     */
    protected void setLeftTitle(String leftTitle) {
        if (TextUtils.isEmpty(leftTitle)) {
            return;
        }
        tvLeftTitle.setText(leftTitle);
    }

    /**
     * 设置中间文字
     *
     * @param centerId centerId
     */
    protected void setCenterTitleById(int centerId) {
        String centerTitle = getResources().getString(centerId);
        if (TextUtils.isEmpty(centerTitle)) {
            return;
        }
        tvCenterTitle.setText(centerTitle);
    }

    protected abstract TypedItemAdapter<T> createAdapter();

    protected void initLayoutManager() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    protected boolean hasDivider() {
        return true;
    }

    protected void addDivider() {
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
    }

    protected void addDividerWithSize(int leftMarginSize) {
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1, leftMarginSize));
    }

    protected LoadMoreView createLoadMoreView() {
        return new DefaultLoadMoreView();
    }

    @Override
    protected void initViews() {
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.common_yellow));
        initLayoutManager();
        if (hasDivider()) {
            addDivider();
        }
        // createAdapter must return a non-null adapter, because the footer and listeners are
        // attached to it straight away.
        adapter = createAdapter();
        adapter.setLoadMoreView(createLoadMoreView());
        if (isLoadMoreEnabled()) {
            // The listener is tied to mRecyclerView, so the adapter calls loadNextPage when the
            // load-more footer comes into view.
            adapter.setOnLoadMoreListener(() -> loadNextPage(), mRecyclerView);
        }
        mRecyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        if (isRefreshEnabled()) {
            refreshLayout.setOnRefreshListener(() -> onSwipeRefresh());
        }
        // The loading state stays until setItems, hideLoading or showError replaces it; retry from
        // the state view reloads page one.
        stateView.showLoading();
        stateView.setOnRefreshListener(() -> onRetryClicked());
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    private void loadNextPage() {
        // Example: after page 1 has loaded, scrolling to the end sets currentPage to 2 and
        // requests page 2.
        currentPage++;
        loadData();
    }

    private void onSwipeRefresh() {
        reloadFirstPage();
    }

    private void onRetryClicked() {
        reloadFirstPage();
    }

    /**
     * 重新请求第一页数据
     */
    protected void reloadFirstPage() {
        // Resetting to 1 makes the next setItems or hideLoading treat the answer as a fresh first
        // page.
        currentPage = 1;
        loadData();
    }

    @Override
    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    public void setItems(List<T> items) {
        // On the first page, the content view replaces any loading, empty or error state, and
        // load-more is re-enabled because hideLoading may have ended it.
        if (currentPage <= 1) {
            stateView.showContent();
            dataList.clear();
            adapter.setEnableLoadMore(true);
        }
        adapter.addData(items);
        // Returns the footer to idle so the next scroll to the end can load again.
        adapter.loadMoreComplete();
    }

    @Override
    public void hideLoading() {
        // An empty answer on page 1 shows the empty state; on a later page it only marks the
        // footer as having nothing more.
        if (currentPage == 1) {
            stateView.showEmpty();
            dataList.clear();
            adapter.notifyDataSetChanged();
        }
        // Passing false keeps the end footer visible.
        adapter.loadMoreEnd(false);
    }

    @Override
    public void showError() {
        // The full-screen error appears only when there is no adapter or dataList holds nothing.
        // From page 2 on, the load-more footer also switches to its failed state, and currentPage
        // steps back so that tapping the footer asks for the failed page again.
        if (adapter == null || dataList.size() <= 0) {
            stateView.showError();
        }
        if (currentPage > 1) {
            currentPage--;
            adapter.loadMoreFail();
        }
    }

    /**
     * requestData is called afresh on every load, so subclasses can build the request from
     * currentPage.
     */
    private void loadData() {
        ((ListPresenter) presenter).loadList(requestData());
    }

    public abstract Observable<BaseListEntity<T>> requestData();

    public ListPresenter<T> createListPresenter() {
        return new ListPresenter<>(this);
    }

    @OnClick({R.id.iv_left, R.id.tv_left_title})
    public void onViewClicked(View view) {
        // Both the back icon and the left title close the screen.
        finish();
    }
}
