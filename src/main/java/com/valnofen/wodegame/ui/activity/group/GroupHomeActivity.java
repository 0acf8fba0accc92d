/*
 * Shows one group's home screen: a header with name, logo, post count and follow button, a row of
 * moderator avatars, and a paged, filterable list of posts. initData asks GroupDetailPresenter for
 * the group info, the moderators and the first page of posts, and the presenter answers through
 * the GroupDetailView callbacks showGroupInfo, showModerators, showPosts, showNoMorePosts and
 * onPostsLoadFailed. The fields page and filterType form the shared query state: refreshPosts
 * resets page to 1, nextPage advances it, and requestPosts sends both. Post changes made on other
 * screens arrive as PostOperateEvent and patch the posts list in place. Video playback is released
 * when a playing row leaves the screen or the activity pauses.
 */
package com.valnofen.wodegame.ui.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.clans.fab.FloatingActionButton;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.GroupInfoEntity;
import com.valnofen.wodegame.entity.ModeratorEntity;
import com.valnofen.wodegame.entity.PostItemEntity;
import com.valnofen.wodegame.manager.event.object.PostOperateEvent;
import com.valnofen.wodegame.group.presenter.GroupDetailPresenter;
import com.valnofen.wodegame.group.view.GroupDetailView;
import com.valnofen.wodegame.ui.activity.base.BaseStateMVPActivity;
import com.valnofen.wodegame.ui.activity.game.PostDetailActivity;
import com.valnofen.wodegame.ui.activity.game.PostPublishActivity;
import com.valnofen.wodegame.ui.activity.personal.OthersHomeActivity;
import com.valnofen.wodegame.ui.adapter.PostItemAdapter;
import com.valnofen.wodegame.ui.widget.recycler.DefaultLoadMoreView;
import com.valnofen.wodegame.ui.widget.recycler.HideOnScrollListener;
import com.valnofen.wodegame.ui.widget.recycler.decoration.DividerItemDecoration;
import com.valnofen.wodegame.ui.widget.state.NetworkStateView;
import com.valnofen.wodegame.utils.GlideUtils;
import com.valnofen.wodegame.utils.LogUtils;
import com.valnofen.wodegame.utils.ScreenUtils;
import com.valnofen.wodegame.utils.SpannableStringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupHomeActivity extends BaseStateMVPActivity<GroupDetailView, GroupDetailPresenter> implements
        AppBarLayout.OnOffsetChangedListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, GroupDetailView {

    /**
     * Intent extra key under which start() stores the group id and preCreate() reads it back.
     */
    private static final String groupIdKey = "key_group_id";
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.divider_title)
    View dividerTitle;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.list_stateView)
    NetworkStateView listStateView;
    @BindView(R.id.iv_logo)
    RoundedImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_post_count)
    TextView tvPostCount;
    @BindView(R.id.rg_manager)
    RadioGroup rgManager;
    @BindView(R.id.btn_follow)
    Button btnFollow;
    @BindView(R.id.ll_group_moderator)
    LinearLayout llGroupModerator;
    @BindView(R.id.ll_group_container)
    LinearLayout llManager;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private String groupId;
    /**
     * Whether the user follows the group; it drives updateFollowButton and decides in
     * onViewClicked whether a tap on the button sends a follow or an unfollow request.
     */
    private boolean isFollowing;
    /**
     * Handed to postAdapter at construction; the event handler and the click handlers index it by
     * adapter position.
     */
    private List<PostItemEntity> posts = new ArrayList<PostItemEntity>();
    private PostItemAdapter postAdapter;
    /**
     * 1-based page of the post list last requested; showPosts and showNoMorePosts treat page 1 as
     * a fresh load that replaces the list rather than extending it.
     */
    private int page = 1;
    /**
     * Filter values passed to loadGroupPosts, chosen through the rg_manager radio buttons.
     */
    private final String sortDefault = "default";
    private final String sortEssence = "nice";
    private final String sortVideo = "video";
    /**
     * Starts unfiltered until a radio button changes it.
     */
    private String filterType = sortDefault;

    /**
     * Opens this screen for the given group id, which travels as an Intent extra.
     */
    public static void start(Activity activity, String groupId) {
        Intent intent = new Intent(activity, GroupHomeActivity.class);
        intent.putExtra(groupIdKey, groupId);
        activity.startActivity(intent);
    }

    @Override
    protected void preCreate() {
        // getStringExtra returns null when the extra is absent, and every presenter call then
        // receives null as the group id.
        groupId = getIntent().getStringExtra(groupIdKey);
    }

    @Override
    protected void initViews() {
        // listStateView leaves the loading state only in showPosts, showNoMorePosts or
        // onPostsLoadFailed.
        mStateView.showLoading();
        listStateView.showLoading();
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.common_yellow));
        // Pull-to-refresh restarts from page 1 with the current filter.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPosts();
            }
        });
        mStateView.showLoading();

        appBarLayout.addOnOffsetChangedListener(this);
        // Retry on the list's state view repeats the current page rather than resetting it to 1.
        listStateView.setOnRefreshListener(new NetworkStateView.RefreshListener() {
            @Override
            public void onRefresh() {
                requestPosts();
            }
        });
        // Retry on the whole-screen state view reloads the group info and the posts, but not the
        // moderators.
        mStateView.setOnRefreshListener(new NetworkStateView.RefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadGroupInfo(groupId);
                requestPosts();
            }
        });
        postAdapter = new PostItemAdapter(this, posts);
        recyclerView.setAdapter(postAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1, false, true, R.drawable.shape_list_divider_10));
        // Load-more requests the next page; the footer is settled again by showPosts(),
        // showNoMorePosts() or onPostsLoadFailed().
        postAdapter.setOnLoadMoreListener(this::onLoadMore, recyclerView);
        postAdapter.setLoadMoreView(new DefaultLoadMoreView());
        postAdapter.setOnItemChildClickListener(this);
        postAdapter.setOnItemClickListener(this);
        // Hides the publish button when HideOnScrollListener signals onHide and brings it back on
        // onShow, animating only when its visible state actually changes.
        recyclerView.addOnScrollListener(new HideOnScrollListener() {
            @Override
            protected void onHide() {
                if (fab.isShown()) {
                    fab.hide(true);
                }
            }

            @Override
            protected void onShow() {
                if (fab.isHidden()) {
                    fab.show(true);
                }
            }
        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a row holding the video currently loaded in the player scrolls off screen,
                // playback is released, unless that player is in full screen, where the row
                // leaving the list must not stop it.
                Jzvd videoView = view.findViewById(R.id.videoView);
                if (videoView != null && videoView.jzDataSource != null && videoView.jzDataSource.containsTheUrl(cn.jzvd.JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = cn.jzvd.JzvdMgr.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        // Any filter change restarts the list at page 1, so the new filter's rows replace the old
        // ones instead of being appended to them; an unknown checked id keeps the previous
        // filterType but still refreshes.
        rgManager.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rg_all:
                        filterType = sortDefault;
                        break;
                    case R.id.rg_essence:
                        filterType = sortEssence;
                        break;
                    case R.id.rg_video:
                        filterType = sortVideo;
                        break;
                }
                refreshPosts();
            }
        });
    }

    private void onLoadMore() {
        nextPage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video once the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress() returns true when it has consumed the press, for example by leaving
        // full-screen playback; in that case the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Runs on the main thread because it changes posts and the adapter; each branch matches rows
     * by post id and updates every row that matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postOperateEvent(PostOperateEvent event) {
        String id = event.getPostId();
        if (event.isDeletePost()) {
            for (int i = 0; i < posts.size(); i++) {
                if (TextUtils.equals(posts.get(i).getId(), id)) {
                    if (posts.size() <= 1) {  // the last remaining post reloads the list instead of being removed
                        refreshPosts();
                    } else {
                        posts.remove(i);
                    }
                    postAdapter.removeItem(i);
                }
            }
        } else if (event.isEssencePost()) {
            for (int i = 0; i < posts.size(); i++) {
                if (TextUtils.equals(posts.get(i).getId(), id)) {
                    // Only the flag changes, and refreshItem redraws just that row.
                    posts.get(i).setEssence(event.isEssence());
                    postAdapter.refreshItem(i);
                }
            }
        } else if (event.isTopPost()) {
            for (int i = 0; i < posts.size(); i++) {
                if (TextUtils.equals(posts.get(i).getId(), id)) {
                    posts.get(i).setTop(event.isTop());
                    postAdapter.refreshItem(i);
                }
            }
        } else if (event.isPrivatePost()) {

        } else if (event.isAddPost()) {
            // A newly added post triggers a reload from page 1 rather than a local insert.
            refreshPosts();
        }
    }

    private void nextPage() {

        // The page advances before the request. A failed load-more sees page > 1 in
        // onPostsLoadFailed(), which steps it back and marks the footer as failed.
        page++;
        requestPosts();
    }

    @Override
    protected void initData() {
        // Loads the header, the moderators and the first page of posts, with page at 1 and the
        // default filter.
        presenter.loadGroupInfo(groupId);
        presenter.loadModerators(groupId);
        requestPosts();
    }


    /**
     * Used by pull-to-refresh, filter changes and post events; resetting page makes showPosts drop
     * the old rows when the answer arrives.
     */
    private void refreshPosts() {
        page = 1;
        requestPosts();
    }

    /**
     * Every load, retry, refresh and next page passes through here, so each request carries the
     * current page and filterType.
     */
    private void requestPosts() {
        presenter.loadGroupPosts(page, groupId, filterType);
    }

    @Override
    public GroupDetailPresenter createPresenter() {
        return new GroupDetailPresenter(this);
    }

    @Override
    public void showGroupInfo(GroupInfoEntity info) {
        // The publish button becomes visible only once the group info has arrived.
        fab.setVisibility(View.VISIBLE);
        // The follow state is taken from the server here; later it is flipped locally in
        // onUnfollowSuccess() and onFollowSuccess().
        isFollowing = info.isFocus();
        GroupInfoEntity.InfoEntity infoEntity = info.getInfo();
        tvTitle.setText(infoEntity.getName());
        tvName.setText(infoEntity.getName());
        GlideUtils.loadLogo(this, infoEntity.getLogo(), ivLogo);
        // The post count text is built with SpannableStringUtils from a label followed by the
        // number, with a foreground colour set through the builder.
        tvPostCount.setText(SpannableStringUtils.getBuilder("帖子 ").append(infoEntity.getPosts_nums()).setForegroundColor(getResources().getColor(R.color.text_color_menu)).create());
        updateFollowButton();
    }

    @Override
    public void showModerators(List<ModeratorEntity> moderators) {
        // A null or empty list hides the whole moderator section instead of showing an empty row.
        if (moderators != null && moderators.size() > 0) {
            llManager.setVisibility(View.VISIBLE);
            addModeratorViews(moderators);
        } else {
            llManager.setVisibility(View.GONE);
        }
    }

    private void addModeratorViews(List<ModeratorEntity> moderators) {
        // Cleared first, so a repeated answer replaces the avatars rather than adding duplicates.
        llGroupModerator.removeAllViews();
        for (int i = 0; i < moderators.size(); i++) {
            RoundedImageView imageView = new RoundedImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOval(true);
            imageView.setBorderColor(getResources().getColor(R.color.divider));
            imageView.setBorderWidth(ScreenUtils.dpTopx(this, 1));
            GlideUtils.loadImage(this, moderators.get(i).getAvatar(), imageView, R.drawable.ic_avatar_logout);
            // Added with placeholder sizes; the LinearLayout.LayoutParams that addView attaches
            // are then set to a 30dp square with a 5dp left margin, and the cast holds because
            // llGroupModerator is a LinearLayout.
            llGroupModerator.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.width = ScreenUtils.dp2px(this, 30);
            params.height = ScreenUtils.dp2px(this, 30);
            params.leftMargin = ScreenUtils.dp2px(this, 5);
            // Copy of the index for the click listener, which needs an effectively final value.
            int position = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the user's own avatar does nothing; any other avatar opens that
                    // moderator's profile.
                    if (!moderators.get(position).groupIsMine()) {
                        OthersHomeActivity.start(GroupHomeActivity.this, moderators.get(position).getId());
                    }
                }
            });
            imageView.setLayoutParams(params);
        }
    }

    private void updateFollowButton() {
        // Followed uses grey text and a grey stroke, not followed uses yellow; the label switches
        // between the two follow states.
        btnFollow.setText(isFollowing ? "已关注" : "+关注");
        btnFollow.setTextColor(isFollowing ? getResources().getColor(R.color.text_color_menu) : getResources().getColor(R.color.common_yellow));
        btnFollow.setBackgroundResource(isFollowing ? R.drawable.shape_stroke_grey_3 : R.drawable.shape_stroke_yellow_3);
    }

    @Override
    public void showPosts(List<PostItemEntity> postEntities) {
        // Page 1 means a fresh list: stop the refresh spinner, show the list, drop the old rows
        // and re-enable load-more, which showNoMorePosts may have ended; later pages only append.
        if (page <= 1) {
            refreshLayout.setRefreshing(false);
            listStateView.showContent();
            posts.clear();
            postAdapter.setEnableLoadMore(true);
        }
        postAdapter.addData(postEntities);
        // Returns the load-more footer to idle, so the next scroll to the end can call onLoadMore
        // again.
        postAdapter.loadMoreComplete();
    }

    @Override
    public void showNoMorePosts() {
        refreshLayout.setRefreshing(false);
        // An empty first page shows the empty view and clears the list; on later pages the rows
        // stay and only the footer changes.
        if (page == 1) {
            listStateView.showEmpty();
            posts.clear();
            postAdapter.notifyDataSetChanged();
        }
        // Ends load-more; passing false keeps the end footer visible instead of removing it.
        postAdapter.loadMoreEnd(false);
    }

    @Override
    public void onPostsLoadFailed() {
        // Handles a failed post load: the error view appears only when nothing is listed, and on
        // later pages the page is stepped back and the footer switches to its failed state, so
        // that a tap on it asks for that page again.
        refreshLayout.setRefreshing(false);
        if (postAdapter == null || posts.size() <= 0) {
            listStateView.showError();
        }
        if (page > 1) {
            page--;
            postAdapter.loadMoreFail();
        }
    }

    @Override
    public void onUnfollowSuccess() {
        // Toggles the local state instead of refetching, as onFollowSuccess does too, so the
        // result relies on isFollowing still matching what onViewClicked saw when it chose the
        // request.
        isFollowing = !isFollowing;
        updateFollowButton();
    }

    @Override
    public void onFollowSuccess() {
        isFollowing = !isFollowing;
        updateFollowButton();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        LogUtils.e("verticalOffset", "verticalOffset:" + verticalOffset + ";" + appBarLayout.getTotalScrollRange());
        // Fraction of the header scrolled away, from 0 when fully expanded to 1 when fully
        // collapsed; offset -150 with a range of 300 gives alpha 0.5, so the toolbar title fades
        // in as the header collapses.
        float alpha = Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange() * 1.0f);
        tvTitle.setAlpha(alpha);
        // The divider under the title shows only when the header is fully collapsed.
        if (verticalOffset == 0) {
            dividerTitle.setVisibility(View.GONE);
        } else if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            dividerTitle.setVisibility(View.VISIBLE);
        } else {
            dividerTitle.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_follow, R.id.fab, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab:   //发帖
                PostPublishActivity.startForGroup(this, groupId);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_follow:
                // The request follows the current local state; the button changes only when the
                // presenter reports success.
                if (isFollowing) {
                    presenter.unfollowGroupDetail(groupId);
                } else {
                    presenter.followGroupDetail(groupId);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the detail screen of the tapped post by its id.
        PostDetailActivity.start(this, posts.get(position).getId());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Avatar and nickname behave the same way: each opens the author's profile unless the post
        // belongs to the user.
        switch (view.getId()) {
            case R.id.iv_avatar:
                if (!posts.get(position).isMine()) {
                    OthersHomeActivity.start(this, posts.get(position).getUid());
                }
                break;
            case R.id.tv_nickname:
                if (!posts.get(position).isMine()) {
                    OthersHomeActivity.start(this, posts.get(position).getUid());
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_home;
    }
}
