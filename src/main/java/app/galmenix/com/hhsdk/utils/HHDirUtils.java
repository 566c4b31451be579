/*
 * Folders under the app's cache directory.
 */
package app.galmenix.com.hhsdk.utils;

import android.content.Context;

import java.io.File;

public class HHDirUtils {
    /** The path of cacheDir/name, made if missing; null when it cannot be made. */
    public static String getCacheDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath();
    }
}
