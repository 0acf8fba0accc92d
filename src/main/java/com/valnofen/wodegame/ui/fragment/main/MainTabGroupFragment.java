/*
 * Groups tab: GroupHomePresenter loads a DynamicGroupEntity, and showGroups splits it between two
 * list controllers. One is a hot list inside the header, the other the official list under it. The
 * first load is lazy and happens only once both the view is ready and the page is visible, after
 * which both flags are reset. Later loads come from pull-to-refresh or the state view's retry.
 * Follow buttons call the presenter, which reports back through addTab or removeTab so the row can
 * redraw. EventBus events drive the red point and scroll-to-top.
 */
package com.valnofen.wodegame.ui.fragment.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.LSApplication;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.DynamicGroupEntity;
import com.valnofen.wodegame.entity.GroupItemEntity;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.NewMsgEvent;
import com.valnofen.wodegame.manager.event.object.TopEvent;
import com.valnofen.wodegame.manager.event.object.UserEvent;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.group.presenter.GroupHomePresenter;
import com.valnofen.wodegame.group.view.GroupListView;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.activity.SearchActivity;
import com.valnofen.wodegame.ui.activity.game.GameHomeActivity;
import com.valnofen.wodegame.ui.activity.group.GroupHomeActivity;
import com.valnofen.wodegame.ui.activity.login.VerifyCodeLoginActivity;
import com.valnofen.wodegame.ui.activity.personal.MsgNotificationActivity;
import com.valnofen.wodegame.ui.fragment.base.BasePresenterFragment;
import com.valnofen.wodegame.ui.widget.state.NetworkStateView;
import com.valnofen.wodegame.utils.GlideUtils;
import com.valnofen.wodegame.utils.SpannableStringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabGroupFragment extends BasePresenterFragment implements GroupListView {
    @BindView(R.id.rv_offcial_group)
    RecyclerView rvOfficialGroup;
    @BindView(R.id.stateView)
    NetworkStateView stateView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_red_point)
    ImageView ivRedPoint;

    /**
     * Index 0 holds the hot list in the header, index 1 the official list; initView and
     * initHotList create them.
     */
    private GroupListController[] groupLists = new GroupListController[3];
    /**
     * Kept apart from visibleFlag because visibleFlag is reset after loading, while this one still
     * reports visibility for topEvent.
     */
    protected boolean userVisibleHint; // 记录Fragment是否对用户可见
    private boolean visibleFlag; // 标记Fragment当前是否可见
    private boolean viewReady; // 布局和视图控件是否初始化完毕


    @Override
    protected BasePresenter createPresenter() {
        return createGroupPresenter();
    }


    /**
     * Protected so a subclass can supply its own presenter; the casts throughout this class need
     * it to be a GroupHomePresenter.
     */
    protected GroupHomePresenter createGroupPresenter() {
        return new GroupHomePresenter(this, activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the page becomes visible before the view is ready, loadDataIfReady does nothing yet;
        // onViewReady then performs the load.
        if (isVisibleToUser) {
            visibleFlag = true;
            loadDataIfReady();
        } else {
            visibleFlag = false;
        }
        // 记录Fragment是否对用户可见
        this.userVisibleHint = isVisibleToUser;
    }

    /**
     * 在视图准备完毕且可见时加载数据
     */
    private void loadDataIfReady() {
        // 在切换Tab的时候会检测Fragment的视图和控制是否完毕
        if (viewReady && visibleFlag) {
            // After this reset, switching back to the tab does not reload: visibleFlag turns true
            // again but viewReady stays false.
            loadGroupData();
            // 标志复位
            viewReady = false;
            visibleFlag = false;
        }
    }

    @Override
    protected void onViewReady() {
        viewReady = true;
        loadDataIfReady();
    }

    @Override
    protected void initView() {
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.common_yellow));
        // The refresh spinner is stopped only in stopRefreshing().
        refreshLayout.setOnRefreshListener(() -> refreshGroupData());
        //官方
        groupLists[1] = new GroupListController(rvOfficialGroup);
        // The list is passed as parent only for layout parameters; the header is attached by
        // addHeaderView, so it is not attached here.
        View header = getInflater().inflate(R.layout.header_fragment_dynamic_group, rvOfficialGroup, false);
        // Creates the hot-list controller inside the header before that header is added to the
        // official list.
        initHotList(header);
        groupLists[1].getAdapter().addHeaderView(header);
        stateView.setOnRefreshListener(new NetworkStateView.RefreshListener() {
            @Override
            public void onRefresh() {
                ((GroupHomePresenter) presenter).loadDynamicGroups();
            }
        });
        // The loading state stays until the presenter calls showContent or showError.
        stateView.showLoading();
        EventBusHelper.register(this);
        // Without a nickname the red point keeps its layout default here; NewMsgEvent can still
        // change it later.
        if (UserManager.getInstance().hasNickname()) {
            ivRedPoint.setVisibility(LSApplication.getInstance().hasNewMsg() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Makes the same presenter call as loadGroupData and the state view's retry.
     */
    private void refreshGroupData() {
        ((GroupHomePresenter) presenter).loadDynamicGroups();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void topEvent(TopEvent event) {
        // Scrolls to the top only for this (group) tab's events, and only while this page is
        // visible to the user.
        if (event.isDynamic() && userVisibleHint) {
            rvOfficialGroup.scrollToPosition(0);
        }
    }

    private void initHotList(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_hot_group);
        groupLists[0] = new GroupListController(recyclerView);
        // The hot list sits inside the official list's header, so its own nested scrolling is
        // turned off and the outer list does the scrolling.
        groupLists[0].disableScrolling();
    }

    protected void loadGroupData() {
        ((GroupHomePresenter) presenter).loadDynamicGroups();
    }

    @Override
    public void showGroups(DynamicGroupEntity data) {
        List<GroupItemEntity> hotList = data.getHotList();
        List<GroupItemEntity> ofList = data.getOfList();
        // A null or empty list leaves that section's previous rows in place; for example, a
        // refresh that returns no hot groups keeps the old hot list.
        if (hotList != null && hotList.size() > 0) {
            groupLists[0].setItems(hotList);
        }
        if (ofList != null && ofList.size() > 0) {
            groupLists[1].setItems(ofList);
        }

    }

    @Override
    public void addTab(int position, TypedItemAdapter adapter) {
        // Needs a GroupListAdapter; position indexes its data, which is the controller's items
        // list.
        GroupItemEntity group = (GroupItemEntity) ((GroupListAdapter) adapter).getData().get(position);
        // The flag is set first so that refreshItem rebinds the row with the button in its
        // followed style.
        group.setIs_focus(true);
        adapter.refreshItem(position);
    }

    @Override
    public void removeTab(int position, TypedItemAdapter adapter) {
        GroupItemEntity group = (GroupItemEntity) ((GroupListAdapter) adapter).getData().get(position);
        group.setIs_focus(false);
        adapter.refreshItem(position);
    }

    @Override
    public void showContent() {
        stateView.showContent();
    }

    @Override
    public void showError() {
        stateView.showError();
    }

    @Override
    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newMsgEvent(NewMsgEvent event) {
        ivRedPoint.setVisibility(event.hasNewMsg() ? View.VISIBLE : View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(UserEvent event) {
        if (event.isLogoutEvent() || event.isOfflineEvent()) {
            ivRedPoint.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                if (UserManager.getInstance().hasNickname()) {
                    MsgNotificationActivity.start(activity);
                } else {
                    VerifyCodeLoginActivity.start(activity);
                }
                break;
            case R.id.iv_right:
                SearchActivity.start(activity);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_tab_group;
    }

    /**
     * Raw TypedItemAdapter, so convert casts each item to GroupItemEntity before binding it.
     */
    public class GroupListAdapter extends TypedItemAdapter {

        private GroupListAdapter(List<GroupItemEntity> data) {
            super(data);
        }

        protected void bindItem(BaseViewHolder helper, GroupItemEntity item) {
            // The post count shows a fixed prefix followed by the count in the menu text colour;
            // the follow button is registered for child clicks.
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_post_count, SpannableStringUtils.getBuilder("帖子 ")
                            .append(item.getPosts_nums())
                            .setForegroundColor(getResources().getColor(R.color.text_color_menu))
                            .create())
                    .addOnClickListener(R.id.btn_follow);

            Button followBtn = helper.getView(R.id.btn_follow);
            // Label, text colour and outline all follow is_focus, so flipping the flag and
            // refreshing the row is enough to redraw the button.
            followBtn.setText(item.isIs_focus() ? "已关注" : "+关注");
            followBtn.setTextColor(item.isIs_focus() ? getResources().getColor(R.color.text_color_menu) : getResources().getColor(R.color.common_yellow));
            followBtn.setBackgroundResource(item.isIs_focus() ? R.drawable.shape_stroke_grey_3 : R.drawable.shape_stroke_yellow_3);

            GlideUtils.loadLogo(MainTabGroupFragment.this.activity, item.getLogo(), helper.getView(R.id.image));
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.list_item_group;
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            bindItem(holder, (GroupItemEntity) item);
        }
    }

    /**
     * Owns one RecyclerView with its adapter and backing list; it handles follow-button taps and
     * row taps for that list.
     */
    private class GroupListController implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
        private RecyclerView recyclerView;
        private GroupListAdapter adapter;
        private List<GroupItemEntity> items = new ArrayList<>();

        private GroupListController(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            setupList();
        }

        public GroupListAdapter getAdapter() {
            return adapter;
        }

        private void setupList() {
            //取消局部刷新闪动
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // The adapter shares the items list, so setItems fills that same list and then
            // notifies, rather than handing over a new one.
            adapter = new GroupListAdapter(items);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(this);
            adapter.setOnItemClickListener(this);
        }

        private void disableScrolling() {
            recyclerView.setNestedScrollingEnabled(false);//禁用滑动
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.requestFocus();
        }

        public void setItems(List<GroupItemEntity> items) {
            this.items.clear();
            this.items.addAll(items);
            // Notifies a full rebind, since the whole list was replaced.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.btn_follow:
                    // this.adapter, the GroupListAdapter, is passed rather than the callback's
                    // adapter parameter, because addTab and removeTab cast to GroupListAdapter.
                    if (items.get(position).isIs_focus()) {
                        ((GroupHomePresenter) presenter).unfollowGroup(items.get(position).getId(), position, this.adapter);
                    } else {
                        ((GroupHomePresenter) presenter).followGroup(items.get(position).getId(), position, this.adapter);
                    }
                    break;
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // position indexes this controller's items list directly.
            GroupItemEntity item = items.get(position);
            // Game groups open the game home page by game id, on its posts tab. Other groups open by
            // group id.
            if (item.isGameGroup()) {
                GameHomeActivity.start(activity, item.getGameId(), GameHomeActivity.TAB_POST);
            } else {
                GroupHomeActivity.start(activity, item.getId());
            }
        }
    }
}
