/*
 * Fills HHDicomTagActivity's image and canvas fields from their layout ids and sends the tag, undo
 * and paint buttons' clicks to onClick; unbind clears them.
 */
package pacs.app.hhmedic.com.dicom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.dicom.widget.HHDicomCanvasView;

import uk.co.senab.photoview.PhotoView;

/**
 * Binds one HHDicomTagActivity: the constructor fills its two view fields and wires three buttons,
 * and unbind undoes exactly that, so unbind may run only once per binding.
 */
public class HHDicomTagActivity_ViewBinding implements Unbinder {
    private HHDicomTagActivity target;
    /**
     * The three click views, kept so unbind can remove their listeners; null after unbind.
     */
    private View[] clickViews;

    @UiThread
    public HHDicomTagActivity_ViewBinding(HHDicomTagActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HHDicomTagActivity_ViewBinding(final HHDicomTagActivity target, View source) {
        this.target = target;
        target.mTagImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mTagImageView'", PhotoView.class);
        target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'mDrawer'", HHDicomCanvasView.class);
        // The tag, undo and paint buttons all call the same onClick, which tells them apart by the
        // view it receives.
        int[] ids = {R.id.tag, R.id.undo, R.id.paint};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            View view = Utils.findRequiredView(source, ids[i], "method 'onClick'");
            clickViews[i] = view;
            // The debouncing listener from butterknife drops a tap that comes too soon after the
            // previous one, so a double tap reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        HHDicomTagActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTagImageView = null;
        target.mDrawer = null;
        for (View v : clickViews) v.setOnClickListener(null);
        clickViews = null;
    }
}
