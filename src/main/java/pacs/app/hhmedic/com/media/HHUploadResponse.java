/*
 * The data of the /file/file_upload reply: the stored file's key and URL, the media duration
 * (time, for audio and video) and, set locally, the path of the file that was uploaded.
 */
package pacs.app.hhmedic.com.media;

public class HHUploadResponse {
    public String file_key;
    public String url;
    public String time;
    public String filePath;
}
