/*
 * Composes a reply to a post in a rich editor and sends it through PublishPresenter. The editor's
 * change listener keeps content in step with the text, and publishing is refused while content is
 * empty. Adding an image passes through a storage permission check before the photo picker; the
 * picked file is uploaded by the presenter, which then calls insertImage. Adding a game opens
 * GameSearchActivity for a result, and the chosen game is put into the editor from
 * onActivityResult. After a successful publish the screen closes and an AddPostCommentEvent is
 * posted.
 */
package com.valnofen.wodegame.ui.activity.game;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.post.presenter.PublishPresenter;
import com.valnofen.wodegame.post.view.ReplyInputView;
import com.valnofen.wodegame.entity.PostPublishGameInfoEntity;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.AddPostCommentEvent;
import com.valnofen.wodegame.ui.activity.base.BaseMVPActivity;
import com.valnofen.wodegame.ui.widget.rich.editor.RichEditor;
import com.valnofen.wodegame.utils.DialogUtils;
import com.valnofen.wodegame.utils.FileUtils;
import com.valnofen.wodegame.utils.LogUtils;
import com.valnofen.wodegame.utils.image.PhotoUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PostCommentPermissions applies these
 * annotations to gate pickImage().
 */
@RuntimePermissions
public class PostCommentPublishActivity extends BaseMVPActivity implements ReplyInputView {

    private final String TAG = "PostCommentPublishActivity";

    private static final String KEY_POST_ID = "key_post_id";

    /**
     * The post id is passed under KEY_POST_ID and read back in preCreate.
     */
    public static void start(Activity activity, String postId) {
        Intent intent = new Intent(activity, PostCommentPublishActivity.class);
        intent.putExtra(KEY_POST_ID, postId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.alpha_out);
    }

    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.fl_add_image)
    FrameLayout flAddImage;
    @BindView(R.id.edi)
    RichEditor editor;

    private String postId;
    /**
     * Latest editor text as reported by the change listener. It stays null until the first change,
     * which TextUtils.isEmpty treats as empty.
     */
    private String content;

    @Override
    protected void preCreate() {
        postId = getIntent().getStringExtra(KEY_POST_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_comment_publish;
    }

    @Override
    protected void initViews() {
        editor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                LogUtils.e(TAG, "text:" + text);
                content = text;
                // The separate hint view is shown only while the editor text is empty.
                tvHint.setVisibility(TextUtils.isEmpty(text) ? View.VISIBLE : View.INVISIBLE);
            }
        });
        editor.setPlaceholder("请输入回帖内容...");
        editor.initEditor();
    }

    @Override
    public BasePresenter createPresenter() {
        return createPublishPresenter();
    }

    public PublishPresenter createPublishPresenter() {
        return new PublishPresenter(this);
    }

    @Override
    public void onCommentPublished() {
        finish();
        EventBusHelper.post(new AddPostCommentEvent());
    }

    @Override
    public void insertImage(String text) {
        // Called by the presenter after an upload; the given text is passed as both arguments.
        // Focus is requested at once, and the editor's own focusEditor call is posted 500 ms later
        // on a Handler.
        editor.insertImage(text, text);
        editor.requestFocus();
        editor.setFocusable(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                editor.focusEditor();
            }
        }, 500);
    }

    @Override
    public void showUploadProgress(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void hideUploadProgress() {
        dismissLoadingDialog();
    }

    /**
     * Runs when storage access is refused, including when the rationale dialog is cancelled.
     */
    @OnPermissionDenied(value = Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onStorageDenied() {
        showToast("拒绝权限将不能选择图片！");
    }

    @OnShowRationale(value = Manifest.permission.READ_EXTERNAL_STORAGE)
    public void showRationale(final PermissionRequest request) {
        // Explains the need for storage access. The positive button lets the permission request go
        // ahead and the negative one cancels it.
        DialogUtils.showMaterialDialog(this, "拒绝权限将不能选择图片，是否开启权限？", "好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                });
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void pickImage() {
        // Reached only through PostCommentPermissions once READ_EXTERNAL_STORAGE is granted;
        // onActivityResult matches the same request code 3.
        PhotoUtils.pickPhoto(this, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == RESULT_OK) {//选择图片
            if (data != null) {
                // The picked image's Uri is turned into a File and uploaded; a missing Intent or
                // Uri does nothing.
                Uri uri = data.getData();
                if (uri != null) {
                    ((PublishPresenter) presenter).uploadImage(FileUtils.uriToFile(this, uri));
                }
            }
        } else if (requestCode == GameSearchActivity.SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {

                tvHint.setVisibility(View.INVISIBLE);
                // Reads the entity GameSearchActivity stored under the same key.
                PostPublishGameInfoEntity gameInfoEntity = (PostPublishGameInfoEntity) data.getSerializableExtra("key_game_info_entity");
                String name;
                int maxLength = 8;
                // Names longer than maxLength are cut to at most maxLength + 2 characters plus
                // "...". A 12-character name keeps its first 10 characters, and a 9-character name
                // keeps all 9 but still gets the dots. Names of 8 or fewer characters go in
                // unchanged.
                if (gameInfoEntity.getGameName().length() > maxLength) {
                    name = gameInfoEntity.getGameName().substring(0, Math.min(maxLength + 2, gameInfoEntity.getGameName().length())) + "...";
                } else {
                    name = gameInfoEntity.getGameName();
                }
                // Inserts the game with its id, the shortened name and its logo, then restores
                // focus the same way insertImage does.
                editor.insertGame(gameInfoEntity.getGameId(), name, gameInfoEntity.getGameLogo());
                editor.requestFocus();
                editor.setFocusable(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editor.focusEditor();
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the permissions helper can call pickImage or onStorageDenied.
        PostCommentPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        ((PublishPresenter) presenter).detachListener();
        if (editor != null) editor.destroy();
        super.onDestroy();
    }

    @OnClick({R.id.fl_add_game, R.id.fl_add_image, R.id.tv_publish, R.id.iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.fl_add_game:
                GameSearchActivity.start(this);
                break;
            case R.id.fl_add_image:
                PostCommentPermissions.pickImageWithPermissionCheck(this);
                break;
            case R.id.tv_publish:
                // content is checked without trimming, so whitespace-only text is sent.
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入回帖内容");
                } else {
                    ((PublishPresenter) presenter).publishPost(postId, content);
                }
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        // Every close path, publishing included, plays the reverse of the opening animation: the
        // screen below fades in and this one slides out to the bottom.
        super.finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.push_bottom_out);
    }
}
