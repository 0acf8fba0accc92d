/*
 * Lists one user's posts page by page from the user-posts API with the shared post item adapter,
 * and opens a post's detail screen when a row is tapped. The user id comes from the bundle built
 * by createArguments, which both newInstance and OthersPostFragment use. Rows may hold an inline
 * video player. A child-detach listener stops playback when the row holding the current video
 * leaves the list, unless that player is fullscreen.
 */
package com.valnofen.wodegame.ui.fragment.others;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.PostItemEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.ui.activity.game.PostDetailActivity;
import com.valnofen.wodegame.ui.adapter.PostItemAdapter;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.fragment.base.BaseListFragment;

import io.reactivex.Observable;

/**
 * 帖子
 */
public class PostFragment extends BaseListFragment<PostItemEntity> implements BaseQuickAdapter.OnItemClickListener {
    private static final String KEY_UID = "key_uid";
    private String uid;

    public static PostFragment newInstance(String uid) {
        PostFragment fragment = new PostFragment();
        fragment.setArguments(createArguments(uid));
        return fragment;
    }

    /**
     * Public so a host that creates this fragment by class name can pass the same KEY_UID bundle.
     */
    public static Bundle createArguments(String uid) {
        Bundle args = new Bundle();
        args.putString(KEY_UID, uid);
        return args;
    }

    @Override
    protected void initParams() {
        super.initParams();
        if (getArguments() != null) {
            uid = getArguments().getString(KEY_UID);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        getAdapter().setOnItemClickListener(this);
        // The attach callback is left empty; only detaching needs handling.
        getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Release the playing video once the item holding it leaves the list
                Jzvd videoView = view.findViewById(R.id.videoView);
                // Acts only when the detached row's player has a source containing the URL now
                // playing; rows without a player or data source are ignored.
                if (videoView != null && videoView.jzDataSource != null && videoView.jzDataSource.containsTheUrl(cn.jzvd.JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    // A fullscreen player is no longer shown inside the row, so its row leaving
                    // the list must not stop it.
                    if (currentJzvd != null && currentJzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    @Override
    protected TypedItemAdapter<PostItemEntity> createAdapter() {
        return new PostItemAdapter(activity, items);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the detail screen by the post's own id, taken from the row at the tapped position.
        PostDetailActivity.start(activity, items.get(position).getId());
    }

    @Override
    protected Observable<BaseListEntity<PostItemEntity>> createObservable() {
        // pageIndex is sent as a string; uid is null if no arguments were set.
        return ApiClient.getInstance().getApiService().getUserPosts(pageIndex + "", uid);
    }
}
