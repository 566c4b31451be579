/*
 * Stand-in for the PhotoView library's PhotoViewAttacher (uk.co.senab.photoview; the published
 * 1.2.4 is built on the old support library and lacks mMoveingListener, so it can't be used). It
 * takes over the ImageView's touches: a one-finger touch calls mMoveingListener.onStart on down
 * and onMove on each move (with a copy of the event, so it may be kept); with zoom on (the
 * default) a two-finger pinch scales the image around its centre through the image matrix.
 */
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {
    public interface OnMovingListener {
        void onStart(MotionEvent ev);

        void onMove(MotionEvent ev);
    }

    public OnMovingListener mMoveingListener;

    private final ImageView mImageView;
    private final ScaleGestureDetector mScaleDetector;
    private final Matrix mMatrix = new Matrix();
    private boolean mZoomable = true;
    private float mScale = 1f;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float next = Math.max(1f, Math.min(3f, mScale * detector.getScaleFactor()));
                        float factor = next / mScale;
                        mScale = next;
                        mMatrix.postScale(factor, factor, mImageView.getWidth() / 2f, mImageView.getHeight() / 2f);
                        applyMatrix();
                        return true;
                    }
                });
    }

    public void setZoomable(boolean zoomable) {
        mZoomable = zoomable;
        if (!zoomable) {
            mScale = 1f;
            mMatrix.reset();
            if (mImageView.getScaleType() == ImageView.ScaleType.MATRIX) {
                mImageView.setImageMatrix(mMatrix);
            }
        }
    }

    private void applyMatrix() {
        if (mImageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        mImageView.setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (mZoomable) {
            mScaleDetector.onTouchEvent(ev);
        }
        if (mMoveingListener != null && ev.getPointerCount() == 1) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mMoveingListener.onStart(MotionEvent.obtain(ev));
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                mMoveingListener.onMove(MotionEvent.obtain(ev));
            }
        }
        return true;
    }
}
