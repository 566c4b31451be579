package pacs.app.hhmedic.com.application;

import com.liulishuo.filedownloader.FileDownloader;

public class HHPacsConfig {
    /**
     * The main screen is closing: downloads started from it stop.
     */
    public static void exit() {
        FileDownloader.getImpl().pauseAll();
    }
}
