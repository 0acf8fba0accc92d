/*
 * Shows one web page in a WebView under a centre title, both read from the launching intent. start
 * and startWithUrl package title and url as extras, and preCreate copies them into fields that
 * initViews uses to set the title, configure the view through ViewUtils and load the url. On
 * destroy the WebView is taken out of its parent and destroyed.
 */
package com.valnofen.wodegame.ui.activity.base;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.utils.ViewUtils;

public class BaseWebViewActivity extends BaseActivity {


    public static final String KEY_URL = "key_url";
    public static final String KEY_TITLE = "key_title";

    public String title;
    public String url;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.webview)
    WebView mWebView;

    public static void start(Context context, String title,String url) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    public static void startWithUrl(Context context ,String url){
        BaseWebViewActivity.start(context,"",url);
    }

    @Override
    protected void preCreate() {
        // A missing extra gives null here.
        this.title = getIntent().getStringExtra(KEY_TITLE);
        this.url = getIntent().getStringExtra(KEY_URL);

    }

    @Override
    protected void initViews() {
        tvCenterTitle.setText(title);
        ViewUtils.initWebView(mWebView);
        mWebView.loadUrl(url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_webview;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached from its parent before destroy, and the field is nulled so a later
        // pass here skips it.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }
}
