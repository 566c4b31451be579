/*
 * Stand-in for androidx.databinding:databinding-runtime DataBinderMapper (not served here). There
 * is no data-binding compiler: the app's hand-written pacs.app.hhmedic.com.DataBinderMapperImpl
 * extends this and maps a layout id to a new binding over the inflated root view.
 */
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** Returns a new binding for the root view of the given layout, or null if none is known. */
    public abstract ViewDataBinding getDataBinder(View view, int layoutId);
}
