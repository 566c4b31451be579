package pacs.app.hhmedic.com.uikit;

import android.content.Context;

/**
 * The application context, kept for code that has no screen at hand.
 */
public class HHAppContext {
    private static Context context;

    public static void bindActivity(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
