/*
 * Shows the signed-in user's profile header, the follower, follow and support counts, and a set of
 * entry rows that open other screens. initView fills the header from the cached UserInfoEntity and
 * picks the logged-in or logged-out layout. onResume asks MineInfoPresenter to reload, and the
 * presenter answers through showOtherInfo, which writes the new values back to UserManager before
 * updating the screen. UserEvent and BindMobileEvent messages switch the layout between the
 * EventBus register in initView and the unregister in onDestroyView. Sharing runs in two steps: a
 * tap asks the presenter for a URL, and onShareUrlLoaded opens the share dialog with it.
 */
package com.valnofen.wodegame.ui.fragment.main;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.libumeng.ShareHelper;
import com.valnofen.libumeng.ShareInfo;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.entity.UserInfoEntity;
import com.valnofen.wodegame.entity.UserOtherInfoEntity;
import com.valnofen.wodegame.manager.UserManager;
import com.valnofen.wodegame.manager.event.EventBusHelper;
import com.valnofen.wodegame.manager.event.object.BindMobileEvent;
import com.valnofen.wodegame.manager.event.object.UserEvent;
import com.valnofen.wodegame.presenter.mine.MineInfoPresenter;
import com.valnofen.wodegame.ui.activity.ImagePreviewActivity;
import com.valnofen.wodegame.ui.activity.login.VerifyCodeLoginActivity;
import com.valnofen.wodegame.ui.activity.personal.MineCommentActivity;
import com.valnofen.wodegame.ui.activity.personal.MineDownloadActivity;
import com.valnofen.wodegame.ui.activity.personal.MineFansListActivity;
import com.valnofen.wodegame.ui.activity.personal.MineFollowGroupActivity;
import com.valnofen.wodegame.ui.activity.personal.MineFollowUserListActivity;
import com.valnofen.wodegame.ui.activity.personal.MineGameActivity;
import com.valnofen.wodegame.ui.activity.personal.MinePostActivity;
import com.valnofen.wodegame.ui.activity.scorecoin.ScoreCenterActivity;
import com.valnofen.wodegame.ui.activity.setting.EditPersonalInfoActivity;
import com.valnofen.wodegame.ui.activity.setting.SafetySettingActivity;
import com.valnofen.wodegame.ui.fragment.base.BasePresenterFragment;
import com.valnofen.wodegame.utils.GlideUtils;
import com.valnofen.wodegame.utils.LogUtils;
import com.valnofen.wodegame.utils.ScreenUtils;
import com.valnofen.wodegame.utils.ToActivityHelper;
import com.valnofen.wodegame.view.profile.OtherInfoView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabPersonalCenterFragment extends BasePresenterFragment implements OtherInfoView{

    /**
     * Avatar image; a tap opens a preview of the avatar when logged in, otherwise the login
     * screen.
     */
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    //用户名
    @BindView(R.id.tv_name)
    TextView tvNickname;
    //介绍语
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    //支持
    @BindView(R.id.tv_support)
    TextView tvSupport;
    //关注
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    //粉丝
    @BindView(R.id.tv_fans)
    TextView tvFans;
    //我的消息提醒
    @BindView(R.id.tv_msg_notification)
    TextView tvMsgNotification;
    //我的游戏下载
    @BindView(R.id.tv_my_download)
    TextView tvMyDownload;
    //我的游戏
    @BindView(R.id.tv_my_game)
    TextView tvMyGame;
    //我的评论
    @BindView(R.id.tv_my_comment)
    TextView tvMyComment;
    //我的帖子
    @BindView(R.id.tv_my_post)
    TextView tvMyPost;
    //关注的话题圈子
    @BindView(R.id.tv_my_follow_group)
    TextView tvMyFollowGroup;
    /**
     * Visible only while logged in and the cached user has no bound mobile.
     */
    @BindView(R.id.tv_bind_mobile_tips)
    TextView tvBindMobileTips;
    /**
     * llToLogin and rlLogin are shown one at a time: llToLogin when logged out, rlLogin when
     * logged in.
     */
    @BindView(R.id.ll_to_login)
    LinearLayout llToLogin;
    @BindView(R.id.rl_login)
    RelativeLayout rlLogin;

    /**
     * Delegates to newPresenter. onResume and the share row cast presenter to MineInfoPresenter,
     * so any override of newPresenter must keep returning that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected MineInfoPresenter newPresenter() {
        return new MineInfoPresenter(this, activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_tab_personal_center;
    }

    @Override
    protected void initView() {
        // Counts start at zero until showOtherInfo delivers real values.
        setCountText(tvFans, "粉丝 0");
        setCountText(tvFollow, "关注 0");
        setCountText(tvSupport, "支持 0");
        // hasNickname serves as the login test everywhere in this class.
        boolean hasLogin = UserManager.getInstance().hasNickname();
        if (hasLogin) {
            UserInfoEntity userInfoEntity = UserManager.getInstance().getUserInfo();
            // ic_avatar_logout is passed as the fallback drawable for the avatar.
            GlideUtils.loadImage(this, userInfoEntity.getAvatar(), ivAvatar, R.drawable.ic_avatar_logout);
            tvIntro.setText(userInfoEntity.getShortDesc());
            tvNickname.setText(userInfoEntity.getNickname());
            llToLogin.setVisibility(View.GONE);
            rlLogin.setVisibility(View.VISIBLE);
            tvBindMobileTips.setVisibility(userInfoEntity.isBindMobile() ? View.GONE : View.VISIBLE);
        } else {
            llToLogin.setVisibility(View.VISIBLE);
            rlLogin.setVisibility(View.GONE);
        }
        // Registered here and unregistered in onDestroyView, so events reach the handlers below
        // only while the bound views exist.
        EventBusHelper.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the counts and profile refresh after returning from another
        // screen; logged-out users skip the request.
        if (UserManager.getInstance().hasNickname()) {
            ((MineInfoPresenter) presenter).loadUserInfo();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    /**
     * Login and profile-edit events redraw the header from UserManager and show the logged-in
     * layout. Logout and offline events show the login prompt and reset the counts, and other
     * UserEvent kinds change nothing. MAIN delivery keeps these view updates on the UI thread
     * whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(UserEvent event) {
        if (event.isLoginEvent() || event.isModifyPersonalInfoEvent()) {
            UserInfoEntity userInfoEntity = UserManager.getInstance().getUserInfo();
            GlideUtils.loadImage(this, userInfoEntity.getAvatar(), ivAvatar, R.drawable.ic_avatar_logout);
            tvNickname.setText(userInfoEntity.getNickname());
            tvIntro.setText(userInfoEntity.getShortDesc());
            llToLogin.setVisibility(View.GONE);
            rlLogin.setVisibility(View.VISIBLE);
            tvBindMobileTips.setVisibility(userInfoEntity.isBindMobile() ? View.GONE : View.VISIBLE);
        } else if (event.isLogoutEvent() || event.isOfflineEvent()) {
            llToLogin.setVisibility(View.VISIBLE);
            rlLogin.setVisibility(View.GONE);
            // Counts are reset because the previous user's numbers set by showOtherInfo would
            // otherwise remain.
            setCountText(tvFans, "粉丝 0");
            setCountText(tvFollow, "关注 0");
            setCountText(tvSupport, "支持 0");
            // A logged-out user has no mobile binding to prompt for, so the tip is hidden too.
            tvBindMobileTips.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindMobileEvent(BindMobileEvent event) {
        // Only hides the tip; it comes back only through initView or a login or profile-edit event
        // for a user without a bound mobile.
        if (event.isBindMobileEvent()) {
            tvBindMobileTips.setVisibility(View.GONE);
        }
    }

    /**
     * Styles content from index 3 to the end at 14dp in text_color_menu, leaving the label in the
     * TextView's own style. Every caller passes a two-character label, a space, then the number,
     * so index 3 is the first digit. For "粉丝 12" the length is 5, and both spans cover "12".
     */
    private void setCountText(TextView textView, String content){
        SpannableString spannableString = new SpannableString(content);
        // AbsoluteSizeSpan(int) takes pixels, hence the dp2px conversion; content shorter than
        // three characters would make setSpan throw because the start would pass the end.
        spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(activity, 14.0F)), 3, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_menu)), 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Dispatches every click bound in the view binding by view id. Rows tied to the user's own
     * data open their screen only when logged in and otherwise open VerifyCodeLoginActivity, some
     * adding a toast. Downloads, the coin market, the support hint, sharing and the login rows act
     * without that check.
     */
    @OnClick({R.id.iv_avatar, R.id.tv_my_comment, R.id.tv_my_game, R.id.tv_my_download, R.id.tv_msg_notification, R.id.tv_my_follow_group,
            R.id.tv_my_post, R.id.tv_fans, R.id.tv_follow, R.id.tv_support, R.id.ll_to_login, R.id.rl_login,R.id.tv_coin_market,
            R.id.tv_app_share, R.id.ll_safety_setting})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_safety_setting:
                if (UserManager.getInstance().hasNickname()) {
                    SafetySettingActivity.start(activity);
                } else {
                    VerifyCodeLoginActivity.start(activity);
                    showToast("请先登录！");
                }
                break;
            // Unlike most gated rows, no toast here; the login screen opens silently.
            case R.id.iv_avatar:
                if (UserManager.getInstance().hasNickname()) {
                    ImagePreviewActivity.start(activity, ivAvatar, UserManager.getInstance().getUserInfo().getAvatar());
                } else {
                    VerifyCodeLoginActivity.start(activity);
                }
                break;
            case R.id.tv_msg_notification:
                if (UserManager.getInstance().hasNickname()) {
                    ToActivityHelper.toSysNotificationPage(activity);
                } else {
                    VerifyCodeLoginActivity.start(activity);
                    showToast("请先登录！");
                }
                break;
            case R.id.tv_my_download:
                MineDownloadActivity.start(activity);
                break;
            case R.id.tv_my_game:
                if (UserManager.getInstance().hasNickname()) {
                    MineGameActivity.start(activity);
                } else {
                    VerifyCodeLoginActivity.start(activity);
                    showToast("请先登录！");
                }
                break;
            case R.id.tv_my_comment:
                if (UserManager.getInstance().hasNickname()) {
                    MineCommentActivity.start(activity);
                } else {
                    VerifyCodeLoginActivity.start(activity);
                    showToast("请先登录！");
                }
                break;
            case R.id.tv_my_post:
                if (UserManager.getInstance().hasNickname()) {
                    MinePostActivity.start(activity);
                } else {
                    VerifyCodeLoginActivity.start(activity);
                    showToast("请先登录！");
                }
                break;
            case R.id.tv_my_follow_group:
                if (UserManager.getInstance().hasNickname()) {
                    MineFollowGroupActivity.start(activity);
                } else {
                    VerifyCodeLoginActivity.start(activity);
                    showToast("请先登录！");
                }
                break;
            case R.id.tv_fans:
                if (UserManager.getInstance().hasNickname()) {
                    MineFansListActivity.start(activity);
                } else {
                    VerifyCodeLoginActivity.start(activity);
                }
                break;
            case R.id.tv_follow:
                if (UserManager.getInstance().hasNickname()) {
                    MineFollowUserListActivity.start(activity);
                } else {
                    VerifyCodeLoginActivity.start(activity);
                }
                break;
            // Only explains that the number counts likes on comments and posts.
            case R.id.tv_support:
                showToast("评论和帖子的点赞数");
                break;
            // Starts the share flow; the dialog opens later from onShareUrlLoaded once the
            // presenter has the URL.
            case R.id.tv_app_share:
                ((MineInfoPresenter)presenter).loadShareUrl();
                break;
            case R.id.ll_to_login:
                VerifyCodeLoginActivity.start(activity);
                break;
            // rl_login is visible only when logged in, so this opens profile editing without its
            // own login check.
            case R.id.rl_login:
                EditPersonalInfoActivity.start(activity);
                break;
            case R.id.tv_coin_market:
                ScoreCenterActivity.start(activity);
                break;
        }
    }

    /**
     * Copies nickname, avatar and short description into the cached UserInfoEntity and saves it
     * through setUserInfo, so later initView calls and login events read the fresh values; other
     * cached fields are kept. It then shows the counts and the header, for example 12 fans gives
     * "粉丝 12".
     */
    @Override
    public void showOtherInfo(UserOtherInfoEntity userOtherInfoEntity) {
        UserInfoEntity userInfoEntity = UserManager.getInstance().getUserInfo();
        userInfoEntity.setNickname(userOtherInfoEntity.getNickname());
        userInfoEntity.setAvatar(userOtherInfoEntity.getAvatar());
        userInfoEntity.setShortDesc(userOtherInfoEntity.getShortDesc());
        UserManager.getInstance().setUserInfo(userInfoEntity);
        setCountText(tvFans, "粉丝 " + userOtherInfoEntity.getFans());
        setCountText(tvFollow, "关注 " + userOtherInfoEntity.getFollow());
        setCountText(tvSupport, "支持 " + userOtherInfoEntity.getSupport());
        GlideUtils.loadImage(this, userOtherInfoEntity.getAvatar(), ivAvatar, R.drawable.ic_avatar_logout);
        tvNickname.setText(userOtherInfoEntity.getNickname());
        tvIntro.setText(userOtherInfoEntity.getShortDesc());
    }

    /**
     * The string is passed to share, which uses it as the share target URL.
     */
    @Override
    public void onShareUrlLoaded(String title) {
        share(title);
    }

    /**
     * Builds a ShareInfo with a fixed title and text plus the loaded URL, then opens the share
     * dialog. The loading indicator shown at onStart is dismissed on each outcome (result, error
     * or cancel), each with its own toast.
     */
    private void share(String url){
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle("星河游戏-游戏天地");
        shareInfo.setContent("精品游戏内容社区、遇见志同道合的游戏玩伴、分享快乐，谈天说地");
        shareInfo.setTargetUrl(url);
        ShareHelper.showShareDialog(getFragmentManager(), shareInfo, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showLoading();
                Log.e("SHARE_MEDIA","SHARE_MEDIA:onStart");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                dismissLoading();
                showToast("分享成功啦");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                dismissLoading();
                showToast("分享失败");
                // Logs the message only when the share library supplies a throwable.
                if (throwable != null) {
                    LogUtils.d("throw", "throw:" + throwable.getMessage());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                dismissLoading();
                showToast("分享取消了");
            }
        });
    }
}
