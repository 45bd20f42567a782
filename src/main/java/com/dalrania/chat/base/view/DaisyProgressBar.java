/*
 * Circular progress ring: attributes set the ring and progress colours and stroke width, which
 * initPaints copies into two stroke paints. onMeasure forces a square, and onDraw draws the full
 * ring and then a rounded arc covering currentPercent / maxPercent of 360 degrees.
 */
package com.dalrania.chat.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.daisy.common.StyleableIds;

/**
 * 自定义 进度条ProgressBar
 */
public class DaisyProgressBar extends View {
    /**
     * 背景颜色
     */
    public int backgroundColor = 0;
    /**
     * 进度颜色
     */
    public int progressColor = -0x10000;
    /**
     * 进度最大值
     */
    public int maxPercent = 100;
    /**
     * 当前进度
     */
    public int currentPercent = 0;

    /**
     * 画笔
     */
    public Paint backgroundPaint, progressPaint;
    public int center;
    public RectF arcBounds;

    /**
     * Treated as dp when the attribute is absent, so the default stroke is 10dp after conversion
     * in readAttributes.
     */
    public int strokeWidth = 10;

    public DaisyProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.progressBar);
        backgroundColor = typedArray.getColor(StyleableIds.progressBarBackgroundColor, backgroundColor);
        progressColor = typedArray.getColor(StyleableIds.progressBarProgressColor, progressColor);
        strokeWidth = (int) typedArray.getDimension(StyleableIds.progressBarStrokeWidth, dpToPx(strokeWidth));
        typedArray.recycle();
    }

    /**
     * Attributes must be read before initPaints, because the paints copy the colours and stroke
     * width once.
     */
    public DaisyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取自定义属性
        readAttributes(context, attrs);
        // 初始化画笔
        initPaints();
    }

    public final void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        // 绘制空心圆或 空心矩形
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        // 绘制空心圆或 空心矩形
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Uses width/2 for both x and y, which relies on onMeasure keeping the view square.
        center = getWidth() / 2; //获取圆心的x坐标
        // Insets every edge by half the stroke so the stroke, centred on the path, stays inside
        // the view.
        arcBounds = new RectF(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);
        //画出圆环
        canvas.drawCircle(center, center, center - strokeWidth / 2, backgroundPaint); /*画圆圈，首先是一个大圆*/
        // Zero progress draws only the ring; otherwise the arc starts at 0 degrees, the 3 o'clock
        // position, and sweeps clockwise by current / max × 360, e.g. 25 of 100 gives 90 degrees.
        if (currentPercent == 0) {
            return;
        }
        //画圆弧 ，画圆环的进度
        float useAngle = (float) currentPercent / maxPercent;//计算360度的比例，再乘以360，这样保证整个进度条一致
        //绘画圆环的进度
        canvas.drawArc(arcBounds, 0, useAngle * 360, false, progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 宽和高保持的一致 ，并且取宽高中小的那个值
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Both sides take the smaller spec size, e.g. 200 × 120 becomes 120 × 120.
        setMeasuredDimension(Math.min(widthSize, heightSize), Math.min(widthSize, heightSize));
    }

    public synchronized void setmCurrentPecent(int currentPercent) {
        // Values outside 0..maxPercent are ignored and keep the old progress; accepted values
        // trigger a redraw.
        if (currentPercent < 0 || currentPercent > maxPercent) {
            return;
        }
        this.currentPercent = currentPercent;
        invalidate();
    }

    public synchronized void setmMaxPecent(int maxPecent) {
        // Negative values are ignored; a new maximum does not redraw until the next invalidate.
        if (maxPecent < 0) {
            return;
        }
        this.maxPercent = maxPecent;
    }
}
