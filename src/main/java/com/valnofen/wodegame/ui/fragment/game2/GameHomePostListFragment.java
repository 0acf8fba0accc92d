/*
 * Shows a game's posts under a row of moderator avatars, with a radio group that filters the posts
 * by all, video or essence. The chosen tab is kept in tabType, and createObservable sends it along
 * with the page index, the game id and the current user's id. Changing the tab resets the page to
 * 1 and requests again. Moderators are fetched when the view is ready and again on every reload,
 * so the strip and the list refresh together. Post changes made elsewhere arrive as
 * PostOperateEvent on the main thread and update or reload the list, and scrolling shows or hides
 * the host's floating button.
 */
package com.valnofen.wodegame.ui.fragment.game2;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdMgr;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.ModeratorEntity;
import com.valnofen.wodegame.entity.PostItemEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.PostOperateEvent;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.net.RxUtils;
import com.valnofen.wodegame.http.observer.ListObserver;
import com.valnofen.wodegame.ui.activity.game.PostDetailActivity;
import com.valnofen.wodegame.ui.activity.personal.OthersHomeActivity;
import com.valnofen.wodegame.ui.adapter.PostItemAdapter;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.fragment.base.BaseLazyListFragment;
import com.valnofen.wodegame.ui.widget.recycler.FabVisibilityListener;
import com.valnofen.wodegame.ui.widget.recycler.HideOnScrollListener;
import com.valnofen.wodegame.ui.widget.recycler.LoadMoreFooterView;
import com.valnofen.wodegame.ui.widget.recycler.decoration.DividerItemDecoration;
import com.valnofen.wodegame.utils.GlideUtils;
import com.valnofen.wodegame.utils.LogUtils;
import com.valnofen.wodegame.utils.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏详情的帖子模块
 */
