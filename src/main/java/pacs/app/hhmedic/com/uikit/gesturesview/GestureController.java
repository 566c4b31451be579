/*
 * Pinch-zoom, pan and double-tap zoom for a GestureImageView, telling its listener the plain
 * gestures (down, up, taps, long press).
 */
package pacs.app.hhmedic.com.uikit.gesturesview;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class GestureController {
    public interface OnGestureListener {
        void onDown(MotionEvent e);

        void onUpOrCancel(MotionEvent e);

        boolean onSingleTapUp(MotionEvent e);

        boolean onSingleTapConfirmed(MotionEvent e);

        void onLongPress(MotionEvent e);

        boolean onDoubleTap(MotionEvent e);
    }

    /**
     * Zoom is clamped between 1 and 4 times the fitted size.
     */
    private static final float MAX_ZOOM = 4f;
    private final ImageView view;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Pans and zooms build up in this matrix, which the view applies on top of its fitted image.
     * zoom always equals the scale held in it.
     */
    private final Matrix extra = new Matrix();
    private float zoom = 1f;
    private OnGestureListener listener;

    public GestureController(ImageView view) {
        this.view = view;
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (listener != null) listener.onDown(e);
                // Returning true claims the gesture, so the later taps and scrolls reach this
                // detector.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return listener != null && listener.onSingleTapUp(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return listener != null && listener.onSingleTapConfirmed(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener != null) listener.onLongPress(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A listener that returns true handles the double tap itself. Otherwise a zoomed
                // image resets to 1, and an image at 1 doubles around the tap point.
                if (listener != null && listener.onDoubleTap(e)) return true;
                if (zoom > 1f) {
                    resetState();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Panning happens only while zoomed; at zoom 1 the scroll is left for others.
                if (zoom <= 1f) return false;
                // dx and dy are the distance moved since the last scroll event, positive when the
                // finger moves left or up, so negating them moves the image with the finger.
                extra.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnGesturesListener(OnGestureListener listener) {
        this.listener = listener;
    }

    public float getZoom() {
        return zoom;
    }

    public void resetState() {
        zoom = 1f;
        extra.reset();
        apply();
    }

    private void zoomBy(float factor, float x, float y) {
        // Clamps, then recomputes factor as the real change. For example, zoom 3 with factor 2
        // gives next 4 and an applied factor of 4/3; zoom 1 with factor 0.5 gives next 1 and a
        // factor of 1.
        float next = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        factor = next / zoom;
        zoom = next;
        // Back at 1 the matrix is reset instead of scaled, which also drops any pan, so the image
        // returns to its fitted place.
        if (zoom == 1f) {
            extra.reset();
        } else {
            extra.postScale(factor, factor, x, y);
        }
        apply();
    }

    private void apply() {
        view.setImageMatrix(extra);
        view.invalidate();
        if (view.getParent() != null) {
            // While zoomed, parents such as a pager may not take the touch, so pans stay with the
            // image; at zoom 1 they can again.
            view.getParent().requestDisallowInterceptTouchEvent(zoom > 1f);
        }
    }

    public boolean onTouch(MotionEvent event) {
        // Both detectors see every event, the scale detector first.
        scaleDetector.onTouchEvent(event);
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Up and cancel are reported after the detectors have run, so any tap callback for the
        // same up comes first.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onUpOrCancel(event);
        }
        // Always returns true, so every event of the gesture keeps arriving here.
        return true;
    }
}
