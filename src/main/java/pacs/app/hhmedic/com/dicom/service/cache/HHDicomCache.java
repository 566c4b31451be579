/*
 * Maps a DICOM URL to a fixed file path inside a dicom folder under the image loader's cache
 * directory, and checks whether that file exists.
 */
package pacs.app.hhmedic.com.dicom.service.cache;

import android.content.Context;
import android.text.TextUtils;

import app.galmenix.com.hhsdk.utils.HHStringUtils;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class HHDicomCache {

    /**
     * The folder is created on first use; mkdir makes only the last level, so this relies on the
     * cache directory itself existing.
     */
    private static String getDicomDir(Context context) {
        String dir = StorageUtils.getCacheDirectory(context).getAbsolutePath() + File.separator + "dicom";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdir();
        }
        return dir;
    }

    public static String createPath(String url, Context context) {
        String dir = getDicomDir(context);
        // The file name is the SHA-1 of the URL, so a given URL always maps to the same path.
        String tag = HHStringUtils.getSHA1(url);
        return dir + File.separator + tag;
    }

    // 文件是否存在
    public static boolean existsFile(String url, Context context) {
        // A null or empty URL counts as not cached, without touching the disk.
        if (!TextUtils.isEmpty(url)) {
            String path = createPath(url, context);
            File file = new File(path);
            if (file.exists())
                return true;
        }
        return false;
    }

    public static void clearCache() {
    }
}
