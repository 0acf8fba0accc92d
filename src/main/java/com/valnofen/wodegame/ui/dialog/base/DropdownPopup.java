package com.valnofen.wodegame.ui.dialog.base;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow with helpers that position it relative to a parent view.
 */
public class DropdownPopup extends PopupWindow {

    private View contentView;

    public DropdownPopup(View contentView, int width, int height) {
        super(contentView, width, height);
        this.contentView = contentView;
        initPopup();
    }

    public DropdownPopup(View contentView) {
        super(contentView);
        this.contentView = contentView;
        initPopup();

    }

    private void initPopup() {
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets outside touches and the back key dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
    }

    public void showBelow(View parent) {
        showAsDropDown(parent, 0, 0);
    }

    public void showCentered(View parent) {
        // Offsets use the content view's current size, which is 0 until it has been laid out. For
        // a 200px parent and 100px content, x is 100 - 50 = 50; y goes up from the parent's bottom.
        showAsDropDown(parent, parent.getWidth() / 2 - contentView.getWidth() / 2, -parent.getHeight() / 2 - contentView.getHeight() / 2);
    }


    public void showBelowCentered(View parent) {
        showAsDropDown(parent, parent.getWidth() / 2 - contentView.getWidth() / 2, 0);
    }

    public void showAboveCentered(View parent) {
        // A negative y moves up from the parent's bottom edge. Subtracting the parent height and
        // then the content height leaves the popup ending at the parent's top.
        showAsDropDown(parent, parent.getWidth() / 2 - contentView.getWidth() / 2, -parent.getHeight() - contentView.getHeight());
    }

    public void showAboveOffset(View parent) {
        // Moves up by only the parent's height, so the popup's top lines up with the parent's top
        // and overlaps it.
        showAsDropDown(parent, parent.getWidth() / 2 - contentView.getWidth() / 2, -parent.getHeight());
    }

    public void dismissIfShowing() {
        if (super.isShowing()) {
            dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    /**
     * Changes the alpha of the whole activity window, for example 0.5f to dim the screen behind
     * the popup. The change lasts until alpha is set back to 1f.
     */
    public void setWindowAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = alpha;
        context.getWindow().setAttributes(params);
    }
}
