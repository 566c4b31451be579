/*
 * Static helpers for voice files. Remote URLs, meaning any that start with "http", map to files
 * named by the SHA-1 of the URL, inside an "audio" folder under the cache directory. Local paths
 * pass through unchanged. The class also keeps a process-wide map from URL to duration text and
 * builds paths for new .amr recordings.
 */
package pacs.app.hhmedic.com.media.voice.cache;

import android.content.Context;
import android.text.TextUtils;

import app.galmenix.com.hhsdk.utils.HHStringUtils;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.HashMap;

public class HHVoiceCache {

    /**
     * Static, untyped and unsynchronized; entries last until clearCache or the end of the process.
     */
    private static final HashMap cacheTimes = new HashMap();

    public static void addCacheTime(String url, String time) {
        cacheTimes.put(url, time);
    }

    public static String getCacheTime(String url) {
        return (String) cacheTimes.get(url);
    }

    public static void clearCache() {
        cacheTimes.clear();
    }

    private static String getAudioCacheDir(Context context) {
        String path = StorageUtils.getCacheDirectory(context).getAbsolutePath() + File.separator + "audio";
        File f = new File(path);
        if (!f.exists()) {
            // mkdir creates only the last folder, and its result is not checked.
            f.mkdir();
        }
        return path;
    }

    private static boolean isRemoteUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Both http and https URLs match, since only the prefix is tested.
            return url.startsWith("http");
        }
        return false;
    }

    public static boolean existsFile(String url, Context context) {
        if (!TextUtils.isEmpty(url)) {
            if (isRemoteUrl(url)) {
                // A remote URL is checked at its cache path, while a local path is checked as
                // given.
                url = createPath(url, context);
            }
            return new File(url).exists();
        }
        return false;
    }

    public static String createPath(String url, Context context) {
        if (isRemoteUrl(url)) {
            String dir = getAudioCacheDir(context);
            // The same URL always hashes to the same name, so a download and a later lookup find
            // the same file.
            String name = HHStringUtils.getSHA1(url);
            Logger.e(url);
            Logger.e(name);
            return dir + File.separator + name;
        }
        return url;
    }

    public static String getRecordFile(Context context) {
        // Names are millisecond timestamps, so two calls within the same millisecond return the
        // same path.
        String time = String.valueOf(System.currentTimeMillis());
        return getAudioCacheDir(context) + File.separator + time + ".amr";
    }
}
