/*
 * Shows another user's profile page for a uid passed in the launching intent. The uid read in
 * preCreate is used to build the three tab fragments and to ask the presenter for profile data.
 * That data comes back through showOtherUser, which fills the header, the counters and the follow
 * button. Until then the state view shows loading, and its refresh retries the same load. Embedded
 * video playback is released whenever the activity pauses or the user switches tabs.
 */
package com.valnofen.wodegame.ui.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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

import com.flyco.tablayout.SlidingTabLayout;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.entity.OtherUserInfoEntity;
import com.valnofen.wodegame.presenter.home.UserInfoPresenter;
import com.valnofen.wodegame.view.home.OtherUserView;
import com.valnofen.wodegame.ui.adapter.FragmentTabAdapter;
import com.valnofen.wodegame.ui.activity.ImagePreviewActivity;
import com.valnofen.wodegame.ui.activity.base.BaseStateMVPActivity;
import com.valnofen.wodegame.ui.fragment.others.CommentFragment;
import com.valnofen.wodegame.ui.fragment.others.GameFragment;
import com.valnofen.wodegame.ui.fragment.others.OthersPostFragment;
import com.valnofen.wodegame.ui.widget.state.NetworkStateView;
import com.valnofen.wodegame.utils.GlideUtils;
import com.valnofen.wodegame.utils.SpannableStringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OthersHomeActivity extends BaseStateMVPActivity implements OtherUserView {

    /**
     * Intent extra key shared by start and preCreate.
     */
    private static final String KEY_UID = "key_uid";
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_header)
    LinearLayout rlHeader;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_support)
    TextView tvSupport;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.ll_count)
    LinearLayout llCount;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_follow)
    Button btnFollow;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private String uid;
    /**
     * Tracks the follow state shown on btnFollow; showOtherUser seeds it and onFollowToggled flips
     * it.
     */
    private boolean following;
    /**
     * Stays null until profile data arrives, so avatar taps do nothing before then.
     */
    private String avatarUrl;

    Animation fadeInAnimation;

    public static void start(Activity activity, String uid) {
        Intent intent = new Intent(activity, OthersHomeActivity.class);
        intent.putExtra(KEY_UID, uid);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_others_home;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases any embedded player so playback does not continue while the page is hidden.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // A true result means the video player consumed the back press, so the activity stays
        // open.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }

    @Override
    protected void preCreate() {
        // uid has to be set here, before initViews and initData read it; if the extra is missing
        // it stays null.
        uid = getIntent().getStringExtra(KEY_UID);
    }

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        ((UserInfoPresenter) presenter).loadOtherUserInfo(uid);
    }

    @Override
    protected void initViews() {
        // Retry path after a failed load: repeats the same request for the same uid.
        mStateView.setOnRefreshListener(new NetworkStateView.RefreshListener() {
            @Override
            public void onRefresh() {
                ((UserInfoPresenter) presenter).loadOtherUserInfo(uid);
            }
        });

        fadeInAnimation = AnimationUtils.loadAnimation(this,R.anim.alpha_in);

        // Titles and fragments are built in matching order, three entries each, and both lists go
        // to the adapter together.
        List<String> titles = new ArrayList<>();
        titles.add("TA玩过的游戏");
        titles.add("TA的评价");
        titles.add("TA的帖子");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(GameFragment.newInstance(uid));
        fragments.add(CommentFragment.newInstance(uid));
        fragments.add(OthersPostFragment.newInstance(uid));

        viewpager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setViewPager(viewpager);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Maps how far the app bar has collapsed to title opacity. verticalOffset runs
                // from 0 down to minus the total scroll range, so with a range of 300 px an offset
                // of -150 gives alpha 0.5, and full collapse gives 1.
                float alpha = Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange()
                        * 1.0f);
                tvTitle.setAlpha(alpha);
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs releases any video still playing in the tab being left.
                Jzvd.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The loading state stays up until the presenter reports back.
        mStateView.showLoading();
    }

    @OnClick({R.id.iv_avatar, R.id.tv_support, R.id.tv_follow, R.id.tv_fans, R.id.iv_back, R.id.btn_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                // The preview opens only once showOtherUser has supplied a non-empty avatar URL.
                if (!TextUtils.isEmpty(avatarUrl)) {
                    ImagePreviewActivity.start(this, ivAvatar, avatarUrl);
                }

                break;
            case R.id.tv_support:
                // The support counter has no screen of its own; tapping it only shows a toast
                // describing what it counts.
                showToast("评论和帖子的点赞数");
                break;
            case R.id.tv_follow:
                OthersFollowListActivity.start(this, uid);
                break;
            case R.id.tv_fans:
                OthersFansListActivity.start(this, uid);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_follow:
                ((UserInfoPresenter) presenter).blockUser(uid);
                break;
        }
    }

    @Override
    public void showOtherUser(OtherUserInfoEntity entity) {
        // Seeds the local flag from the loaded profile, so the next onFollowToggled flips from
        // that state.
        following = entity.isFollow();

        avatarUrl = entity.getAvatar();

        GlideUtils.loadImage(this, entity.getAvatar(), ivAvatar,
                R.drawable.ic_avatar_logout);
        tvName.setText(entity.getNickname());
        tvTitle.setText(entity.getNickname());
        tvIntro.setText(entity.getShortDesc());

        // Followed gives a grey stroke with menu-coloured text, and not followed gives a yellow
        // stroke and yellow text; onFollowToggled applies the same three styles.
        btnFollow.setText(entity.isFollow() ? "已关注" : "+关注");
        btnFollow.setTextColor(getResources().getColor(entity.isFollow() ? R.color.text_color_menu : R.color.common_yellow));
        btnFollow.setBackgroundResource(entity.isFollow() ? R.drawable.shape_stroke_grey_3 : R.drawable.shape_stroke_yellow_3);

        // Each counter is one spannable built from a label prefix followed by the entity's value.
        tvSupport.setText(SpannableStringUtils.getBuilder("支持 ")
                .setForegroundColor(getResources().getColor(R.color.black))
                .append(entity.getSupport()).create());
        tvFollow.setText(SpannableStringUtils.getBuilder("关注 ")
                .setForegroundColor(getResources().getColor(R.color.black))
                .append(entity.getFollow()).create());
        tvFans.setText(SpannableStringUtils.getBuilder("粉丝 ")
                .setForegroundColor(getResources().getColor(R.color.black))
                .append(entity.getFans()).create());
    }

    @Override
    public void onFollowToggled() {
        // Flipped locally rather than reloaded; the button text, colour, background and toast all
        // follow the new value.
        following = !following;

        btnFollow.setText(following ? "已关注" : "+关注");
        btnFollow.setTextColor(getResources().getColor(following ? R.color.text_color_menu : R.color.common_yellow));
        btnFollow.setBackgroundResource(following ? R.drawable.shape_stroke_grey_3 : R.drawable.shape_stroke_yellow_3);

        showToast(following ? "关注成功" : "取消关注");
    }
}
