/*
 * Base of every screen's data: sends a request and keeps the reply's data in mData.
 */
package app.galmenix.com.hhsdk.datacontroller;

import android.content.Context;

import app.galmenix.com.hhsdk.net.HHNetErrorHelper;
import app.galmenix.com.hhsdk.net.HHNetFetch;
import app.galmenix.com.hhsdk.net.HHRequestConfig;

public class HHDataController<T> {
    protected Context mContext;
    /**
     * The data of the last successful request; a failed request leaves the old value in place.
     */
    public T mData;

    public HHDataController(Context context) {
        mContext = context;
    }

    /**
     * The listener only learns success and a message; subclasses read the result from mData after
     * a true result.
     */
    protected void request(HHRequestConfig config, HHDataControllerListener listener) {
        HHNetFetch.<T>request(mContext, config, data -> {
            mData = data;
            if (listener != null) {
                listener.onResult(true, null);
            }
        }, error -> {
            if (listener != null) {
                listener.onResult(false, HHNetErrorHelper.getMessage(error));
            }
        });
    }
}
