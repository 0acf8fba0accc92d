/*
 * WebView that applies ViewUtils setup in every constructor and passes post HTML through
 * ViewUtils.getWebViewNewContent before loading it. An optional listener is told each time a page
 * finishes.
 */
package com.valnofen.wodegame.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnofen.wodegame.utils.ViewUtils;

/**
 * 帖子正文：加载帖子的 HTML（图片宽度铺满），加载完成后回调
 */

public class PostDetailWebView extends WebView {
    private OnLoadFinishedListener loadFinishedListener;

    public PostDetailWebView(Context context) {
        super(context);
        init();
    }

    public PostDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PostDetailWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ViewUtils.initWebView(this);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The listener is read when the page finishes, not when the client is set, so it
                // may be registered after construction; with none set the event is ignored.
                if (loadFinishedListener != null) {
                    loadFinishedListener.onLoadFinished();
                }
            }
        });
    }

    public void setLoadFinishedListener(OnLoadFinishedListener listener) {
        this.loadFinishedListener = listener;
    }

    public void loadHtmlContent(String html) {
        // A null base URL gives relative paths in the HTML nothing to resolve against.
        loadDataWithBaseURL(null, ViewUtils.getWebViewNewContent(html), "text/html", "utf-8", null);
    }

    public interface OnLoadFinishedListener {
        void onLoadFinished();
    }
}
