/*
 * Shows one comment in a list header with its replies paged beneath it, and lets the user like,
 * tread on, reply to, copy, report or delete them. The CommentPresenter does all loading and
 * posting, and the results come back through the CommentView callbacks, which update the header
 * views and the shared replyList. pageNo is the state that links paging requests to those
 * callbacks. replyToId holds who the next reply goes to. Subclasses supply the content type, which
 * picks the presenter mode, how content is rendered and the report type, and they supply the
 * header layout.
 */
package com.valnofen.wodegame.ui.activity.game;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.CommentInfoEntity;
import com.valnofen.wodegame.entity.CommentReplyEntity;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.post.presenter.CommentPresenter;
import com.valnofen.wodegame.post.view.CommentView;
import com.valnofen.wodegame.ui.activity.ImagePreviewActivity;
import com.valnofen.wodegame.ui.activity.base.BaseStateMVPActivity;
import com.valnofen.wodegame.ui.activity.personal.OthersHomeActivity;
import com.valnofen.wodegame.ui.adapter.TypedItemAdapter;
import com.valnofen.wodegame.ui.dialog.ReportDialogFragment;
import com.valnofen.wodegame.ui.widget.ExpandableTextView;
import com.valnofen.wodegame.ui.widget.recycler.LoadMoreFooterView;
import com.valnofen.wodegame.ui.widget.state.NetworkStateView;
import com.valnofen.wodegame.utils.CommonUtils;
import com.valnofen.wodegame.utils.DialogUtils;
import com.valnofen.wodegame.utils.GlideUtils;
import com.valnofen.wodegame.utils.InputMethodUtils;
import com.valnofen.wodegame.utils.SpannableStringUtils;
import com.valnofen.wodegame.utils.ToastUtils;
import com.valnofen.wodegame.utils.ViewUtils;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.SimpleImageFixCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the comment detail screens. A subclass provides getType and getHeaderLayoutId, and its
 * header layout must contain every view id that bindHeaderViews looks up.
 */
