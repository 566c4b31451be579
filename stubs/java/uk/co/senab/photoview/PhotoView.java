/*
 * Stand-in for the PhotoView library's PhotoView (uk.co.senab.photoview; the published 1.2.4 is
 * built on the old support library): an ImageView with a PhotoViewAttacher for pinch zoom.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private final PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setZoomable(boolean zoomable) {
        mAttacher.setZoomable(zoomable);
    }
}
