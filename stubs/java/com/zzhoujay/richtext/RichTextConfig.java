/* Stand-in for zzhoujay RichText (com.zzhoujay.richtext, not served by any registry here): only the members this app calls. */
package com.zzhoujay.richtext;

import android.widget.TextView;

import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

/**
 * The settings of one rich text, made with RichTextConfigBuild.
 */
public final class RichTextConfig {
    final String source;
    boolean autoFix = true;
    boolean singleLoad = true;
    ImageFixCallback imageFixCallback;
    OnImageClickListener onImageClickListener;
    Object tag;

    private RichTextConfig(String source) {
        this.source = source;
    }

    public static final class RichTextConfigBuild {
        private final RichTextConfig config;

        RichTextConfigBuild(String source) {
            config = new RichTextConfig(source);
        }

        public RichTextConfigBuild autoFix(boolean autoFix) {
            config.autoFix = autoFix;
            return this;
        }

        public RichTextConfigBuild singleLoad(boolean singleLoad) {
            config.singleLoad = singleLoad;
            return this;
        }

        public RichTextConfigBuild fix(ImageFixCallback callback) {
            config.imageFixCallback = callback;
            return this;
        }

        public RichTextConfigBuild imageClick(OnImageClickListener listener) {
            config.onImageClickListener = listener;
            return this;
        }

        /**
         * Ties the text to a tag, so RichText.clear(tag) lets go of it.
         */
        public RichTextConfigBuild bind(Object tag) {
            config.tag = tag;
            return this;
        }

        public RichText into(TextView textView) {
            RichText richText = new RichText(config, textView);
            richText.generateAndSet();
            return richText;
        }
    }
}
