/*
 * Wires HHImmunoView to its layout. It assigns the list container and the remove control to the
 * view's fields and attaches click listeners that forward to onRemoveItem and addItemClick. The
 * add control is held only here, so its listener can be detached later. unbind clears the fields
 * and both listeners, and it fails on a second call.
 */
package pacs.app.hhmedic.com.conslulation.create.widget.immuno;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pacs.app.hhmedic.com.R;

public class HHImmunoView_ViewBinding implements Unbinder {
    private HHImmunoView target;

    private View removeItemButton;
    private View addItemButton;

    @UiThread
    public HHImmunoView_ViewBinding(HHImmunoView target) {
        this(target, target);
    }

    @UiThread
    public HHImmunoView_ViewBinding(HHImmunoView target, View source) {
        this.target = target;

        target.mContentView = Utils.findRequiredViewAsType(source, R.id.items_layout, "field 'mContentView'", LinearLayout.class);
        // The remove control is both a field and a click source, so one lookup serves both. A
        // missing id throws with this description.
        View removeItemView = Utils.findRequiredView(source, R.id.remove_item, "field 'mRemoveView' and method 'onRemoveItem'");
        target.mRemoveView = removeItemView;
        removeItemButton = removeItemView;
        // A debouncing listener ignores a click that arrives while an earlier one is still
        // pending, so a quick double tap triggers only one action.
        removeItemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRemoveItem();
            }
        });

        View addItemView = Utils.findRequiredView(source, R.id.add_item, "method 'addItemClick'");
        addItemButton = addItemView;
        addItemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.addItemClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HHImmunoView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
        target.mRemoveView = null;

        // The listeners are removed so the views no longer call into the released target.
        removeItemButton.setOnClickListener(null);
        removeItemButton = null;
        addItemButton.setOnClickListener(null);
        addItemButton = null;
    }
}
