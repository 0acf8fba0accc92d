/*
 * Renders one forum post per row from PostItemEntity: author, text, times and counts, a title that
 * may carry "top" and "essence" icons, and either a video player or a row of thumbnails. Title
 * icons are drawn by putting a one-character placeholder per icon in front of the title and
 * covering it with a VerticalCenterImageSpan. Rows are recycled, so every branch sets the
 * visibility of both the video view and the image row, and the thumbnail row is rebuilt from
 * scratch each bind.
 */
package com.valnofen.wodegame.ui.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.GlideApp;
import com.valnofen.wodegame.entity.PostItemEntity;
import com.valnofen.wodegame.ui.widget.VerticalCenterImageSpan;
import com.valnofen.wodegame.utils.GlideUtils;
import com.valnofen.wodegame.utils.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class PostItemAdapter extends TypedItemAdapter<PostItemEntity> {

    private Activity activity;

    public PostItemAdapter(Activity activity, List<PostItemEntity> data) {
        super(data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, PostItemEntity item) {
        // Routed through bindPostItem so subclasses can reuse the binding with another layout.
        bindPostItem(helper, item);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_post;
    }

    /**
     * setGone here shows tv_mine when the post is the user's own and hides it otherwise; the
     * avatar and nickname clicks are registered as child clicks, so the adapter's child-click
     * listener handles them, not the row click.
     */
    protected void bindPostItem(BaseViewHolder helper, PostItemEntity item) {
        // 设置属性
        helper.setText(R.id.tv_nickname, item.getNickname())
                .setText(R.id.tv_content, item.getDescription())
                .setGone(R.id.tv_mine, item.isMine())
                .setText(R.id.tv_time, item.getHuman_publish_time())
                .setText(R.id.tv_browse_count, item.getV_nums())
                .addOnClickListener(R.id.iv_avatar)
                .addOnClickListener(R.id.tv_nickname)
                .setText(R.id.tv_reply_count, item.getR_nums());

        GlideUtils.loadImage(activity, item.getAvatar(), helper.getView(R.id.iv_avatar), R.drawable.ic_avatar_logout);

        TextView tvTitle = helper.getView(R.id.tv_title);
        // Top only: title "Hi" becomes "1Hi" and the span over index 0 to 1 draws the top icon in
        // place of the "1".
        if (item.isTop() && !item.isEssence()) {
            SpannableString spannableString = new SpannableString("1" + item.getTitle());
            VerticalCenterImageSpan imageSpan = new VerticalCenterImageSpan(activity, R.drawable.ic_top);
            spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spannableString);
        } else if (!item.isTop() && item.isEssence()) {
            SpannableString spannableString = new SpannableString("1" + item.getTitle());
            VerticalCenterImageSpan imageSpan = new VerticalCenterImageSpan(activity, R.drawable.ic_essence);
            spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spannableString);
        } else if (item.isTop()) {
            SpannableString spannableString = new SpannableString("11" + item.getTitle());
            VerticalCenterImageSpan imageSpan1 = new VerticalCenterImageSpan(activity, R.drawable.ic_top);
            VerticalCenterImageSpan imageSpan2 = new VerticalCenterImageSpan(activity, R.drawable.ic_essence);
            spannableString.setSpan(imageSpan1, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(imageSpan2, 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spannableString);
        } else {
            // Plain text is set explicitly so a recycled row drops the icons of an earlier post.
            tvTitle.setText(item.getTitle());
        }

        LinearLayout llImages = helper.getView(R.id.ll_image);
        JzvdStd jzvdStd = helper.getView(R.id.videoView);
        if (item.isVideo()) {
            jzvdStd.setVisibility(View.VISIBLE);
            llImages.setVisibility(View.GONE);

            // The video gets an empty title; its poster is loaded into the player's own thumbnail
            // view with a cross-fade.
            jzvdStd.setUp(item.getVideo_path(), "", 1);
            GlideApp.with(activity).load(item.getVideo_poster()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(jzvdStd.thumbImageView);

        } else {
            // With no thumbnails, or a null list, the image row is hidden too, leaving only text.
            jzvdStd.setVisibility(View.GONE);
            // 动态添加图片
            if (item.getThumb_arr() != null && item.getThumb_arr().size() > 0) {
                llImages.setVisibility(View.VISIBLE);
                addThumbnails(llImages, item.getThumb_arr());
            } else {
                llImages.setVisibility(View.GONE);
            }
        }
    }

    private void addThumbnails(LinearLayout llImages, List<String> thumbArr) {
        // Cleared first because a recycled row still holds the thumbnails of the post it showed
        // before.
        llImages.removeAllViews();
        for (int i = 0; i < thumbArr.size(); i++) {
            RoundedImageView imageView = new RoundedImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOval(false);
            imageView.setBorderColor(activity.getResources().getColor(R.color.divider));
            imageView.setBorderWidth(ScreenUtils.dpTopx(activity, 0.5f));
            // Added before reading its layout params: the LinearLayout gives the child
            // LinearLayout.LayoutParams when added, which the cast below needs.
            llImages.addView(imageView);
            int leftDistance = ScreenUtils.dp2px(activity, 3);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Splits the screen width minus 13dp on each side and two 3dp gaps into three; at
            // 1080px wide and 3x density that is (1080 - 78 - 18) / 3 = 328px per thumbnail.
            layoutParams.width = (((ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(activity, 13) * 2) - leftDistance * 2) / 3);
            layoutParams.height = ScreenUtils.dp2px(activity, 70);
            // Only the thumbnails after the first get the 3dp left margin, so gaps fall between
            // images and not before the first.
            if (i != 0) {
                layoutParams.leftMargin = leftDistance;
            }
            imageView.setLayoutParams(layoutParams);
            GlideUtils.loadImage(activity, thumbArr.get(i), imageView, GlideUtils.getPlaceholder());
        }
    }
}
