/*
 * A lazy list of posts whose row taps open the detail screen. Loading follows
 * BaseLazyListFragment, and subclasses give the request and adapter.
 */
package com.valnofen.wodegame.ui.fragment.post;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnofen.wodegame.entity.PostItemEntity;
import com.valnofen.wodegame.ui.activity.game.PostDetailActivity;
import com.valnofen.wodegame.ui.fragment.base.BaseLazyListFragment;

/**
 * Base of the signed-in user's post lists. Subclasses supply the adapter and the request, and
 * tapping a row opens that post.
 */
public abstract class PostListFragment extends BaseLazyListFragment<PostItemEntity> implements BaseQuickAdapter.OnItemClickListener {

    @Override
    protected void initView() {
        // The base initView runs first, and the click listener is attached after it.
        super.initView();
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row's position indexes items to get the post id passed to the detail screen.
        PostDetailActivity.start(activity, items.get(position).getId());
    }
}
