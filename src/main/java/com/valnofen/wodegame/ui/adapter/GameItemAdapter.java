/*
 * Binds a game row: the download button through the parent, then name, logo, score or rating, and
 * a tappable tag list. Both convert and the overridden bindDownloadButton lead to bindGameItem.
 * bindGameItem calls super.bindDownloadButton directly, so the parent's button binding runs once
 * without re-entering this override. Rows use the item_game layout.
 */
package com.valnofen.wodegame.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.GameItemEntity;
import com.valnofen.wodegame.entity.base.GameDownloadItemEntity;
import com.valnofen.wodegame.ui.activity.game.TagGameListActivity;
import com.valnofen.wodegame.utils.GlideUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class GameItemAdapter extends DownloadItemAdapter {
    /**
     * A separate reference is kept because the parent's activity field is private.
     */
    private Activity activity;

    public GameItemAdapter(Activity activity, List data) {
        super(activity, data);
        this.activity = activity;

    }

    @Override
    protected void bindDownloadButton(BaseViewHolder helper, GameDownloadItemEntity gameItemEntity) {
        // Overridden so that any call to bindDownloadButton also binds the rest of the row.
        bindGameItem(helper, (GameItemEntity) gameItemEntity);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        GameItemEntity gameItemEntity = (GameItemEntity) item;
        bindGameItem(helper, gameItemEntity);
    }

    protected void bindGameItem(final BaseViewHolder holder, final GameItemEntity entity) {
        super.bindDownloadButton(holder, entity);
        holder.setText(R.id.tv_name, entity.getName());
        GlideUtils.loadLogo(activity, entity.getLogo(), holder.getView(R.id.image));
        TextView tv_score = holder.getView(R.id.tv_score);
        TextView tv_score_little = holder.getView(R.id.tv_score_little);
        RatingBar ratingBar = holder.getView(R.id.ratingBar);
        tv_score.setText(entity.getScore());
        ratingBar.setRating(entity.getStarRating());
        // When scoreLittle is true, the small-score text replaces the score and stars. Both
        // branches set all three visibilities because recycled rows keep their previous values.
        if (entity.scoreLittle()) {
            tv_score_little.setVisibility(View.VISIBLE);
            tv_score.setVisibility(View.GONE);
            ratingBar.setVisibility(View.GONE);
        } else {
            tv_score_little.setVisibility(View.GONE);
            tv_score.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.VISIBLE);
        }

        TagFlowLayout tagFlowLayout = holder.getView(R.id.tagLayout);
        // A null tag list hides the layout with INVISIBLE, so it still takes up space.
        if (entity.getTagsWithName() != null) {
            tagFlowLayout.setAdapter(new TagAdapter<String>(entity.getTagsWithName()) {
                @Override
                public View getView(FlowLayout parent, int position, String tag) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.item_tag, parent, false);
                    TextView textView = view.findViewById(R.id.text);
                    textView.setText(tag);
                    return view;
                }
            });
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Opens the list for the tapped tag, looked up by position in the same list
                    // the tag adapter displays; the method returns false.
                    TagGameListActivity.start(activity, (String) entity.getTagsWithName().get(position));
                    return false;
                }
            });
            tagFlowLayout.setVisibility(View.VISIBLE);
        } else {
            tagFlowLayout.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.item_game;
    }
}
