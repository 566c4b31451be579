/*
 * Reads a cached file whole.
 */
package app.galmenix.com.hhsdk.cache;

import java.io.File;
import java.nio.file.Files;

public class HHCacheFile {
    public static byte[] getFileContent(String path) {
        try {
            // Null for a null path and for any read failure alike, so callers cannot tell the two
            // apart.
            return path == null ? null : Files.readAllBytes(new File(path).toPath());
        } catch (Exception e) {
            return null;
        }
    }
}
