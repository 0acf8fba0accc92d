/*
 * Shows paged post search results for a keyword and runs the search again whenever a SearchEvent
 * arrives. The keyword starts in the fragment arguments, set by newInstance and read by
 * initParams, and each event replaces it. createObservable sends it with the request, and the
 * adapter uses it to highlight matches in titles and descriptions. initView registers with the
 * event bus and onDestroy unregisters, so events reach the fragment only between those two calls.
 * A video row that scrolls out of view stops playback unless the player is fullscreen.
 */
package com.valnofen.wodegame.ui.fragment.search;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdMgr;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.PostItemEntity;
import com.valnofen.wodegame.entity.SearchPostResultEntity;
import com.valnofen.wodegame.entity.base.BaseDataEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.SearchEvent;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.ui.activity.game.PostDetailActivity;
import com.valnofen.wodegame.ui.adapter.PostItemAdapter;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.fragment.base.BaseLazyListFragment;
import com.valnofen.wodegame.ui.widget.KeywordTextView;
import com.valnofen.wodegame.ui.widget.state.NetworkStateView;
import com.valnofen.wodegame.utils.LogUtils;
import com.valnofen.wodegame.utils.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostSearchFragment extends BaseLazyListFragment<PostItemEntity>
        implements BaseQuickAdapter.OnItemClickListener {

    private static final String SEARCH_TEXT_KEY = "key_search_text";
    /**
     * Holds the current keyword, which can be null if no arguments were given. The next request
     * reads it, and so does every row bound after it changes.
     */
    private String searchText;

    /**
     * Passes the keyword through the arguments Bundle, so initParams can read it back into
     * searchText.
     */
    public static PostSearchFragment newInstance(String searchText) {

        Bundle args = new Bundle();
        args.putString(SEARCH_TEXT_KEY, searchText);

        PostSearchFragment fragment = new PostSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initParams() {
        if (getArguments() != null) {
            searchText = getArguments().getString(SEARCH_TEXT_KEY);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Must be matched by the unregister in onDestroy, or the bus keeps delivering events to a
        // destroyed fragment.
        EventBusHelper.register(this);

        getAdapter().setOnItemClickListener(this);

        // Changes only the empty-state view, giving it search-specific text and an icon above it.
        // Other state types keep their default layout.
        getStateView().setOnInflateListener(new NetworkStateView.InflateListener() {
            @Override
            public void onInflate(int stateType, View inflated) {
                // empty state
                if (stateType == NetworkStateView.STATE_EMPTY) {
                    TextView tvSearchEmpty = inflated.findViewById(R.id.tv_empty);
                    tvSearchEmpty.setText("暂无搜索内容!");
                    tvSearchEmpty.setCompoundDrawables(null,
                            ViewUtils.getDrawable(R.drawable.ic_search_empty), null, null);
                }
            }
        });

        getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // This runs for every child leaving the window. Rows without R.id.videoView give
                // null and are skipped, so only video rows can reach Jzvd.releaseAllVideos().
                Jzvd jzvd = view.findViewById(R.id.videoView);
                // Acts only when the detached row is the one playing the current URL. Rows playing
                // other videos or nothing leave playback alone.
                if (jzvd != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    // Fullscreen playback is exempt, since entering fullscreen can detach the list
                    // row while the video should keep going.
                    if (currentJzvd != null && currentJzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes items, the same list the adapter was built on.
        PostDetailActivity.start(activity, items.get(position).getId());
    }

    /**
     * MAIN delivery runs reload on the UI thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchClickEvent(SearchEvent event) {
        LogUtils.e("classname", this.getClass().getSimpleName());
        this.searchText = event.getSearchText();
        // reload starts a new query with the updated keyword. Rows bound later use the same new
        // keyword for highlighting.
        reload();
    }

    @Override
    protected TypedItemAdapter<PostItemEntity> createAdapter() {

        return new PostItemAdapter(activity, items) {
            @Override
            protected void convert(BaseViewHolder helper, PostItemEntity item) {
                // Every item in items must be a PostItemEntity, or this cast throws.
                bindPostItem(helper, item);
            }

            // Runs the base binding first, then overwrites the title and content with highlighted
            // versions. The order matters: reversed, the base binding would replace the
            // highlighting.
            @Override
            protected void bindPostItem(BaseViewHolder helper, PostItemEntity item) {
                super.bindPostItem(helper, item);
                ((KeywordTextView) helper.getView(R.id.tv_title))
                        .highlightKeyword(item.getTitle(), PostSearchFragment.this.searchText,
                                ContextCompat.getColor(PostSearchFragment.this.activity, R.color.common_yellow));
                ((KeywordTextView) helper.getView(R.id.tv_content))
                        .highlightKeyword(item.getDescription(), PostSearchFragment.this.searchText,
                                ContextCompat.getColor(PostSearchFragment.this.activity, R.color.common_yellow));
            }
        };
    }

    /**
     * The query combines the current pageIndex, the logged-in user's id and searchText, so a
     * reload after a SearchEvent uses the new keyword.
     */
    @Override
    public Observable<BaseListEntity<PostItemEntity>> createObservable() {
        // The page index is sent as a string, and POST_TYPE limits results to posts.
        return ApiClient.getInstance().getApiService()
                .searchPosts(pageIndex + "",
                        UserManager.getInstance().getUserInfo().getId(),
                        searchText, SearchResultFragment.POST_TYPE)
                .map(new Function<BaseDataEntity<SearchPostResultEntity>, BaseListEntity<PostItemEntity>>() {
                    // Converts the search-result wrapper into the list shape the base fragment
                    // expects by copying code and message and taking the items list as data.
                    @Override
                    public BaseListEntity<PostItemEntity> apply(BaseDataEntity<SearchPostResultEntity> entity) throws Exception {
                        BaseListEntity<PostItemEntity> listEntity = new BaseListEntity<>();
                        listEntity.setCode(entity.getCode());
                        listEntity.setMsg(entity.getMsg());
                        listEntity.setData(entity.getData().getItems());
                        return listEntity;
                    }
                });
    }
}
