/*
 * Connects ModifyPwdActivity to its layout. The constructor looks up each view by id, stores the
 * text fields and the title in the activity, and routes clicks on the back icon and the commit
 * button to onViewClicked. unbind undoes all of that and then lets the base binding release its
 * share. The binding holds the activity until unbind, which can run only once.
 */
package com.valnofen.wodegame.ui.activity.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.base.BaseToolbarMVPActivity_ViewBinding;

public class ModifyPwdActivity_ViewBinding extends BaseToolbarMVPActivity_ViewBinding {
    private ModifyPwdActivity target;
    private View ivLeftView;
    private View btnCommitView;

    @UiThread
    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View source) {
        // The base binding runs first, so its toolbar views are bound before this class's own.
        super(target, source);

        this.target = target;

        // A missing view, or one of another type, makes the lookup throw with the field named in
        // the message.
        target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
        target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
        ivLeftView = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
        // The debouncing listener ignores a further click that arrives before the current one has
        // been handled, so one quick double tap does not submit the password twice.
        ivLeftView.setOnClickListener(new DebouncingOnClickListener() {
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
        ModifyPwdActivity target = this.target;
        // Clearing target before anything else makes a second unbind throw instead of working on
        // already-released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etOldPwd = null;
        target.etPwd = null;
        target.etConfirmPassword = null;
        target.tvLeftTitle = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // call back into the activity.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        btnCommitView.setOnClickListener(null);
        btnCommitView = null;

        super.unbind();
    }
}
