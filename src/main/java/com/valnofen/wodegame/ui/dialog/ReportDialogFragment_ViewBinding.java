/*
 * Connects a ReportDialogFragment to its inflated view. The constructor looks up the radio group
 * and text field into the fragment's fields and routes clicks on both buttons to onViewClicked,
 * which tells them apart by id; unbind reverses all of this.
 */
package com.valnofen.wodegame.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;

public class ReportDialogFragment_ViewBinding implements Unbinder {
    private ReportDialogFragment target;

    private View cancelButton;
    private View okButton;

    @UiThread
    public ReportDialogFragment_ViewBinding(ReportDialogFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType and findRequiredView throw if the id is missing or has another
        // type, naming the field or method from the message argument.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        cancelButton = view;
        // DebouncingOnClickListener drops extra clicks that arrive in quick succession, which
        // limits repeated submissions from rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
        okButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportDialogFragment target = this.target;
        // Clearing target first makes a second unbind fail with this exception instead of touching
        // views already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioGroup = null;
        target.etContent = null;

        cancelButton.setOnClickListener(null);
        cancelButton = null;
        okButton.setOnClickListener(null);
        okButton = null;
    }
}
