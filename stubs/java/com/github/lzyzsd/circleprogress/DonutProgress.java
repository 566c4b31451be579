/*
 * Stand-in for the CircleProgress library's DonutProgress (com.github.lzyzsd:circleprogress, not
 * served here): draws a grey ring with an arc for progress / max and the percentage in the middle.
 */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws with fixed colours, stroke width and text size. Here attrs reach only View, while the
 * library's DonutProgress reads its own styled attributes for colours, widths and text.
 */
public class DonutProgress extends View {
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBox = new RectF();
    private int mMax = 100;
    private float mProgress;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(4 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(14 * density);
    }

    public void setMax(int max) {
        if (max > 0) {
            mMax = max;
            invalidate();
        }
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0, Math.min(mMax, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mRingPaint.getStrokeWidth() / 2;
        mBox.set(inset, inset, getWidth() - inset, getHeight() - inset);
        mRingPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mBox, 0, 360, false, mRingPaint);
        mRingPaint.setColor(0xFF3498DB);
        canvas.drawArc(mBox, -90, 360f * mProgress / mMax, false, mRingPaint);
        String text = (int) (100 * mProgress / mMax) + "%";
        float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, y, mTextPaint);
    }
}
