/*
 * Lists one user's post replies page by page, with the uid read from a bundle made by
 * createArguments. Tapping a reply opens the post it belongs to. There is no newInstance, so the
 * host passes that bundle when it creates the fragment by class name.
 */
package com.valnofen.wodegame.ui.fragment.others;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnofen.wodegame.entity.PostReplyEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.ui.activity.game.PostDetailActivity;
import com.valnofen.wodegame.ui.adapter.PostReplyAdapter;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.fragment.base.BaseListFragment;

import io.reactivex.Observable;

/**
 * 回复
 */
public class PostReplyFragment extends BaseListFragment<PostReplyEntity> implements BaseQuickAdapter.OnItemClickListener {
    private static final String KEY_UID = "key_uid";
    private String uid;

    public static Bundle createArguments(String uid) {
        Bundle args = new Bundle();
        args.putString(KEY_UID, uid);
        return args;
    }

    @Override
    protected void initParams() {
        super.initParams();
        if (getArguments() != null) {
            uid = getArguments().getString(KEY_UID);
        }
    }

    @Override
    protected Observable<BaseListEntity<PostReplyEntity>> createObservable() {
        // The current page index is converted to a string and sent together with the user whose
        // replies are listed.
        return ApiClient.getInstance().getApiService().getUserPostComments(pageIndex + "", uid);
    }

    @Override
    protected void initView() {
        super.initView();
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    protected TypedItemAdapter<PostReplyEntity> createAdapter() {
        return new PostReplyAdapter(activity, items);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the reply's parent post id, so the detail screen shows the post the reply was
        // written on.
        PostDetailActivity.start(activity, items.get(position).getPosts_id());
    }
}
