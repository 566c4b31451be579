/*
 * An ImageView that can be pinch-zoomed, panned and double-tap zoomed through its GestureController.
 */
package pacs.app.hhmedic.com.uikit.gesturesview.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import pacs.app.hhmedic.com.uikit.gesturesview.GestureController;

public class GestureImageView extends AppCompatImageView {
    private final GestureController controller;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The superclass constructor can call setImageDrawable before controller is assigned,
        // which is why fitCenter and setImageMatrix check it for null.
        controller = new GestureController(this);
    }

    public GestureController getController() {
        return controller;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    /** Zoom 1 shows the whole image centred; the controller's matrix is applied on top of it. */
    private void fitCenter() {
        setScaleType(ScaleType.FIT_CENTER);
        // A new drawable or size drops any zoom, since the old matrix was built for the old
        // layout.
        if (controller != null && controller.getZoom() > 1f) controller.resetState();
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        // At zoom 1 the controller's matrix is ignored and FIT_CENTER lays the image out.
        if (controller != null && controller.getZoom() > 1f) {
            if (getScaleType() != ScaleType.MATRIX) {
                Matrix base = new Matrix(getImageMatrix());
                setScaleType(ScaleType.MATRIX);
                super.setImageMatrix(base);
            }
            Matrix m = new Matrix(getImageMatrix());
            // The final matrix is the fitted base followed by the controller's pan and zoom,
            // applied in view coordinates.
            m.set(baseMatrix());
            m.postConcat(matrix);
            super.setImageMatrix(m);
        } else {
            setScaleType(ScaleType.FIT_CENTER);
        }
    }

    private Matrix baseMatrix() {
        Matrix base = new Matrix();
        Drawable d = getDrawable();
        // With no drawable, no layout yet or no intrinsic width, the identity matrix is used.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) return base;
        // Uses the same scale as FIT_CENTER. For example, a 1000×500 view and a 2000×2000 image
        // give s = min(0.5, 0.25) = 0.25, so the image is 500×500 at offset (250, 0).
        float s = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        base.postScale(s, s);
        base.postTranslate((getWidth() - d.getIntrinsicWidth() * s) / 2f, (getHeight() - d.getIntrinsicHeight() * s) / 2f);
        return base;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the controller, which consumes it, so ImageView's own click handling
        // never runs.
        return controller.onTouch(event);
    }
}
