/*
 * Static helpers for setting up views and running small animations. They rewrite HTML so its
 * images fill the page width, configure a WebView, build a bordered rounded background, play a
 * "like" pop with a spring interpolator, fill a progress bar up to a score, and size TabLayout
 * tabs to their text. The methods share no state; the resource-based ones read through the context
 * from LSApplication. setTabLayoutIndicatorMargin posts its work to the view's message queue so
 * the tabs it reads already exist.
 */
package com.valnofen.wodegame.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnofen.wodegame.LSApplication;
import com.valnofen.wodegame.R;

import java.lang.reflect.Field;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ViewUtils {
    /**
     * Jsoup parses the HTML and every img gets width 100% and height auto, so images scale to the
     * WebView width instead of overflowing it; any exception returns the input unchanged. The
     * output is the whole parsed document, so a fragment comes back wrapped in html and body tags.
     */
    public static String getWebViewNewContent(String web) {
        try {
            Document doc = Jsoup.parse(web);
            for (Element e : doc.select("img")) {
                e.attr("width", "100%").attr("height", "auto");
            }
            return doc.toString();
        } catch (Exception e) {
            return web;
        }
    }

    public static Drawable getDrawable(int img) {
        Drawable drawable = LSApplication.getContext().getResources().getDrawable(img);
        // Bounds are set to the drawable's minimum size because setCompoundDrawables and similar
        // callers draw nothing for a drawable that has no bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public static void initWebView(WebView webView) {
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // No cache, so every load goes to the network.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setDefaultTextEncodingName("utf-8");
        // Wide viewport off together with SINGLE_COLUMN layout makes the content reflow to the
        // view width rather than to a desktop-sized page.
        ws.setUseWideViewPort(false);
        ws.setSupportZoom(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setSupportMultipleWindows(true);
        ws.setAllowFileAccess(true);
        ws.setNeedInitialFocus(true);
        ws.setBuiltInZoomControls(false);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLoadWithOverviewMode(true);
    }

    /**
     * The view grows to twice its size and then shrinks back: the second pair of animators is
     * ordered after the first by after(animatorX1). The set's duration is applied to each child,
     * so each half lasts 1500 ms and the pop takes about 3 s.
     */
    public static void showLikeAnimation(View v) {
        ObjectAnimator animatorX1 = ObjectAnimator.ofFloat(v, "scaleX", 1, 2);
        ObjectAnimator animatorY1 = ObjectAnimator.ofFloat(v, "scaleY", 1, 2);

        ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(v, "scaleX", 2, 1);
        ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(v, "scaleY", 2, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1500).setInterpolator(new SpringScaleInterpolator(0.3f));
        animatorSet.play(animatorX1).with(animatorY1);
        animatorSet.play(animatorX2).with(animatorY2).after(animatorX1);
        animatorSet.start();
    }

    public static class SpringScaleInterpolator implements Interpolator {
        private float factor;

        private SpringScaleInterpolator(float factor) {
            this.factor = factor;
        }

        @Override
        public float getInterpolation(float input) {
            // This is a decaying sine that starts at 0 and settles at 1. With factor 0.3, input 0
            // gives sin(-π/2) + 1 = 0. The 2^(-10·input) term shrinks the swings until they are
            // about 0.001 at input 1. Factor is the period of the swing in input units, so a
            // smaller factor gives more bounces.
            return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
        }
    }

    /**
     * The color argument is a resolved ARGB value used for the 1 dp border, while the fill is read
     * from a resource. Radius is in pixels.
     */
    public static GradientDrawable getDrawable(Context context, int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(context.getResources().getColor(R.color.white));//内部填充颜色
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setStroke(ScreenUtils.dp2px(context, 1), color);
        return drawable;
    }

    public static void setProgressBarAnim(ProgressBar progressBar, int score) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, score);
        // The duration is 15 ms per point with a 200 ms floor. A score of 100 takes 1500 ms, and a
        // score of 7 gives 10500/100 = 105, which is raised to 200. Scores above 100 run longer.
        valueAnimator.setDuration(Math.max(200, 1500 * score / 100));
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressBar.setProgress((Integer) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }

    /**
     * The tab strip is taken to be the TabLayout's first child. Each tab's private mTextView is
     * read by reflection, the tab's padding is removed, and the tab is made as wide as its text
     * with margin dp on each side.
     */
    public static void setTabLayoutIndicatorMargin(final TabLayout tablayout, final float margin) {
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                // The try wraps the whole loop, so a missing field or a denied access on one tab
                // skips every tab after it.
                try {
                    LinearLayout tabStrip = (LinearLayout) tablayout.getChildAt(0);
                    int marginLeft = ScreenUtils.dp2px(LSApplication.getContext(), margin);
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);
                        Field textViewField;
                        textViewField = tabView.getClass().getDeclaredField("mTextView");

                        textViewField.setAccessible(true);

                        TextView textView = (TextView) textViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        // Tab width follows the width of its text, measured if not laid out yet
                        int width = textView.getWidth();
                        if (width == 0) {
                            // A MeasureSpec of 0 is UNSPECIFIED, so the measured width is the
                            // text's unconstrained natural width.
                            textView.measure(0, 0);
                            width = textView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = marginLeft;
                        params.rightMargin = marginLeft;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
