/*
 * Writes a bitmap as a JPEG file.
 */
package pacs.app.hhmedic.com.media.image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class SaveImageToLocal {
    public static boolean bitmapSaveFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) return false;
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return false;
        }
    }
}
