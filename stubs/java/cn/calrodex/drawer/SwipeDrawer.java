/*
 * Stand-in for the SwipeDrawer library (cn.calrodex.drawer, not served here; its generated R class
 * is kept in src/main/java/cn/calrodex/drawer/R.java). The app only declares it in the call
 * screen's layout and keeps it in a field, calling none of its drawer members, so here it is a
 * plain FrameLayout that lays out its children.
 */
package cn.calrodex.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeDrawer extends FrameLayout {
    public SwipeDrawer(Context context) {
        super(context);
    }

    public SwipeDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
