/*
 * Assigns HHDetailMenuLayout's grid to its mMenuLayout field from the inflated layout and clears
 * it on unbind. The lookup throws if the id is absent or is not a GridLayout.
 */
package pacs.app.hhmedic.com.conslulation.detail.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHDetailMenuLayout_ViewBinding implements Unbinder {
    private HHDetailMenuLayout target;

    @UiThread
    public HHDetailMenuLayout_ViewBinding(HHDetailMenuLayout target) {
        this(target, target);
    }

    @UiThread
    public HHDetailMenuLayout_ViewBinding(HHDetailMenuLayout target, View source) {
        this.target = target;

        target.mMenuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'mMenuLayout'", GridLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HHDetailMenuLayout target = this.target;
        // Clearing target first makes a repeated unbind fail with an exception instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMenuLayout = null;
    }
}
