/*
 * Shows a post comment and its replies by reusing BaseCommentReplyListActivity with the post type
 * and a post-specific header, and registers itself as the long-click listener on the base class's
 * adapter.
 */
package com.valnofen.wodegame.ui.activity.game;

import android.app.Activity;
import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnofen.wodegame.R;

public class PostCommentDetailActivity extends BaseCommentReplyListActivity implements BaseQuickAdapter.OnItemLongClickListener {

    /**
     * The comment id travels under "key_comment_id". The new screen slides in from the bottom
     * while the caller fades out.
     */
    public static void start(Activity activity, String commentId) {
        Intent intent = new Intent(activity, PostCommentDetailActivity.class);
        intent.putExtra("key_comment_id", commentId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.alpha_out);
    }

    @Override
    protected void initViews() {
        super.initViews();
        getAdapter().setOnItemLongClickListener(this);
    }

    @Override
    protected String getType() {
        return "type_post";
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.header_post_comment_detail;
    }
}
