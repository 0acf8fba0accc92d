/*
 * A Dialog in the loading style that shows one hint text: the one passed in, or the app's loading
 * string with the one-argument constructor. The hint is set on tv_hint after the layout is
 * inflated in onCreate.
 */
package com.valnofen.wodegame.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.valnofen.wodegame.R;

public class LoadingDialog extends Dialog {

    private String hint;

    public LoadingDialog(Context context, String hint) {
        super(context, R.style.loading_dialog_style);
        this.hint = hint;
    }

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog_style);
        hint = context.getResources().getString(R.string.loading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);

        bindHint();
    }

    private void bindHint() {
        // An empty or null hint leaves whatever text tv_hint has in the layout.
        if (!TextUtils.isEmpty(hint)) {
            TextView textView = findViewById(R.id.tv_hint);
            textView.setText(hint);
        }
    }

}
