/*
 * Lists the posts the signed-in user has collected, page by page, reusing PostListFragment's list
 * handling with a post adapter whose title binding is overridden.
 */
package com.valnofen.wodegame.ui.fragment.personal;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.entity.PostItemEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.ui.adapter.PostItemAdapter;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.fragment.post.PostListFragment;

import io.reactivex.Observable;

/**
 * Shows the posts the signed-in user collected and writes each post's title into tv_title.
 */
public class UserPostsFragment extends PostListFragment {

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected TypedItemAdapter<PostItemEntity> createAdapter() {
        return new PostItemAdapter(activity, items) {
            @Override
            protected void convert(BaseViewHolder helper, PostItemEntity item) {
                // convert routes through bindPostItem, so the override below applies to every
                // bound row.
                bindPostItem(helper, item);
            }

            @Override
            protected void bindPostItem(BaseViewHolder helper, PostItemEntity item) {
                super.bindPostItem(helper, item);
                // This runs after the base binding, so the post's raw title overwrites whatever
                // the base put in tv_title.
                helper.setText(R.id.tv_title, item.getTitle());
            }

        };
    }

    @Override
    public Observable<BaseListEntity<PostItemEntity>> createObservable() {
        // The page number is sent as a string along with the user's id, so getUserInfo() must
        // return a user here, because its id is read directly.
        return ApiClient.getInstance().getApiService().getMyCollectedPosts(pageIndex + "", UserManager.getInstance().getUserInfo().getId());
    }

}
