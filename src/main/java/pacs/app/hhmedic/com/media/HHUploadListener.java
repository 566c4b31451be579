/*
 * Callbacks of an HHUploader: progress per file, the server's reply for a finished upload, or the
 * reason an upload failed. Delivered on the main thread. Java (platform types) so that both the
 * non-null and the nullable Kotlin overrides compile.
 */
package pacs.app.hhmedic.com.media;

public interface HHUploadListener {
    void onFail(String error, String path);

    void onProgress(int progress, String path);

    void onSuccess(HHUploadResponse response);
}
