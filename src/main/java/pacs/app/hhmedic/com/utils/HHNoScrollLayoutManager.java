/*
 * A vertical LinearLayoutManager whose scrolling can be switched off, for lists laid out inside
 * another scrolling container.
 */
package pacs.app.hhmedic.com.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class HHNoScrollLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public HHNoScrollLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
