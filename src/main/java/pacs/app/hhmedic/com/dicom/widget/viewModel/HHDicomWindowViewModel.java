/*
 * Drives one series viewer pane: it keeps the series file names and default ww/wl, builds image
 * URLs as the user scrolls, and can fetch the raw DICOM file of the current image for interactive
 * windowing. scroll sets the image URL on the inner HHDicomViewModel and updates the index labels.
 * prepareLoadDicomFile waits 1.5 s and then asks the shared file downloader; its listener parses
 * the result on an AsyncTask only if the URL still matches the current fileUrl. autoDownload
 * prefetches every image and reports progress, and autoPlay steps through images every 300 ms. The
 * constructor registers on a shared downloader, so destory must be called to unregister and stop
 * the timers.
 */
package pacs.app.hhmedic.com.dicom.widget.viewModel;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.google.common.collect.Lists;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import pacs.app.hhmedic.com.dicom.HHDicomConstants;
import pacs.app.hhmedic.com.dicom.HHDicomEvent;
import pacs.app.hhmedic.com.dicom.HHDicomWL;
import pacs.app.hhmedic.com.dicom.model.HHDicomFile;
import pacs.app.hhmedic.com.dicom.model.HHDicomSpaceModel;
import pacs.app.hhmedic.com.dicom.service.download.HHDicomFileDownloader;
import pacs.app.hhmedic.com.dicom.service.download.HHDicomImageDownloader;
import pacs.app.hhmedic.com.dicom.service.parser.DicomSpaceInfo;

public class HHDicomWindowViewModel extends BaseObservable {
    public HHDicomInfoAllParamViewModel allParamViewModel = new HHDicomInfoAllParamViewModel();
    public HHDicomLoadingViewModel loadingViewModel = new HHDicomLoadingViewModel();
    public int seriesNumber;
    /**
     * Raw HHDicomSpaceModel list; it is converted into spaceInfoMap, keyed by model name, only on
     * demand.
     */
    public ArrayList spaceModels;
    public ObservableField indexText = new ObservableField();
    public ObservableBoolean loading = new ObservableBoolean();
    public ObservableInt currentIndex = new ObservableInt();
    /**
     * File names in display order; a position in this list is the image index, and clones share
     * the same list.
     */
    public ArrayList fileNames;
    /**
     * Series defaults used in image URLs; prepareImageUrl overwrites them with a cached pair when
     * one exists.
     */
    public int windowWidth, windowLevel, imageWidth, imageHeight;
    public String localizerName, seriesId;
    public HHDicomViewModel dicomViewModel = new HHDicomViewModel();
    private final HHDicomImageDownloader imageDownloader;
    /**
     * Values reported by image download callbacks; their count drives the progress display.
     */
    private final ArrayList completedNames = Lists.newArrayList();
    /**
     * previewEnabled gates the delayed file download and is cleared for large images; secure is
     * passed into every URL built here.
     */
    public boolean previewEnabled, downloadEnabled, secure = false;
    private final Context context;
    private Timer loadTimer, playTimer;
    /**
     * Index of the image last prepared by scroll; the file download and auto-play both read it.
     */
    private int loadIndex;
    private HashMap spaceInfoMap;

    private final HHDicomFileDownloader.HHDicomFileDownloadListener downloadListener = new HHDicomFileDownloader.HHDicomFileDownloadListener() {
        @Override
        public void onFail(String url, String reason) {
            loading.set(false);
        }

        @Override
        public void onSuccess(String url) {
            // A file that arrives after the user has scrolled to another image is ignored, because
            // its URL no longer matches.
            if (TextUtils.equals(url, (CharSequence) dicomViewModel.fileUrl.get()))
                parseDicomFile(url);
        }
    };

    private void cancelDownloads() {
        imageDownloader.cancelDownload();
    }

