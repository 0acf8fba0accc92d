/*
 * Lets the user search games by name, page through the results and pick one to send back to the
 * screen that opened it. A search from the keyboard or the search label resets page to 1 and asks
 * GameSearchPresenter for that page. The presenter answers through showGameItems or showEmpty,
 * which read the shared page field to choose between replacing the list and adding to it.
 * Scrolling to the end calls loadMore for the next page. Tapping a row opens that game's home
 * screen, while a row's add button finishes the screen and returns the game's id, name and logo as
 * the result.
 */
package com.valnofen.wodegame.ui.activity.game;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.post.presenter.GameSearchPresenter;
import com.valnofen.wodegame.post.view.GameItemListView;
import com.valnofen.wodegame.entity.GameItemEntity;
import com.valnofen.wodegame.entity.PostPublishGameInfoEntity;
import com.valnofen.wodegame.ui.activity.base.BaseMVPActivity;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.widget.KeywordTextView;
import com.valnofen.wodegame.ui.widget.recycler.DefaultLoadMoreView;
import com.valnofen.wodegame.ui.widget.state.NetworkStateView;
import com.valnofen.wodegame.utils.GlideUtils;
import com.valnofen.wodegame.utils.InputMethodUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class GameSearchActivity extends BaseMVPActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, GameItemListView {


    /**
     * Request code the caller's onActivityResult must compare against; PostCommentPublishActivity
     * checks it to recognise a picked game.
     */
    public static final int SEARCH_REQUEST_CODE = 5;

    /**
     * Starts this screen for a result, so the caller gets back the game chosen with a row's add
     * button under the extra "key_game_info_entity".
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GameSearchActivity.class);
        activity.startActivityForResult(intent, SEARCH_REQUEST_CODE);
    }

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.stateView)
    NetworkStateView stateView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Rows shown so far; the click handlers index it by adapter position.
     */
    private List<GameItemEntity> games = new ArrayList<>();
    private SearchResultAdapter searchAdapter;
    /**
     * Page number of the latest request, starting at 1; showGameItems and showEmpty treat a value
     * of 1 or less as a fresh search.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_search;
    }

    @Override
    public BasePresenter createPresenter() {
        return createSearchPresenter();
    }

    @Override
    protected void initViews() {
        etSearch.setHint("请输入游戏名");
        // Hands IME actions to onEditorAction, whose return value tells the text view whether the
        // action was consumed.
        etSearch.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(searchAdapter = new SearchResultAdapter(games));
        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GameHomeActivity.start(GameSearchActivity.this, games.get(position).getId());
            }
        });
        searchAdapter.setLoadMoreView(new DefaultLoadMoreView());
        // Passing recyclerView ties the load-more trigger to that list's scrolling, so reaching
        // the footer calls loadMore.
        searchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);

        // The state view's retry starts again from page 1 with the text now in the box; unlike
        // search it neither shows the loading state nor closes the keyboard.
        stateView.setOnRefreshListener(new NetworkStateView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                ((GameSearchPresenter) presenter).searchGames(page, etSearch.getText().toString());
            }
        });
        searchAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Handles both the IME search action and a hardware Enter key; event is null for plain IME
     * actions, hence the null check. Blank or whitespace-only input returns false, so the action
     * is not consumed and no request is sent; otherwise the search runs and true marks the action
     * as handled.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                return false;
            }
            search();
            return true;
        }
        return false;
    }

    /**
     * page is advanced before the request, so showGameItems and showEmpty see page > 1 and append
     * or flag a load-more failure; showEmpty then steps it back.
     */
    private void loadMore() {
        page++;
        ((GameSearchPresenter) presenter).searchGames(page, etSearch.getText().toString());
    }

    @Override
    public void showGameItems(List<GameItemEntity> entities) {
        // On a first page, after search or retry, the old rows are dropped, the content view
        // replaces loading or error, and load-more is switched back on before the new rows go in;
        // later pages only append.
        if (page <= 1) {
            stateView.showContent();
            games.clear();
            searchAdapter.setEnableLoadMore(true);
        }
        searchAdapter.addData(entities);
        // Ends the footer's loading state so the next scroll to the end can ask for another page.
        searchAdapter.loadMoreComplete();
    }

    @Override
    public void showEmpty() {
        // No results on the first page shows the error view. On later pages the page is stepped
        // back and the load-more footer is marked failed, so that a tap on it asks for that page
        // again.
        if (page <= 1) {
            stateView.showError();
        } else {
            page--;
            searchAdapter.loadMoreFail();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the home screen of the game at this position in games.
        GameHomeActivity.start(this, games.get(position).getId());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the add button is handled; a click on any other child view does nothing.
        switch (view.getId()) {
            case R.id.btn_add:
                // Copies the game's id, logo and name into a PostPublishGameInfoEntity and returns
                // it with RESULT_OK, then closes; the caller reads it back under the same extra
                // key.
                GameItemEntity gameItemEntity = games.get(position);
                PostPublishGameInfoEntity gameInfoEntity = new PostPublishGameInfoEntity();
                gameInfoEntity.setGameId(gameItemEntity.getId());
                gameInfoEntity.setGameLogo(gameItemEntity.getLogo());
                gameInfoEntity.setGameName(gameItemEntity.getName());
                Intent intent = new Intent();
                intent.putExtra("key_game_info_entity", gameInfoEntity);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Binds one result row: the name with the typed text highlighted, the logo, either the score
     * and rating bar or the small-score label, and the tag chips.
     */
    private class SearchResultAdapter extends TypedItemAdapter<GameItemEntity> {

        private SearchResultAdapter(List<GameItemEntity> entities) {
            super(entities);
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.item_game_search_result;
        }

        @Override
        protected void convert(BaseViewHolder helper, GameItemEntity item) {
            // Registers btn_add as a child click, so taps on it reach onItemChildClick and not the
            // row's item click.
            helper.addOnClickListener(R.id.btn_add);
            KeywordTextView tvName = helper.getView(R.id.tv_name);
            // The keyword is read from etSearch when the row is bound, so a row bound after the
            // text was edited highlights the new text rather than the query that fetched it.
            tvName.highlightKeyword(item.getName(), etSearch.getText().toString(), ContextCompat.getColor(GameSearchActivity.this, R.color.common_yellow));

            GlideUtils.loadLogo(GameSearchActivity.this, item.getLogo(), (ImageView) helper.getView(R.id.image));

            TextView tvScore = helper.getView(R.id.tv_score);
            TextView tvScoreLittle = helper.getView(R.id.tv_score_little);
            RatingBar ratingBar = helper.getView(R.id.ratingBar);

            ratingBar.setRating(item.getStarRating());

            // When scoreLittle() is true, tvScoreLittle replaces both the numeric score and the
            // rating bar.
            if (item.scoreLittle()) {
                tvScoreLittle.setVisibility(View.VISIBLE);
                tvScore.setVisibility(View.GONE);
                ratingBar.setVisibility(View.GONE);
            } else {
                tvScoreLittle.setVisibility(View.GONE);
                tvScore.setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.VISIBLE);
            }


            // Rows are recycled, so both branches set the visibility. With no tags the layout is
            // made INVISIBLE, which keeps its space in the row.
            TagFlowLayout tagLayout = helper.getView(R.id.tagLayout);
            if (item.getTagsWithName() != null) {
                // A new TagAdapter is built on each bind, inflating item_tag for every tag name.
                TagAdapter tagAdapter = new TagAdapter<String>(item.getTagsWithName()) {

                    @Override
                    public View getView(FlowLayout parent, int position, String data) {
                        View tagView = LayoutInflater.from(GameSearchActivity.this).inflate(R.layout.item_tag, parent, false);
                        TextView tv = tagView.findViewById(R.id.text);
                        tv.setText(data);
                        return tagView;
                    }
                };
                tagLayout.setAdapter(tagAdapter);
                tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // A tag tap opens the game list for that tag name.
                        TagGameListActivity.start(GameSearchActivity.this, item.getTagsWithName().get(position));
                        return false;
                    }
                });
                tagLayout.setVisibility(View.VISIBLE);
            } else {
                tagLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Back finishes the screen and clear empties the box without searching. The search label calls
     * search directly, so unlike the keyboard path it does not reject blank input.
     */
    @OnClick({R.id.iv_left, R.id.iv_clear, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_clear:
                etSearch.setText("");
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    /**
     * Closes the keyboard, resets to page 1 and shows the loading state before the request; the
     * reply arrives through showGameItems or showEmpty.
     */
    private void search() {
        InputMethodUtils.closeSoftKeyboard(this, etSearch);
        page = 1;
        stateView.showLoading();
        ((GameSearchPresenter) presenter).searchGames(page, etSearch.getText().toString());
    }

    /**
     * Factory used by createPresenter. Presenter calls elsewhere cast to GameSearchPresenter, so
     * an override must return that type.
     */
    public GameSearchPresenter createSearchPresenter() {
        return new GameSearchPresenter(this);
    }


}
