/*
 * Shows the details of one game comment on the shared comment-reply list screen, adding a star bar
 * in the header that displays the comment's star count. It supplies the type string and header
 * layout that the parent asks for. startDetail passes the comment id as an extra.
 */
package com.valnofen.wodegame.ui.activity.game;

import android.app.Activity;
import android.content.Intent;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.CommentInfoEntity;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * 描述：游戏评论详情
 */
public class GameCommentDetailActivity extends BaseCommentReplyListActivity {

    public static void startDetail(Activity activity, String commentId) {
        Intent intent = new Intent(activity, GameCommentDetailActivity.class);
        intent.putExtra("key_comment_id", commentId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.alpha_out);
    }

    private MaterialRatingBar ratingBar;

    @Override
    protected void initViews() {
        super.initViews();
        // The bar is looked up in the header view rather than the activity layout, so its id must
        // exist in the header layout returned below.
        ratingBar = getHeaderView().findViewById(R.id.ratingBar);
    }

    @Override
    public void showComment(CommentInfoEntity commentInfoEntity) {
        super.showComment(commentInfoEntity);
        // The star count is set after the parent has shown the rest of the comment. The bar must
        // already be found by initViews, or this call fails.
        ratingBar.setRating(commentInfoEntity.getStar_nums());
    }

    @Override
    protected String getType() {
        return "type_game";
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.header_game_comment_detail;
    }
}
