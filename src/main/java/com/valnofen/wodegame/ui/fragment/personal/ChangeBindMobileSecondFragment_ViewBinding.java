/*
 * Binds ChangeBindMobileSecondFragment to the layout with ButterKnife. The two EditText fields and
 * btnOk are assigned, and clicks on btn_ok and tv_get_code both call onViewClicked, which tells
 * them apart by view id. unbind clears the same fields and listeners and then runs the superclass
 * unbind.
 */
package com.valnofen.wodegame.ui.fragment.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.fragment.base.BaseGetVerifyCodeMVPFragment_ViewBinding;

public class ChangeBindMobileSecondFragment_ViewBinding extends BaseGetVerifyCodeMVPFragment_ViewBinding {

    private ChangeBindMobileSecondFragment target;

    private View viewOk;
    private View viewGetCode;

    @UiThread
    public ChangeBindMobileSecondFragment_ViewBinding(final ChangeBindMobileSecondFragment target, View source) {
        super(target, source);

        this.target = target;

        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // btn_ok is looked up once and serves both as the btnOk field and as a click target.
        View view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");

        // castView reports an error naming btnOk if the view with this id is not a Button.
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);

        this.viewOk = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so one fast double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_get_code, "method 'onViewClicked'");

        this.viewGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChangeBindMobileSecondFragment target = this.target;
        // Calling unbind twice throws rather than touching views already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.etMobile = null;
        target.etCode = null;
        target.btnOk = null;

        // The listeners are removed before the references are dropped, so the views no longer call
        // into the fragment.
        this.viewOk.setOnClickListener(null);
        this.viewOk = null;
        this.viewGetCode.setOnClickListener(null);
        this.viewGetCode = null;

        // The superclass unbind runs last, after this class's own fields are cleared.
        super.unbind();
    }
}
