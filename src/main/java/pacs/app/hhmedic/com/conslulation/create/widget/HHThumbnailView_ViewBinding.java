/*
 * Binds the three image views of HHThumbnailView by id onto its fields, and clears them again on
 * unbind. The constructor must run after the view's layout is inflated, because each lookup is
 * required, and unbind may be called only once.
 */
package pacs.app.hhmedic.com.conslulation.create.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHThumbnailView_ViewBinding implements Unbinder {
    private HHThumbnailView target;

    @UiThread
    public HHThumbnailView_ViewBinding(HHThumbnailView target) {
        this(target, target);
    }

    @UiThread
    public HHThumbnailView_ViewBinding(HHThumbnailView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or is not an ImageView, and the message names
        // the field.
        target.mTopImageView = Utils.findRequiredViewAsType(source, R.id.top, "field 'mTopImageView'", ImageView.class);
        target.mCenterImageView = Utils.findRequiredViewAsType(source, R.id.center, "field 'mCenterImageView'", ImageView.class);
        target.mBottomImageView = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mBottomImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HHThumbnailView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopImageView = null;
        target.mCenterImageView = null;
        target.mBottomImageView = null;
    }
}
