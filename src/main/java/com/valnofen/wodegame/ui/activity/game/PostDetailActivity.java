package com.valnofen.wodegame.ui.activity.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.libumeng.ShareHelper;
import com.valnofen.libumeng.ShareInfo;
import com.valnofen.wodegame.GlideApp;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.GameCommentEntity;
import com.valnofen.wodegame.entity.PostCommentEntity;
import com.valnofen.wodegame.entity.PostInfoEntity;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.AddPostCommentEvent;
import com.valnofen.wodegame.manager.event.object.PostOperateEvent;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.post.presenter.PostListPresenter;
import com.valnofen.wodegame.post.view.PostDetailView;
import com.valnofen.wodegame.ui.activity.ImagePreviewActivity;
import com.valnofen.wodegame.ui.activity.base.BaseStateMVPActivity;
import com.valnofen.wodegame.ui.activity.group.GroupHomeActivity;
import com.valnofen.wodegame.ui.activity.personal.OthersHomeActivity;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.dialog.ReportDialogFragment;
import com.valnofen.wodegame.ui.widget.PostDetailWebView;
import com.valnofen.wodegame.ui.widget.VerticalCenterImageSpan;
import com.valnofen.wodegame.ui.widget.popup.CustomPopWindow;
import com.valnofen.wodegame.ui.widget.recycler.LoadMoreFooterView;
import com.valnofen.wodegame.ui.widget.state.NetworkStateView;
import com.valnofen.wodegame.utils.CommonUtils;
import com.valnofen.wodegame.utils.DialogUtils;
import com.valnofen.wodegame.utils.GlideUtils;
import com.valnofen.wodegame.utils.LogUtils;
import com.valnofen.wodegame.utils.NetUtils;
import com.valnofen.wodegame.utils.ScreenUtils;
import com.valnofen.wodegame.utils.SpannableStringUtils;
import com.valnofen.wodegame.utils.ViewUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.SimpleImageFixCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostDetailActivity extends BaseStateMVPActivity
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener, PostDetailView {
    /**
     * Intent extra key. Both start methods write the post id under it, and preCreate reads it back
     * into postId.
     */
    private static final String KEY_POST_ID = "key_post_id";
    private TextView tvCommentCount;
    private ImageView ivAvatar;
    private ImageView ivLogo;
    private TextView tvMine;
    private LinearLayout llAllComment;
    private PostDetailWebView postWebView;
    private CustomPopWindow popupWindow;
    /**
     * Inner info of the loaded post, assigned only in showPostInfo. The like and tread callbacks
     * write their new counts and like state back into this object, so it is what later clicks
     * compare against.
     */
    private PostInfoEntity.InfoEntity postInfo;
    /**
     * Whole detail response from showPostInfo. The manage popup reads its isLoginIsBanZhu flag to
     * decide whether the top, essence and delete actions appear.
     */
    private PostInfoEntity postEntity;
    /**
     * Seeded from the post info in showPostInfo and flipped in onPostOperated after a successful
     * top action. updateTitle and the popup labels read it, as they do isEssence below.
     */
    private boolean isTop;
    private boolean isEssence;

    @BindView(R.id.btn_publish)
    Button btnPublish;
    /**
     * Comment list adapter. It is built over commentList in initViews and also carries the post
     * header view and the load-more footer.
     */
    private PostCommentAdapter adapter;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    /**
     * Video player in the layout. showPostInfo shows it only when the post is a video post and
     * hides it otherwise.
     */
    @BindView(R.id.videoView)
    JzvdStd mVideoView;
    /**
     * Post id read from the intent in preCreate. Every presenter request on this screen sends it.
     */
    private String postId;
    /**
     * Reply count shown in the header. It starts from reply_nums in showPostInfo and is
     * incremented locally by addCommentEvent and onPostReplied, which also reload the first
     * comment page.
     */
    private int commentCount;
    /**
     * Collect count shown next to the collect icon. onCollectToggled adds or subtracts one
     * depending on the new isCollected value.
     */
    private int collectCount;
    private boolean isCollected;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Loading, error and empty state of the comment area inside the header. It is separate from
     * the whole-screen stateView, so a failed comment load does not hide the post itself.
     */
    private NetworkStateView commentStateView;
    @BindView(R.id.stateView)
    NetworkStateView stateView;
    private TextView tvTitle;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.tv_collect_count)
    TextView tvCollectCount;
    private TextView tvModerator;
    private TextView tvNickname;
    private TextView tvTime;
    private TextView tvFromName;
    private TextView tvLike;
    private TextView tvTread;
    private final String TAG = "PostDetailActivity";
    /**
     * Backing list handed to PostCommentAdapter. Positions given to the click, long-click and
     * comment like or tread callbacks are used directly as indexes into it.
     */
    private List<PostCommentEntity> commentList = new ArrayList<>();
    /**
     * 1-based page number sent with each comment request. showComments and showNoMoreComments compare
     * against it to tell a first page from a later one.
     */
    private int pageIndex = 1;
    /**
     * Sort values sent with every comment request. onSortChanged switches between them, and
     * reloadComments starts again from page 1 with the new order.
     */
    private final String SORT_NATURAL = "natural";
    private final String SORT_REVERSE = "reverse";
    private String sortOrder = SORT_NATURAL;
    /**
     * Action names passed to applyPostAction. onPostOperated compares the echoed name against them
     * to know which flag to flip and which event to post.
     */
    private final String OPERATE_TOP = "top";
    private final String OPERATE_ESSENCE = "nice";
    private final String OPERATE_PRIVATE = "private";

    /**
     * Every presenter call on this screen casts presenter to PostListPresenter, so the type
     * created here must stay a PostListPresenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return createDetailPresenter();
    }

    /**
     * Starts the screen from an Activity, inside the caller's task.
     */
    public static void start(Activity activity, String postId) {
        Intent intent = new Intent(activity, PostDetailActivity.class);
        intent.putExtra(KEY_POST_ID, postId);
        activity.startActivity(intent);
    }

    /**
     * Variant for any Context. FLAG_ACTIVITY_NEW_TASK is set because Android requires it when the
     * activity is started from a context that is not an Activity.
     */
    public static void start(Context context, String postId) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_POST_ID, postId);
        context.startActivity(intent);
    }

    @Override
    protected void preCreate() {
        // A missing extra leaves postId null, and that null is then sent with every request.
        postId = getIntent().getStringExtra(KEY_POST_ID);
    }

    public PostListPresenter createDetailPresenter() {
        return new PostListPresenter(this);
    }

    @Override
    protected void initViews() {
        recyclerView.setFocusableInTouchMode(false);
        // The retry of the whole-screen state view asks for both the detail and the comments
        // again, using the current pageIndex and sortOrder.
        mStateView.setOnRefreshListener(() -> loadPostAndComments());
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Switches the toolbar title once the list has scrolled far enough that the header title
        // is likely out of view. The estimate comes from getScrollOffset, and the listener reads
        // postInfo, so it expects the detail to have loaded.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The threshold is 30 dp turned into pixels. Past it the centre title shows the
                // post title, and below it the fixed default title is restored.
                if (Math.abs(getScrollOffset()) > ScreenUtils.dp2px(PostDetailActivity.this, 30)) {
                    tvCenterTitle.setText(postInfo.getTitle());
                } else {
                    tvCenterTitle.setText("帖子详情");
                }
            }
        });

        // The adapter is given commentList itself, so clearing commentList in the show methods
        // empties the rows the adapter binds.
        recyclerView.setAdapter(adapter = new PostCommentAdapter(commentList));
        adapter.setOnItemLongClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        // The header is inflated against recyclerView for its layout params but not attached
        // (attachToRoot false). addHeaderView then places it as the first row, so the post scrolls
        // together with its comments.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_post_detail, recyclerView, false);
        initHeader(headerView);
        adapter.addHeaderView(headerView);
        // Load-more runs on recyclerView. The listener advances pageIndex before each request, as
        // its own comment explains.
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the request is sent. reloadComments resets it to 1, and
                // onCommentsLoadFailed steps it back when the request fails.
                pageIndex++;
                ((PostListPresenter) presenter).loadPostComments(pageIndex, postId, sortOrder);
            }
        }, recyclerView);
        // The whole screen starts in its loading state while the first detail and comment requests
        // run.
        mStateView.showLoading();
    }

    /**
     * Used by the whole-screen retry. Unlike reloadComments it does not reset pageIndex, so
     * comments are asked for at whatever page the counter currently holds.
     */
    private void loadPostAndComments() {
        ((PostListPresenter) presenter).loadPostDetail(postId);
        ((PostListPresenter) presenter).loadPostComments(pageIndex, postId, sortOrder);
    }

    /**
     * Any operate event flagged as a post update closes this screen instead of trying to refresh
     * the shown detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postOperateEvent(PostOperateEvent event) {
        if (event.isUpdatePost()) {
            finish();
        }
    }

    /**
     * A comment published elsewhere bumps the header count by one and reloads comments from page
     * 1, so the new comment appears in the current sort order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addCommentEvent(AddPostCommentEvent event) {
        tvCommentCount.setText("" + (++commentCount));
        reloadComments();
    }

    /**
     * 返回当前的偏移量
     *
     * @return 滚动的偏移量
     */
    public int getScrollOffset() {
        // Estimates the vertical scroll distance from the first visible row alone, treating every
        // row above it as having the same height as that row.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisibleChildView.getHeight();
        // Example: first visible position 0 (the header) with top at -50 px gives 0 * h + 50 = 50.
        // Position 2 with height 300 and top -40 gives 600 + 40 = 640.
        return (position) * itemHeight - firstVisibleChildView.getTop();
    }

    /**
     * First load: pageIndex is still 1 here, so the comment reply is treated as a fresh list by
     * showComments and showNoMoreComments.
     */
    @Override
    protected void initData() {
        ((PostListPresenter) presenter).loadPostDetail(postId);
        ((PostListPresenter) presenter).loadPostComments(pageIndex, postId, sortOrder);
    }

    /**
     * Resetting to page 1 makes the next showComments call clear the old list and turn load-more
     * back on, and makes an empty reply show the empty state.
     */
    private void reloadComments() {
        pageIndex = 1;
        ((PostListPresenter) presenter).loadPostComments(pageIndex, postId, sortOrder);
    }

    /**
     * Looks up the header views into fields, wires their clicks and sets the comment area to
     * loading until the first comment reply arrives.
     */
    private void initHeader(View headerView) {
        commentStateView = headerView.findViewById(R.id.comment_state_view);
        postWebView = headerView.findViewById(R.id.webView);
        commentStateView.showLoading();
        // The retry of the comment area reloads only the comments, from page 1, and leaves the
        // post detail untouched.
        commentStateView.setOnRefreshListener(new NetworkStateView.RefreshListener() {
            @Override
            public void onRefresh() {
                reloadComments();
            }
        });
        tvTitle = headerView.findViewById(R.id.tv_title);
        tvMine = headerView.findViewById(R.id.tv_mine);
        tvModerator = headerView.findViewById(R.id.tv_moderator);
        tvNickname = headerView.findViewById(R.id.tv_nickname);
        tvTime = headerView.findViewById(R.id.tv_time);
        tvFromName = headerView.findViewById(R.id.tv_from_name);
        ivAvatar = headerView.findViewById(R.id.iv_avatar);
        ivLogo = headerView.findViewById(R.id.iv_logo);
        tvLike = headerView.findViewById(R.id.tv_like);
        tvTread = headerView.findViewById(R.id.tv_tread);
        tvCommentCount = headerView.findViewById(R.id.tv_comment_count);
        llAllComment = headerView.findViewById(R.id.ll_all_comment);
        // Tapping the author's avatar opens their home page, except on the viewer's own post. The
        // nickname below does the same.
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!postInfo.isMine()) {
                    OthersHomeActivity.start(PostDetailActivity.this, postInfo.getUid());
                }
            }
        });

        tvNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!postInfo.isMine()) {
                    OthersHomeActivity.start(PostDetailActivity.this, postInfo.getUid());
                }
            }
        });

        // When the WebView finishes loading the HTML body, onWebLoaded runs and calls the base
        // class showEmpty.
        postWebView.setLoadFinishedListener(() -> onWebLoaded());
        // The source label opens the game or group the post belongs to, using onSourceClick.
        headerView.findViewById(R.id.tv_to_group).setOnClickListener(clicked -> onSourceClick(clicked));
        tvLike.setOnClickListener(clicked -> onLikeClick(clicked));
        tvTread.setOnClickListener(clicked -> onTreadClick(clicked));
        ((RadioGroup) headerView.findViewById(R.id.rg_sort)).setOnCheckedChangeListener((group, checkedId) -> onSortChanged(group, checkedId));
    }

    private void onWebLoaded() {
        showEmpty();
    }

    /**
     * Routes to the game home or the group home depending on where the post came from. A post that
     * is from neither leads nowhere.
     */
    private void onSourceClick(View view) {
        if (postInfo.isFromGame()) {
            GameHomeActivity.start(this, postInfo.getGame_id());
        } else if (postInfo.isFromGroup()) {
            GroupHomeActivity.start(this, postInfo.getPosts_group_id());
        }
    }

    /**
     * The animation plays at once, but the count and icon change only when the presenter reports
     * success through onPostLikeSuccess.
     */
    private void onLikeClick(View view) {
        ViewUtils.showLikeAnimation(view);
        ((PostListPresenter) presenter).likePost(postId);
    }

    /**
     * Same as onLikeClick, for treads. The result arrives in onPostTreadSuccess.
     */
    private void onTreadClick(View view) {
        ViewUtils.showLikeAnimation(view);
        ((PostListPresenter) presenter).treadPost(postId);
    }

    /**
     * Only the two radio ids change sortOrder. Any other id keeps the old order but still falls
     * through to the reload.
     */
    private void onSortChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_natural:
                sortOrder = SORT_NATURAL;
                break;
            case R.id.rb_reverse:
                sortOrder = SORT_REVERSE;
                break;
        }

        reloadComments();
    }

    @Override
    public void onBackPressed() {
        // Lets the video player handle back first, for example to leave full screen. Only when it
        // does not handle it does the activity go back.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every Jzvd player when the screen is paused, so playback does not go on in the
        // background.
        Jzvd.releaseAllVideos();
    }

    /**
     * The WebView is detached from its parent, emptied and destroyed, then the field is nulled so
     * nothing touches it after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (postWebView != null) {
            ViewParent parent = postWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(postWebView);
            }
            postWebView.removeAllViews();
            postWebView.destroy();
            postWebView = null;
        }
        // Releases the share helper's hold on this activity.
        ShareHelper.release(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_detail;
    }

    /**
     * Back arrow, manage popup and collect. Collect animates at once and waits for
     * onCollectToggled to change the icon and count.
     */
    @OnClick({R.id.iv_left, R.id.iv_right, R.id.iv_collect, R.id.btn_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                showManagePopup(view);
                break;
            case R.id.iv_collect:
                ViewUtils.showLikeAnimation(view);
                ((PostListPresenter) presenter).collectPost(postId);
                break;
        }
    }

    /**
     * Opens the comment composer for this post.
     */
    @OnClick(2131230989)
    public void onViewClicked() {
        PostCommentPublishActivity.start(this, postId);
    }

    /**
     * Builds the manage popup under the right toolbar button. ivRight is made visible only in
     * showPostInfo, and the popup reads postInfo and postEntity. Each action dismisses the popup
     * before running.
     */
    private void showManagePopup(View anchorView) {
        popupWindow = new CustomPopWindow.Builder(this)
                .setView(R.layout.pop_post_manager)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBgDarkAlpha(0.5f)
                .setCallback(new CustomPopWindow.ManagerPopupCallback() {
                    @Override
                    public void initPopupView(View view, int layoutResId) {
                        // Each divider follows the visibility of the action it belongs to, so no
                        // stray separators remain when an action is hidden.
                        View dividerModify = view.findViewById(R.id.divider_modify);
                        View dividerReport = view.findViewById(R.id.divider_report);
                        View dividerDeletePost = view.findViewById(R.id.divider_delete_post);
                        View dividerTop = view.findViewById(R.id.divider_top);
                        View dividerEssence = view.findViewById(R.id.divider_essence);
                        TextView tvModify = view.findViewById(R.id.tv_modify);
                        // Edit is offered only on the viewer's own post.
                        tvModify.setVisibility(postInfo.isMine() ? View.VISIBLE : View.GONE);
                        dividerModify.setVisibility(postInfo.isMine() ? View.VISIBLE : View.GONE);
                        TextView tvReport = view.findViewById(R.id.tv_report);
                        TextView tvDeletePost = view.findViewById(R.id.tv_delete_post);
                        TextView tvPrivate = view.findViewById(R.id.tv_private);
                        TextView tvTop = view.findViewById(R.id.tv_top);
                        TextView tvEssence = view.findViewById(R.id.tv_essence);
                        tvEssence.setText(isEssence ? "取消精华" : "精华");
                        // The private action is shown only to users whose account info reports
                        // isManager.
                        tvPrivate.setVisibility(UserManager.getInstance().getUserInfo().isManager() ? View.VISIBLE : View.GONE);
                        // Top and essence are shown only when the detail reply marks the viewer as
                        // a moderator. Their labels read the current isTop and isEssence, so they
                        // offer either setting or cancelling.
                        tvTop.setVisibility(postEntity.isLoginIsBanZhu() ? View.VISIBLE : View.GONE);
                        dividerTop.setVisibility(postEntity.isLoginIsBanZhu() ? View.VISIBLE : View.GONE);
                        tvTop.setText(isTop ? "取消置顶" : "置顶");
                        tvEssence.setVisibility(postEntity.isLoginIsBanZhu() ? View.VISIBLE : View.GONE);
                        dividerEssence.setVisibility(postEntity.isLoginIsBanZhu() ? View.VISIBLE : View.GONE);
                        // Delete is shown to moderators and to the post's author.
                        tvDeletePost.setVisibility(postEntity.isLoginIsBanZhu() || postInfo.isMine() ? View.VISIBLE : View.GONE);
                        dividerDeletePost.setVisibility(postEntity.isLoginIsBanZhu() || postInfo.isMine() ? View.VISIBLE : View.GONE);
                        // Report is the reverse of edit: it is hidden on the viewer's own post and
                        // shown on everyone else's.
                        tvReport.setVisibility(postInfo.isMine() ? View.GONE : View.VISIBLE);
                        dividerReport.setVisibility(postInfo.isMine() ? View.GONE : View.VISIBLE);
                        // Share closes the popup and opens the share sheet built in share.
                        view.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                share();
                            }
                        });

                        // Opens the editor pre-filled with the title and content, passing the
                        // group id or the game id depending on the post's source. A post from
                        // neither does nothing.
                        tvModify.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                if (postInfo.isFromGroup()) {
                                    PostPublishActivity.startEdit(PostDetailActivity.this, postId, postInfo.getTitle(), postInfo.getContent(), postInfo.getPosts_group_id());
                                } else if (postInfo.isFromGame()) {
                                    PostPublishActivity.startEditWithGame(PostDetailActivity.this, postId, postInfo.getTitle(), postInfo.getContent(), postInfo.getGame_id());
                                }
                            }
                        });

                        tvReport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                // Reports the post with the type "p-post", aimed at the author's
                                // uid and the post id.
                                ReportDialogFragment
                                        .builder(getSupportFragmentManager())
                                        .setType("p-post")
                                        .setToUid(postInfo.getUid())
                                        .setTargetId(postInfo.getId())
                                        .show();
                            }
                        });


                        tvDeletePost.setOnClickListener(v -> onDeletePostClick(v));


                        tvTop.setOnClickListener(v -> onTopClick(v));


                        tvPrivate.setOnClickListener(v -> onPrivateClick(v));


                        tvEssence.setOnClickListener(v -> onEssenceClick(v));
                    }

                    // Asks for confirmation before sending the delete request.
                    private void onDeletePostClick(View view) {
                        popupWindow.dismiss();
                        DialogUtils.showMaterialDialog(PostDetailActivity.this, "删除评论后将不能找回，确定删除该评论吗？", (dialog, which) -> onDeletePostConfirmed(dialog, which));
                    }

                    // The outcome comes back in onPostDeleted, which closes the screen.
                    private void onDeletePostConfirmed(DialogInterface dialog, int which) {
                        ((PostListPresenter) presenter).deletePost(postId);
                    }

                    // The top, private and essence actions only send the request. isTop and
                    // isEssence flip in onPostOperated when the presenter confirms.
                    private void onTopClick(View view) {
                        popupWindow.dismiss();
                        ((PostListPresenter) presenter).applyPostAction(postId, OPERATE_TOP);
                    }

                    private void onPrivateClick(View view) {
                        popupWindow.dismiss();
                        ((PostListPresenter) presenter).applyPostAction(postId, OPERATE_PRIVATE);
                    }

                    private void onEssenceClick(View view) {
                        popupWindow.dismiss();
                        ((PostListPresenter) presenter).applyPostAction(postId, OPERATE_ESSENCE);
                    }
                })
                .enableBackgroundDark(true)
                .create();
        // Logs the anchor width on every popup open.
        LogUtils.e("getWidth", "getWidth:" + anchorView.getWidth());
        // The negative 13 dp y offset pulls the popup up so it overlaps the lower part of the
        // anchor button.
        popupWindow.showAsDropDown(anchorView, 0, -ScreenUtils.dp2px(this, 13));
    }

    /**
     * Builds the share payload from the loaded post info and opens the share dialog.
     */
    private void share() {
        ShareInfo shareInfo = new ShareInfo();
        // The share image is the game logo or the group logo depending on the source. A post from
        // neither is shared with no image set.
        if (postInfo.isFromGame()) {
            shareInfo.setImageUrl(postInfo.getGame_logo());
        } else if (postInfo.isFromGroup()) {
            shareInfo.setImageUrl(postInfo.getGroup_logo());
        }

        shareInfo.setTitle(postInfo.getTitle());
        // The HTML body is passed through delHTMLTag so the share text carries no markup.
        shareInfo.setContent(CommonUtils.delHTMLTag(postInfo.getContent()));
        shareInfo.setTargetUrl(postInfo.getShare_url());
        // onStart shows a waiting indicator, and each of the three end callbacks (result, error,
        // cancel) dismisses the loading dialog and shows a toast.
        ShareHelper.showShareDialog(getSupportFragmentManager(), shareInfo, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showWaiting();
                Log.e("SHARE_MEDIA", "SHARE_MEDIA:onStart");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                dismissLoadingDialog();
                LogUtils.e("SHARE_MEDIA", share_media.toString() + "success");
                showToast("分享成功啦");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                dismissLoadingDialog();
                showToast("分享失败");
                if (throwable != null) {
                    LogUtils.d("throw", "throw:" + throwable.getMessage());
                }

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                dismissLoadingDialog();
                showToast("分享取消了");
            }
        });
    }

    @Override
    public void showComments(List<PostCommentEntity> list) {
        // A page index of 1 or less means a fresh load. The old list is dropped, and load-more is
        // re-enabled because showNoMoreComments may have ended it. The "all comments" bar is shown
        // again.
        if (pageIndex <= 1) {
            commentStateView.showContent();
            commentList.clear();
            adapter.setEnableLoadMore(true);
            llAllComment.setVisibility(View.VISIBLE);
        }
        // Appends the page. loadMoreComplete takes the footer out of its loading state so the next
        // scroll to the bottom can ask for the next page.
        adapter.addData(list);
        adapter.loadMoreComplete();
    }

    /**
     * Example: page 3 fails, so pageIndex goes back to 2 and the footer shows a failure. The next
     * load-more raises it to 3 again and repeats the same page.
     */
    @Override
    public void onCommentsLoadFailed() {
        //当前帖子的评论列表为空时显示错误布局
        if (commentList.size() <= 0) {
            commentStateView.showError();
        }

        // A failed later page is stepped back, so that a tap on the failure footer asks for it again.
        if (pageIndex > 1) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showNoMoreComments() {
        // An empty first page (including after a re-sort or refresh) clears the old rows, shows
        // the empty state and hides the all-comments bar.
        if (pageIndex == 1) {
            commentStateView.showEmpty();
            commentList.clear();
            adapter.notifyDataSetChanged();
            llAllComment.setVisibility(View.GONE);
        }

        // Ends load-more. The false argument keeps the end footer visible instead of removing it.
        adapter.loadMoreEnd(false);
    }

    /**
     * Fills the header from the detail reply and stores postEntity and postInfo, which the popup,
     * sharing and the like and tread callbacks need later.
     */
    @Override
    public void showPostInfo(PostInfoEntity entity) {
        ivRight.setVisibility(View.VISIBLE);
        this.postEntity = entity;
        // Seeds the local collect state that onCollectToggled flips later.
        isCollected = entity.isIs_collected();
        // The collect icon follows the server's collected flag from this reply.
        ivCollect.setImageResource(entity.isIs_collected() ? R.drawable.ic_collect_checked : R.drawable.ic_collect_nor);
        PostInfoEntity.InfoEntity info = entity.getInfo();
        // Video posts show the player, set its source and load the poster into the thumbnail.
        // Other posts hide the player.
        if (info.isVideoPost()) {
            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.setUp(info.getVideo_path(), "", 0);
            // Playback starts by itself only on Wi-Fi. On other networks the user must press
            // start.
            if (NetUtils.isWifiConnected(this)) {
                mVideoView.startButton.performClick();
                mVideoView.startVideo();
            }
            // The poster image fades in over the thumbnail.
            GlideApp.with(this).load(info.getVideo_poster()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(mVideoView.thumbImageView);
        } else {
            mVideoView.setVisibility(View.GONE);
        }

        LogUtils.e("getVideo_path", "video:" + info.getVideo_path());
        // Same object as info above. From here on click handlers and callbacks read it through
        // postInfo.
        postInfo = entity.getInfo();
        commentCount = info.getReply_nums();
        collectCount = info.getCollect_nums();
        tvCollectCount.setText("" + info.getCollect_nums());
        // INVISIBLE rather than GONE hides a zero count while keeping its space, so the collect
        // icon does not shift.
        tvCollectCount.setVisibility(collectCount == 0 ? View.INVISIBLE : View.VISIBLE);
        tvLike.setText("" + info.getUp_nums());
        tvCommentCount.setText("" + info.getReply_nums());
        tvTread.setText("" + info.getDown_nums());
        isTop = info.isTop();
        isEssence = info.isEssence();
        updateTitle(info);
        tvNickname.setText(info.getNickname());
        tvTime.setText(info.getHuman_publish_time());
        // Three states: liked highlights the like button, treaded highlights the tread button, and
        // otherwise both stay plain.
        if (info.isLikeComment()) {
            tvLike.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_like_checked), null, null, null);
            tvTread.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_tread_nor), null, null, null);
            tvLike.setTextColor(getResources().getColor(R.color.common_yellow));
            tvTread.setTextColor(getResources().getColor(R.color.list_text_count));
        } else if (info.isTreadComment()) {
            tvLike.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_like_nor), null, null, null);
            tvTread.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_tread_checked), null, null, null);
            tvLike.setTextColor(getResources().getColor(R.color.list_text_count));
            tvTread.setTextColor(getResources().getColor(R.color.common_yellow));
        } else {
            tvLike.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_like_nor), null, null, null);
            tvTread.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_tread_nor), null, null, null);
            tvLike.setTextColor(getResources().getColor(R.color.list_text_count));
            tvTread.setTextColor(getResources().getColor(R.color.list_text_count));
        }
        // The viewer's own post shows the "mine" badge and never the moderator badge. Other posts
        // show the moderator badge when the author is a moderator.
        if (info.isMine()) {
            tvMine.setVisibility(View.VISIBLE);
            tvModerator.setVisibility(View.GONE);
        } else {
            tvMine.setVisibility(View.GONE);
            tvModerator.setVisibility(info.isIs_banzhu() ? View.VISIBLE : View.GONE);
        }

        // Loads the HTML body into the WebView. Its load-finished listener then runs onWebLoaded.
        postWebView.loadHtmlContent(info.getContent());
        GlideUtils.loadImage(this, info.getAvatar(), ivAvatar, R.drawable.ic_avatar_logout);
        // Shows the logo and name of the source game or group. A post from neither keeps whatever
        // the header already showed.
        if (info.isFromGame()) {
            GlideUtils.loadLogo(this, info.getGame_logo(), ivLogo);
            tvFromName.setText(info.getGame_name());

        } else if (info.isFromGroup()) {
            GlideUtils.loadLogo(this, info.getGroup_logo(), ivLogo);
            tvFromName.setText(info.getGroup_name());
        }
    }

    /**
     * Prefixes the title with badge images. Each "1" placeholder character is covered by an image
     * span, so the digit itself is never seen.
     */
    private void updateTitle(PostInfoEntity.InfoEntity info) {
        if (isTop && !isEssence) {
            // Only one badge, so one placeholder character is added and covered by the span from 0
            // to 1.
            SpannableString spannableString = new SpannableString("1" + info.getTitle());
            VerticalCenterImageSpan imageSpan = new VerticalCenterImageSpan(this, R.drawable.ic_top);
            spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spannableString);
        } else if (!isTop && isEssence) {
            SpannableString spannableString = new SpannableString("1" + info.getTitle());
            VerticalCenterImageSpan imageSpan = new VerticalCenterImageSpan(this, R.drawable.ic_essence);
            spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spannableString);
        } else if (isTop) {
            // Reached only when both flags are set, because the two branches above cover each flag
            // alone. Example: title "Hi" becomes "11Hi", with the top badge over 0 to 1 and the
            // essence badge over 1 to 2.
            SpannableString spannableString = new SpannableString("11" + info.getTitle());
            VerticalCenterImageSpan topSpan = new VerticalCenterImageSpan(this, R.drawable.ic_top);
            VerticalCenterImageSpan essenceSpan = new VerticalCenterImageSpan(this, R.drawable.ic_essence);
            spannableString.setSpan(topSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(essenceSpan, 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spannableString);
        } else {
            // Neither flag is set, so the plain title is shown.
            tvTitle.setText(info.getTitle());
        }
    }

    /**
     * Applies a successful like toggle locally. Example with up 5 and down 2: liked gives up 4 and
     * neutral; treaded gives down 1, up 6 and liked; neutral gives up 6 and liked.
     */
    @Override
    public void onPostLikeSuccess() {
        // Starts from postInfo's counts, not the text views, and writes both counts back at the
        // end so the next toggle starts from the new numbers.
        int likeCount = postInfo.getUp_nums();
        int treadCount = postInfo.getDown_nums();
        if (postInfo.isLikeComment()) {
            tvLike.setText("" + (--likeCount));
            tvLike.setTextColor(ContextCompat.getColor(this, R.color.list_text_count));
            tvLike.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_like_nor), null, null, null);
            postInfo.setLikeDefault();
        } else {
            // A tread is replaced by the like, so the tread count drops and its button goes back
            // to plain before the like is applied.
            if (postInfo.isTreadComment()) {
                tvTread.setText("" + (--treadCount));
                tvTread.setTextColor(ContextCompat.getColor(this, R.color.list_text_count));
                tvTread.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_tread_nor), null, null, null);
            }

            tvLike.setTextColor(ContextCompat.getColor(this, R.color.common_yellow));
            tvLike.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_like_checked), null, null, null);
            tvLike.setText("" + (++likeCount));
            postInfo.setLikeComment();
        }
        postInfo.setUp_nums(likeCount);
        postInfo.setDown_nums(treadCount);
    }

    @Override
    public void onPostTreadSuccess() {
        // Mirror of onPostLikeSuccess for treads. Example: up 5, down 2, currently liked gives up 4,
        // down 3, treaded. A treaded post goes back to neutral with down minus one.
        int likeCount = postInfo.getUp_nums();
        // Both counts are written back into postInfo at the end, as in onPostLikeSuccess.
        int treadCount = postInfo.getDown_nums();
        if (postInfo.isTreadComment()) {
            tvTread.setText("" + (--treadCount));
            postInfo.setLikeDefault();
            tvTread.setTextColor(ContextCompat.getColor(this, R.color.list_text_count));
            tvTread.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_tread_nor), null, null, null);
        } else {
            if (postInfo.isLikeComment()) {
                tvLike.setText("" + (--likeCount));
                tvLike.setTextColor(ContextCompat.getColor(this, R.color.list_text_count));
                tvLike.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_like_nor), null, null, null);
            }

            tvTread.setText("" + (++treadCount));
            tvTread.setTextColor(ContextCompat.getColor(this, R.color.common_yellow));
            tvTread.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_tread_checked), null, null, null);
            postInfo.setTreadComment();
        }
        postInfo.setUp_nums(likeCount);
        postInfo.setDown_nums(treadCount);
    }

    /**
     * Same effect as addCommentEvent: the header count goes up by one and comments reload from
     * page 1.
     */
    @Override
    public void onPostReplied() {
        tvCommentCount.setText("" + (++commentCount));
        reloadComments();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to ShareHelper so the share flow can finish and its listener can
        // fire.
        ShareHelper.handleActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * After a comment is deleted the list reloads from page 1. The header comment count is left
     * unchanged.
     */
    @Override
    public void onCommentDeleted() {
        reloadComments();
    }

    /**
     * Applies a successful collect toggle from the locally kept isCollected, which showPostInfo
     * seeds.
     */
    @Override
    public void onCollectToggled() {
        // The flip happens inside the toast expression, so the message already reflects the new
        // state.
        showToast((isCollected = !isCollected) ? "收藏成功" : "取消收藏成功");
        ivCollect.setImageResource(isCollected ? R.drawable.ic_collect_checked : R.drawable.ic_collect_nor);
        // Example: collectCount 1 while collected, then toggled off, gives isCollected false and
        // count 0, which the next line hides.
        tvCollectCount.setText((collectCount = isCollected ? collectCount + 1 : collectCount - 1) + "");
        tvCollectCount.setVisibility(collectCount == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Closes the screen and announces the deletion with a delete-type PostOperateEvent carrying
     * the post id.
     */
    @Override
    public void onPostDeleted() {
        finish();
        EventBusHelper.post(new PostOperateEvent(postId, PostOperateEvent.TYPE_DELETE_POST));
    }

    @Override
    public void onPostOperated(String operate) {
        // The echoed action name decides what changed. Top and essence flip their flag, redraw the
        // title badges and broadcast the new value. Private only broadcasts.
        if (TextUtils.equals(operate, OPERATE_TOP)) {
            isTop = !isTop;
            updateTitle(postInfo);
            // The top event carries the new isTop value. The private event below carries no flag.
            EventBusHelper.post(new PostOperateEvent(postId, PostOperateEvent.TYPE_TOP_POST, isTop));
        } else if (TextUtils.equals(operate, OPERATE_PRIVATE)) {
            EventBusHelper.post(new PostOperateEvent(postId, PostOperateEvent.TYPE_PRIVATE_POST));
        } else if (TextUtils.equals(operate, OPERATE_ESSENCE)) {
            isEssence = !isEssence;
            updateTitle(postInfo);
            // The essence value is set on the event through a setter, not the constructor.
            PostOperateEvent event = new PostOperateEvent(postId, PostOperateEvent.TYPE_ESSENCE_POST);
            event.setIsEssence(isEssence);
            EventBusHelper.post(event);
        }
    }

    /**
     * Same toggle rules as onPostLikeSuccess, applied to the comment at this position in
     * commentList and redrawn with refreshItem.
     */
    @Override
    public void onCommentLikeSuccess(int position) {
        PostCommentEntity entity = commentList.get(position);
        int upCount = entity.getUp_nums();
        int downCount = entity.getDown_nums();
        if (entity.isLikeComment()) {
            entity.setUp_nums(--upCount);
            entity.setLikeDefault();
        } else {
            if (entity.isTreadComment()) {
                entity.setDown_nums(--downCount);
            }
            entity.setUp_nums(++upCount);
            entity.setLikeComment();
        }
        adapter.refreshItem(position);
    }

    /**
     * Tread version for a comment. Treaded goes back to neutral with down minus one. Otherwise a
     * like is removed first, then down goes up by one and the comment is marked treaded.
     */
    @Override
    public void onCommentTreadSuccess(int position) {
        PostCommentEntity entity = commentList.get(position);
        int upCount = entity.getUp_nums();
        int downCount = entity.getDown_nums();
        if (entity.isTreadComment()) {
            entity.setLikeDefault();
            entity.setDown_nums(--downCount);
        } else {
            if (entity.isLikeComment()) {
                entity.setUp_nums(--upCount);
            }
            entity.setDown_nums(++downCount);
            entity.setTreadComment();
        }
        adapter.refreshItem(position);
    }

    /**
     * Handles the child views registered in bindComment. The position indexes commentList.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_like:
                ViewUtils.showLikeAnimation(view);
                ((PostListPresenter) presenter).likeComment(position, commentList.get(position).getId());
                break;
            case R.id.tv_tread:
                ViewUtils.showLikeAnimation(view);
                ((PostListPresenter) presenter).treadComment(position, commentList.get(position).getId());
                break;
            case R.id.tv_delete:
                // Managers must give a reason. An empty reason only shows a toast, the dialog
                // still closes as AlertDialog buttons do, and no request is sent.
                if (UserManager.getInstance().getUserInfo().isManager()) {
                    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_del_comment, null);
                    EditText input = dialogView.findViewById(R.id.et);
                    new AlertDialog.Builder(this)
                            .setView(dialogView)
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (TextUtils.isEmpty(input.getText().toString())) {
                                        showToast("请输入要删除的原因");
                                    } else {
                                        ((PostListPresenter) presenter).deleteCommentWithReason(commentList.get(position).getId(), input.getText().toString());
                                    }
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                } else {
                    // Other users, whose delete button bindComment shows only on their own
                    // comments, get a plain confirmation before deleting.
                    DialogUtils.showMaterialDialog(this, "删除评论后将不能找回，确定删除该评论吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((PostListPresenter) presenter).deleteComment(commentList.get(position).getId());
                        }
                    });
                }

                break;
            // A commenter's avatar opens their home page unless the comment is the viewer's own.
            case R.id.iv_avatar:
                if (!commentList.get(position).isMine()) {
                    OthersHomeActivity.start(this, commentList.get(position).getUid());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Tapping a comment row opens its detail screen by comment id.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PostCommentDetailActivity.start(this, commentList.get(position).getId());
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Own comments only offer copying. Other users' comments get a two-item dialog where item
        // 0 copies and item 1 reports.
        PostCommentEntity entity = commentList.get(position);
        if (entity.isMine()) {
            DialogUtils.showCopyDialog(this, entity.getContent());
        } else {
            // The which index matches the dialog's item order, and any other index is ignored.
            DialogUtils.showReportDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            CommonUtils.copyStringToPlate(PostDetailActivity.this, entity.getContent());
                            break;
                        case 1:
                            ReportDialogFragment
                                    .builder(getSupportFragmentManager())
                                    .setType("p-comment")
                                    .setToUid(entity.getUid())
                                    .setTargetId(entity.getId())
                                    .show();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        // Consumed, so that releasing the long press does not also open the comment screen.
        return true;

    }

    /**
     * Comment row adapter. convert casts each item to PostCommentEntity and binds it into
     * list_item_post_comment.
     */
    private class PostCommentAdapter extends TypedItemAdapter {
        private SparseBooleanArray selectedPositions = new SparseBooleanArray();

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            bindComment(holder, (PostCommentEntity) item);
        }

        private PostCommentAdapter(List<PostCommentEntity> data) {
            super(data);
        }

        /**
         * Binds one comment row: header texts, like and tread state, rich content and at most two
         * inline replies. The click ids registered here reach onItemChildClick.
         */
        protected void bindComment(BaseViewHolder helper, final PostCommentEntity item) {
            // setGone shows a view when the flag is true and hides it otherwise. The reply block
            // appears only for a non-empty reply list, and delete appears for own comments or
            // managers.
            helper.setText(R.id.tv_nickname, item.getNickname())
                    .setText(R.id.tv_time, item.getHuman_ctime())
                    .setGone(R.id.ll_reply_layout, item.getReply_list() != null && item.getReply_list().size() > 0)
                    .setText(R.id.tv_floor, item.getFoloor())
                    .setText(R.id.tv_reply_count, item.getReplyCount())
                    .setVisible(R.id.tv_delete, item.isMine() || UserManager.getInstance().getUserInfo().isManager())
                    .setGone(R.id.tv_mine, item.isMine())
                    .addOnClickListener(R.id.tv_like)
                    .addOnClickListener(R.id.tv_delete)
                    .addOnClickListener(R.id.iv_avatar)
                    .addOnClickListener(R.id.tv_tread);
            TextView tvContent = helper.getView(R.id.tv_content);
            // Non-empty content is rendered as HTML through RichText. GIFs are kept still, and a
            // tapped image opens the preview at that image's URL.
            if (!TextUtils.isEmpty(item.getContent())) {
                RichText.fromHtml(item.getContent()).autoFix(false).fix(new SimpleImageFixCallback() {
                    @Override
                    public void onInit(ImageHolder imageHolder) {
                        if (imageHolder.isGif()) {
                            imageHolder.setAutoPlay(false);
                        }
                    }
                }).imageClick(new com.zzhoujay.richtext.callback.OnImageClickListener() {
                    @Override
                    public void imageClicked(List<String> imageUrls, int position) {
                        ImagePreviewActivity.start(PostDetailActivity.this, imageUrls.get(position));
                    }
                }).singleLoad(false).bind(this).into(tvContent);
            } else {
                // Rows are recycled, so empty content must clear the text left over from the
                // previous comment.
                tvContent.setText("");
            }
            // The avatar falls back to the logged-out placeholder drawable.
            GlideUtils.loadImage(PostDetailActivity.this, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), R.drawable.ic_avatar_logout);
            TextView tvLike = helper.getView(R.id.tv_like);
            TextView tvTread = helper.getView(R.id.tv_tread);
            tvLike.setText("" + item.getUp_nums());
            tvTread.setText("" + item.getDown_nums());
            if (item.isLikeComment()) {
                tvLike.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_like_checked), null, null, null);
                tvTread.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_tread_nor), null, null, null);
                tvLike.setTextColor(getResources().getColor(R.color.common_yellow));
                tvTread.setTextColor(getResources().getColor(R.color.list_text_count));
            } else if (item.isTreadComment()) {
                tvLike.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_like_nor), null, null, null);
                tvTread.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_tread_checked), null, null, null);
                tvLike.setTextColor(getResources().getColor(R.color.list_text_count));
                tvTread.setTextColor(getResources().getColor(R.color.common_yellow));
            } else {
                tvLike.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_like_nor), null, null, null);
                tvTread.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_tread_nor), null, null, null);
                tvLike.setTextColor(getResources().getColor(R.color.list_text_count));
                tvTread.setTextColor(getResources().getColor(R.color.list_text_count));
            }
            // The more-replies link appears when the comment has more than two replies, matching
            // the two-reply cap below.
            helper.setGone(R.id.tv_more_reply, item.getReply_nums() > 2);
            LinearLayout llReply = helper.getView(R.id.ll_reply);
            // Removes reply views left over from a recycled row before adding this comment's
            // replies.
            llReply.removeAllViews();
            List<GameCommentEntity.ReplyEntity> replyList = item.getReply_list();
            if (replyList == null) {
                return;
            }
            // Example: five replies keep only the first two rows, and tv_more_reply is shown
            // because reply_nums is above 2.
            if (replyList.size() > 2) {
                replyList = replyList.subList(0, 2);
            }
            // Each reply becomes a small text view of up to three lines, ellipsized at the end,
            // with 8 dp bottom padding as spacing.
            for (int i = 0; i < replyList.size(); i++) {
                TextView tvReply = new TextView(PostDetailActivity.this);
                tvReply.setTextSize(13);
                tvReply.setMaxLines(3);
                tvReply.setEllipsize(TextUtils.TruncateAt.END);
                tvReply.setTextColor(ContextCompat.getColor(PostDetailActivity.this, R.color.list_comment_content));
                tvReply.setPadding(0, 0, 0, ScreenUtils.dp2px(PostDetailActivity.this, 8));
                // The reply nickname is drawn in blue, then a colon and the reply text in the
                // row's normal colour.
                tvReply.setText(SpannableStringUtils.getBuilder(replyList.get(i).getReply_nickname())
                        .setForegroundColor(ContextCompat.getColor(PostDetailActivity.this, R.color.common_blue))
                        .append(":").append(replyList.get(i).getReply_content()).create());
                llReply.addView(tvReply, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        /**
         * Row layout used for each comment.
         */
        @Override
        protected int getLayoutResId() {
            return R.layout.list_item_post_comment;
        }
    }
}
