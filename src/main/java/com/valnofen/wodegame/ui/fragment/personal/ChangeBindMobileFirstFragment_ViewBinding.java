/*
 * Binds ChangeBindMobileFirstFragment to its layout with ButterKnife. The constructor fills the
 * two EditText fields and routes clicks on tv_get_code and btn_ok to onViewClicked, which tells
 * them apart by id, and unbind undoes each of these. The superclass binding runs first in the
 * constructor and last in unbind, so base-class views are bound before this class's views and
 * cleared after them.
 */
package com.valnofen.wodegame.ui.fragment.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.fragment.base.BaseGetVerifyCodeMVPFragment_ViewBinding;

public class ChangeBindMobileFirstFragment_ViewBinding extends BaseGetVerifyCodeMVPFragment_ViewBinding {

    private ChangeBindMobileFirstFragment target;

    private View viewGetCode;
    private View viewOk;

    @UiThread
    public ChangeBindMobileFirstFragment_ViewBinding(final ChangeBindMobileFirstFragment target, View source) {
        super(target, source);

        this.target = target;

        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_get_code, "method 'onViewClicked'");

        this.viewGetCode = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");

        this.viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChangeBindMobileFirstFragment target = this.target;
        // A second unbind throws here instead of working on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.etMobile = null;
        target.etCode = null;

        // Removing the listeners stops the views from reaching the fragment once the bindings are
        // cleared.
        this.viewGetCode.setOnClickListener(null);
        this.viewGetCode = null;
        this.viewOk.setOnClickListener(null);
        this.viewOk = null;

        super.unbind();
    }
}
