/*
 * Shows search history while the box is empty and a result fragment once a search runs. A search
 * can start from the keyboard's search or enter key, the search text button, or a history term
 * click. All of them funnel into performSearch, which requires at least two characters. A
 * successful search shows results, moves the term to the front of the saved history, posts
 * SearchEvent and closes the keyboard. Clearing the box, by typing or with the clear icon, returns
 * to the history view.
 */
package com.valnofen.wodegame.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.cache.SearchHistoryCache;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.SearchEvent;
import com.valnofen.wodegame.ui.activity.base.BaseFragmentActivity;
import com.valnofen.wodegame.ui.fragment.search.SearchHistoryFragment;
import com.valnofen.wodegame.ui.fragment.search.SearchResultFragment;
import com.valnofen.wodegame.utils.InputMethodUtils;
import com.sina.weibo.sdk.utils.LogUtil;

import java.util.List;

public class SearchActivity extends BaseFragmentActivity implements SearchHistoryFragment.OnSearchTermClickListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;

    /**
     * Opens the screen with a fade. finish applies the same fade on exit.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        // History is the first view, before any text is typed.
        switchToFragment(SearchHistoryFragment.class.getName());
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires when the clear icon sets empty text, so both paths return to history
                // and hide the icon.
                if (TextUtils.isEmpty(s)) {
                    switchToFragment(SearchHistoryFragment.class.getName());
                    ivClear.setVisibility(View.GONE);
                }
                else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        etSearch.setOnEditorActionListener((view, actionId, event) ->
            onEditorAction(view, actionId, event)
        );

    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Handles both the IME search action and a hardware enter key. The event may be null for
        // IME actions, hence the check.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
            (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String searchContent = etSearch.getText().toString().trim();
            // Empty trimmed text returns false, leaving the key to default handling. A
            // one-character term still returns true even though performSearch rejects it with a
            // toast.
            if (!TextUtils.isEmpty(searchContent)) {
                performSearch(searchContent);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Lets the video player consume back, for example to leave fullscreen, before the activity
        // closes.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    private void saveSearchHistory(String searchText) {
        LogUtil.e("searchText", "searchText:" + searchText);
        // Loads the stored list, removes the entry equal to the term, puts the term first and
        // saves. Example: ["a","bb"] with "bb" becomes ["bb","a"], and with "c" becomes
        // ["c","a","bb"].
        List<String> oldlist = SearchHistoryCache.load();
        //先遍历一遍，如果本地搜索有记录，先删除旧记录，再在第一个位置加上现有搜索
        for (int j = 0; j < oldlist.size(); j++) {
            //存在旧搜索，则先删除
            if (searchText.equals(oldlist.get(j))) {
                oldlist.remove(j);
            }
        }
        oldlist.add(0, searchText);
        SearchHistoryCache.save(oldlist);
    }

    private void performSearch(String searchContent) {
        if (TextUtils.isEmpty(searchContent)) {
            showToast("请输入要搜索的内容！");
        }
        else {
            // A length below 2 is rejected, for example "a", while "ab" runs the search.
            if (searchContent.length() < 2) {
                showToast("至少输入两个字！");
            }
            else {
                // Shows the result fragment built for this term, then saves history, posts
                // SearchEvent with the same term, and hides the keyboard.
                addOrShowFragment(SearchResultFragment.class.getName(), true,
                    SearchResultFragment.newInstance(searchContent));
                saveSearchHistory(searchContent);
                postSearchEvent(searchContent);
                InputMethodUtils.closeSoftKeyboard(this, etSearch);
            }

        }
    }

    private void postSearchEvent(String keywords) {
        EventBusHelper.post(new SearchEvent(keywords));
    }

    @Override
    public void onSearchTermClick(String searchTerm) {
        // Filling the box also makes the clear icon visible through the TextWatcher. The cursor
        // moves to the end before the search runs.
        etSearch.setText(searchTerm);
        etSearch.setSelection(etSearch.length());
        performSearch(searchTerm);
    }

    @OnClick({R.id.iv_left, R.id.tv_search, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_search:
                performSearch(etSearch.getText().toString().trim());
                break;
            case R.id.iv_clear:
                // Clearing goes through the TextWatcher, which switches back to history and hides
                // this icon.
                etSearch.setText("");
                break;
            default:
                break;
        }
    }
}
