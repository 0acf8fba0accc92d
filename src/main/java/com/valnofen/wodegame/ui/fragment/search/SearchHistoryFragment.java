/*
 * Builds the search landing screen: a recent-history tag cloud, a two-column hot-search grid, and
 * hot tags. The HotSearchPresenter loads hot words and recommended words. It answers through
 * showHotSearch and showHotTags, which append to lists shared with the adapters and then refresh
 * them, so those adapters from initView must already exist. History is read from
 * SearchHistoryCache only after SearchHistoryPermissions reports storage permission. History and
 * hot-search taps go to the host's OnSearchTermClickListener, and tag taps open
 * TagGameListActivity.
 */
package com.valnofen.wodegame.ui.fragment.search;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.cache.SearchHistoryCache;
import com.valnofen.wodegame.entity.HotSearchItemEntity;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.presenter.hotsearch.HotSearchPresenter;
import com.valnofen.wodegame.view.search.HotSearchView;
import com.valnofen.wodegame.ui.activity.game.TagGameListActivity;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.fragment.base.BasePresenterFragment;
import com.valnofen.wodegame.ui.widget.recycler.decoration.SpaceItemDecoration;
import com.valnofen.wodegame.utils.GlideUtils;
import com.valnofen.wodegame.utils.ScreenUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SearchHistoryFragment extends BasePresenterFragment implements HotSearchView {
    @BindView(R.id.tv_clear_history)
    TextView tvClearHistory;
    @BindView(R.id.tfl_history_search)
    TagFlowLayout tflHistorySearch;
    @BindView(R.id.rv_hot_search)
    RecyclerView rvHotSearch;
    @BindView(R.id.tfl_hot_tag)
    TagFlowLayout tflHotTag;
    @BindView(R.id.ll_history_search)
    LinearLayout llHistorySearch;
    @BindView(R.id.tv_hot_search)
    TextView tvHotSearch;
    @BindView(R.id.tv_hot_tag)
    TextView tvHotTag;
    @BindView(R.id.divider_history_search)
    View dividerHistorySearch;
    @BindView(R.id.divider_hot_search)
    View dividerHotSearch;
    @BindView(R.id.divider_hot_tag)
    View dividerHotTag;

    /**
     * Created in initView. showHotSearch notifies it after appending to hotSearchList.
     */
    private HotSearchAdapter hotSearchAdapter;
    private TagAdapter tagAdapter;
    /**
     * Both lists are the live backing data of their adapters. Callbacks append rather than
     * replace, so a second delivery adds entries after the first.
     */
    private List<HotSearchItemEntity> hotSearchList = new ArrayList<>();
    private List<HotSearchItemEntity> hotTagList = new ArrayList<>();

    /**
     * Stays null when the host does not implement the interface, and the history and hot-search
     * taps then do nothing.
     */
    private OnSearchTermClickListener listener;

    @Override
    protected BasePresenter createPresenter() {
        // Built through an overridable factory so that a subclass can supply its own
        // HotSearchPresenter.
        return createHotSearchPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnSearchTermClickListener) {
            listener = (OnSearchTermClickListener) context;
        }
    }

    protected HotSearchPresenter createHotSearchPresenter() {
        return new HotSearchPresenter(this, activity);
    }

    @Override
    public void showHotSearch(List<HotSearchItemEntity> list) {
        tvHotSearch.setVisibility(View.VISIBLE);
        // The header is shown only once data arrives. addAll plus notifyDataSetChanged redraws the
        // grid with the appended entries.
        hotSearchList.addAll(list);
        hotSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHotTags(List<HotSearchItemEntity> list) {
        // The tag flow and its header stay as laid out until tags arrive, then both are shown.
        tflHotTag.setVisibility(View.VISIBLE);
        tvHotTag.setVisibility(View.VISIBLE);
        hotTagList.addAll(list);
        tagAdapter.notifyDataChanged();
    }

    @Override
    protected void initView() {
        // Kept in a field so showHotTags can refresh the flow after appending to hotTagList.
        tflHotTag.setAdapter(tagAdapter = new TagAdapter<HotSearchItemEntity>(hotTagList) {
            @Override
            public View getView(FlowLayout parent, int position, HotSearchItemEntity tag) {
                // Inflated against the parent without attaching it, so the layout params resolve
                // and the flow layout adds the view itself.
                View view = getLayoutInflater().inflate(R.layout.item_tag, parent, false);
                TextView tvTag = view.findViewById(R.id.text);
                tvTag.setTextSize(12);
                tvTag.setText(tag.getName());
                return view;
            }
        });
        tflHotTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes hotTagList because the tag adapter was built on that same
                // list.
                TagGameListActivity.start(activity, hotTagList.get(position).getName());
                return false;
            }
        });
        // Uses two columns with 13dp spacing in both directions between cells.
        rvHotSearch.setLayoutManager(new GridLayoutManager(activity, 2));
        rvHotSearch.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(activity, 13), ScreenUtils.dp2px(activity, 13)));
        hotSearchAdapter = new HotSearchAdapter(hotSearchList);
        hotSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // The position maps straight into hotSearchList, which backs the adapter.
                    listener.onSearchTermClick(hotSearchList.get(position).getName());
                }
            }
        });
        rvHotSearch.setAdapter(hotSearchAdapter);
    }

    @Override
    protected void onViewReady() {
        // History loads either now, if storage permission is already held, or later from
        // onRequestPermissionsResult. The hot-word loads that follow do not wait on it.
        SearchHistoryPermissions.requestStoragePermission(this);
        ((HotSearchPresenter) presenter).loadHotWords();
        ((HotSearchPresenter) presenter).loadRecommendWords();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the helper, which calls loadHistorySearch only if the storage
        // request was granted.
        SearchHistoryPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    /**
     * The annotation declares the permission this method needs. SearchHistoryPermissions calls it
     * only once that permission is confirmed.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void loadHistorySearch() {
        List<String> historyList = SearchHistoryCache.load();
        // An empty history leaves the history section as laid out and installs no adapter.
        if (historyList.size() > 0) {
            // Caps the display at the first 10 terms. A cache of 15 shows only the first 10, and
            // clicks index that same capped list.
            if (historyList.size() > 10) {
                historyList = historyList.subList(0, 10);
            }
            dividerHistorySearch.setVisibility(View.VISIBLE);
            llHistorySearch.setVisibility(View.VISIBLE);
            tflHistorySearch.setVisibility(View.VISIBLE);
            tflHistorySearch.setAdapter(new TagAdapter<String>(historyList) {
                @Override
                public View getView(FlowLayout parent, int position, String term) {
                    // Each history term is a plain TextView built in code, with 13sp text in the
                    // menu text colour.
                    TextView tv = new TextView(activity);
                    tv.setTextSize(13);
                    tv.setTextColor(activity.getResources().getColor(R.color.text_color_menu));
                    tv.setText(term);
                    return tv;
                }
            });
            // historyList is reassigned above, so an effectively final copy is needed for the
            // lambda to capture.
            List<String> finalHistoryList = historyList;
            tflHistorySearch.setOnTagClickListener((view, position, parent)
                    -> onHistoryTagClick(finalHistoryList, view, position, parent));
        }
    }

    /**
     * The position is resolved against the capped list the tag adapter shows.
     */
    private boolean onHistoryTagClick(List<String> historyList, View view, int position, FlowLayout parent) {
        if (listener != null) {
            listener.onSearchTermClick(historyList.get(position));
        }
        return false;
    }

    @OnClick(R.id.tv_clear_history)
    public void onViewClicked() {
        // Empties the stored history, then hides the header, the tag flow, and the divider. The
        // flow keeps its last adapter but is no longer visible.
        SearchHistoryCache.clear();
        llHistorySearch.setVisibility(View.GONE);
        tflHistorySearch.setVisibility(View.GONE);
        dividerHistorySearch.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_history;
    }

    /**
     * Binds each hot-search entry as a name plus a logo loaded through GlideUtils, using the
     * item_hot_search row layout.
     */
    private class HotSearchAdapter extends TypedItemAdapter {
        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (HotSearchItemEntity) item);
        }

        /**
         * Receives hotSearchList itself, so entries appended by showHotSearch appear after a
         * notify.
         */
        private HotSearchAdapter(List<HotSearchItemEntity> data) {
            super(data);
        }

        protected void bindItem(BaseViewHolder holder, HotSearchItemEntity entity) {
            holder.setText(R.id.tv_name, entity.getName());
            GlideUtils.loadLogo(SearchHistoryFragment.this.activity, entity.getLogo(),
                    holder.getView(R.id.logo));
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.item_hot_search;
        }
    }

    /**
     * The host activity implements this to receive the chosen term; onAttach picks it up by type
     * check.
     */
    public interface OnSearchTermClickListener {
        void onSearchTermClick(String term);
    }
}
