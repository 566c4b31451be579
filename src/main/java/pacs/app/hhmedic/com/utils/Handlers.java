/*
 * One shared Handler on the main looper, for posting work back to the UI thread.
 */
package pacs.app.hhmedic.com.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Handlers {

    private static Handler sharedHandler;

    public static synchronized Handler sharedHandler(Context context) {
        if (sharedHandler == null) {
            sharedHandler = new Handler(Looper.getMainLooper());
        }
        return sharedHandler;
    }
}