    /**
     * Cancels only a pending delayed download, not one already started, and resets the inner view
     * model, which also frees its bitmaps.
     */
    private void cancelLoad() {
        if (loadTimer != null)
            loadTimer.cancel();
        loadTimer = null;
        loading.set(false);
        dicomViewModel.dicomLoaded.set(false);
        dicomViewModel.reset();
    }

    /**
     * Rebuilds the whole map; a later model with the same name replaces an earlier one.
     */
    private void buildSpaceInfoMap() {
        HashMap ret = new HashMap();
        for (Object sr : spaceModels) {
            HHDicomSpaceModel model = (HHDicomSpaceModel) sr;
            ret.put(model.name, HHDicomSpaceConvert.convert(model));
        }
        spaceInfoMap = ret;
    }

    /**
     * Runs on the timer thread and does nothing while space mode is on; it uses loadIndex as it is
     * when the timer fires.
     */
    private void downloadCurrentFile() {
        if (dicomViewModel.enabled.get()) return;
        loading.set(true);
        String url = HHDicomConstants.createDicomFileUrl(seriesId, (String) fileNames.get(loadIndex));
        dicomViewModel.fileUrl.set(url);
        HHDicomFileDownloader.getInstance(context).downloadDicomFile(url);
    }

    private int getFileCount() {
        if (fileNames != null)
            return fileNames.size();
        return 0;
    }

    /**
     * Callers pass the 1-based index.
     */
    private String buildImageLabel(int index) {
        return "Se:" + seriesNumber + " Im:" + index;
    }

    private void onImageDownloaded(String url) {
        completedNames.add(url);
        updateProgress();
    }

    /**
     * A cached ww/wl pair replaces the series defaults in the fields, so later URLs from
     * autoDownload and getLocalizerUrl use it too.
     */
    private String prepareImageUrl(int index) {
        loadIndex = index;
        HHDicomWL wl = dicomViewModel.getCacheConfig();
        if (wl != null) {
            windowWidth = wl.ww;
            windowLevel = wl.wl;
        }
        return HHDicomConstants.createDicomImageUrl(secure,
                seriesId, (String) fileNames.get(loadIndex),
                windowWidth, windowLevel);
    }

    private void parseDicomFile(String url) {
        new HHParserDicomTask().execute(url);
    }

    /**
     * Runs on the play timer thread; it reads loadIndex, which only changes through scroll, and on
     * the last image posts the stop event and cancels the timer.
     */
    private void nextImage() {
        if (loadIndex + 1 < getFileCount())
            currentIndex.set(loadIndex + 1);
        else {
            //通知外部自动播放完结
            EventBus.getDefault().post(new HHDicomEvent(HHDicomEvent.HHDicomEventType.dicomAutoStopPlay));
            stopAutoPlay();
        }
    }

    private void stopAutoPlay() {
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
    }

    /**
     * Gives an integer percentage, for example 3 of 8 gives 37 (0 with no files); the text shows
     * only the count and the slash, and totalText holds the total.
     */
    private void updateProgress() {
        int count = completedNames.size();
        loadingViewModel.progressText.set(count + "/");
        loadingViewModel.progress.set(getFileCount() == 0 ? 0 : count * 100 / getFileCount());
    }

    public HHDicomWindowViewModel(Context context) {
        this.context = context;
        imageDownloader = new HHDicomImageDownloader(context);
        HHDicomFileDownloader.getInstance(context).addListener(downloadListener);
    }

    /**
     * The progress list is cleared before the null check, then the downloader's earlier queue is
     * stopped and every image is queued with the current ww/wl.
     */
    public void autoDownload() {
        completedNames.clear();
        if (fileNames == null) return;
        imageDownloader.stop();
        for (Object obj : fileNames) {
            String name = (String) obj;
            String url = HHDicomConstants.createDicomImageUrl(secure, seriesId,
                    name, windowWidth, windowLevel);
            Logger.e(url);
            imageDownloader.download(url, downloadedUrl -> {
                onImageDownloaded(downloadedUrl);
            });
        }
    }

