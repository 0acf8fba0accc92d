/*
 * Shows one game's home screen. The presenter loads the game by the id taken from the launching
 * Intent, and showGameInfo then fills the header, the tag cloud, the follow button and a
 * three-page ViewPager of detail, comment and post fragments. The tab counts and the comment-once
 * flag live in gameInfo and hasCommented, and later EventBus events adjust them locally rather
 * than reloading. The floating button depends on the selected page and starts comment or post
 * publishing. Jzvd video playback is released on page change and on pause, and gets first claim on
 * the back press. initViews must run before showGameInfo, because tagAdapter is created there.
 */
package com.valnofen.wodegame.ui.activity.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.github.clans.fab.FloatingActionButton;
import com.valnofen.libumeng.ShareHelper;
import com.valnofen.libumeng.ShareInfo;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.post.presenter.GameDetailPresenter;
import com.valnofen.wodegame.post.view.GameSummaryView;
import com.valnofen.wodegame.entity.GameInfoEntity;
import com.valnofen.wodegame.manager.event.object.CommentEvent;
import com.valnofen.wodegame.manager.event.object.PostOperateEvent;
import com.valnofen.wodegame.ui.adapter.FragmentTabAdapter;
import com.valnofen.wodegame.ui.activity.ImagePreviewActivity;
import com.valnofen.wodegame.ui.activity.base.BaseStateMVPActivity;
import com.valnofen.wodegame.ui.fragment.game2.GameDetailFragment;
import com.valnofen.wodegame.ui.fragment.game2.GameHomeCommentFragment;
import com.valnofen.wodegame.ui.fragment.game2.GameHomePostListFragment;
import com.valnofen.wodegame.ui.widget.recycler.FabVisibilityListener;
import com.valnofen.wodegame.utils.CommonUtils;
import com.valnofen.wodegame.utils.GlideUtils;
import com.valnofen.wodegame.utils.LogUtils;
import com.valnofen.wodegame.utils.ScreenUtils;
import com.valnofen.wodegame.utils.ViewUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameHomeActivity extends BaseStateMVPActivity implements AppBarLayout.OnOffsetChangedListener, GameSummaryView, FabVisibilityListener {
    /**
     * Page indices in the ViewPager, where page 0 is the detail page. They must match the order in
     * which showGameInfo adds fragments and titles, because onPageSelected, updateTabCounts and
     * the fab click all compare positions against them.
     */
    public static final int TAB_COMMENT = 1;
    public static final int TAB_POST = 2;
    private static final String GAME_ID_EXTRA_KEY = "key_game_id";
    private static final String POSITION_EXTRA_KEY = "KEY_POSITION";
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.btn_follow)
    Button btnFollow;
    @BindView(R.id.tagLayout)
    TagFlowLayout tagLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitleName;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.btn_toolbar_follow)
    Button btnToolbarFollow;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    private String gameId;
    /**
     * Local follow state, seeded from the server in showGameInfo and flipped in onFollowToggled;
     * it is also passed to the presenter to choose follow or unfollow.
     */
    private boolean isFollowed;
    private GameInfoEntity gameInfo;
    /**
     * True while the user already has a comment on this game; it blocks the fab from opening the
     * comment publisher.
     */
    private boolean hasCommented;
    private String gameName;
    Animation fadeInAnimation;
    /**
     * Stays null until showGameInfo runs; updateTabCounts reads it, so tab counts can only be
     * drawn after the game has loaded.
     */
    List<String> tabTitles;

    public static void start(Activity activity, String gameId) {
        Intent intent = new Intent(activity, GameHomeActivity.class);
        intent.putExtra(GAME_ID_EXTRA_KEY, gameId);
        activity.startActivity(intent);
    }

    /**
     * The position is the page index to open first, for example TAB_POST to land on the post list.
     */
    public static void start(Activity activity, String gameId, int position) {
        Intent intent = new Intent(activity, GameHomeActivity.class);
        intent.putExtra(GAME_ID_EXTRA_KEY, gameId);
        intent.putExtra(POSITION_EXTRA_KEY, position);
        activity.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required by Android when an activity is started from a Context
     * that is not an Activity.
     */
    public static void start(Context context, String gameId) {
        Intent intent = new Intent(context, GameHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(GAME_ID_EXTRA_KEY, gameId);
        context.startActivity(intent);
    }

    /**
     * Holds the initial page from the Intent until the pager is built, then tracks the selected
     * page; the fab click reads it to choose what to publish.
     */
    private int currentPosition = 0;

    @Override
    protected void preCreate() {
        gameId = getIntent().getStringExtra(GAME_ID_EXTRA_KEY);
        // A missing extra defaults to 0, the detail page.
        currentPosition = getIntent().getIntExtra(POSITION_EXTRA_KEY, 0);
    }

    @Override
    public BasePresenter createPresenter() {
        return createGameHomePresenter();
    }

    public GameDetailPresenter createGameHomePresenter() {
        return new GameDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_home;
    }

    @Override
    protected void initViews() {
        fadeInAnimation = AnimationUtils.loadAnimation(GameHomeActivity.this, R.anim.alpha_in);
        appBarLayout.addOnOffsetChangedListener(this);
        // A limit of 2 on each side of a three-page pager keeps every fragment alive, so switching
        // tabs does not recreate them.
        viewpager.setOffscreenPageLimit(2);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The fab is hidden on the detail page and shows a comment or post icon on the
                // other two, matching the actions in onViewClicked.
                currentPosition = position;
                switch (position) {
                    case 0:
                        fab.setVisibility(View.INVISIBLE);
                        break;
                    case TAB_COMMENT:
                        fab.setVisibility(View.VISIBLE);
                        fab.setImageResource(R.drawable.ic_public_comment);
                        break;
                    case TAB_POST:
                        fab.setVisibility(View.VISIBLE);
                        fab.setImageResource(R.drawable.ic_public_post);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // tags is still empty here and is filled once the game loads; the adapter is stored so
        // showGameInfo can call notifyDataChanged.
        tagLayout.setAdapter(tagAdapter = new GameTagAdapter(tags));
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Opens a list of games for the tapped tag's name.
                TagGameListActivity.start(GameHomeActivity.this, tags.get(position));
                return false;
            }
        });

        // Shows the loading state until the presenter delivers the game; a refresh from the state
        // view re-requests the same gameId.
        mStateView.showLoading();
        mStateView.setOnRefreshListener(this::onRefresh);

        // A second listener stops any playing video whenever the user switches pages, so a video
        // from one tab does not keep running behind another.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Jzvd.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onRefresh() {
        loadGameInfo();
    }

    /**
     * Updates the post count by one without reloading, for example 5 posts becomes 6 after an add.
     * gameInfo must already be set by showGameInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postOperateEvent(PostOperateEvent event) {
        if (event.isAddPost()) {
            int posts = gameInfo.getTotal_posts();
            gameInfo.setTotal_posts(++posts);
            updateTabCounts(gameInfo.getTotal_comments(), posts);
        } else if (event.isDeletePost()) {
            int posts = gameInfo.getTotal_posts();
            gameInfo.setTotal_posts(--posts);
            updateTabCounts(gameInfo.getTotal_comments(), posts);
        }
    }

    /**
     * Changes the local comment count by one. Adding a comment sets hasCommented, which blocks a
     * second one; deleting a comment clears it and allows a new one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentPublishSuccess(CommentEvent event) {
        if (event.isAddComment()) {
            int comments = gameInfo.getTotal_comments();
            gameInfo.setTotal_comments(++comments);
            // Passes the incremented local count, so the comment tab shows the new number at once.
            updateTabCounts(comments, gameInfo.getTotal_posts());
            hasCommented = true;

        } else if (event.isDeleteComment()) {
            int comments = gameInfo.getTotal_comments();
            gameInfo.setTotal_comments(--comments);
            updateTabCounts(comments, gameInfo.getTotal_posts());
            hasCommented = false;
        }
    }

    @Override
    protected void initData() {
        loadGameInfo();

    }

    private void loadGameInfo() {
        ((GameDetailPresenter) presenter).loadGameInfo(gameId);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Maps collapse progress to title opacity. For example, an offset of -150 with a scroll
        // range of 300 gives alpha 0.5, and a fully collapsed bar gives 1.
        float alpha = Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange() * 1.0f);
        tvTitleName.setAlpha(alpha);
        if (verticalOffset == 0) {
            btnToolbarFollow.setVisibility(View.GONE);
        } else if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            // Starts the fade-in only when the button is not already visible, so repeated offset
            // callbacks at full collapse don't restart the animation.
            if (btnToolbarFollow.getVisibility() != View.VISIBLE) {
                btnToolbarFollow.startAnimation(fadeInAnimation);
            }
            btnToolbarFollow.setVisibility(View.GONE);
        } else {
            btnToolbarFollow.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGameInfo(GameInfoEntity gameInfo) {
        this.gameInfo = gameInfo;
        GlideUtils.loadLogo(this, gameInfo.getLogo(), ivLogo);
        tvName.setText(gameInfo.getName());
        tvTitleName.setText(gameInfo.getName());
        // Tags are appended to the list the adapter already holds, then the flow layout is redrawn
        // from it.
        if (gameInfo.getTagsWithName() != null && gameInfo.getTagsWithName().size() > 0) {
            tags.addAll(gameInfo.getTagsWithName());
        }
        tagAdapter.notifyDataChanged();

        // Seeds the comment-once flag from the server; comment events change it afterwards.
        hasCommented = gameInfo.isIs_cmt();
        gameName = gameInfo.getName();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(GameDetailFragment.newInstance(gameId, gameInfo));
        fragments.add(GameHomeCommentFragment.newInstance(gameId, gameInfo));
        fragments.add(GameHomePostListFragment.newInstance(gameId));
        tabTitles = new ArrayList<>();
        tabTitles.add(getResources().getString(R.string.detail));
        tabTitles.add(getResources().getString(R.string.comment));
        tabTitles.add(getResources().getString(R.string.post));
        // The TabLayout is linked before the adapter is set, and builds its tabs from the
        // adapter's titles when the adapter arrives.
        tabLayout.setupWithViewPager(viewpager);
        ViewUtils.setTabLayoutIndicatorMargin(tabLayout, 20);
        viewpager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, tabTitles));

        // Runs after the adapter is set, so the three tabs exist for updateTabCounts to decorate.
        updateTabCounts(gameInfo.getTotal_comments(), gameInfo.getTotal_posts());

        // Jumps to the page requested at launch without animation; for a page other than 0 this
        // also fires onPageSelected, which sets the fab.
        viewpager.setCurrentItem(currentPosition, false);

        // Follow button text, colour and border follow the server's follow flag, using the same
        // styling as onFollowToggled.
        btnFollow.setText(gameInfo.isIs_focus() ? "已关注" : "+关注");
        btnFollow.setTextColor(getResources().getColor(gameInfo.isIs_focus() ? R.color.text_color_menu : R.color.common_yellow));
        btnFollow.setBackgroundResource(gameInfo.isIs_focus() ? R.drawable.shape_stroke_grey_3 : R.drawable.shape_stroke_yellow_3);
        isFollowed = gameInfo.isIs_focus();
    }

    /**
     * Writes the title and count into a custom view on the comment and post tabs; the loop starts
     * at 1, so the detail tab keeps its default title.
     */
    private void updateTabCounts(int comments, int posts) {
        for (int i = 1; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View customView = tab.getCustomView();
                // The custom view is inflated only once per tab and reused on later count updates.
                if (customView == null) {
                    customView = LayoutInflater.from(this).inflate(R.layout.item_tab_game_home, tabLayout, false);
                    tab.setCustomView(customView);
                }

                TextView tvName = customView.findViewById(R.id.textView);
                tvName.setText(tabTitles.get(i));
                TextView tvCount = customView.findViewById(R.id.tv_count);
                if (i == TAB_COMMENT) {
                    // String concatenation turns the count into text, for example 12 becomes "12".
                    tvCount.setText(comments + "");
                } else if (i == TAB_POST) {
                    tvCount.setText(posts + "");
                }
            }
        }
    }

    @Override
    public void onFollowFailed() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd reports that it handled the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onFollowToggled() {
        // Flips the local state instead of reading the server's result, so it relies on the
        // presenter calling this only after a successful toggle.
        isFollowed = !isFollowed;
        showToast(isFollowed ? "关注成功" : "取消关注");
        btnFollow.setText(isFollowed ? "已关注" : "+关注");
        btnFollow.setTextColor(getResources().getColor(isFollowed ? R.color.text_color_menu : R.color.common_yellow));
        btnFollow.setBackgroundResource(isFollowed ? R.drawable.shape_stroke_grey_3 : R.drawable.shape_stroke_yellow_3);
    }

    @Override
    public void showFab() {
        // The guard avoids replaying the show animation when the fab is already on screen.
        if (fab.isHidden()) {
            fab.show(true);
        }
    }

    @Override
    public void hideFab() {
        if (!fab.isHidden()) {
            fab.hide(true);
        }
    }

    @OnClick({R.id.btn_follow, R.id.fab, R.id.iv_logo, R.id.iv_share, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_follow:
                ((GameDetailPresenter) presenter).toggleFollowGame(gameId, isFollowed);
                break;
            case R.id.fab:
                // Only one comment per user is allowed: hasCommented sends the user to a toast
                // instead of the comment publisher. The detail page has no fab action.
                if (currentPosition == TAB_COMMENT) {
                    if (!hasCommented) {
                        CommentPublishActivity.startPublish(this, gameName, gameId);
                    } else {
                        showToast("每个用户只能评论一次!");
                    }

                } else if (currentPosition == TAB_POST) {
                    PostPublishActivity.start(this, gameId);
                }
                break;
            case R.id.iv_logo:
                // The preview opens only when the game has a logo URL.
                if (!TextUtils.isEmpty(gameInfo.getLogo())) {
                    ImagePreviewActivity.start(this, ivLogo, gameInfo.getLogo());
                }
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share SDK can finish flows that returned through another app.
        ShareHelper.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share helper's hold on this activity when it is destroyed.
        ShareHelper.release(this);
    }

    /**
     * Builds the share card from the loaded game, so gameInfo must be set. Each outcome of the
     * listener dismisses the waiting dialog shown in onStart.
     */
    private void share() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setImageUrl(gameInfo.getLogo());
        shareInfo.setTitle(gameInfo.getName());
        // HTML tags are stripped from the description so the share text is plain.
        shareInfo.setContent(CommonUtils.delHTMLTag(gameInfo.getDesc()));
        shareInfo.setTargetUrl(gameInfo.getShare_url());
        ShareHelper.showShareDialog(getSupportFragmentManager(),
                shareInfo, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        showWaiting();
                        Log.e("SHARE_MEDIA", "SHARE_MEDIA:onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        dismissLoadingDialog();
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


    private List<String> tags = new ArrayList<>();
    private GameTagAdapter tagAdapter;

    /**
     * Renders each tag name as a bordered TextView, with the border and text in one colour.
     */
    private class GameTagAdapter extends TagAdapter<String> {

        private GameTagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_game_home_tag, tagLayout, false);
            // Random dark colour shared by the tag border and its text
            Random random = new Random();
            // Each channel is drawn from 0 to 179, which keeps the colours dark; a new Random per
            // call means a tag's colour changes whenever the layout redraws it.
            int r = random.nextInt(180);
            int g = random.nextInt(180);
            int b = random.nextInt(180);
            tv.setBackground(ViewUtils.getDrawable(GameHomeActivity.this, Color.rgb(r, g, b), ScreenUtils.dp2px(GameHomeActivity.this, 3)));
            tv.setTextColor(Color.rgb(r, g, b));
            tv.setText(s);
            return tv;
        }
    }

}
