/*
 * Connects SetPwdActivity to its layout. The constructor finds the masked-number label and the
 * three input fields by id, stores them in the activity, and sends clicks on the back icon, the
 * get-code link and the commit button to onViewClicked. unbind clears those fields and listeners,
 * then lets the base binding release its own views. Calling unbind twice throws.
 */
package com.valnofen.wodegame.ui.activity.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.base.BaseGetVerifyCodeMVPActivity_ViewBinding;

public class SetPwdActivity_ViewBinding extends BaseGetVerifyCodeMVPActivity_ViewBinding {
    private SetPwdActivity target;
    private View ivLeftView;
    private View tvGetCodeView;
    private View btnCommitView;

    @UiThread
    public SetPwdActivity_ViewBinding(SetPwdActivity target) {
        // The activity window's decor view is the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetPwdActivity_ViewBinding(SetPwdActivity target, View source) {
        // The base binding runs first, so its views are bound before these.
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
        ivLeftView = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
        ivLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        tvGetCodeView = Utils.findRequiredView(source, R.id.tv_get_code, "method 'onViewClicked'");
        // Debouncing keeps one rapid double tap from requesting two SMS codes.
        tvGetCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        btnCommitView = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
        btnCommitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SetPwdActivity target = this.target;
        // Nulling target first is what makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMobile = null;
        target.etCode = null;
        target.etPwd = null;
        target.etConfirmPassword = null;

        // Listeners are removed before the references are dropped, so the views stop calling into
        // the activity.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        tvGetCodeView.setOnClickListener(null);
        tvGetCodeView = null;
        btnCommitView.setOnClickListener(null);
        btnCommitView = null;

        super.unbind();
    }
}
