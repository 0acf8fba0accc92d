/*
 * Binds home feed posts: author and source details, counts, and click targets, then either a video
 * player or a row of thumbnail images. convert casts each item and calls bindHomePost, and image
 * posts have their thumbnails rebuilt by loadThumbnails on every bind. Taps on avatar, nickname,
 * source name and logo are registered as child clicks for the adapter's item-child listener. Rows
 * use the item_fragment_home_post layout.
 */
package com.valnofen.wodegame.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.GlideApp;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.HomePostItemEntity;
import com.valnofen.wodegame.utils.GlideUtils;
import com.valnofen.wodegame.utils.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class HomePostAdapter extends TypedItemAdapter {

    private Activity activity;

    public HomePostAdapter(Activity activity, List<HomePostItemEntity> data) {
        super(data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindHomePost(helper, (HomePostItemEntity) item);
    }

    protected void bindHomePost(BaseViewHolder holder, HomePostItemEntity entity) {
        GlideUtils.loadLogo(activity, entity.getFrom_logo(), holder.getView(R.id.iv_logo));
        GlideUtils.loadImage(activity, entity.getAvatar(), holder.getView(R.id.iv_avatar), R.drawable.ic_avatar_logout);
        holder.setText(R.id.tv_name, entity.getFrom_name())
                .setText(R.id.tv_title, entity.getTitle())
                .setText(R.id.tv_content, entity.getDescription())
                .setText(R.id.tv_nickname, entity.getNickname())
                .setText(R.id.tv_time, entity.getHuman_publish_time())
                .setText(R.id.tv_browse_count, entity.getV_nums())
                .addOnClickListener(R.id.iv_avatar)
                .addOnClickListener(R.id.tv_nickname)
                .addOnClickListener(R.id.tv_name)
                .addOnClickListener(R.id.iv_logo)
                .setText(R.id.tv_comment_count, entity.getR_nums());
        LinearLayout ll_image = holder.getView(R.id.ll_image);
        JzvdStd videoView = holder.getView(R.id.videoView);
        // Video and images never show together: a video post hides the image strip, and a null or
        // empty thumbnail list hides it as well.
        if (entity.isVideo()) {
            videoView.setVisibility(View.VISIBLE);
            ll_image.setVisibility(View.GONE);
            // The player gets the video path with an empty title, and the poster is loaded into
            // the player's thumbnail view with a crossfade.
            videoView.setUp(entity.getVideo_path(), "", 1);
            GlideApp.with(activity).load(entity.getVideo_poster()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(videoView.thumbImageView);
        } else {
            videoView.setVisibility(View.GONE);
            List<String> thumbArr = entity.getThumb_arr();
            if (thumbArr != null && thumbArr.size() > 0) {
                ll_image.setVisibility(View.VISIBLE);
                loadThumbnails(ll_image, thumbArr);
            } else {
                ll_image.setVisibility(View.GONE);
            }

        }

    }

    private void loadThumbnails(LinearLayout ll_image, List<String> thumbArr) {
        // Cleared first because the holder is reused; without this, the previous post's thumbnails
        // would stay in the strip.
        ll_image.removeAllViews();
        for (int i = 0; i < thumbArr.size(); i++) {
            RoundedImageView imageView = new RoundedImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOval(false);
            imageView.setBorderColor(activity.getResources().getColor(R.color.divider));
            imageView.setBorderWidth(ScreenUtils.dpTopx(activity, 0.5f));
            // Added before its layout params are read, because LinearLayout.addView assigns
            // default LinearLayout.LayoutParams, which the next lines cast and edit.
            ll_image.addView(imageView);
            int margin_interval = ScreenUtils.dp2px(activity, 3.0F);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Three thumbnails fill the screen width minus 13dp of padding on each side and two
            // 3dp gaps, e.g. 1080px at density 3 gives (1080 - 78 - 18) / 3 = 328px; a fourth or
            // later image extends past that width.
            layoutParams.width = (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(activity, 13.0F) * 2 - margin_interval * 2) / 3;
            layoutParams.height = ScreenUtils.dp2px(activity, 70.0F);
            // Gaps go only between images, with none before the first.
            if (i != 0)
                layoutParams.leftMargin = margin_interval;
            imageView.setLayoutParams(layoutParams);
            GlideUtils.loadImage(activity, thumbArr.get(i), imageView, GlideUtils.getPlaceholder());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_fragment_home_post;
    }
}
