/*
 * A transparent drawing layer over a DICOM image. With drawEnabled it takes free-hand strokes
 * (annotate screen; undo removes the last one). Otherwise it draws by its Drawer: ELLIPSE lets the
 * user drag one ellipse and reports its bounding rectangle on release; POINT (or pointMode) marks a
 * tapped point and reports it. drawPoint marks a point given by code (spatial sync).
 */
package pacs.app.hhmedic.com.dicom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses one yellow 4 px stroke paint for every mode and consumes every touch it receives.
 */
public class HHDicomCanvasView extends View {
    public enum Drawer {
        ELLIPSE, POINT
    }

    public interface HHDicomCanvasListener {
        /**
         * Receives the raw float touch position, while the cross that is drawn uses the truncated
         * int point.
         */
        void onDeawPoint(float x, float y);

        void onDrawSuccess(RectF rect);
    }

    /**
     * When set, free-hand drawing takes precedence over pointMode and over the drawer.
     */
    public boolean drawEnabled;
    public boolean pointMode;
    public HHDicomCanvasListener canvasListener;
    private Drawer drawer = Drawer.ELLIPSE;
    private final List<Path> paths = new ArrayList<>();
    private Path current;
    /**
     * Only one ellipse exists at a time; each new drag replaces it.
     */
    private RectF ellipse;
    private float startX, startY;
    private Point point;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HHDicomCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.YELLOW);
    }

    public void setDrawer(Drawer drawer) {
        this.drawer = drawer;
    }

    public int getPathCount() {
        return paths.size();
    }

    /**
     * Does not invalidate, so the old drawing stays on screen until reDraw is called.
     */
    public void clearAllPath() {
        paths.clear();
        current = null;
        ellipse = null;
        point = null;
    }

    public void reDraw() {
        invalidate();
    }

    public void drawPoint(Point p) {
        point = p;
        invalidate();
    }

    public void undo() {
        // Undo on an empty list simply redraws.
        if (!paths.isEmpty()) paths.remove(paths.size() - 1);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        if (drawEnabled) {
            // Down starts and keeps a new stroke; every other action, including up, extends the
            // current one.
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                current = new Path();
                current.moveTo(x, y);
                paths.add(current);
            } else if (current != null) {
                current.lineTo(x, y);
            }
        } else if (pointMode || drawer == Drawer.POINT) {
            // In point mode only the release counts; down and move do nothing but redraw.
            if (e.getAction() == MotionEvent.ACTION_UP) {
                point = new Point((int) x, (int) y);
                if (canvasListener != null) canvasListener.onDeawPoint(x, y);
            }
        } else {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = x;
                    startY = y;
                    ellipse = new RectF(x, y, x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Normalised so that dragging up or left still gives positive size: a start of
                    // (100,100) and a current point of (60,140) give (60,100,140,140).
                    ellipse = new RectF(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
                    break;
                case MotionEvent.ACTION_UP:
                    ellipse = new RectF(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
                    // A tap without movement is drawn but not reported; the listener gets a copy,
                    // so it cannot change the view's own ellipse.
                    if (canvasListener != null && ellipse.width() > 0 && ellipse.height() > 0)
                        canvasListener.onDrawSuccess(new RectF(ellipse));
                    break;
                default:
                    break;
            }
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws strokes first, then the ellipse, then a 24 px cross at the point.
        for (Path p : paths) canvas.drawPath(p, paint);
        if (ellipse != null) canvas.drawOval(ellipse, paint);
        if (point != null) {
            canvas.drawLine(point.x - 12, point.y, point.x + 12, point.y, paint);
            canvas.drawLine(point.x, point.y - 12, point.x, point.y + 12, paint);
        }
    }
}
