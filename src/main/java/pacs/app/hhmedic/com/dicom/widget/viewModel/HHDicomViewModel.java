/*
 * Holds the state for one DICOM image view: the parsed file, its decoder, and the window width and
 * level (ww/wl) the decoder renders with. doGesture turns drag distances into ww/wl changes scaled
 * by the decoder's factors, saves the new pair under configKey in shared preferences and renders a
 * fresh bitmap. doGestureImage instead changes the brightness of an already rendered bitmap. Each
 * render recycles the previous currentBitmap under this object's monitor. loadDicomFile must run
 * after dicomFile is set, because createBitmap calls the decoder directly.
 */
package pacs.app.hhmedic.com.dicom.widget.viewModel;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.galmenix.com.hhsdk.cache.HHSharedPreferences;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubfilter;

import pacs.app.hhmedic.com.dicom.HHDicomWL;
import pacs.app.hhmedic.com.dicom.model.HHDicomFile;
import pacs.app.hhmedic.com.dicom.service.parser.HHDicomDecode;

public class HHDicomViewModel extends BaseObservable {
    /**
     * Package-private so the window view model can check that a finished download belongs to the
     * file currently requested.
     */
    final ObservableField fileUrl = new ObservableField();

    //图片地址
    public final ObservableField imageUrl = new ObservableField();
    public final ObservableBoolean dicomLoaded = new ObservableBoolean();
    public final ObservableBoolean configChanged = new ObservableBoolean();
    public ObservableBoolean busy = new ObservableBoolean();
    public ObservableBoolean enabled = new ObservableBoolean();
    /**
     * Set only by loadDicomFile and cleared by reset; the window view model checks it before
     * writing ww/wl into dicomFile.
     */
    public boolean decoderReady = false;
    public HHDicomDecode decoder;
    /**
     * The ww/wl in effect before the latest gesture step; resetLastDicomConfig in the window view
     * model reads it back.
     */
    public HHDicomWL lastConfig;
    public HHDicomFile dicomFile;
    /**
     * -1 means no pointer position has been recorded yet; reset puts both back to -1.
     */
    private float lastX = -1;
    private float lastY = -1;
    /**
     * Set on touch-down so the first move event re-seeds lastY instead of measuring from an old
     * position.
     */
    private boolean gestureStarted = false;
    public String configKey;
    public boolean configSaved = false;
    /**
     * Accumulated brightness passed to BrightnessSubfilter; reset() leaves it unchanged, so it
     * carries over between files.
     */
    private int brightness = 0;

    private void adjustWindow(float offsetX, float offsetY) {
        // The prior values are recorded before the change, even when there is no decoder yet.
        setLastDicomConfig(dicomFile.ww, dicomFile.wl);
        if (decoder == null) return;
        // Example: a 10 px drag to the right with wwFactor 2 raises ww by 20; the float result is
        // narrowed back to the integer field, so fractions are dropped.
        dicomFile.ww += offsetX * decoder.wwFactor;
        dicomFile.wl += offsetY * decoder.wlFactor;
        // Width is kept at 1 or more, while level has no bound and may go negative.
        if (dicomFile.ww < 1) dicomFile.ww = 1;
        cacheConfig(dicomFile.ww, dicomFile.wl);
    }

    /**
     * Does nothing without a key; the pair is stored as text such as "400,40", which
     * getCacheConfig splits back apart.
     */
    public void cacheConfig(int ww, int wl) {
        if (TextUtils.isEmpty(configKey))
            return;
        String config = ww + "," + wl;
        HHSharedPreferences.putString(configKey, config);
        configSaved = true;
    }

    private Bitmap currentBitmap, previousBitmap;

    /**
     * The previously returned bitmap is recycled first, so callers must not keep drawing an older
     * result; decoder and dicomFile must be non-null.
     */
    public Bitmap createBitmap() {
        recycleBitmap();
        synchronized (this) {
            currentBitmap = decoder.image(dicomFile.ww, dicomFile.wl);
            return currentBitmap;
        }
    }

