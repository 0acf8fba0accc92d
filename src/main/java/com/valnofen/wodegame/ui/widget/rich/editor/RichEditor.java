/*
 * Rich text editor that keeps its content as Spanned text and converts only at the edges. setHtml
 * and the insert methods parse HTML into spans with HtmlImageGetter. Every user edit serialises
 * the whole text back through getHtml to the listener. Whole-text replacement through setText is
 * muted by detaching the listener around it, so only real edits are reported.
 */
package com.valnofen.wodegame.ui.widget.rich.editor;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;

import com.valnofen.wodegame.ui.html.HtmlImageGetter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 帖子与回帖的图文编辑框。内容以 HTML 读写：图片为 img，插入的游戏为其图标加一个链接
 * （href 为 game?gameId=...）；每次编辑都把当前 HTML 交给 OnTextChangeListener
 */

public class RichEditor extends AppCompatEditText {
    private OnTextChangeListener onTextChangeListener;

    public RichEditor(Context context) {
        super(context);
        init();
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.TOP | Gravity.START);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener receives the HTML of the whole text, so each keystroke reruns a
                // full Html.toHtml and entity pass.
                if (onTextChangeListener != null) {
                    onTextChangeListener.onTextChange(getHtml());
                }
            }
        });
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.onTextChangeListener = listener;
    }

    public void setPlaceholder(String placeholder) {
        setHint(placeholder);
    }

    /**
     * 从空内容开始编辑
     */
    public void initEditor() {
        setHtml("");
    }

    /**
     * Replacing the whole text (setHtml, or a loaded image laid out again) is no edit: it is not
     * reported, so an untouched body stays as it came
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        OnTextChangeListener listener = onTextChangeListener;
        // Clearing the field is what silences afterTextChanged, which checks it for null; the
        // saved listener is put back right after.
        onTextChangeListener = null;
        super.setText(text, type);
        onTextChangeListener = listener;
    }

    public void setHtml(String html) {
        // Empty or null input gives an empty text rather than being parsed; the caret then moves
        // to the end so typing continues after the loaded body.
        setText(TextUtils.isEmpty(html) ? "" : Html.fromHtml(html, new HtmlImageGetter(getContext(), this), null));
        setSelection(length());
    }

    /**
     * 当前内容的 HTML，内容为空时为空串
     */
    private String getHtml() {
        // Checking length first makes an empty editor report an empty string without running the
        // conversion.
        if (length() == 0) {
            return "";
        }
        // Html.toHtml writes each non-ASCII character as &#N;: they stay plain text here
        Matcher entity = Pattern.compile("&#(\\d+);").matcher(Html.toHtml(getText()));
        StringBuffer html = new StringBuffer();
        while (entity.find()) {
            // Each &#N; above 0x7E, such as &#1234;, becomes the character with that code, or two
            // chars when the code lies above the basic plane. Lower codes keep their entity, so
            // escaped ASCII stays escaped. quoteReplacement stops a $ or \ in the replacement from
            // being read as group syntax.
            int c = Integer.parseInt(entity.group(1));
            entity.appendReplacement(html, Matcher.quoteReplacement(c > 0x7E ? new String(Character.toChars(c)) : entity.group()));
        }
        return entity.appendTail(html).toString();
    }

    public void setInputEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /**
     * 光标移到末尾并弹出软键盘
     */
    public void focusEditor() {
        requestFocus();
        setSelection(length());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 在光标处插入一张图片，url 为图片地址，alt 为替代文字
     */
    public void insertImage(String url, String alt) {
        // Attribute values and the link text are HTML-escaped, so quotes or angle brackets in a
        // url, id or name cannot break the inserted markup.
        insertHtml("<img src=\"" + TextUtils.htmlEncode(url) + "\" alt=\"" + TextUtils.htmlEncode(alt) + "\">");
    }

    /**
     * 在光标处插入游戏：图标加游戏名链接
     */
    public void insertGame(String gameId, String name, String logo) {
        insertHtml("<img src=\"" + TextUtils.htmlEncode(logo) + "\"><a href=\"game?gameId="
                + TextUtils.htmlEncode(gameId) + "\">" + TextUtils.htmlEncode(name) + "</a>");
    }

    /**
     * 页面销毁时调用，不再回调内容变化
     */
    public void destroy() {
        onTextChangeListener = null;
    }

    private void insertHtml(String html) {
        Spanned spanned = Html.fromHtml(html, new HtmlImageGetter(getContext(), this), null);
        // Without a selection, getSelectionStart is -1 and the insert falls back to position 0. A
        // selected range such as 3 to 7 is replaced, and end never goes below start.
        int start = Math.max(0, getSelectionStart());
        int end = Math.max(start, getSelectionEnd());
        // This replace is an edit rather than a setText call, so the listener does report the
        // inserted content.
        getText().replace(start, end, spanned);
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }
}
