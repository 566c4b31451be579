/*
 * Holds a message file's name, link and byte size, and formats that size for display.
 */
package pacs.app.hhmedic.com.conslulation.model;

import java.io.Serializable;
import java.util.Locale;

/**
 * A file sent in the message thread (the message content, as JSON).
 */
public class HHFileModel implements Serializable {
    public String name;
    public String url;
    public long size;

    public String getName() {
        return name;
    }

    public boolean showFileSize() {
        return size > 0;
    }

    /**
     * Binary steps, one decimal, Locale.US for a dot: 1023 gives 1023B, 1536 gives 1.5K, 1572864
     * gives 1.5M.
     */
    public String fileSize() {
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.1fK", size / 1024f);
        return String.format(Locale.US, "%.1fM", size / 1024f / 1024f);
    }
}
