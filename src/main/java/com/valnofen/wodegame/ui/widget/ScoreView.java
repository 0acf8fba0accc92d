/*
 * Draws a score gauge: a thin stroked arc, white tick marks just outside its radius, the score
 * string in the middle and a fixed title near the bottom edge. onMeasure records viewWidth and
 * viewHeight for the text, and onSizeChanged fills center, radius and arcBounds for the arc and
 * ticks. onDraw then paints the arc, the ticks and the text in that order. The constructor reads
 * the text sizes before building the paints, and setScore swaps the text and triggers a redraw.
 */
package com.valnofen.wodegame.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.utils.ScreenUtils;

public class ScoreView extends View {

    /**
     * 总宽高度
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * 外环宽度
     */
    private float arcWidth = 15;

    /**
     * 刻度线长度
     */
    private float tickLength = 15;

    /**
     * 文字大小
     */
    private float scoreTextSize;
    private float titleTextSize;

    /**
     * 扇形的半径
     */
    private float radius;

    /**
     * 刻度线画笔
     */
    private Paint tickPaint;

    /**
     * 圆环画笔
     */
    private Paint arcPaint;

    private Paint textPaint;
    private Paint titlePaint;

    /**
     * 圆的圆心
     */
    private Point center;

    /**
     * 弧线的范围
     */
    private RectF arcBounds;

    /**
     * Degrees, turned clockwise by canvas.rotate: the arc runs from 142 to 395, which is 35,
     * leaving a 107 degree gap near the bottom.
     */
    float startAngle = 142;
    float sweepAngle = 253;

    /**
     * Shown until setScore replaces it.
     */
    private String scoreText = "9.9";
    private Rect textBounds;

    public ScoreView(Context context) {
        this(context, null);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The sizes must be read before initPaints, which copies them into the text paints;
        // changing these fields later would not reach the paints.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScoreView);
        scoreTextSize = typedArray.getDimension(R.styleable.ScoreView_svValueTextSize,context.getResources().getDimension(R.dimen.sp_14));
        titleTextSize = typedArray.getDimension(R.styleable.ScoreView_svTitleTextSize,context.getResources().getDimension(R.dimen.sp_12));
        typedArray.recycle();
        initPaints();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.center.x = w / 2;
        this.center.y = h / 2;
        //半径为Math.min(总宽度-左右padding-2*max, 总高度-上下padding-2*max) / 2
        float max = Math.max(tickLength, arcWidth);
        // Example: w = h = 200 with no padding gives max 15 and radius (200 - 30) / 2 = 85. The
        // int division drops halves, so 171 would also give 85.
        this.radius = Math.min(w - getPaddingLeft() - getPaddingRight() - (int)max*2, h - getPaddingTop() - getPaddingBottom()- (int)max*2 ) / 2;
        // The bounds sit max/2 beyond the radius, so the arc runs through the middle of the tick
        // band (radius to radius + 15); in the example they span 7.5 to 192.5.
        this.arcBounds.left = center.x - radius - max / 2;
        this.arcBounds.top = center.y - radius - max / 2;
        this.arcBounds.right = center.x + radius + max / 2;
        this.arcBounds.bottom = center.y + radius + max / 2;
    }

    private void initPaints() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.common_yellow));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(scoreTextSize);

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Typeface titleTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        titlePaint.setTypeface(titleTypeface);

        titlePaint.setColor(getResources().getColor(R.color.common_yellow));
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setTextAlign(Paint.Align.CENTER);

        textBounds = new Rect();

        // center and arcBounds are only mutated in onSizeChanged, so they must exist before the
        // first layout.
        this.arcBounds = new RectF();
        this.center = new Point();

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(ScreenUtils.dp2px(getContext(), 1));
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(getResources().getColor(R.color.common_yellow));

        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(getResources().getColor(R.color.white));
        tickPaint.setStrokeWidth(ScreenUtils.dp2px(getContext(), 1));
    }

    private void drawRingArc(Canvas canvas) {
        canvas.save();
        // The canvas is turned to startAngle so the arc can start at 0 and line up with drawTicks,
        // which turns the same way; restore undoes the turn before the text is drawn.
        canvas.rotate(startAngle, center.x, center.y);
        canvas.drawArc(this.arcBounds, 0, sweepAngle, false, arcPaint);
        canvas.restore();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRingArc(canvas);
        drawTicks(canvas);
        drawScoreText(canvas);
    }

    private void drawScoreText(Canvas canvas) {
        // Uses the size from onMeasure rather than padding, so the score is centred in the whole
        // view.
        textBounds.left = 0;
        textBounds.right = viewWidth;
        textBounds.top = 0;
        textBounds.bottom = viewHeight;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
        // top is negative, so this puts the glyphs' vertical middle on the centre: with top -20,
        // bottom 5 and centerY 100, the baseline is 100 + 10 - 2.5 = 107.5, cast to 107.
        int baseLineY = (int) (textBounds.centerY() - top / 2 - bottom / 2);//基线中间点的y轴计算公式
        canvas.drawText(scoreText,textBounds.centerX(),baseLineY,textPaint);
        // The title's baseline sits 3dp above the bottom edge, so descenders may be cut.
        canvas.drawText("游戏评分", textBounds.centerX(), viewHeight - ScreenUtils.dp2px(getContext(), 3),titlePaint);
    }

    /**
     * 刻度线
     */
    private void drawTicks(Canvas canvas) {
        //沿圆弧每隔6度画一个刻度
        float offset = 6f;
        // 253 / 6 truncates to 42, and the inclusive loop draws 43 ticks at 0 to 252 degrees from
        // the start.
        int length = (int) (sweepAngle / offset);
        canvas.save();
        canvas.rotate(startAngle, center.x, center.y);
        for (int i = 0; i <= length; i++) {
            //刻度
            canvas.drawLine(center.x + radius, center.y, center.x + radius + tickLength, center.y, tickPaint);
            // Rotations accumulate, so tick i lies at startAngle + 6 * i; restore below discards
            // the total turn.
            canvas.rotate(offset, center.x, center.y);
        }
        canvas.restore();
    }

    /**
     * Redraws, so a shown view takes the new text at once.
     */
    public void setScore(String score) {
        scoreText = score;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSpecSize;
        } else {
            // For AT_MOST or UNSPECIFIED, the size is capped at 60dp; a spec size of 0 yields 0.
            viewWidth = Math.min(widthSpecSize, ScreenUtils.dp2px(getContext(), 60));
        }

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSpecSize;
        } else {
            viewHeight = Math.min(heightSpecSize, ScreenUtils.dp2px(getContext(), 60));
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }



}
