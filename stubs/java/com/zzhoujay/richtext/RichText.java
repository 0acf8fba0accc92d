/* Stand-in for zzhoujay RichText (com.zzhoujay.richtext, not served by any registry here): only the members this app calls. */
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Renders HTML into a TextView with android.text.Html. Images are not fetched; each keeps its
 * place, and a click on it is reported with the urls of all images of the text.
 */
public class RichText {
    private static final Map<Object, List<RichText>> bound = new HashMap<>();
    static File cacheDir;

    private final RichTextConfig config;
    private TextView textView;

    RichText(RichTextConfig config, TextView textView) {
        this.config = config;
        this.textView = textView;
    }

    public static RichTextConfig.RichTextConfigBuild fromHtml(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }

    /**
     * Sets the folder the image cache would use.
     */
    public static void initCacheDir(Context context) {
        cacheDir = new File(context.getCacheDir(), "_rt");
    }

    /**
     * Lets go of every text bound to the tag.
     */
    public static void clear(Object tag) {
        synchronized (bound) {
            List<RichText> texts = bound.remove(tag);
            if (texts != null) {
                for (RichText text : texts) {
                    text.textView = null;
                }
            }
        }
    }

    /**
     * Lets go of every bound text.
     */
    public static void recycle() {
        synchronized (bound) {
            for (Object tag : new ArrayList<>(bound.keySet())) {
                clear(tag);
            }
        }
    }

    void generateAndSet() {
        if (config.tag != null) {
            synchronized (bound) {
                List<RichText> texts = bound.get(config.tag);
                if (texts == null) {
                    texts = new ArrayList<>();
                    bound.put(config.tag, texts);
                }
                texts.add(this);
            }
        }
        @SuppressWarnings("deprecation")
        Spanned spanned = Html.fromHtml(config.source == null ? "" : config.source);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        final List<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            imageUrls.add(images[i].getSource());
            ImageHolder holder = new ImageHolder(images[i].getSource(), i);
            holder.setAutoFix(config.autoFix);
            if (config.imageFixCallback != null) {
                config.imageFixCallback.onInit(holder);
            }
        }
        if (config.onImageClickListener != null) {
            for (int i = 0; i < images.length; i++) {
                final int position = i;
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        config.onImageClickListener.imageClicked(imageUrls, position);
                    }
                }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(text);
    }
}
