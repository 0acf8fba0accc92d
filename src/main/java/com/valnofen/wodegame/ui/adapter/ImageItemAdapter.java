/*
 * Binds each ImageItemEntity to the item_post_image layout by loading its image URL through
 * GlideUtils into the view with id image, with the game-logo drawable as placeholder; convert only
 * delegates to the protected loadImage, so a subclass can change how the image is loaded without
 * touching the layout choice.
 */
package com.valnofen.wodegame.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.ImageItemEntity;
import com.valnofen.wodegame.utils.GlideUtils;

import java.util.List;

public class ImageItemAdapter extends TypedItemAdapter<ImageItemEntity> {

    /**
     * Kept for the adapter's whole lifetime and passed as the context of every image load.
     */
    private Activity activity;

    public ImageItemAdapter(Activity activity, List<ImageItemEntity> data) {
        super(data);
        this.activity = activity;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_post_image;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageItemEntity item) {
        loadImage(helper, item);
    }

    protected void loadImage(BaseViewHolder helper, ImageItemEntity item) {
        GlideUtils.loadImage(activity, item.getImage(), helper.getView(R.id.image), R.drawable.placeholder_game_logo);
    }
}
