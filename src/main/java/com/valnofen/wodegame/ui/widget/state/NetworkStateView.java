/*
 * A LinearLayout that stands in for a screen's content with loading, error or empty placeholder
 * views, and hides itself entirely while content is shown. Each placeholder is inflated lazily on
 * its first show call from a styleable layout resource, passed to an optional InflateListener, and
 * inserted at index 0. applyState then shows only the view for the requested state. Tapping the
 * error view, or its text view, switches to loading and calls the RefreshListener. Enable flags
 * let error and empty requests fall back to hiding the widget.
 */
package com.valnofen.wodegame.ui.widget.state;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.utils.LogUtils;

public class NetworkStateView extends LinearLayout {
    private static final String TAG = "NetworkStateView";
    /**
     * State codes used by applyState and passed to InflateListener.onInflate; only STATE_EMPTY is
     * visible outside the class.
     */
    private static final int STATE_CONTENT = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 2;
    public static final int STATE_EMPTY = 3;
    //是否启用缺省状态，默认为启用
    private boolean emptyEnabled = true;
    //是否启用错误状态，默认为启用
    private boolean errorEnabled = true;
    private int loadingLayoutId;
    private int retryLayoutId;
    private int errorTextId;
    private int emptyLayoutId;
    /**
     * Last requested state; it can differ from what is displayed when a disabled error or empty
     * request falls back to content.
     */
    private int state;
    // 默认状态为CONTENT
    private static final int STATE_DEFAULT = STATE_CONTENT;
    // 载入状态View
    private View loadingView;
    // 错误状态View
    private View errorView;
    // 空状态View
    private View emptyView;
    private LayoutInflater inflater;
    /**
     * Both dimensions are MATCH_PARENT and used for every added placeholder, so each one fills the
     * widget.
     */
    private ViewGroup.LayoutParams layoutParams;
    private RefreshListener refreshListener;
    private InflateListener inflateListener;

    /**
     * Returns null until showEmpty has run once, because the empty view is inflated lazily.
     */
    public View getEmptyView() {
        return emptyView;
    }

    public NetworkStateView(@NonNull Context context) {
        this(context, null);
    }

    public NetworkStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.styleNetworkStateView);
    }

    public NetworkStateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values resolve from the XML attributes first, then the theme's defStyleAttr, then
        // NetworkStateView_Style; the TypedArray must be recycled once read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NetworkStateView,
                defStyleAttr, R.style.NetworkStateView_Style);
        // Each falls back to a built-in layout or id when unset.
        loadingLayoutId = ta.getResourceId(R.styleable.NetworkStateView_nsvLoadingLayout, R.layout.state_common_loading);
        retryLayoutId = ta.getResourceId(R.styleable.NetworkStateView_nsvErrorLayout, R.layout.state_common_retry);
        errorTextId = ta.getResourceId(R.styleable.NetworkStateView_nsvErrorTextId, R.id.tv_error);
        emptyLayoutId = ta.getResourceId(R.styleable.NetworkStateView_nsvEmptyLayout, R.layout.state_common_empty);
        ta.recycle();

        this.inflater = LayoutInflater.from(context);
        this.layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LogUtils.e(TAG, "onFinishInflate");
        // Starts in the content state, which sets this widget GONE, so any children declared in
        // XML are hidden with it.
        showContent();
    }

    /**
     * 显示内容状态
     */
    public void showContent() {
        LogUtils.e(TAG, "showContent");
        this.state = STATE_CONTENT;
        applyState(this.state);
    }

    /**
     * 显示载入状态视图
     */
    public void showLoading() {
        LogUtils.e(TAG, "showLoading");
        this.state = STATE_LOADING;
        // Inflated only once and reused afterwards; attachToRoot is false so addView below does
        // the attaching with the shared params.
        if (this.loadingView == null) {
            this.loadingView = inflater.inflate(loadingLayoutId, this, false);

            // The listener sees the view before it joins the hierarchy, so it can adjust it first.
            if (inflateListener != null) {
                inflateListener.onInflate(state, loadingView);
            }
            // Index 0 puts the newest placeholder first, but only one placeholder is ever VISIBLE
            // at a time.
            addView(this.loadingView, 0, layoutParams);
        }

        applyState(this.state);
    }

    public void setOnInflateListener(InflateListener inflateListener) {
        this.inflateListener = inflateListener;
    }

    /**
     * 显示错误状态视图
     */
    public void showError() {
        LogUtils.e(TAG, "showError");
        this.state = STATE_ERROR;
        if (this.errorView == null) {
            this.errorView = inflater.inflate(retryLayoutId, this, false);
            if (inflateListener != null) {
                inflateListener.onInflate(state, errorView);
            }
            if (errorView != null) {
                // A tap retries only when a RefreshListener is set; showLoading runs first so
                // onRefresh can immediately switch to another state.
                this.errorView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refreshListener != null) {
                            showLoading();
                            refreshListener.onRefresh();
                        }
                    }
                });

                // 设置错误文本视图点击事件
                View textView = this.errorView.findViewById(errorTextId);
                if (textView != null) {
                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (refreshListener != null) {
                                showLoading();
                                refreshListener.onRefresh();
                            }
                        }
                    });
                }
            }
            addView(this.errorView, 0, layoutParams);
        }

        // With the error state disabled this applies STATE_CONTENT and hides the widget, but
        // the state field still records STATE_ERROR.
        applyState(this.errorEnabled ? this.state : STATE_CONTENT);
    }

    /**
     * 启用或禁用缺省状态
     *
     * @param enabled 启用或禁用
     */
    public void setEmptyEnabled(boolean enabled) {
        this.emptyEnabled = enabled;
    }

    /**
     * 启用或禁用错误状态
     *
     * @param enabled 启用或禁用
     */
    public void setErrorEnabled(boolean enabled) {
        this.errorEnabled = enabled;
    }

    /**
     * 显示缺省状态视图
     */
    public void showEmpty() {
        LogUtils.e(TAG, "showEmpty");
        this.state = STATE_EMPTY;
        if (this.emptyView == null) {
            this.emptyView = inflater.inflate(emptyLayoutId, this, false);
            if (inflateListener != null) {
                inflateListener.onInflate(state, emptyView);
            }
            addView(this.emptyView, 0, layoutParams);
        }

        // Same fallback as showError: with empty disabled, content is applied and the widget is
        // GONE.
        applyState(this.emptyEnabled ? this.state : STATE_CONTENT);
    }

    /**
     * 根据状态机显示
     *
     * @param state 状态
     */
    private void applyState(int state) {
        // Placeholders not yet inflated are skipped. For example, showEmpty with emptyEnabled
        // false calls applyState(STATE_CONTENT): the widget becomes GONE and any inflated
        // placeholders become GONE.
        setVisibility(state == STATE_CONTENT ? GONE : VISIBLE);
        if (this.loadingView != null) {
            this.loadingView.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        }
        if (this.errorView != null) {
            this.errorView.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
        }
        if (this.emptyView != null) {
            this.emptyView.setVisibility(state == STATE_EMPTY ? VISIBLE : GONE);
        }
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Called after a tap on the error view, once the widget has already switched to loading.
     */
    public interface RefreshListener {
        void onRefresh();
    }


    /**
     * Receives the state code and the freshly inflated view, once per placeholder type.
     */
    public interface InflateListener {
        /**
         * 状态布局加载完成回调
         * @param state 状态
         * @param view 加载的视图
         */
        void onInflate(int state, View view);
    }
}
