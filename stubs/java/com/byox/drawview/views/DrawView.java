/*
 * Stand-in for the byox DrawView library (com.byox.drawview, old API, not served here): a View
 * that records finger strokes as Paths on a white background, reports them through
 * OnDrawViewListener (start on touch down, end on touch up, clear on restartDrawing),
 * restartDrawing() clears them, and createCapture(BITMAP) returns the drawing as a Bitmap.
 * Touches are ignored while the view is disabled.
 */
package com.byox.drawview.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.byox.drawview.enums.DrawingCapture;

import java.util.ArrayList;
import java.util.List;

public class DrawView extends View {
    public interface OnDrawViewListener {
        void onStartDrawing();

        void onEndDrawing();

        void onClearDrawing();

        void onRequestText();
    }

    private final List<Path> mPaths = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mCurrent;
    private OnDrawViewListener mListener;

    public DrawView(Context context) {
        this(context, null);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colour and width are fixed here, black strokes 3dp wide, unlike the library's DrawView,
        // which has setters for both.
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnDrawViewListener(OnDrawViewListener listener) {
        mListener = listener;
    }

    /** Clears every stroke. */
    public void restartDrawing() {
        mPaths.clear();
        mCurrent = null;
        invalidate();
        if (mListener != null) {
            mListener.onClearDrawing();
        }
    }

    public Object createCapture(DrawingCapture drawingCapture) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        drawPaths(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPaths(canvas);
    }

    private void drawPaths(Canvas canvas) {
        for (Path path : mPaths) {
            canvas.drawPath(path, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCurrent = new Path();
                mCurrent.moveTo(event.getX(), event.getY());
                mPaths.add(mCurrent);
                if (mListener != null) {
                    mListener.onStartDrawing();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrent != null) {
                    mCurrent.lineTo(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCurrent != null) {
                    mCurrent.lineTo(event.getX(), event.getY());
                    mCurrent = null;
                    if (mListener != null) {
                        mListener.onEndDrawing();
                    }
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
