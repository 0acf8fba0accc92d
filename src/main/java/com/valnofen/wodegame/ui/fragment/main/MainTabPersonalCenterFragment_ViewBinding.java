/*
 * Finds the personal-center views by id in an inflated root, stores them on the fragment's fields,
 * and points every clickable one at onViewClicked through debouncing listeners. Views that are
 * both a field and a click target are looked up once and cast. Click-only views live only in this
 * class's private fields. The constructor runs once on the UI thread with the fragment's root;
 * unbind then clears fields and listeners and throws if called again.
 */
package com.valnofen.wodegame.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainTabPersonalCenterFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as cleared.
     */
    private MainTabPersonalCenterFragment target;

    /**
     * Each of these View fields holds a click target only so that unbind can remove its listener,
     * including views the fragment also keeps as typed fields.
     */
    private View ivAvatarView;

    private View rlLoginView;

    private View tvMyCommentView;

    private View llToLoginView;

    private View tvMyDownloadView;

    private View tvMyGameView;

    private View tvFansView;

    private View tvMsgNotificationView;

    private View tvFollowView;

    private View tvCoinMarketView;

    private View tvSupportView;

    private View tvMyFollowGroupView;

    private View tvMyPostView;

    private View llSafetySettingView;

    private View tvAppShareView;

    @UiThread
    public MainTabPersonalCenterFragment_ViewBinding(final MainTabPersonalCenterFragment target, View source) {
        this.target = target;

        // view is reused for each lookup; only the dedicated fields keep references beyond this
        // constructor.
        View view;
        // One findRequiredView lookup serves both the field and the listener. It throws if the id
        // is missing, and the quoted text names both uses in that error.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
        // castView throws if the found view is not a CircleImageView, so the layout's view class
        // must match the field type.
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        ivAvatarView = view;
        // Every listener in this class calls the same onViewClicked, which tells the views apart
        // by getId. DebouncingOnClickListener ignores repeat clicks until the main thread has run
        // a posted reset.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvNickname and tvIntro have no click handler, so they are fetched and type-checked in
        // one call.
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvNickname'", TextView.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_support, "field 'tvSupport' and method 'onViewClicked'");
        target.tvSupport = Utils.castView(view, R.id.tv_support, "field 'tvSupport'", TextView.class);
        tvSupportView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_support, tv_follow and tv_fans follow the same find, cast, store and listen sequence
        // as the avatar; their text comes from setCountText in the fragment.
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
        target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        tvFollowView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onViewClicked'");
        target.tvFans = Utils.castView(view, R.id.tv_fans, "field 'tvFans'", TextView.class);
        tvFansView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_msg_notification, "field 'tvMsgNotification' and method 'onViewClicked'");
        target.tvMsgNotification = Utils.castView(view, R.id.tv_msg_notification, "field 'tvMsgNotification'", TextView.class);
        tvMsgNotificationView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_download, "field 'tvMyDownload' and method 'onViewClicked'");
        target.tvMyDownload = Utils.castView(view, R.id.tv_my_download, "field 'tvMyDownload'", TextView.class);
        tvMyDownloadView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_game, "field 'tvMyGame' and method 'onViewClicked'");
        target.tvMyGame = Utils.castView(view, R.id.tv_my_game, "field 'tvMyGame'", TextView.class);
        tvMyGameView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_comment, "field 'tvMyComment' and method 'onViewClicked'");
        target.tvMyComment = Utils.castView(view, R.id.tv_my_comment, "field 'tvMyComment'", TextView.class);
        tvMyCommentView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_post, "field 'tvMyPost' and method 'onViewClicked'");
        target.tvMyPost = Utils.castView(view, R.id.tv_my_post, "field 'tvMyPost'", TextView.class);
        tvMyPostView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_follow_group, "field 'tvMyFollowGroup' and method 'onViewClicked'");
        target.tvMyFollowGroup = Utils.castView(view, R.id.tv_my_follow_group, "field 'tvMyFollowGroup'", TextView.class);
        tvMyFollowGroupView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The bind-mobile tip is display-only and gets no listener.
        target.tvBindMobileTips = Utils.findRequiredViewAsType(source, R.id.tv_bind_mobile_tips, "field 'tvBindMobileTips'", TextView.class);
        // ll_to_login must be a LinearLayout in the layout, and rl_login below it a
        // RelativeLayout, or castView throws.
        view = Utils.findRequiredView(source, R.id.ll_to_login, "field 'llToLogin' and method 'onViewClicked'");
        target.llToLogin = Utils.castView(view, R.id.ll_to_login, "field 'llToLogin'", LinearLayout.class);
        llToLoginView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_login, "field 'rlLogin' and method 'onViewClicked'");
        target.rlLogin = Utils.castView(view, R.id.rl_login, "field 'rlLogin'", RelativeLayout.class);
        rlLoginView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_coin_market, tv_app_share and ll_safety_setting have no fragment field, so these
        // private references are all that unbind can use to detach them.
        view = Utils.findRequiredView(source, R.id.tv_coin_market, "method 'onViewClicked'");
        tvCoinMarketView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A click here leads, through onViewClicked, to the presenter's share-URL request.
        view = Utils.findRequiredView(source, R.id.tv_app_share, "method 'onViewClicked'");
        tvAppShareView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // onViewClicked checks login before opening safety settings from this view.
        view = Utils.findRequiredView(source, R.id.ll_safety_setting, "method 'onViewClicked'");
        llSafetySettingView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainTabPersonalCenterFragment target = this.target;
        // A second call finds target null and throws instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding counts as cleared even if a step below fails.
        this.target = null;

        // After this, every bound field in the fragment is null, so fragment code that runs later
        // must not read them.
        target.ivAvatar = null;
        target.tvNickname = null;
        target.tvIntro = null;
        target.tvSupport = null;
        target.tvFollow = null;
        target.tvFans = null;
        target.tvMsgNotification = null;
        target.tvMyDownload = null;
        target.tvMyGame = null;
        target.tvMyComment = null;
        target.tvMyPost = null;
        target.tvMyFollowGroup = null;
        target.tvBindMobileTips = null;
        target.llToLogin = null;
        target.rlLogin = null;

        // Each listener captures the fragment. Removing it stops the view from keeping the
        // fragment reachable, and nulling the field drops this binding's hold on the view.
        ivAvatarView.setOnClickListener(null);
        ivAvatarView = null;
        tvSupportView.setOnClickListener(null);
        tvSupportView = null;
        tvFollowView.setOnClickListener(null);
        tvFollowView = null;
        tvFansView.setOnClickListener(null);
        tvFansView = null;
        tvMsgNotificationView.setOnClickListener(null);
        tvMsgNotificationView = null;
        tvMyDownloadView.setOnClickListener(null);
        tvMyDownloadView = null;
        tvMyGameView.setOnClickListener(null);
        tvMyGameView = null;
        tvMyCommentView.setOnClickListener(null);
        tvMyCommentView = null;
        tvMyPostView.setOnClickListener(null);
        tvMyPostView = null;
        tvMyFollowGroupView.setOnClickListener(null);
        tvMyFollowGroupView = null;
        llToLoginView.setOnClickListener(null);
        llToLoginView = null;
        rlLoginView.setOnClickListener(null);
        rlLoginView = null;
        tvCoinMarketView.setOnClickListener(null);
        tvCoinMarketView = null;
        tvAppShareView.setOnClickListener(null);
        tvAppShareView = null;
        llSafetySettingView.setOnClickListener(null);
        llSafetySettingView = null;
    }
}
