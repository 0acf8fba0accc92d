/*
 * Base for lists of post replies. PostReplyAdapter draws the rows over the shared items list, and
 * a row click opens the post detail page. Subclasses such as MyPostReplyListFragment supply
 * createObservable to fetch each page.
 */
package com.valnofen.wodegame.ui.fragment.personal;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnofen.wodegame.entity.PostReplyEntity;
import com.valnofen.wodegame.ui.activity.game.PostDetailActivity;
import com.valnofen.wodegame.ui.adapter.PostReplyAdapter;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.fragment.base.BaseLazyListFragment;

public abstract class PostReplyListFragment extends BaseLazyListFragment<PostReplyEntity> implements BaseQuickAdapter.OnItemClickListener {

    @Override
    protected void initView() {
        super.initView();
        getAdapter().setOnItemClickListener(this);//点击跳转帖子详情
    }

    @Override
    protected TypedItemAdapter<PostReplyEntity> createAdapter() {
        return new PostReplyAdapter(activity, items);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the post the reply belongs to, using getPosts_id, rather than the reply itself.
        PostDetailActivity.start(activity, items.get(position).getPosts_id());
    }
}
