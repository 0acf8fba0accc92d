/*
 * Lets a user give a game a star rating and a written comment. It works in one of two modes: a new
 * comment for a game id, or an edit of an existing comment id, prefilled with that comment's text
 * and star count. The static start methods put the extras that preCreate reads. initViews then
 * builds the tag row, the text watcher and the rating bar listener, which keep the rating field
 * and the hint text up to date. Tapping publish passes the trimmed text and the rating to the
 * RatingPresenter, and onCommentSubmitted closes the screen and posts a comment event.
 */
package com.valnofen.wodegame.ui.activity.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.CommentEvent;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.post.presenter.RatingPresenter;
import com.valnofen.wodegame.post.view.CommentActionView;
import com.valnofen.wodegame.ui.activity.base.BaseMVPActivity;
import com.valnofen.wodegame.utils.DialogUtils;
import com.valnofen.wodegame.utils.LogUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class CommentPublishActivity extends BaseMVPActivity implements CommentActionView {

    /**
     * These extra keys are shared by the start methods and preCreate. Changing a key in one place
     * but not the other would leave the value null or zero.
     */
    private static final String gameNameKey = "key_game_name";
    private static final String gameIdKey = "key_game_id";
    private static final String commentIdKey = "key_comment_id";
    private static final String modifyCommentKey = "key_modify_comment";
    private static final String modifyStarNumKey = "key_modify_star_num";
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.tv_publish)
    TextView tvRightTitle;
    @BindView(R.id.tv_rating_hint)
    TextView tvRatingHint;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tagLayout)
    TagFlowLayout tagLayout;
    @BindView(R.id.ratingBar)
    MaterialRatingBar ratingBar;
    private String gameName;
    private String gameId;
    private String commentId;
    private String modifyComment;
    private int modifyStarNum;
    /**
     * This is the star value sent on publish. It starts at the edited star count, or 0 for a new
     * comment, and follows every change of the rating bar.
     */
    private float rating;

    @Override
    public BasePresenter createPresenter() {
        // onViewClicked casts the presenter back to RatingPresenter, so any override must still
        // return that type.
        return createRatingPresenter();
    }

    /**
     * Starts new-comment mode. No comment id is put, so publishing goes through submitRating.
     */
    public static void startPublish(Activity activity, String gameName, String gameId) {
        Intent intent = new Intent(activity, CommentPublishActivity.class);
        intent.putExtra(gameNameKey, gameName);
        intent.putExtra(gameIdKey, gameId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.game_publish_push_bottom_in, R.anim.alpha_out);
    }

    /**
     * Starts edit mode. No game id is put, so gameId stays null on this path.
     */
    public static void startModify(Activity activity, String gameName, String commentId,
                                   String modifyComment, int modifyStarNum) {
        Intent intent = new Intent(activity, CommentPublishActivity.class);
        intent.putExtra(gameNameKey, gameName);
        intent.putExtra(commentIdKey, commentId);
        intent.putExtra(modifyCommentKey, modifyComment);
        intent.putExtra(modifyStarNumKey, modifyStarNum);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.game_publish_push_bottom_in, R.anim.alpha_out);
    }

    @Override
    protected void preCreate() {
        gameName = getIntent().getStringExtra(gameNameKey);
        gameId = getIntent().getStringExtra(gameIdKey);
        commentId = getIntent().getStringExtra(commentIdKey);
        modifyComment = getIntent().getStringExtra(modifyCommentKey);
        // A missing star extra reads as 0, which initViews treats as having no preset rating.
        modifyStarNum = getIntent().getIntExtra(modifyStarNumKey, 0);
        rating = modifyStarNum;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_public_comment;
    }

    public RatingPresenter createRatingPresenter() {
        return new RatingPresenter(this);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void initViews() {
        final String[] tags = new String[]{"画面", "风格", "操作性", "自由性", "耐玩性"};
        // The limit equals the number of tags, so all five can be selected at the same time.
        tagLayout.setMaxSelectCount(tags.length);
        TagAdapter<String> adapter = new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View child = getLayoutInflater().inflate(R.layout.item_tag_game_comment_publish, parent, false);
                TextView textView = child.findViewById(R.id.text);
                textView.setText(s);
                return child;
            }
        };
        tagLayout.setAdapter(adapter);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The child at the clicked position is taken as the tag's view and cast to TagView
                // so its checked state can be read.
                final TagView tagView = (TagView) parent.getChildAt(position);
                // When the clicked tag reads as checked, its label and a full-width colon are
                // appended on a new line, or with no newline if the box is empty. For example,
                // "abc" becomes "abc", a newline, the label and the colon. The cursor then moves
                // to the end.
                if (tagView.isChecked()) {
                    String text = etComment.getText().toString();
                    etComment.setText(text + (TextUtils.isEmpty(text) ? "" : "\n") + tags[position] + "：");
                    etComment.setSelection(etComment.getText().toString().length());
                }
                // A tag that reads as unchecked is set back to checked, so this handler never
                // leaves a tag deselected.
                if (!tagView.isChecked()) {
                    tagView.setChecked(true);
                }
                return false;
            }
        });
        tvCenterTitle.setText(gameName);
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Publish is enabled only while the box holds at least one character.
                tvRightTitle.setEnabled(!TextUtils.isEmpty(editable));
            }
        });
        // The watcher is added before this prefill, so setting the edited text also enables
        // publish.
        if (!TextUtils.isEmpty(modifyComment)) {
            etComment.setText(modifyComment);
            etComment.setSelection(etComment.length());
            LogUtils.e("mModifyStarNum","mModifyStarNum:"+modifyStarNum);
        }
        // A star count of 0 leaves both the bar and the hint unchanged.
        if (modifyStarNum != 0) {
            ratingBar.setRating(modifyStarNum);
            updateRatingHint(modifyStarNum);
        }
        ratingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                LogUtils.e("rating", "rating:" + rating);
                updateRatingHint(rating);
                // Stores the bar's value so that the publish click sends the latest rating rather
                // than the initial one.
                CommentPublishActivity.this.rating = rating;
            }
        });
    }

    private void updateRatingHint(float rating) {
        // The rating is rounded to the nearest whole star, so 2.5 gives 3 and 4.4 gives 4. A
        // result outside 1 to 5, such as 0, matches no case and keeps the previous hint text.
        switch (Math.round(rating)) {
            case 1:
                tvRatingHint.setText("讨厌");
                break;
            case 2:
                tvRatingHint.setText("不喜欢");
                break;
            case 3:
                tvRatingHint.setText("还可以");
                break;
            case 4:
                tvRatingHint.setText("很不错");
                break;
            case 5:
                tvRatingHint.setText("棒极了");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Unsent text brings up a confirm dialog whose positive action finishes the screen. An
        // empty box exits directly through the default back handling.
        if (!TextUtils.isEmpty(etComment.getText().toString())) {
            DialogUtils.showMaterialDialog(this, getResources().getString(R.string.edit_comment_no_publish_tips), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.iv_left, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // The left icon goes through the same back logic, so it also asks before
                // discarding typed text.
                onBackPressed();
                break;
            case R.id.tv_publish:
                // The mode is chosen by commentId, which only the modify start gives. The text is
                // trimmed before sending.
                if (TextUtils.isEmpty(commentId)) {
                    ((RatingPresenter) presenter).submitRating(gameId, etComment.getText().toString().trim(), rating);
                } else {
                    ((RatingPresenter) presenter).submitReview(commentId, etComment.getText().toString().trim(), rating);
                }
                break;
        }
    }

    @Override
    public void finish() {
        // Sets the exit animation on every exit path, including the dialog confirm and onCommentSubmitted.
        super.finish();
        // The transition is set right after super.finish so that it applies to this closing
        // activity.
        overridePendingTransition(R.anim.alpha_in, R.anim.push_bottom_out);
    }

    @Override
    public void onCommentSubmitted() {
        // The screen finishes before the event is posted. The same add-comment event type is
        // posted in both new and edit mode.
        finish();
        EventBusHelper.post(new CommentEvent(CommentEvent.TYPE_ADD_COMMENT));
    }
}
