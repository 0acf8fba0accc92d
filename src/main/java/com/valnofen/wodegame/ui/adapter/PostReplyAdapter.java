/*
 * Shows the user's replies as list rows: a title line built as a fixed reply prefix followed by
 * the post title, the reply time, and the reply body rendered from HTML with RichText. Images in
 * the body open ImagePreviewActivity when tapped, and GIFs stay still until the user acts. Every
 * RichText load is bound to the adapter, tying those loads to the adapter's lifetime.
 */
package com.valnofen.wodegame.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.LSApplication;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.PostReplyEntity;
import com.valnofen.wodegame.ui.activity.ImagePreviewActivity;
import com.valnofen.wodegame.utils.SpannableStringUtils;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.callback.SimpleImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.RichText;

import java.util.List;

public class PostReplyAdapter extends TypedItemAdapter<PostReplyEntity> {

    private Activity activity;

    public PostReplyAdapter(Activity activity, List<PostReplyEntity> data) {
        super(data);
        this.activity = activity;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_mine_post_reply;
    }

    @Override
    protected void convert(BaseViewHolder helper, PostReplyEntity item) {
        bindReply(helper, item);
    }

    /**
     * The title goes through SpannableStringUtils with a black foreground color taken from the
     * application's resources.
     */
    protected void bindReply(BaseViewHolder helper, PostReplyEntity item) {
        // 设置属性
        helper.setText(R.id.tv_title, SpannableStringUtils.getBuilder("回复：")
                .append(item.getTitle())
                .setForegroundColor(LSApplication.getInstance().getResources().getColor(R.color.black))
                .create())
                .setText(R.id.tv_time, item.getHuman_ctime());

        TextView tvContent = helper.getView(R.id.tv_content);

        // An empty or null description clears the text so a recycled row never shows an earlier
        // reply's body.
        if (!TextUtils.isEmpty(item.getDescription())) {
            // autoFix(false) keeps RichText from resizing images by itself; the fix callback below
            // is the only per-image adjustment.
            RichText.fromHtml(item.getDescription())
                    .autoFix(false)
                    .fix(new SimpleImageFixCallback() {
                        @Override
                        public void onInit(ImageHolder imageHolder) {
                            // Only GIF images are touched: they are loaded without auto-play;
                            // other images keep the defaults.
                            if (imageHolder.isGif()) {
                                imageHolder.setAutoPlay(false);
                            }
                        }
                    })
                    .imageClick(new OnImageClickListener() {
                        @Override
                        public void imageClicked(List<String> list, int position) {
                            // list holds the image sources of this HTML and position the tapped
                            // one, so only that single image is opened.
                            ImagePreviewActivity.start(activity, list.get(position));
                        }
                    })
                    .singleLoad(false)
                    .bind(PostReplyAdapter.this)
                    .into(tvContent);
        } else {
            // Cleared directly instead of through RichText, since there is nothing to parse.
            tvContent.setText("");
        }
    }
}
