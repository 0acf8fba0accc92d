/*
 * Lays out text as a vertical stack of TextViews, one per line, and breaks the string after a
 * fixed number of characters rather than at word boundaries. Margins, line spacing, text size and
 * color come from XML attributes when set, otherwise from dp defaults. setText works out
 * characters per line from the screen width and the text size, then adds one child view per chunk.
 * Each setText call replaces all existing lines.
 */
package com.valnofen.wodegame.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnofen.wodegame.R;

public class AlignedTextView extends LinearLayout {

    /**
     * All dimensions are stored in pixels. dpToPx rounds to nearest, so 40dp at density 3 gives
     * 120px.
     */
    private int leftMargin = dpToPx(40);
    private int lineSpacing = dpToPx(5);
    private int rightMargin = dpToPx(0);
    private int textSize = dpToPx(14);
    private int textColor = Color.BLACK;

    /**
     * One params object is shared by this view and by every line. Its bottomMargin supplies the
     * spacing below each line.
     */
    private LayoutParams layoutParams;

    public AlignedTextView(Context context) {
        this(context, null);
    }

    public AlignedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AlignedTextView);
            leftMargin = ta.getDimensionPixelSize(R.styleable.AlignedTextView_alignMarginLeft, leftMargin);
            lineSpacing = ta.getDimensionPixelSize(R.styleable.AlignedTextView_alignLineSpacing, lineSpacing);
            rightMargin = ta.getDimensionPixelSize(R.styleable.AlignedTextView_alignMarginRight, rightMargin);
            textSize = ta.getDimensionPixelSize(R.styleable.AlignedTextView_alignTextSize, textSize);
            textColor = ta.getColor(R.styleable.AlignedTextView_alignTextColor, textColor);
            ta.recycle();
        }

        initLayout();
    }

    private void initLayout() {
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setOrientation(VERTICAL);
        layoutParams.bottomMargin = lineSpacing;
    }

    public void setText(int resId) {
        String string = getResources().getString(resId);
        setText(string);
    }

    public void setText(String text) {
        // Old lines are cleared before the empty check, so null or empty text leaves the view
        // blank.
        removeAllViews();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Trimming happens after the empty check, so whitespace-only text becomes "" and still
        // adds one empty line.
        text = text.trim();

        // The usable width is the screen width minus the total horizontal margin.
        int horizontalMargin = rightMargin + leftMargin;
        // This uses the full screen width, not the view's measured width.
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int width = screenWidth - horizontalMargin;

        // Assumes each character is about textSize wide. Example: 1080px screen, 120px margins and
        // 42px text give 960 / 42 = 22 characters per line.
        int numbersLimitPerLine = width / textSize;
        if (numbersLimitPerLine <= 0) {
            return;
        }

        int length = text.length();

        if (length <= numbersLimitPerLine) {
            addLine(text);
        } else {
            // Ceiling division gives the line count. For 50 characters at 22 per line, (50 + 21) /
            // 22 = 3 lines: 0–22, 22–44 and 44–50.
            int size = (length + numbersLimitPerLine - 1) / numbersLimitPerLine;
            for (int i = 1; i <= size; i++) {
                String lineText;

                if (i == 1) {
                    lineText = text.substring(0, numbersLimitPerLine);
                } else if (i == size) {
                    // The last line takes whatever is left, so it may be shorter than the limit.
                    lineText = text.substring(numbersLimitPerLine * (i - 1), text.length());
                } else {
                    lineText = text.substring(numbersLimitPerLine * (i - 1), numbersLimitPerLine * i);
                }

                addLine(lineText);
            }
        }

    }

    private void addLine(String text) {
        TextView textView = new TextView(getContext());

        // COMPLEX_UNIT_PX is used because textSize is already in pixels. Passing sp would scale
        // the size a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setText(text);
        textView.setLayoutParams(layoutParams);
        addView(textView);
    }

    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;

        return (int) (dp * density + 0.5f);
    }

}
