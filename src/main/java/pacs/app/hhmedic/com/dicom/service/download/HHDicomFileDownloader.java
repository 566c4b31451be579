/*
 * Fetches raw DICOM files into the DICOM cache (HHDicomCache, one file per URL) on a background
 * thread and tells the listeners on the main thread; a cached URL is answered at once. parser reads
 * a cached file into an HHDicomFile (call it off the main thread).
 */
package pacs.app.hhmedic.com.dicom.service.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pacs.app.hhmedic.com.dicom.model.HHDicomFile;
import pacs.app.hhmedic.com.dicom.service.cache.HHDicomCache;
import pacs.app.hhmedic.com.dicom.service.parser.HHDicomDecode;

/**
 * Singleton whose single-thread executor runs downloads one at a time in the order they are
 * requested; each outcome is handed to the main looper's Handler, which then calls every listener
 * registered at that moment.
 */
public class HHDicomFileDownloader {
    public interface HHDicomFileDownloadListener {
        void onFail(String url, String reason);

        void onSuccess(String url);
    }

    private static HHDicomFileDownloader instance;
    private final Context context;
    /**
     * Copy-on-write lets a listener be added or removed while the main thread is iterating; each
     * loop walks a snapshot of the list.
     */
    private final List<HHDicomFileDownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private HHDicomFileDownloader(Context context) {
        // Only the application context is kept, so the context passed by the first caller is not
        // itself held by the singleton.
        this.context = context.getApplicationContext();
    }

    public static synchronized HHDicomFileDownloader getInstance(Context context) {
        // The first caller's context is the one used; contexts passed on later calls are ignored.
        if (instance == null) instance = new HHDicomFileDownloader(context);
        return instance;
    }

    public void addListener(HHDicomFileDownloadListener listener) {
        // Adding the same listener twice, as judged by equals, has no effect, so it is called once
        // per result.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(HHDicomFileDownloadListener listener) {
        listeners.remove(listener);
    }

    public synchronized void downloadDicomFile(String url) {
        // After destory has shut the executor down, the next request builds a new one; both
        // methods are synchronized, so replacing the executor and shutting it down cannot
        // interleave.
        if (executor.isShutdown()) executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
                // A URL already in the cache skips the network but is still reported through
                // onSuccess; any exception goes to onFail, and a null message arrives as the text
                // "null".
                if (!HHDicomCache.existsFile(url, context)) fetch(url, new File(HHDicomCache.createPath(url, context)));
                main.post(() -> {
                    for (HHDicomFileDownloadListener l : listeners) l.onSuccess(url);
                });
            } catch (Exception e) {
                main.post(() -> {
                    for (HHDicomFileDownloadListener l : listeners) l.onFail(url, String.valueOf(e.getMessage()));
                });
            }
        });
    }

    private static void fetch(String url, File to) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 fails with "HTTP " followed by the code.
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) throw new Exception("HTTP " + c.getResponseCode());
            // The body is written to a ".part" file beside the cache path and renamed only once it
            // has been fully read, so the final path appears only after the write is complete.
            File tmp = new File(to.getPath() + ".part");
            try (InputStream in = c.getInputStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[16384];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            if (!tmp.renameTo(to)) throw new Exception("cache write failed");
        } finally {
            // Runs on success and on every failure path.
            c.disconnect();
        }
    }

    /**
     * Blocking: reads the whole cached file into memory and decodes it. Returns null when the file
     * is missing or unreadable, or when parse rejects it.
     */
    public HHDicomFile parser(String url) {
        File f = new File(HHDicomCache.createPath(url, context));
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            byte[] data = new byte[(int) f.length()];
            in.readFully(data);
            return HHDicomDecode.parse(data);
        } catch (Exception e) {
            return null;
        }
    }

    /** Stops pending downloads and forgets the listeners. */
    public synchronized void destory() {
        // shutdownNow interrupts the running download and drops queued ones. Results already
        // posted to the main thread then loop over the cleared list and reach no one.
        executor.shutdownNow();
        listeners.clear();
    }
}
