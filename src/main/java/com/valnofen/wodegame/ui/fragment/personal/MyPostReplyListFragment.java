/*
 * Fills the reply list with the current user's replies, one page per request.
 */
package com.valnofen.wodegame.ui.fragment.personal;

import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.entity.PostReplyEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.manager.UserManager;

import io.reactivex.Observable;

public class MyPostReplyListFragment extends PostReplyListFragment {

    @Override
    public Observable<BaseListEntity<PostReplyEntity>> createObservable() {
        // Reads the cached user's id on every page load, so UserManager must already hold a user.
        return ApiClient.getInstance()
                .getApiService().getMyPostReplies(pageIndex + "", UserManager.getInstance().getUserInfo().getId());
    }
}
