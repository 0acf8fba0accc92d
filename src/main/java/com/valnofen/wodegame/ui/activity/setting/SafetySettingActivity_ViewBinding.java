/*
 * Connects SafetySettingActivity to its layout. The constructor finds each view by id, stores four
 * views in the activity, and routes clicks on the bind-number row, the password entry, the back
 * icon and the logout button to onViewClicked, where the view id selects the action. unbind
 * reverses every step and then calls the base binding; a second unbind throws.
 */
package com.valnofen.wodegame.ui.activity.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.base.BaseToolbarActivity_ViewBinding;

public class SafetySettingActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    private SafetySettingActivity target;
    private View llBindMobileView;
    private View tvSettingPasswordView;
    private View ivLeftView;
    private View btnLogoutView;

    @UiThread
    public SafetySettingActivity_ViewBinding(SafetySettingActivity target) {
        // The window's decor view is the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SafetySettingActivity_ViewBinding(SafetySettingActivity target, View source) {
        // The base class binds its toolbar views before these.
        super(target, source);

        this.target = target;

        target.tvBindMobile = Utils.findRequiredViewAsType(source, R.id.tv_bind_mobile, "field 'tvBindMobile'", TextView.class);
        target.tvBindMobileTips = Utils.findRequiredViewAsType(source, R.id.tv_bind_mobile_tips, "field 'tvBindMobileTips'", TextView.class);
        // The bind-number row is both a field and a click target, so one lookup feeds both. The
        // view is kept for its listener and cast to LinearLayout for the field, and the cast
        // throws if the view is another type.
        target.llBindMobile = Utils.castView(llBindMobileView = Utils.findRequiredView(source, R.id.ll_bind_mobile, "field 'llBindMobile' and method 'onViewClicked'"), R.id.ll_bind_mobile, "field 'llBindMobile'", LinearLayout.class);
        llBindMobileView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same pattern for the password entry, which must be a TextView.
        target.tvSettingPassword = Utils.castView(tvSettingPasswordView = Utils.findRequiredView(source, R.id.tv_setting_password, "field 'tvSettingPassword' and method 'onViewClicked'"), R.id.tv_setting_password, "field 'tvSettingPassword'", TextView.class);
        tvSettingPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ivLeftView = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
        ivLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        btnLogoutView = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
        // Debouncing keeps a quick double tap on logout from reaching onViewClicked twice and
        // opening two dialogs.
        btnLogoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SafetySettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes a repeated unbind fail fast.
        this.target = null;

        target.tvBindMobile = null;
        target.tvBindMobileTips = null;
        target.llBindMobile = null;
        target.tvSettingPassword = null;

        // Each listener is detached before its view reference is dropped, so no click reaches the
        // activity after unbinding.
        llBindMobileView.setOnClickListener(null);
        llBindMobileView = null;
        tvSettingPasswordView.setOnClickListener(null);
        tvSettingPasswordView = null;
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        btnLogoutView.setOnClickListener(null);
        btnLogoutView = null;

        super.unbind();
    }
}
