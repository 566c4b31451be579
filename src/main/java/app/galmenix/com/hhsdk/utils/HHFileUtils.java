/*
 * Copies content behind Uris into the app's cache directory so later code works with plain file
 * paths. copyFiles runs copyFile for each Uri and keeps only the copies that succeeded.
 */
package app.galmenix.com.hhsdk.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class HHFileUtils {
    /**
     * Copies what the Uri points at into the app's cache folder; the copy's path, or null when it
     * can't be read.
     */
    public static String copyFile(Context context, Uri uri) {
        // getName keeps only the part after the last separator of the last segment; a Uri with no
        // path segment gets "file".
        String name = uri.getLastPathSegment() == null ? "file" : new File(uri.getLastPathSegment()).getName();
        // The millisecond prefix keeps copies that share a name apart, e.g. "<millis>_scan.jpg".
        File out = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            // read gives -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The result can be shorter than uris when copies fail; the successful paths keep their order.
     */
    public static List<String> copyFiles(Context context, List<Uri> uris) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            String path = copyFile(context, uri);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }
}
