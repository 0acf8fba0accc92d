/*
 * Shows the current user's game comments as a paged list and opens the game's home page when a row
 * is tapped. Each row shows the game name, score, star rating, logo and comment text that can be
 * expanded. The comment text keeps its expanded state per position.
 */
package com.valnofen.wodegame.ui.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.UserCommentedItemEntity;
import com.valnofen.wodegame.entity.base.BaseListEntity;
import com.valnofen.wodegame.net.ApiClient;
import com.valnofen.wodegame.ui.activity.base.BaseListActivity;
import com.valnofen.wodegame.ui.activity.game.GameHomeActivity;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.widget.ExpandableTextView;
import com.valnofen.wodegame.utils.GlideUtils;

import io.reactivex.Observable;

import java.util.List;

public class MineCommentActivity extends BaseListActivity<UserCommentedItemEntity>  implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Launches the activity with no extras, since the comment list depends only on the page
     * number.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MineCommentActivity.class));
    }


    @Override
    protected void initViews() {
        super.initViews();
        setLeftTitle(getResources().getString(R.string.my_comment));
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    protected TypedItemAdapter<UserCommentedItemEntity> createAdapter() {
        return new CommentListAdapter(dataList);
    }

    @Override
    public Observable<BaseListEntity<UserCommentedItemEntity>> requestData() {
        // The page number is sent as a string built from the base class's currentPage counter.
        return ApiClient.getInstance().getApiService().getMyComments(currentPage + "");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row position indexes the same dataList the adapter was built on.
        GameHomeActivity.start(this,dataList.get(position).getGame_id());
    }

    /**
     * An inner class, so convert can pass the activity as the Glide context.
     */
    private class CommentListAdapter extends TypedItemAdapter<UserCommentedItemEntity> {

        private CommentListAdapter(List<UserCommentedItemEntity> dataList) {
            super(dataList);
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.item_mine_comment;
        }

        // Expanded state of each comment, keyed by adapter position.
        private SparseBooleanArray expandedStates = new SparseBooleanArray();

        /**
         * Each row's ExpandableTextView receives the shared expandedStates and the row's adapter
         * position, so a recycled view restores the state of its current item instead of the item
         * it showed before.
         */
        @Override
        protected void convert(BaseViewHolder holder, UserCommentedItemEntity item) {
            holder.setText(R.id.tv_name, item.getGame_name())
                    .setText(R.id.tv_score, item.getStar_nums());

            ((RatingBar) holder.getView(R.id.ratingBar)).setRating(item.getStarRating());

            ((ExpandableTextView) holder.getView(R.id.expand_text_view)).setText(item.getContent(),expandedStates,holder.getAdapterPosition());

            // Loads the game's logo into the row through the project's logo loader.
            GlideUtils.loadLogo(MineCommentActivity.this,item.getGame_logo(), (ImageView) holder.getView(R.id.iv_logo));

        }
    }
}
