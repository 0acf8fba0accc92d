/*
 * Shows a paged list of the comments one user has left on games, each with game name, score text,
 * rating bar, expandable content and logo. newInstance stores the user id in the arguments, and
 * initParams reads it back. createObservable sends it with the current page index to the
 * user-comments API for the lazy list base class. Tapping a row opens the home page of the game
 * that was commented on.
 */
package com.valnofen.wodegame.ui.fragment.others;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.UserCommentedItemEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.ui.activity.game.GameHomeActivity;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.fragment.base.BaseLazyListFragment;
import com.valnofen.wodegame.ui.widget.ExpandableTextView;
import com.valnofen.wodegame.utils.GlideUtils;

import io.reactivex.Observable;

import java.util.List;

/**
 * 评价
 */

public class CommentFragment extends BaseLazyListFragment<UserCommentedItemEntity> implements BaseQuickAdapter.OnItemClickListener {
    private static final String KEY_UID = "key_uid";
    private String uid;

    public static CommentFragment newInstance(String uid) {
        Bundle args = new Bundle();
        args.putString(KEY_UID, uid);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // With no arguments uid stays null and is passed to the API as null.
        if (getArguments() != null) {
            uid = getArguments().getString(KEY_UID);
        }
    }

    @Override
    protected TypedItemAdapter<UserCommentedItemEntity> createAdapter() {
        return new CommentAdapter(items);
    }

    @Override
    public Observable<BaseListEntity<UserCommentedItemEntity>> createObservable() {
        // pageIndex is converted to a string for the request, together with the user whose
        // comments are listed.
        return ApiClient.getInstance().getApiService().getUserComments(pageIndex + "", uid);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the comment's game id rather than a comment id, so the tap leads to the game that
        // was reviewed.
        GameHomeActivity.start(activity, items.get(position).getGame_id());
    }

    /**
     * Extends the raw TypedItemAdapter, so convert receives Object and has to cast each item to
     * the comment entity.
     */
    private class CommentAdapter extends TypedItemAdapter {
        private CommentAdapter(List<UserCommentedItemEntity> items) {
            super(items);
        }

        /**
         * Holds the expanded or collapsed state per adapter position, so a recycled row restores
         * its own state instead of taking on another row's.
         */
        private SparseBooleanArray expandedStates = new SparseBooleanArray();

        @Override
        protected int getLayoutResId() {
            return R.layout.item_mine_comment;
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (UserCommentedItemEntity) item);
        }

        protected void bindItem(BaseViewHolder helper, UserCommentedItemEntity item) {
            helper.setText(R.id.tv_name, item.getGame_name())
                    .setText(R.id.tv_score, item.getStar_nums());
            ((RatingBar) helper.getView(R.id.ratingBar)).setRating(item.getStarRating());
            ((ExpandableTextView) helper.getView(R.id.expand_text_view)).setText(item.getContent(), expandedStates, helper.getAdapterPosition());
            GlideUtils.loadLogo(activity, item.getGame_logo(), helper.getView(R.id.iv_logo));
        }
    }
}