public abstract class BaseCommentReplyListActivity extends BaseStateMVPActivity implements BaseQuickAdapter.OnItemChildClickListener
    , BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, CommentView {

  /**
   * Intent extra read in preCreate; it is the only source of commentId, which every presenter call
   * here uses.
   */
  protected static final String                KEY_COMMENT_ID = "key_comment_id";
  /**
   * The adapter is built over this same list, so the positions its listeners pass are used to
   * index it directly.
   */
  protected              List<CommentReplyEntity> replyList      = new ArrayList<>();
  /**
   * getType() is compared against these two values to choose plain or HTML content, the report
   * type and whether RichText is cleared on destroy.
   */
  public static final String TYPE_POST = "type_post";
  public static final String TYPE_GAME = "type_game";
  @BindView(R.id.recyclerView)
  RecyclerView          recyclerView;

  /**
   * State view inside the header that covers only the reply section, separate from mStateView,
   * which covers the whole screen while the comment loads.
   */
  private NetworkStateView     stateView;
  private TextView reportView;
  private View     dividerView;
  /**
   * Stays null until showComment runs; the avatar click and the like and tread callbacks read and
   * update it.
   */
  private CommentInfoEntity commentInfo;
  /**
   * Local reply counter seeded from the loaded comment and bumped after each successful reply, so
   * the header count changes without reloading the comment.
   */
  private int               replyCount;

  @BindView(R.id.btn_publish)
  Button  btnPublishComment;
  @BindView(R.id.et_comment)
  EditText etComment;

  private CommentReplyAdapter replyAdapter;
  private String              commentId;
  private View                headerView;
  private ImageView avatarView;
  private TextView  nicknameView;
  private TextView contentView;
  private TextView timeView;
  private TextView modifyView;
  private TextView deleteView;
  private TextView likeView;
  private FrameLayout likeContainer;
  private TextView    treadView;
  private TextView    replyCountView;
  private TextView    mineView;
  /**
   * Starts at 1. loadNextPage raises it before requesting, onRepliesLoadFailed lowers it again when that
   * page fails, and resetAndReload sets it back to 1.
   */
  private int         pageNo = 1;
  /**
   * onItemClick sets it to the tapped reply's id. A touch on the list or a successful reply resets
   * it, and onViewClicked sends it with every addReply.
   */
  private String replyToId = "0";  //直接回复评论

  private TextView allReplyView;

  /**
   * Goes through createCommentPresenter so that a subclass can replace the presenter while the
   * base keeps casting it to CommentPresenter.
   */
  @Override
  public BasePresenter createPresenter() {
    return createCommentPresenter();
  }

  public TypedItemAdapter getAdapter() {
    return replyAdapter;
  }

  @Override
  protected void preCreate() {
    commentId = getIntent().getStringExtra(KEY_COMMENT_ID);
  }

  /**
   * The type string is passed on so the presenter can tell post comments from game comments.
   */
  public CommentPresenter createCommentPresenter() {
    return new CommentPresenter(this, getType());
  }

  /**
   * Comment and first reply page are requested together, and each answer arrives on its own
   * callback: showComment or showCommentError for the comment, and showReplies, showNoMoreReplies
   * or onRepliesLoadFailed for the replies.
   */
  @Override
  protected void initData() {
    ((CommentPresenter) presenter).loadComment(commentId);
    requestReplies();
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  protected void initViews() {
    // The whole screen shows loading until showComment or showCommentError replaces it.
    mStateView.showLoading();
    // Retrying from the full-screen error reloads both the comment and the replies, the replies at
    // the current pageNo.
    mStateView.setOnRefreshListener(new NetworkStateView.RefreshListener() {
      @Override
      public void onRefresh() {
        ((CommentPresenter) presenter).loadComment(commentId);
        requestReplies();
      }
    });
    etComment.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The publish button is enabled only while the field holds at least one character.
        btnPublishComment.setEnabled(!TextUtils.isEmpty(s));
      }
    });
    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // Any touch on the list hides the keyboard and drops the reply target back to the comment
    // itself. Returning false lets scrolling and item clicks still receive the event.
    recyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        InputMethodUtils.closeSoftKeyboard(BaseCommentReplyListActivity.this, etComment);
        replyToId = "0";
        etComment.setHint("评论一下吧~");
        return false;
      }
    });
    replyAdapter = new CommentReplyAdapter(replyList);
    replyAdapter.setLoadMoreView(new LoadMoreFooterView());
    // The header is inflated without a parent and must be bound right away, because showComment
    // and showReplies write into its views.
    headerView = LayoutInflater.from(this).inflate(getHeaderLayoutId(), null);
    replyAdapter.addHeaderView(headerView);
    bindHeaderViews(headerView);
    recyclerView.setAdapter(replyAdapter);
    replyAdapter.setOnItemLongClickListener(this);
    replyAdapter.setOnItemClickListener(this);
    replyAdapter.setOnItemChildClickListener(this);
    // The adapter calls this when the list nears its end, and each call moves one page forward.
    replyAdapter.setOnLoadMoreListener(() -> onLoadMore(), recyclerView);
  }

  private void onLoadMore() {
    loadNextPage();
  }

  public View getHeaderView() {
    return headerView;
  }

  /**
   * The views found here are used without null checks, here and in showComment, so a header layout
   * without one of these ids fails once it is used.
   */
  protected void bindHeaderViews(View headerView) {
    avatarView = headerView.findViewById(R.id.iv_avatar);
    stateView = headerView.findViewById(R.id.comment_state_view);
    nicknameView = headerView.findViewById(R.id.tv_nickname);
    contentView = headerView.findViewById(R.id.tv_content);
    timeView = headerView.findViewById(R.id.tv_time);
    modifyView = headerView.findViewById(R.id.tv_modify);
    deleteView = headerView.findViewById(R.id.tv_delete);
    likeView = headerView.findViewById(R.id.tv_like);
    likeContainer = headerView.findViewById(R.id.fl_like);
    treadView = headerView.findViewById(R.id.tv_tread);
    allReplyView = headerView.findViewById(R.id.tv_all_reply);
    mineView = headerView.findViewById(R.id.tv_mine);
    replyCountView = headerView.findViewById(R.id.tv_reply_count);
    reportView = headerView.findViewById(R.id.tv_report);
    dividerView = headerView.findViewById(R.id.divider);
    avatarView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping one's own avatar does nothing; any other author's avatar opens their profile.
        if (!commentInfo.isMine()) {
          OthersHomeActivity.start(BaseCommentReplyListActivity.this, commentInfo.getUid());
        }
      }
    });
    likeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The animation plays at once, while the count and icon change only when onLikeSuccess
        // confirms.
        ViewUtils.showLikeAnimation(v);
        ((CommentPresenter) presenter).likeComment(commentId);
      }
    });
    treadView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewUtils.showLikeAnimation(v);
        ((CommentPresenter) presenter).dislikeComment(commentId);
      }
    });
    // Retrying from the header's state view reloads only the replies, since the comment above it
    // has already loaded.
    stateView.setOnRefreshListener(() -> onStateRefresh());
    stateView.showLoading();
  }

  private void onStateRefresh() {
    requestReplies();
  }

  protected abstract String getType();

  /**
   * Moves one page forward before asking, for example from page 1 to page 2; if that request
   * fails, onRepliesLoadFailed steps back to 1.
   */
  private void loadNextPage() {
    pageNo++;
    requestReplies();
  }

  /**
   * The only place a reply page is requested, always for the current pageNo.
   */
  private void requestReplies() {
    ((CommentPresenter) presenter).loadReplies(pageNo, commentId);
  }

  @Override
  public void showComment(CommentInfoEntity commentInfo) {
    // Kept so later like and tread toggles can read and update the flags and counts.
    this.commentInfo = commentInfo;
    mStateView.showContent();
    GlideUtils.loadImage(this, commentInfo.getAvatar(), avatarView, R.drawable.ic_avatar_logout);
    nicknameView.setText(commentInfo.getNickname());
    timeView.setText(commentInfo.getHuman_ctime());
    // The report link in the header is hidden on every load; reports are only offered on replies.
    reportView.setVisibility(View.INVISIBLE);
    // Three display states. Liked wins if both flags are set, then treaded, otherwise both icons
    // are neutral.
    if (commentInfo.isLikeComment()) {
      likeView.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_like_checked), null, null, null);
      treadView.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_tread_nor), null, null, null);
      likeView.setTextColor(getResources().getColor(R.color.common_yellow));
      treadView.setTextColor(getResources().getColor(R.color.list_text_count));
    } else if (commentInfo.isTreadComment()) {
      likeView.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_like_nor), null, null, null);
      treadView.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_tread_checked), null, null, null);
      likeView.setTextColor(getResources().getColor(R.color.list_text_count));
      treadView.setTextColor(getResources().getColor(R.color.common_yellow));
    } else {
      likeView.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_like_nor), null, null, null);
      treadView.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_tread_nor), null, null, null);
      likeView.setTextColor(getResources().getColor(R.color.list_text_count));
      treadView.setTextColor(getResources().getColor(R.color.list_text_count));
    }
    // Game comments are plain text. Post comments are HTML rendered by RichText, with GIFs not
    // autoplaying and a tapped image opening the preview for that image's URL. Empty post content
    // and any other type leave the view as it was.
    if (TextUtils.equals(getType(), TYPE_GAME)) {
      contentView.setText(commentInfo.getContent());
    } else if (TextUtils.equals(getType(), TYPE_POST)){
      if (!TextUtils.isEmpty(commentInfo.getContent())) {
        RichText.fromHtml(commentInfo.getContent()).autoFix(false).fix(new SimpleImageFixCallback() {
          @Override
          public void onInit(ImageHolder holder) {
            if (holder.isGif()) {
              holder.setAutoPlay(false);
            }
          }
        })
            .imageClick(new OnImageClickListener() {
              @Override
              public void imageClicked(List<String> list, int position) {
                ImagePreviewActivity.start(BaseCommentReplyListActivity.this, list.get(position));
              }
            })
            .singleLoad(false)
            .bind(BaseCommentReplyListActivity.this).into(contentView);
      }
    }
    // The count is kept in replyCount as well, so onReplySuccess can increment it locally.
    replyCount = commentInfo.getReply_nums();
    replyCountView.setText(commentInfo.getReply_nums() + "");
    likeView.setText("" + commentInfo.getUp_nums());
    treadView.setText("" + commentInfo.getDown_nums());
    mineView.setVisibility(commentInfo.isMine() ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cleared only for the post type, matching the only case where showComment binds RichText to
    // this activity.
    if (TextUtils.equals(getType(), TYPE_POST)) {
      RichText.clear(this);
    }
  }

  @Override
  public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    CommentReplyEntity entity = replyList.get(position);
    if (entity.isMine()) {
      //长按自己的评论
      DialogUtils.showArrayDialog(this, new String[]{"复制", "删除评论"},
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  switch (which) {
                    case 0:
                      CommonUtils.copyStringToPlate(BaseCommentReplyListActivity.this, entity.getReply_content());
                      break;
                    case 1:
                      confirmDeleteReply(position);
                      break;
                  }
                }
              });
    } else {
      if (UserManager.getInstance().getUserInfo().isManager()) {
        DialogUtils.showArrayDialog(this, new String[]{"复制", "举报", "删除评论"},
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                      case 0:
                        CommonUtils.copyStringToPlate(BaseCommentReplyListActivity.this, entity.getReply_content());
                        break;
                      case 1:
                        // The report target type comes from the screen type, p-reply or g-reply;
                        // for any other type no type is set.
                        ReportDialogFragment.Builder builder = ReportDialogFragment.builder(getSupportFragmentManager());
                        if (TextUtils.equals(getType(), TYPE_POST)) {
                          builder.setType("p-reply");
                        } else if (TextUtils.equals(getType(), TYPE_GAME)) {
                          builder.setType("g-reply");
                        }
                        builder.setToUid(entity.getReply_uid())
                                .setTargetId(entity.getId())
                                .show();
                        break;
                      case 2:
                        showDeleteReasonDialog(position);
                        break;
                    }
                  }
                });
      } else {
        DialogUtils.showArrayDialog(this, new String[]{"复制", "举报"},
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                      case 0:
                        CommonUtils.copyStringToPlate(BaseCommentReplyListActivity.this, entity.getReply_content());
                        break;
                      case 1:
                        ReportDialogFragment.Builder builder = ReportDialogFragment.builder(getSupportFragmentManager());
                        if (TextUtils.equals(getType(), TYPE_POST)) {
                          builder.setType("p-reply");
                        } else if (TextUtils.equals(getType(), TYPE_GAME)) {
                          builder.setType("g-reply");
                        }
                        builder.setToUid(entity.getReply_uid())
                                .setTargetId(entity.getId())
                                .show();
                        break;
                    }
                  }
                });
      }
    }
    // Consumed, so that releasing the long press does not also run onItemClick.
    return true;
  }

  @Override
  public void showCommentError() {
    mStateView.showError();
  }

  @Override
  public void onDeleteSuccess() {
    showToast("删除成功");
    resetAndReload();
  }

  @Override
  public void showReplies(List<CommentReplyEntity> replyEntities) {
    if (pageNo <= 1) {
      stateView.showContent();
      replyList.clear();
      replyAdapter.setEnableLoadMore(true);
      allReplyView.setVisibility(View.VISIBLE);
      dividerView.setVisibility(View.VISIBLE);
    }
    replyAdapter.addData(replyEntities);
    replyAdapter.loadMoreComplete();
  }

  @Override
  public void onRepliesLoadFailed() {
    // Failures on the first page show in the header's state view. Failures on later pages step the
    // page back, so that a tap on the adapter's load-more failure footer asks for it again.
    if (pageNo <= 1) {
      stateView.showError();
    } else {
      pageNo--;
      replyAdapter.loadMoreFail();
    }
  }

  // Shows the empty state when the first page has no replies.
  @Override
  public void showNoMoreReplies() {
    // Only an empty first page clears the list and hides the section title and divider; on any
    // page the footer switches to its end state.
    if (pageNo == 1) {
      stateView.showEmpty();
      replyList.clear();
      replyAdapter.notifyDataSetChanged();
      allReplyView.setVisibility(View.GONE);
      dividerView.setVisibility(View.GONE);
    }
    replyAdapter.loadMoreEnd(false);
  }

  @Override
  public void onReplySuccess() {
    InputMethodUtils.closeSoftKeyboard(this, etComment);
    ToastUtils.showCommentSuccessToast(this, "评论成功");
    replyToId = "0";
    etComment.setText("");
    replyCountView.setText(((++replyCount) + ""));
    etComment.setHint("评论一下吧~");
    resetAndReload();
    recyclerView.scrollToPosition(0);
  }

  @Override
  public void onLikeSuccess() {
    int like = commentInfo.getUp_nums();
    int tread = commentInfo.getDown_nums();
    if (commentInfo.isLikeComment()) {
      likeView.setText(--like + "");
      likeView.setTextColor(ContextCompat.getColor(this, R.color.list_text_count));
      likeView.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_like_nor), null, null, null);
      commentInfo.setLikeDefault();
    } else {
      if (commentInfo.isTreadComment()) {
        treadView.setText((--tread) + "");
        treadView.setTextColor(ContextCompat.getColor(this, R.color.list_text_count));
        treadView.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_tread_nor), null, null, null);
      }
      likeView.setTextColor(ContextCompat.getColor(this, R.color.common_yellow));
      likeView.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_like_checked), null, null, null);
      likeView.setText(++like + "");
      commentInfo.setLikeComment();
    }
    commentInfo.setUp_nums(like);
    commentInfo.setDown_nums(tread);
  }

  @Override
  public void onTreadSuccess() {
    int like = commentInfo.getUp_nums();
    int tread = commentInfo.getDown_nums();
    if (commentInfo.isTreadComment()) {
      treadView.setText(--tread + "");
      commentInfo.setLikeDefault();
      treadView.setTextColor(ContextCompat.getColor(this, R.color.list_text_count));
      treadView.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_tread_nor), null, null, null);
    } else {
      if (commentInfo.isLikeComment()) {
        likeView.setText(--like + "");
        likeView.setTextColor(ContextCompat.getColor(this, R.color.list_text_count));
        likeView.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_like_nor), null, null, null);
      }
      treadView.setText(++tread + "");
      treadView.setTextColor(ContextCompat.getColor(this, R.color.common_yellow));
      treadView.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_tread_checked), null, null, null);
      commentInfo.setTreadComment();
    }
    commentInfo.setUp_nums(like);
    commentInfo.setDown_nums(tread);
  }

  @Override
  public void onReplyLikeSuccess(int pos) {
    CommentReplyEntity replyEntity = replyList.get(pos);
    int like = replyEntity.getUp_nums();
    int tread = replyEntity.getDown_nums();
    if (replyEntity.isLikeComment()) {
      replyEntity.setUp_nums(--like);
      replyEntity.setLikeDefault();
    } else {
      if (replyEntity.isTreadComment()) {
        replyEntity.setDown_nums(--tread);
      }
      replyEntity.setUp_nums(++like);
      replyEntity.setLikeComment();
    }
    replyAdapter.refreshItem(pos);
  }

  /**
   * Starting again at page 1 makes showReplies clear and refill the list instead of appending.
   */
  private void resetAndReload() {
    pageNo = 1;
    requestReplies();
  }

  @OnClick({R.id.iv_left, R.id.btn_publish})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_left:
        finish();
        break;
      case R.id.btn_publish:
        ((CommentPresenter) presenter).addReply(commentId, etComment.getText().toString().trim(), replyToId);
        break;
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    etComment.requestFocus();
    InputMethodUtils.showInputMethod(this, etComment);
    replyToId = replyList.get(position).getId();
    etComment.setHint("回复 " + replyList.get(position).getReply_nickname() + "：");
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    switch (view.getId()) {
      case R.id.iv_avatar:
        if (!replyList.get(position).isMine()) {
          OthersHomeActivity.start(this, replyList.get(position).getReply_uid());
        }
        break;
      case R.id.tv_like:
        ViewUtils.showLikeAnimation(view);
        ((CommentPresenter) presenter).likeReply(position, replyList.get(position).getId());
        break;
    }
  }

  protected abstract int getHeaderLayoutId();

  /**
   * The position is captured when the dialog opens, and the reply id is looked up only when the
   * user confirms.
   */
  private void confirmDeleteReply(int pos) {
    DialogUtils.showMaterialDialog(this, "删除评论后将不能找回，确定删除该评论吗？", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        ((CommentPresenter) presenter).deleteReply(replyList.get(pos).getId());
      }
    });
  }

  /**
   * Renders each reply row from CommentReplyEntity data and registers the avatar and like child
   * clicks.
   */
  private class CommentReplyAdapter extends TypedItemAdapter {

    /**
     * Passed to ExpandableTextView together with each row's adapter position, so the expanded or
     * collapsed state is kept per position when holders are recycled.
     */
    private SparseBooleanArray expandedStates = new SparseBooleanArray();

    private CommentReplyAdapter(List<CommentReplyEntity> data) {
      super(data);
    }

    @Override
    protected int getLayoutResId() {
      return R.layout.list_item_game_comment_reply;
    }

    protected void bindReplyItem(BaseViewHolder helper, CommentReplyEntity item) {
      TextView nicknameView = helper.getView(R.id.tv_nickname);
      helper.addOnClickListener(R.id.iv_avatar);
      // A reply to another reply shows the replier, the word for "reply" and the target's nickname
      // in one span; a direct reply shows only the replier.
      if (item.isReplyToReply()) {
        nicknameView.setText(SpannableStringUtils.getBuilder(item.getReply_nickname())
            .append(" 回复 ")
            .setForegroundColor(ContextCompat.getColor(BaseCommentReplyListActivity.this,
                R.color.list_text_comment_reply_content))
            .append(item.getTo_nickname())
            .create());
      } else {
        nicknameView.setText(item.getReply_nickname());
      }
      TextView likeView = helper.getView(R.id.tv_like);
      likeView.setText("" + item.getUp_nums());
      helper.setText(R.id.tv_time, item.getHuman_ctime())
              .addOnClickListener(R.id.tv_like);
      // The like icon and colour follow the reply's like flag, the same two states the header uses
      // for its like view.
      if (item.isLikeComment()) {
        likeView.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_like_checked), null, null, null);
        likeView.setTextColor(getResources().getColor(R.color.common_yellow));
      } else {
        likeView.setCompoundDrawables(ViewUtils.getDrawable(R.drawable.ic_like_nor), null, null, null);
        likeView.setTextColor(getResources().getColor(R.color.list_text_count));
      }
      ExpandableTextView expandableTextView = helper.getView(R.id.expand_text_view);
      expandableTextView.setText(item.getReply_content(), expandedStates, helper.getAdapterPosition());
      GlideUtils.loadImage(BaseCommentReplyListActivity.this, item.getReply_avatar(), (ImageView) helper.getView(R.id.iv_avatar), R.drawable.ic_avatar_logout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
      bindReplyItem(helper, (CommentReplyEntity) item);
    }
  }

  private void showDeleteReasonDialog(int position) {
    // A manager must give a reason. With an empty field, a toast asks for one and nothing is sent,
    // and the dialog still closes because the positive button dismisses it.
    View v = LayoutInflater.from(this).inflate(R.layout.dialog_del_comment, null);
    EditText editText = v.findViewById(R.id.et);
    new AlertDialog.Builder(this).setView(v)
        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            if (TextUtils.isEmpty(editText.getText().toString())) {
              showToast("请输入要删除的原因");
            } else {
              ((CommentPresenter) presenter).deleteReplyWithReason(replyList.get(position).getId(), editText.getText().toString());
            }
          }
        })
        .setNegativeButton("取消", null).show();
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.alpha_in, R.anim.push_bottom_out);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_comment_detail;
  }

}
