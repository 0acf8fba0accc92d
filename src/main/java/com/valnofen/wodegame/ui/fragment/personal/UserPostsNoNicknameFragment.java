/*
 * Lists the signed-in user's own posts, page by page, through PostListFragment's list handling.
 * The post adapter here hides the nickname block on every row, since every post shown is the
 * user's own.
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

public class UserPostsNoNicknameFragment extends PostListFragment {

    @Override
    protected TypedItemAdapter<PostItemEntity> createAdapter() {
        return new PostItemAdapter(activity, items) {
            @Override
            protected void convert(BaseViewHolder helper, PostItemEntity item) {
                // convert routes through bindPostItem, so the nickname hiding below applies to
                // every bound row.
                bindPostItem(helper, item);
            }

            @Override
            protected void bindPostItem(BaseViewHolder helper, PostItemEntity item) {
                super.bindPostItem(helper, item);
                // This runs after the base binding, so ll_nickname ends up gone whatever the base
                // set. The other fields keep their base binding.
                helper.setGone(R.id.ll_nickname, false);
            }
        };
    }

    @Override
    public Observable<BaseListEntity<PostItemEntity>> createObservable() {
        // Calls getMyPosts (user/mypost), not the collection list UserPostsFragment loads, with the signed-in
        // user's id from UserManager.
        return ApiClient.getInstance().getApiService().getMyPosts(pageIndex + "", UserManager.getInstance().getUserInfo().getId());
    }

}
