/*
 * Screen for writing a new post or editing an existing one, with a title field and a rich HTML
 * editor. The static start methods put ids and, when editing, the old title, content and post id
 * into the intent. preCreate reads those extras, and initViews pre-fills the screen. The publish
 * button validates both inputs and sends them to PostEditPresenter, either as an edit or as a new
 * post. The presenter reports back through the EditTextView callbacks: upload progress, image
 * insertion and publish or update completion. Images come from the photo picker after a
 * write-storage permission check, and games come back as a GameSearchActivity result.
 */
package com.valnofen.wodegame.ui.activity.game;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.post.presenter.PostEditPresenter;
import com.valnofen.wodegame.post.view.EditTextView;
import com.valnofen.wodegame.entity.PostPublishGameInfoEntity;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.PostOperateEvent;
import com.valnofen.wodegame.ui.activity.base.BaseMVPActivity;
import com.valnofen.wodegame.ui.widget.rich.editor.RichEditor;
import com.valnofen.wodegame.utils.FileUtils;
import com.valnofen.wodegame.utils.LogUtils;
import com.valnofen.wodegame.utils.ViewUtils;
import com.valnofen.wodegame.utils.image.PhotoUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PostPublishActivity extends BaseMVPActivity implements EditTextView {

    /**
     * The start methods write the same literal strings, so these keys and those literals must stay
     * equal.
     */
    public static final String GAME_ID_KEY = "key_game_id";
    public static final String GROUP_ID_KEY = "key_group_id";
    public static final String TITLE_KEY = "key_title";
    public static final String CONTENT_KEY = "key_content";
    public static final String POST_ID_KEY = "key_post_id";
    public static final String GAME_INFO_ENTITY_KEY = "key_game_info_entity";

    @BindView(R.id.et_topic)
    EditText etTopic;
    @BindView(R.id.edi)
    RichEditor editor;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.fl_add_game)
    FrameLayout flAddGame;
    @BindView(R.id.fl_add_image)
    FrameLayout flAddImage;

    private String gameId;
    private String groupId;
    private String title;
    private String content;
    private String postId;

    /**
     * Latest editor text reported by the change listener, or the pre-filled content; publish
     * validation reads this field, not the editor itself.
     */
    private String editorText;
    private final String logTag = "PostPublishActivity";

    public static void start(Activity activity, String gameId) {
        Intent intent = new Intent(activity, PostPublishActivity.class);
        intent.putExtra("key_game_id", gameId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.game_publish_push_bottom_in, R.anim.alpha_out);
    }

    public static void startForGroup(Activity activity, String groupId) {
        Intent intent = new Intent(activity, PostPublishActivity.class);
        intent.putExtra("key_group_id", groupId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.game_publish_push_bottom_in, R.anim.alpha_out);
    }
    /**
     * The id passed here is stored under the group-id key, so preCreate reads it into groupId.
     * startEditWithGame stores it as gameId instead.
     */
    public static void startEdit(Activity activity,String postId,String title,String content,String gameId){
        Intent intent = new Intent(activity, PostPublishActivity.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_content", content);
        intent.putExtra("key_group_id", gameId);
        intent.putExtra("key_post_id",postId);

        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.game_publish_push_bottom_in, R.anim.alpha_out);
    }
    public static void startEditWithGame(Activity activity,String postId,String title,String content,String gameId){
        Intent intent = new Intent(activity, PostPublishActivity.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_content", content);
        intent.putExtra("key_game_id", gameId);
        intent.putExtra("key_post_id",postId);

        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.game_publish_push_bottom_in, R.anim.alpha_out);
    }

    @Override
    protected void preCreate() {
        // An empty or missing id becomes "", so publishPost never receives null ids. title,
        // content and postId, by contrast, stay null when absent.
        gameId = !TextUtils.isEmpty(getIntent().getStringExtra(GAME_ID_KEY)) ? getIntent().getStringExtra(GAME_ID_KEY) : "";
        groupId = !TextUtils.isEmpty(getIntent().getStringExtra(GROUP_ID_KEY)) ? getIntent().getStringExtra(GROUP_ID_KEY) : "";
        title = getIntent().getStringExtra(TITLE_KEY);
        content = getIntent().getStringExtra(CONTENT_KEY);
        postId=getIntent().getStringExtra(POST_ID_KEY);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_publish;
    }

    @Override
    protected void initViews() {
        tvCenterTitle.setText(getResources().getString(R.string.publish_post));
        editor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(final String text) {
                LogUtils.e(logTag, "text:" + text);
                editorText = text;
            }
        });
        editor.setPlaceholder("请输入内容...");
        // A non-empty title marks edit mode; the same test in onViewClicked chooses editPost over
        // publishPost.
        if (!TextUtils.isEmpty(title)) {
            tvCenterTitle.setText("修改帖子");
            etTopic.setText(title);
            etTopic.setSelection(etTopic.length());
        }
        if (!TextUtils.isEmpty(content)) {
            // editorText is seeded with the raw content so an unchanged edit still passes
            // validation, while the editor shows the version processed by ViewUtils.
            editorText = content;
            editor.setHtml(ViewUtils.getWebViewNewContent(content));
            editor.setInputEnabled(true);
        }
    }
    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }
    /**
     * Called by the presenter after a new post is created; the detail screen opens with the id
     * from the server, and listeners are told a post was added.
     */
    @Override
    public void onPostPublished(String postId) {
        PostDetailActivity.start(this, postId);
        EventBusHelper.post(new PostOperateEvent(PostOperateEvent.TYPE_ADD_POST));
        finish();
    }

    @Override
    public void onPostUpdated() {
        // Uses the postId from the intent, since an edit keeps the existing id.
        PostDetailActivity.start(this, postId);
        EventBusHelper.post(new PostOperateEvent(PostOperateEvent.TYPE_UPDATE_POST));
        finish();
    }

    /**
     * Called after an upload, with the image address used as both source and alt text. focusEditor
     * is posted 500 ms later on a Handler, so it runs after this call returns.
     */
    @Override
    public void insertImage(final String text) {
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
    public void showUploadProgress(String hint) {
        showLoadingDialog(hint);
    }

    /**
     * createPresenter returns this, and every cast of presenter to PostEditPresenter in this class
     * relies on it.
     */
    public PostEditPresenter buildPresenter(){
       return new PostEditPresenter(this);
    }
    @Override
    public void hideUploadProgress() {
        dismissLoadingDialog();
    }

    @OnPermissionDenied("android.permission.WRITE_EXTERNAL_STORAGE")
    public void onWriteStorageDenied() {
        showToast("拒绝权限将不能选择图片！");
    }

    @NeedsPermission("android.permission.WRITE_EXTERNAL_STORAGE")
    public void pickPhoto() {
        // Request code 3 here is the one onActivityResult checks for a picked image.
        PhotoUtils.pickPhoto(this, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked image is turned into a File and uploaded; the presenter later calls insertImage
        // with the result.
        if (requestCode == 3 && resultCode == RESULT_OK) {//选图成功
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    ((PostEditPresenter) presenter).uploadImage(FileUtils.uriToFile(this, uri));
                }
            }
        } else if (requestCode == GameSearchActivity.SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            // SEARCH_REQUEST_CODE carries the chosen game in the GAME_INFO_ENTITY_KEY extra.
            if (data != null) {
                PostPublishGameInfoEntity postPublishGameInfoEntity = (PostPublishGameInfoEntity) data.getSerializableExtra(GAME_INFO_ENTITY_KEY);
                // Names longer than 10 characters are cut to 10 and followed by "...", so a
                // 12-character name becomes 13 characters; names of 10 or fewer are kept whole.
                String gameName = postPublishGameInfoEntity.getGameName();
                //游戏名字处理成不能超过10个字符
                if (gameName.length() > 10){
                    gameName = gameName.substring(0, 10) +"...";
                }
                editor.insertGame(postPublishGameInfoEntity.getGameId(),gameName,postPublishGameInfoEntity.getGameLogo());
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
        // The helper ignores request codes other than its own, so forwarding every result here is
        // harmless.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // delegate the permission result to the dispatcher
        PostPublishPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        ((PostEditPresenter) presenter).cancelCompress();
        // editor may already be null if the bindings were cleared first; destroy runs before
        // super.onDestroy.
        if (editor != null) {
            editor.destroy();
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_left, R.id.tv_publish, R.id.fl_add_image, R.id.fl_add_game})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_publish:
                // The title is checked before the body; the first empty one shows a toast and
                // stops without calling the presenter.
                String topic = etTopic.getText().toString();
                if (TextUtils.isEmpty(topic)) {
                    showToast("请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(editorText)) {
                    showToast("请输入内容");
                    return;
                }
                if(!TextUtils.isEmpty(title)){//是否是编辑帖子
                    ((PostEditPresenter) presenter).editPost(postId,topic, editorText);
                }else {
                    ((PostEditPresenter) presenter).publishPost(gameId, groupId, topic, editorText);
                }
                break;
            case R.id.fl_add_game://添加游戏
                GameSearchActivity.start(this);
                break;
            case R.id.fl_add_image:
                // Goes through the permission helper, which calls pickPhoto only once write
                // storage is granted.
                PostPublishPermissions.pickPhotoWithPermissionCheck(this);
                break;
            default:
                break;
        }
    }

    /**
     * Every exit, including after a publish or update, plays the slide-down animation that mirrors
     * the start methods' slide-up entry.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.push_bottom_out);
    }

}