public class GameHomePostListFragment extends BaseLazyListFragment<PostItemEntity>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Argument key for the game id: newInstance writes it into the Bundle and initParams reads it
     * back.
     */
    private static final String KEY_GAME_ID = "key_game_id";
    @BindView(R.id.ll_moderator)
    LinearLayout llModerator;
    @BindView(R.id.ll_top_moderator)
    LinearLayout llTopModerator;
    @BindView(R.id.rg_manager)
    RadioGroup rgManager;
    //游戏的id
    private String gameId;
    private final String TAG = "GameHomePostListFragment";
    /**
     * Set only when the host Context implements FabVisibilityListener; otherwise it stays null and
     * the scroll callbacks do nothing.
     */
    private FabVisibilityListener listener;
    // 显示类型
    protected static final String TAB_DEFAULT = "default";//全部
    protected static final String TAB_NICE = "nice";//精华
    protected static final String TAB_VIDEO = "video";//视频
    /**
     * Filter passed to getGamePosts; it starts as TAB_DEFAULT to match the rb_all button that
     * initTabTypeGroup checks first.
     */
    protected String tabType = TAB_DEFAULT;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FabVisibilityListener) {
            listener = (FabVisibilityListener) context;
        }
    }

    /**
     * Stores the game id in the arguments Bundle rather than a field, so the id is still there
     * when the system recreates the fragment.
     */
    public static GameHomePostListFragment newInstance(String gameId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GAME_ID, gameId);
        GameHomePostListFragment listFragment = new GameHomePostListFragment();
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    protected void initParams() {
        // With no arguments, gameId stays null and both the post and moderator requests are made
        // with a null id.
        if (getArguments() != null) {
            gameId = getArguments().getString(KEY_GAME_ID);
        }
    }


    @Override
    protected void initView() {
        super.initView();
        getAdapter().setOnItemClickListener(this);
        getAdapter().setOnItemChildClickListener(this);
        // Forwards scroll direction to the host so it can show or hide its floating button.
        getRecyclerView().addOnScrollListener(new HideOnScrollListener() {
            @Override
            protected void onShow() {
                if (listener != null) {
                    listener.showFab();
                }
            }

            @Override
            protected void onHide() {
                if (listener != null) {
                    listener.hideFab();
                }
            }
        });
        initTabTypeGroup();
        // Registered here and unregistered in onDestroyView, so PostOperateEvent is handled only
        // while the view exists.
        EventBusHelper.register(this);
        getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only rows whose layout holds a videoView have a player, so other rows return
                // null and are skipped.
                Jzvd jzvd = view.findViewById(R.id.videoView);
                // 正在播放的视频被移出列表时释放
                if (jzvd != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    // A player in full screen is left running even when its list row scrolls away;
                    // otherwise every video is released so audio does not keep playing off screen.
                    if (currentJzvd != null && currentJzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Moderators are requested alongside the first page so the strip above the list is filled
        // at the same time.
        getModerator();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }


    /**
     * 处理贴子的操作事件的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postOperateEvent(PostOperateEvent event) {
        // Each branch finds the post by id with TextUtils.equals, which does not throw on null
        // ids.
        String postId = event.getPostId();
        LogUtils.e(TAG, "postId:" + postId);
        if (event.isDeletePost()) {//被删
            for (int i = 0; i < items.size(); i++) {
                if (TextUtils.equals(items.get(i).getId(), postId)) {
                    if (items.size() <= 1) {
                        reload();
                    } else {
                        items.remove(i);
                    }
                    getAdapter().removeItem(i);
                }
            }
        } else if (event.isEssencePost()) {
            // Changes the essence flag in place and redraws only that row, with no network
            // request.
            for (int i = 0; i < items.size(); i++) {
                if (TextUtils.equals(items.get(i).getId(), postId)) {
                    items.get(i).setEssence(event.isEssence());
                    getAdapter().refreshItem(i);
                }
            }
        } else if (event.isTopPost()) {//置顶
            for (int i = 0; i < items.size(); i++) {
                if (TextUtils.equals(items.get(i).getId(), postId)) {
                    // Only the top flag and the row's look change here; the row keeps its place
                    // until the list is fetched again.
                    items.get(i).setTop(event.isTop());
                    getAdapter().refreshItem(i);
                }
            }
        } else if (!event.isPrivatePost() && event.isAddPost()) {//添加贴子
            // A newly added post causes a full reload, but only when it is not private.
            reload();
        }

    }

    @Override
    protected LoadMoreView createLoadMoreView() {
        return new LoadMoreFooterView();
    }

    @Override
    protected void reload() {
        // Reloading the list also refetches the moderators, so a pull to refresh updates both.
        super.reload();
        getModerator();
    }

    @Override
    protected void addItemDecoration() {

        // Vertical dividers drawn with the 10-unit list divider shape between post rows.
        getRecyclerView().addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL,
                false, true, true, R.drawable.shape_list_divider_10));
    }

    @Override
    protected TypedItemAdapter<PostItemEntity> createAdapter() {
        return new PostItemAdapter(activity, items);
    }

    private void initTabTypeGroup() {
        // The default button is checked before the listener is attached, so this first check does
        // not start a request.
        rgManager.check(R.id.rb_all);
        rgManager.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioId) {
                switch (radioId) {
                    case R.id.rb_all:
                        tabType = TAB_DEFAULT;
                        break;
                    case R.id.rb_video:
                        tabType = TAB_VIDEO;
                        break;
                    case R.id.rb_essence:
                        tabType = TAB_NICE;
                        break;
                    // An unknown id keeps the previous tabType but still resets the page and
                    // requests again.
                    default:
                        break;
                }
                // A new filter must start from page 1; otherwise the next request would ask for a
                // later page of the new tab.
                pageIndex = 1;
                requestData();
            }
        });
    }

    private void getModerator() {
        // The moderator list goes through RxUtils error handling, activity lifecycle binding and
        // the io-to-main-thread transform before ListObserver passes it to showModerators.
        ApiClient.getInstance().getApiService().getGameModerators(gameId)
                .compose(RxUtils.handleErrors())
                .compose(RxUtils.bindLifecycle(activity))
                .compose(RxUtils.ioToMainThread())
                .subscribe(new ListObserver<ModeratorEntity>() {
                    @Override
                    protected void handleList(List<ModeratorEntity> moderators) {
                        showModerators(moderators);
                    }
                });
    }

    private void showModerators(final List<ModeratorEntity> moderators) {

        // A null or empty list hides the whole moderator strip instead of showing an empty row.
        if (moderators != null && moderators.size() > 0) {
            llTopModerator.setVisibility(View.VISIBLE);
            // Old avatars are removed first, so repeated reloads do not add duplicate avatars.
            llModerator.removeAllViews();
            for (int i = 0; i < moderators.size(); i++) {
                RoundedImageView ivAvatar = new RoundedImageView(activity);
                ivAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ivAvatar.setOval(true);//设置成椭圆形
                ivAvatar.setBorderColor(getResources().getColor(R.color.divider));
                ivAvatar.setBorderWidth(ScreenUtils.dpTopx(activity, 1));
                GlideUtils.loadImage(this, moderators.get(i).getAvatar(), ivAvatar, R.drawable.ic_avatar_logout);
                // The view is added with MATCH_PARENT and WRAP_CONTENT, then its params are
                // changed to a 30dp square with a 5dp left margin; setLayoutParams below applies
                // them.
                llModerator.addView(ivAvatar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivAvatar.getLayoutParams();
                params.width = ScreenUtils.dp2px(activity, 30);
                params.height = ScreenUtils.dp2px(activity, 30);
                params.leftMargin = ScreenUtils.dp2px(activity, 5);
                // A final copy of i for the click listener, so each avatar opens its own
                // moderator.
                final int index = i;
                ivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping your own avatar does nothing; other moderators open their
                        // profile page.
                        if (!moderators.get(index).isMine()) {
                            OthersHomeActivity.start(activity, moderators.get(index).getUid());
                        }
                    }
                });
                ivAvatar.setLayoutParams(params);
            }
        } else {
            llTopModerator.setVisibility(View.GONE);
        }
    }

    @Override
    public Observable<BaseListEntity<PostItemEntity>> createObservable() {
        // The page number is sent as a string, for example page 2 becomes "2", together with the
        // current tabType and the logged-in user's id.
        return ApiClient.getInstance().getApiService().getGamePosts(pageIndex + "", gameId, tabType, UserManager.getInstance().getUserInfo().getId());
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping anywhere else on the row opens the post detail for that post's id.
        PostDetailActivity.start(activity, items.get(position).getId());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The avatar and the nickname both open the author's profile unless the post is your own;
        // taps on other child views are ignored.
        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_nickname:
                if (!items.get(position).isMine()) {
                    OthersHomeActivity.start(activity, items.get(position).getUid());
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_home_post;
    }
}