    /**
     * Horizontal movement changes the width and vertical movement the level; for example, lastX
     * 100 and event X 110 give offsetX 10.
     */
    public Bitmap doGesture(MotionEvent event) {
        captureGestureStart(event);
        float offsetX = (event.getX() - lastX);
        float offsetY = (event.getY() - lastY);
        lastY = event.getY();
        lastX = event.getX();
        adjustWindow(offsetX, offsetY);
        return createBitmap();
    }

    /**
     * Brightens a mutable RGB_565 copy of the given bitmap instead of decoding again; only
     * vertical movement counts, at half a step per pixel, so a 20 px move adds 10.
     */
    public Bitmap doGestureImage(MotionEvent event, Bitmap bitmap) {
        if (bitmap == null) return null;
        // Copied before the last result is recycled, since the given bitmap may be that result.
        Bitmap filteredBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        recycleBitmap();

        captureGestureStart(event);
        float offsetY = (event.getY() - lastY);
        lastY = event.getY();
        lastX = event.getX();
        // The compound assignment truncates to int, so small moves of one pixel add nothing.
        brightness += offsetY * 0.5;
        Filter myFilter = new Filter();
        myFilter.addSubFilter(new BrightnessSubfilter(brightness));
        synchronized (this) {
            currentBitmap = myFilter.processFilter(filteredBitmap);
            return currentBitmap;
        }
    }

    /**
     * Returns null without a key, without a stored pair or when the stored text has no comma; "400,40" becomes ww 400 and
     * wl 40.
     */
    public HHDicomWL getCacheConfig() {
        if (configKey == null) return null;
        String config = HHSharedPreferences.getValue(configKey);
        if (config == null) return null;
        String[] dicom = config.split(",");
        if (dicom.length > 1)
            return new HHDicomWL(Integer.parseInt(dicom[0]), Integer.parseInt(dicom[1]));
        return null;
    }

    public boolean haveDicomFile() {
        return dicomFile != null && decoder != null;
    }

    /**
     * decoderReady is only raised when a file is present.
     */
    public void loadDicomFile() {
        if (dicomFile != null) {
            decoder = new HHDicomDecode(dicomFile);
            decoderReady = true;
        }
    }

    /**
     * Only X is stored here; Y is seeded by the next gesture event through captureGestureStart.
     */
    public void recordGesture(MotionEvent event) {
        lastX = event.getX();
        gestureStarted = true;
    }

    /**
     * Clears the file, decoder and pointer positions and frees both bitmaps; configKey, brightness
     * and lastConfig are kept.
     */
    public void reset() {
        decoderReady = false;
        decoder = null;
        dicomFile = null;
        lastX = -1;
        lastY = -1;
        recycleBitmap();
        recycleFilterBitmap();
    }

    /**
     * After removal, later lookups no longer find the saved pair for this key.
     */
    public void resetConfig() {
        if (configKey == null) return;
        HHSharedPreferences.removeKey(configKey);
    }

    public void setLastDicomConfig(int ww, int wl) {
        lastConfig = new HHDicomWL(ww, wl);
    }

    /**
     * Unlike adjustWindow, this neither records lastConfig nor saves the values under configKey.
     */
    public Bitmap updateDicomWC(int ww, int wl) {
        dicomFile.ww = ww;
        dicomFile.wl = wl;
        return createBitmap();
    }

    private void captureGestureStart(MotionEvent event) {
        if (gestureStarted) {
            lastY = event.getY();
            gestureStarted = false;
        }
    }

    /**
     * Shares the monitor with createBitmap so that recycling and reassignment do not interleave
     * with rendering.
     */
    private void recycleBitmap() {
        synchronized (this) {
            if (currentBitmap != null && !currentBitmap.isRecycled()) {
                currentBitmap.recycle();
            }
            currentBitmap = null;
        }
    }

    private void recycleFilterBitmap() {
        synchronized (this) {
            if (previousBitmap != null && !previousBitmap.isRecycled()) {
                previousBitmap.recycle();
            }
            previousBitmap = null;
        }
    }
}
