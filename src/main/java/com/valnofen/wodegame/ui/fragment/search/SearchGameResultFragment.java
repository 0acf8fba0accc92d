/*
 * Shows the game tab of a search as a paged list, with the search term highlighted in each game's
 * name. The search text comes from the fragment arguments and is replaced whenever a SearchEvent
 * arrives, which triggers reload. Each page request reads the current searchText and pageIndex.
 * The search-specific response is reshaped into the BaseListEntity that the inherited list logic
 * consumes. The adapter reads searchText at bind time, so highlighting follows the latest term.
 * Event-bus registration runs from initView until onDestroy.
 */
package com.valnofen.wodegame.ui.fragment.search;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.GameItemEntity;
import com.valnofen.wodegame.entity.SearchGameResultEntity;
import com.valnofen.wodegame.entity.base.BaseDataEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.SearchEvent;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.ui.adapter.GameItemAdapter;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.fragment.game.list.GameItemListFragment;
import com.valnofen.wodegame.ui.widget.KeywordTextView;
import com.valnofen.wodegame.ui.widget.state.NetworkStateView;
import com.valnofen.wodegame.utils.LogUtils;
import com.valnofen.wodegame.utils.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchGameResultFragment extends GameItemListFragment {
    private static final String KEY_SEARCH_TEXT = "key_search_text";

    /**
     * Holds the current query. createObservable and the row binder read it on every request and
     * bind, and onSearchClickEvent overwrites it.
     */
    private String searchText;

    /**
     * Stores the term in the argument bundle so that it survives fragment recreation; initParams
     * reads it back under the same key.
     */
    public static SearchGameResultFragment newInstance(String searchText) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SEARCH_TEXT, searchText);
        SearchGameResultFragment fragment = new SearchGameResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initParams() {
        // With no arguments, searchText stays null. The "" default applies only when a bundle
        // exists but lacks the key.
        if (getArguments() != null)
            searchText = getArguments().getString(KEY_SEARCH_TEXT, "");
    }

    @Override
    protected void initView() {
        super.initView();
        // Registration here is paired with unregister in onDestroy.
        EventBusHelper.register(this);
        // The state view inflates its layouts lazily, so the empty layout is customised in this
        // callback rather than up front.
        getStateView().setOnInflateListener(new NetworkStateView.InflateListener() {
            @Override
            public void onInflate(int state, View view) {
                // empty state
                if (state == NetworkStateView.STATE_EMPTY) {
                    TextView tvEmpty = view.findViewById(R.id.tv_empty);
                    tvEmpty.setText("暂无搜索内容!");
                    // Places the empty-search icon above the message text.
                    tvEmpty.setCompoundDrawables(null, ViewUtils.getDrawable(R.drawable.ic_search_empty), null, null);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Delivered on the main thread because reload drives list and view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchClickEvent(SearchEvent event) {
        LogUtils.e("classname", this.getClass().getSimpleName());
        // The text must be replaced before reload, because the next createObservable call reads
        // this field.
        searchText = event.getSearchText();
        reload();
    }

    @Override
    public Observable<BaseListEntity<GameItemEntity>> createObservable() {
        // The page index is sent as a string, together with the current user's id and the game
        // type constant shared with SearchResultFragment.
        return ApiClient.getInstance().getApiService()
                .searchGames(pageIndex + "", UserManager.getInstance().getUserInfo().getId(),
                        searchText, SearchResultFragment.GAME_TYPE)
                .map(new Function() {
                    @Override
                    public Object apply(Object entity) throws Exception {
                        // The mapper is a raw Function, so the response is cast to its known
                        // wrapper type before conversion.
                        return toListEntity((BaseDataEntity<SearchGameResultEntity>) entity);
                    }

                    public BaseListEntity<GameItemEntity> toListEntity(BaseDataEntity<SearchGameResultEntity> entity) throws Exception {
                        BaseListEntity<GameItemEntity> listEntity = new BaseListEntity<>();
                        // Code and message are copied over so that the base list logic can judge
                        // success from the list entity. Only the item list is taken from the
                        // payload.
                        listEntity.setCode(entity.getCode());
                        listEntity.setMsg(entity.getMsg());
                        listEntity.setData(entity.getData().getItems());
                        return listEntity;
                    }
                });
    }

    @Override
    protected TypedItemAdapter<GameItemEntity> createAdapter() {
        // The adapter shares the items list owned by the base list fragment.
        return new GameItemAdapter(activity, items) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                bindGameItem(helper, (GameItemEntity) item);
            }

            @Override
            protected void bindGameItem(BaseViewHolder helper, GameItemEntity game) {
                // The inherited binding fills the row first, then the name view is rewritten with
                // the highlighted version.
                super.bindGameItem(helper, game);
                KeywordTextView tvName = helper.getView(R.id.tv_name);
                // For example, name "Star Quest" with searchText "Star" renders "Star" in the
                // common yellow colour.
                tvName.highlightKeyword(game.getName(),
                        SearchGameResultFragment.this.searchText,
                        ContextCompat.getColor(SearchGameResultFragment.this.activity, R.color.common_yellow));
            }
        };
    }
}
