/*
 * Binds tvGetCode on top of the views the parent binding sets up, and on unbind clears it before
 * handing off to the parent.
 */
package com.valnofen.wodegame.ui.activity.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valnofen.wodegame.R;

public class BaseGetVerifyCodeMVPActivity_ViewBinding extends BaseToolbarMVPActivity_ViewBinding {

    private BaseGetVerifyCodeMVPActivity target;

    @UiThread
    public BaseGetVerifyCodeMVPActivity_ViewBinding(BaseGetVerifyCodeMVPActivity target) {
        // With no source given, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseGetVerifyCodeMVPActivity_ViewBinding(BaseGetVerifyCodeMVPActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseGetVerifyCodeMVPActivity target = this.target;
        if (target == null) {
            // A second unbind throws, because target is nulled on the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvGetCode = null;

        super.unbind();
    }
}