    /**
     * Works as a toggle: it returns true when playback starts and false when it stops; the daemon
     * timer fires at once and then every 300 ms.
     */
    public boolean autoPlay() {
        if (playTimer != null) {
            stopAutoPlay();
            return false;
        }
        playTimer = new Timer(true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                nextImage();
            }
        };
        playTimer.schedule(task, 0, 300);
        return true;
    }

    /**
     * The new instance shares fileNames and spaceModels by reference, gets fresh window and image
     * parameter view models and its own inner view model, and starts on image 0; secure,
     * previewEnabled, downloadEnabled and localizerName are not copied.
     */
    public HHDicomWindowViewModel cloneSelf() {
        HHDicomWindowViewModel model = new HHDicomWindowViewModel(context);
        model.allParamViewModel.sharedDetailParam.set(allParamViewModel.sharedDetailParam.get());
        model.allParamViewModel.sharedParam.set(allParamViewModel.sharedParam.get());
        model.allParamViewModel.windowParam.set(new HHDicomParamViewModel());
        model.allParamViewModel.imageParam.set(new HHDicomParamViewModel());
        model.seriesNumber = seriesNumber;
        model.fileNames = fileNames;
        model.windowLevel = windowLevel;
        model.windowWidth = windowWidth;
        model.seriesId = seriesId;
        model.imageWidth = imageWidth;
        model.imageHeight = imageHeight;
        model.spaceModels = spaceModels;
        model.initLoadingViewModel();
        return model;
    }

    /**
     * Stops downloads and the pending load before removing the listener, then stops playback.
     */
    public void destory() {
        cancelDownloads();
        cancelLoad();
        HHDicomFileDownloader.getInstance(context).removeListener(downloadListener);
        stopAutoPlay();
    }

    public HashMap<String, DicomSpaceInfo> getAllSpace() {
        if (spaceInfoMap == null && spaceModels != null) {
            buildSpaceInfoMap();
        }
        return spaceInfoMap;
    }

    /**
     * Values from a loaded file take precedence over the series defaults.
     */
    public HHDicomWL getCurrentDicomConfig() {
        if (dicomViewModel != null && dicomViewModel.dicomFile != null)
            return new HHDicomWL(dicomViewModel.dicomFile.ww, dicomViewModel.dicomFile.wl);
        return new HHDicomWL(windowWidth, windowLevel);
    }

    public String getCurrentFileName() {
        return (String) fileNames.get(loadIndex);
    }

    /**
     * Returns null until the map exists or when loadIndex is past the end of the list.
     */
    public DicomSpaceInfo getCurrentSpaceInfo() {
        if (spaceInfoMap == null) return null;
        if (loadIndex >= fileNames.size()) return null;
        String key = (String) fileNames.get(loadIndex);
        return (DicomSpaceInfo) spaceInfoMap.get(key);
    }

    public int getLoadIndex() {
        return loadIndex;
    }

    public String getLocalizerUrl() {
        return HHDicomConstants.createDicomImageUrl(secure, seriesId,
                localizerName, windowWidth, windowLevel);
    }

    public DicomSpaceInfo getSpaceInfoByName(String name) {
        if (spaceInfoMap != null)
            return (DicomSpaceInfo) spaceInfoMap.get(name);
        return null;
    }

    /**
     * windowParam and imageParam must already hold view models, because updateDicomWW and scroll
     * write into them.
     */
    public void initLoadingViewModel() {
        loadingViewModel.totalText.set(String.valueOf(getFileCount()));
        updateDicomWW(windowWidth, windowLevel);
        updateProgress();
        scroll(0);
    }

    /**
     * Acts as a debounce: each call cancels the previous timer and resets the inner view model, so
     * fast scrolling triggers one download 1.5 s after the last call.
     */
    public void prepareLoadDicomFile() {
        if (!previewEnabled) return;
        cancelLoad();
        loadTimer = new Timer(true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                downloadCurrentFile();//延迟1.5s下载dicom文件
            }
        };
        loadTimer.schedule(task, 1500);
    }

    public void resetLastDicomConfig() {
        if (dicomViewModel != null && dicomViewModel.lastConfig != null) {
            windowWidth = dicomViewModel.lastConfig.ww;
            windowLevel = dicomViewModel.lastConfig.wl;
        }
    }

    /**
     * Indexes past the end are ignored; labels are 1-based, so index = 0 of 12 shows "1/12" and
     * "Im:1".
     */
    public void scroll(int index) {
        if (index < getFileCount()) {
            dicomViewModel.imageUrl.set(prepareImageUrl(index));
            index = index + 1;
            indexText.set(index + "/" + getFileCount());
            if (allParamViewModel != null && allParamViewModel.imageParam != null && allParamViewModel.imageParam.get() != null
                    && ((HHDicomParamViewModel) allParamViewModel.imageParam.get()).imageIndexText != null) {
                ((HHDicomParamViewModel) allParamViewModel.imageParam.get()).imageIndexText.set(buildImageLabel(index));
            }
        }
    }

    /**
     * Turning space mode on rebuilds the map at once; while it is on, downloadCurrentFile does
     * nothing.
     */
    public void spaceModel(boolean b) {
        dicomViewModel.enabled.set(b);
        if (b && spaceModels != null)
            buildSpaceInfoMap();
    }

    /**
     * indexOf returns the first equal entry, so with duplicate names the first occurrence is
     * shown.
     */
    public void syncProgressByName(String fileName) {
        if (TextUtils.isEmpty(fileName)) return;
        if (fileNames == null) return;
        for (Object obj : fileNames) {
            String name = (String) obj;
            if (TextUtils.equals(fileName, name)) {
                int cursor = fileNames.indexOf(name);
                scroll(cursor);
                currentIndex.set(cursor);
                break;
            }
        }
    }

    /**
     * A default pair is replaced by the series defaults; the label always updates, but the file
     * values and the cache change only once a decoder is ready.
     */
    public void updateDicomConfig(HHDicomWL wl) {
        if (wl.isDefault()) {
            wl.wl = windowLevel;
            wl.ww = windowWidth;
        }
        updateDicomWW(wl.ww, wl.wl);
        if (!dicomViewModel.decoderReady) return;
        dicomViewModel.dicomFile.ww = wl.ww;
        dicomViewModel.dicomFile.wl = wl.wl;
        dicomViewModel.cacheConfig(wl.ww, wl.wl);
        // ObservableBoolean notifies only when its value changes, so observers hear this only if
        // something cleared the flag since the last call.
        dicomViewModel.configChanged.set(true);
    }

    public void updateDicomWW(int ww, int wl) {
        ((HHDicomParamViewModel) allParamViewModel.windowParam.get()).windowText.set("WW:" + ww + " WL:" + wl);
    }

    public void updateImageinfo(int imageWidth, int imageHeight) {
        // Example: 1024 x 768 turns preview off; this method never turns it back on.
        if (imageWidth > 900 || imageHeight > 900) previewEnabled = false;
        ((HHDicomParamViewModel) allParamViewModel.imageParam.get()).imageSizeText.set(imageWidth + " x " + imageHeight);
    }

    /**
     * Parsing runs in the background and the result is applied on the main thread; a null result,
     * or one for an image the user has scrolled away from, only clears the loading flag.
     */
    private class HHParserDicomTask extends AsyncTask<String, Integer, HHDicomFile> {
        private final int index = loadIndex;

        @Override
        protected HHDicomFile doInBackground(String... strings) {
            return HHDicomFileDownloader.getInstance(HHDicomWindowViewModel.this.context)
                    .parser(strings[0]);
        }

        @Override
        protected void onPostExecute(HHDicomFile hhDicomFile) {
            if (hhDicomFile != null && index == loadIndex) {
                dicomViewModel.dicomFile = hhDicomFile;
                dicomViewModel.dicomLoaded.set(true);
            }
            loading.set(false);
        }
    }
}
