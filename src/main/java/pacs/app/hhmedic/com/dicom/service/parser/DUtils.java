/*
 * Maps points and rectangles between an ImageView's coordinates and its image's pixels through the
 * view's current image matrix (and its padding).
 */
package pacs.app.hhmedic.com.dicom.service.parser;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * Inverse and forward mappings are both built from the current image matrix plus the view's
 * padding, so a point taken through convertPoint and back through resumePoint returns to where it
 * started, give or take truncation.
 */
public class DUtils {
    private static Matrix inverse(ImageView iv) {
        Matrix m = new Matrix(iv.getImageMatrix());
        // The padding is added after the image transform because the image is drawn inside the
        // padding.
        m.postTranslate(iv.getPaddingLeft(), iv.getPaddingTop());
        Matrix inv = new Matrix();
        // If the matrix is singular, for example at zero scale, invert returns false and inv stays
        // the identity.
        m.invert(inv);
        return inv;
    }

    public static Point convertPoint(Point point, ImageView iv) {
        float[] p = {point.x, point.y};
        inverse(iv).mapPoints(p);
        // The casts truncate toward zero: 10.7 becomes 10 and -0.7 becomes 0.
        return new Point((int) p[0], (int) p[1]);
    }

    public static RectF convertImageRect(RectF rect, ImageView iv) {
        RectF out = new RectF();
        // mapRect stores in out the axis-aligned bounds of the mapped rectangle.
        inverse(iv).mapRect(out, rect);
        return out;
    }

    public static Point resumePoint(Point point, ImageView iv) {
        float[] p = {point.x, point.y};
        Matrix m = new Matrix(iv.getImageMatrix());
        m.postTranslate(iv.getPaddingLeft(), iv.getPaddingTop());
        m.mapPoints(p);
        return new Point((int) p[0], (int) p[1]);
    }
}
