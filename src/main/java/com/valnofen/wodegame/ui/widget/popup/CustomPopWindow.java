/*
 * Popup menu built in one step from a Builder. The layout is inflated and handed to the callback
 * so click handlers can be bound, then wrapped in a PopupWindow of the chosen size and focus. Both
 * show methods dim the host window before showing, and the dismiss listener always resets window
 * alpha to 1, whether or not dimming was on. Dimming touches the window only when the context is
 * an Activity; other contexts show the popup undimmed.
 */
package com.valnofen.wodegame.ui.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出菜单。由 Builder 创建：内容布局填充后交给 ManagerPopupCallback 绑定点击；
 * 开启背景变暗时，显示期间所在 Activity 的窗口透明度降为 bgDarkAlpha，关闭后恢复
 */

public class CustomPopWindow {
    private final Context context;
    private final PopupWindow popupWindow;
    private final boolean enableBackgroundDark;
    private final float bgDarkAlpha;

    private CustomPopWindow(Builder builder) {
        this.context = builder.context;
        this.enableBackgroundDark = builder.enableBackgroundDark;
        this.bgDarkAlpha = builder.bgDarkAlpha;
        // Inflating with no parent means the root layout's own size attributes are not applied:
        // width and height come only from the Builder, which defaults to wrap content. layoutResId
        // must have been set before create, as it is inflated here.
        View contentView = LayoutInflater.from(context).inflate(builder.layoutResId, null);
        if (builder.callback != null) {
            // The callback runs before the PopupWindow exists, so it can reach the content views
            // but not the window itself.
            builder.callback.initPopupView(contentView, builder.layoutResId);
        }
        popupWindow = new PopupWindow(contentView, builder.width, builder.height, builder.focusable);
        // Zero means no animation style was chosen, and the window keeps its default.
        if (builder.animationStyle != 0) {
            popupWindow.setAnimationStyle(builder.animationStyle);
        }
        // A background is needed for outside touches to dismiss the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
        popupWindow.setOnDismissListener(() -> setWindowAlpha(1f));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dimming comes first so the window is already dark when the popup appears.
        darkenBackground();
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        darkenBackground();
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void darkenBackground() {
        if (enableBackgroundDark) {
            setWindowAlpha(bgDarkAlpha);
        }
    }

    private void setWindowAlpha(float alpha) {
        if (context instanceof Activity) {
            // The attributes are changed and then set back on the window, since setAttributes is
            // what applies the new alpha.
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    /**
     * 内容布局填充后回调，用于找到子 View 并设置点击
     */
    public interface ManagerPopupCallback {
        void initPopupView(View view, int layoutResId);
    }

    /**
     * 两套写法等价：setView/layoutRes、setSize/size、setBgDarkAlpha/alpha、
     * setCallback/callback/setChildViewListener、create/build
     */
    public static class Builder {
        private final Context context;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean enableBackgroundDark;
        /**
         * Left at 1, enabling dimming alone leaves the window unchanged; alpha() sets both values
         * in one call.
         */
        private float bgDarkAlpha = 1f;
        private int animationStyle;
        /**
         * The defaults give a focusable popup that outside touches close, with the transparent
         * background set in the constructor.
         */
        private boolean focusable = true;
        private boolean outsideTouchable = true;
        private ManagerPopupCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder layoutRes(int layoutResId) {
            return setView(layoutResId);
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder size(int width, int height) {
            return setSize(width, height);
        }

        /**
         * 背景变暗后的窗口透明度，0 到 1
         */
        public Builder setBgDarkAlpha(float alpha) {
            this.bgDarkAlpha = alpha;
            return this;
        }

        /**
         * 设置透明度并开启背景变暗
         */
        public Builder alpha(float alpha) {
            return setBgDarkAlpha(alpha).enableBackgroundDark(true);
        }

        public Builder enableBackgroundDark(boolean enable) {
            this.enableBackgroundDark = enable;
            return this;
        }

        public Builder animationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder focusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setCallback(ManagerPopupCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder callback(ManagerPopupCallback callback) {
            return setCallback(callback);
        }

        public Builder setChildViewListener(ManagerPopupCallback callback) {
            return setCallback(callback);
        }

        /**
         * Each call builds a new popup from the builder's current values, so one builder can make
         * several windows.
         */
        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }

        public CustomPopWindow build() {
            return create();
        }
    }
}
