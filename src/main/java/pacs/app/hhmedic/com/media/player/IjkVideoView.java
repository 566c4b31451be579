/*
 * The video view the DICOM viewer plays DSA series in; the platform's VideoView does the playing.
 */
package pacs.app.hhmedic.com.media.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class IjkVideoView extends VideoView {
    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
