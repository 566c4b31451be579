/*
 * A small video preview box: videoFrame holds the video surface, and a tap on the box is passed to
 * the click listener set on the container.
 */
package pacs.app.hhmedic.com.avchat.trtc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FrameVideoContainer extends FrameLayout {
    public final ViewGroup videoFrame;

    public FrameVideoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoFrame = new FrameLayout(context);
        addView(videoFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
