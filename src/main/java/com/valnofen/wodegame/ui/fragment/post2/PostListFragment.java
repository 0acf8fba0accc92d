/*
 * Base for post feeds that page through getPostList, using a type from getPostType and
 * HomePostAdapter for the rows. initView adds click handling, stops inline video when its row
 * scrolls away, and registers with the event bus; onDestroyView unregisters. Bus events release
 * all videos, scroll the list to the top, or drop a deleted post. Tapping a row opens the post,
 * and tapping the avatar, name or source logo opens the author's, game's or group's home screen.
 */
package com.valnofen.wodegame.ui.fragment.post2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.HomePostItemEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.NotHomeTabEvent;
import com.valnofen.wodegame.manager.event.object.PostOperateEvent;
import com.valnofen.wodegame.manager.event.object.TopEvent;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.ui.activity.game.GameHomeActivity;
import com.valnofen.wodegame.ui.activity.game.PostDetailActivity;
import com.valnofen.wodegame.ui.activity.group.GroupHomeActivity;
import com.valnofen.wodegame.ui.activity.personal.OthersHomeActivity;
import com.valnofen.wodegame.ui.adapter.HomePostAdapter;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.fragment.base.BaseLazyListFragment;
import com.valnofen.wodegame.ui.widget.recycler.LoadMoreFooterView;
import com.valnofen.wodegame.ui.widget.recycler.decoration.DividerItemDecoration;

import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class PostListFragment extends BaseLazyListFragment<HomePostItemEntity>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Post type values passed to getPostList; each subclass picks one in getPostType.
     */
    public static final String TYPE_NEW = "new";
    public static final String TYPE_HOT = "hot";
    public static final String TYPE_VIDEO = "video";

    @Override
    protected void initView() {
        super.initView();
        getAdapter().setOnItemClickListener(this);
        getAdapter().setOnItemChildClickListener(this);
        getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // 正在播放的视频条目移出列表时停止播放
                Jzvd jzvd = view.findViewById(R.id.videoView);
                // Only a row whose player holds the URL that is playing now counts here. Other
                // rows can leave the screen without touching playback.
                if (jzvd != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(cn.jzvd.JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = cn.jzvd.JzvdMgr.getCurrentJzvd();
                    // A player in full screen keeps playing even after its row has left the list.
                    if (currentJzvd != null && currentJzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        // Pairs with the unregister in onDestroyView. The subscriber methods here and in
        // subclasses receive events only while this fragment is registered.
        EventBusHelper.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notHomeTabEvent(NotHomeTabEvent event) {
        // Releases every video, not only the ones in this list.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected Observable<BaseListEntity<HomePostItemEntity>> createObservable() {
        // The page goes as a string, for example "2" for the second page. The null that
        // getPostType returns by default is passed as it is.
        return ApiClient.getInstance()
                .getApiService()
                .getPostList("" + pageIndex, getPostType());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @Override
    protected TypedItemAdapter<HomePostItemEntity> createAdapter() {
        return new HomePostAdapter(activity, items);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void topEvent(TopEvent event){
        // Scrolls only for home-screen events, and only while userVisible is set.
        if (event.isHome() && userVisible) {
            getRecyclerView().scrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postOperateEvent(PostOperateEvent event){
        String postId = event.getPostId();
        if (event.isDeletePost()) {
            // Posts are matched by id with TextUtils.equals, which accepts null on either side.
            for (int i = 0; i < items.size(); i++) {
                if (TextUtils.equals(items.get(i).getId(), postId)) {
                    // If the match is the last remaining row, the list reloads from page 1 instead
                    // of being emptied; otherwise the row is removed from items. The adapter's
                    // removeItem runs in both cases.
                    if (items.size() <= 1) {
                        reload();
                    } else {
                        items.remove(i);
                    }
                    getAdapter().removeItem(i);
                }
            }
        }
    }

    @Override
    protected LoadMoreView createLoadMoreView() {
        return new LoadMoreFooterView();
    }

    @Override
    protected void addItemDecoration() {
        getRecyclerView().addItemDecoration(new DividerItemDecoration(activity,LinearLayoutManager.VERTICAL,false,true,true,R.drawable.shape_list_divider_10));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is read against items, the list that createAdapter handed to HomePostAdapter.
        PostDetailActivity.start(activity, items.get(position).getId());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        HomePostItemEntity item = items.get(position);
        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_nickname:
                // Tapping the avatar or name on your own post does nothing.
                if (item.isMine()) return;
                OthersHomeActivity.start(activity, item.getUid());
                break;
            case R.id.iv_logo:
            case R.id.tv_name:
                // A post from a game opens the game home and a post from a group opens the group
                // home; any other post does nothing.
                if (item.isFromGame()){
                    GameHomeActivity.start(activity, item.getGame_id());
                } else if (item.isFromGroup()) {
                    GroupHomeActivity.start(activity, item.getPosts_group_id());
                }

                break;
            default:
                break;
        }
    }

    /**
     * Returns null by default; the hot, new and video subclasses return their own type.
     */
    protected String getPostType() {
        return null;
    }
}
