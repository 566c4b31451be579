/*
 * The localizer (scout) image with the lines where the series' images cut it; the line of the image
 * now shown is drawn highlighted. Line coordinates are in the localizer image's pixels.
 */
package pacs.app.hhmedic.com.dicom.localizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import pacs.app.hhmedic.com.dicom.model.HHDicomLocalizerModel;

/**
 * A FrameLayout holding one ImageView; the lines are drawn over that child in dispatchDraw.
 */
public class HHDicomlocalizersView extends FrameLayout {
    public ArrayList<HHDicomLocalizerModel> localizerDatas;
    private final ImageView image;
    /**
     * File name of the highlighted line; null highlights none.
     */
    private String current;
    private final Paint line = new Paint(), highlight = new Paint();

    public HHDicomlocalizersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the no-draw flag that a ViewGroup has by default.
        setWillNotDraw(false);
        image = new ImageView(context);
        // FIT_CENTER scales and centres the image, and the image matrix then maps image pixels to
        // view coordinates, which dispatchDraw relies on.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        line.setColor(Color.argb(140, 0, 200, 255));
        line.setStrokeWidth(1);
        highlight.setColor(Color.YELLOW);
        highlight.setStrokeWidth(3);
    }

    public boolean canSyncLine() {
        return localizerDatas != null && !localizerDatas.isEmpty();
    }

    public void setLocalizerImageUrl(String url) {
        // Nothing is loaded if the Universal Image Loader singleton has not been initialised.
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().displayImage(url, image);
    }

    /** Highlights the line of fileName. */
    public void syncLine(String fileName) {
        current = fileName;
        // Only the highlight changes, so a redraw is enough.
        invalidate();
    }

    public String getCurrentLine() {
        return current;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Drawable d = image.getDrawable();
        // Without lines or a loaded image there is nothing to map the lines onto.
        if (!canSyncLine() || d == null || d.getIntrinsicWidth() <= 0) return;
        float[] pts = new float[4];
        for (HHDicomLocalizerModel m : localizerDatas) {
            pts[0] = m.x1;
            pts[1] = m.y1;
            pts[2] = m.x2;
            pts[3] = m.y2;
            // mapPoints transforms both endpoints in place; with the image scaled by 2 and no
            // offset, (100,50) becomes (200,100).
            image.getImageMatrix().mapPoints(pts);
            // Lines are matched by file name, so every line with the current name is highlighted.
            canvas.drawLine(pts[0], pts[1], pts[2], pts[3], TextUtils.equals(m.fileName, current) ? highlight : line);
        }
    }
}
