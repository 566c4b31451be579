/*
 * Record a voice note (the microphone stand-in writes a WAV) and hand it on,
 * upload a file (and the upload's error path), browse images and open a PDF.
 */
package pacs.app.hhmedic.com.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.galmenix.com.hhsdk.model.HHCaseImageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import hhserver.HHServer;
import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.TestServer;
import pacs.app.hhmedic.com.conslulation.detail.widget.pdf.PdfListActivity;
import pacs.app.hhmedic.com.media.image.HHImageBrowser;
import pacs.app.hhmedic.com.media.image.ImageDataHolder;
import pacs.app.hhmedic.com.media.image.Save;
import pacs.app.hhmedic.com.media.voice.HHAudioPlayer;
import pacs.app.hhmedic.com.media.voice.HHAudioRecorder;
import pacs.app.hhmedic.com.media.voice.cache.HHVoiceCache;

/**
 * Each test builds its own objects. The HHAudioPlayer singleton is reset through reflection, and
 * ImageDataHolder is loaded and then checked empty after the browser closes.
 */
@RunWith(RobolectricTestRunner.class)
public class HHMediaTest {
    @Test
    public void recordWritesAShortWavClip() throws Exception {
        HHAudioRecorder recorder = HHAudioRecorder.createRecorder(RuntimeEnvironment.getApplication());
        String path = HHVoiceCache.getRecordFile(RuntimeEnvironment.getApplication());
        boolean[] complete = {false};
        long[] time = {-1};
        // The listener keeps the completion flag and the latest elapsed time. A time of 0 or more
        // shows that recording has begun.
        recorder.start(path, new HHAudioRecorder.OnAudioRecorderListener() {
            public void onError(String tip) { }
            public void onComplete() { complete[0] = true; }
            public void onRecording(long t) { time[0] = t; }
            public void onUpdateMic(double ratio) { }
        });
        TestServer.waitFor(() -> time[0] >= 0);
        // The first control click stops recording and returns false. By then onComplete has run,
        // and the file is a WAV starting with RIFF and longer than 8000 bytes.
        assertFalse(recorder.onControlClick());
        assertTrue(complete[0]);
        byte[] wav = Files.readAllBytes(new File(path).toPath());
        assertEquals("RIFF", new String(wav, 0, 4));
        assertTrue(wav.length > 8000);
        // A second click returns true and keeps the recorded path. cancel(true) then clears the
        // path and deletes the file.
        assertTrue(recorder.onControlClick());
        assertEquals(path, recorder.getVoicePath());
        recorder.cancel(true);
        assertNull(recorder.getVoicePath());
        assertFalse(new File(path).exists());
    }

    @Test
    public void uploadGivesFileKeyAndMissingFileFails() throws Exception {
        HHServer server = TestServer.start(10001);
        try {
            // Writes a 20000-byte file of zeros to upload.
            File file = File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[20000]);
            }
            HHUploadResponse[] ok = {null};
            String[] failed = {null};
            int[] progress = {0};
            HHUploader uploader = new HHUploader();
            uploader.addListener(new HHUploadListener() {
                public void onFail(String error, String path) { failed[0] = path; }
                public void onProgress(int p, String path) { progress[0] = p; }
                public void onSuccess(HHUploadResponse r) { ok[0] = r; }
            });
            // Adding a path starts its upload. Success must carry a file_key, the same filePath
            // and a url ending in that key, and progress must reach 100.
            uploader.addFilePath(file.getPath());
            TestServer.waitFor(() -> ok[0] != null);
            assertNotNull(ok[0].file_key);
            assertEquals(file.getPath(), ok[0].filePath);
            assertTrue(ok[0].url.endsWith(ok[0].file_key));
            assertEquals(100, progress[0]);
            // A path with no file behind it is reported through onFail with that same path.
            uploader.addFilePath("/no/such.jpg");
            TestServer.waitFor(() -> failed[0] != null);
            assertEquals("/no/such.jpg", failed[0]);
        } finally {
            TestServer.stop(server);
        }
    }

    /**
     * Builds a listener that appends "<clip> finish" or "<clip> cancel" to the shared list, so the
     * test can check each clip's callbacks and their order.
     */
    private static HHAudioPlayer.HHAudioListener telling(String clip, java.util.List<String> told) {
        return new HHAudioPlayer.HHAudioListener() {
            public void progress(int ms, int percent) { }
            public void finish() { told.add(clip + " finish"); }
            public void cancel() { told.add(clip + " cancel"); }
        };
    }

    @Test
    public void playerTellsEachClipOnceAndOutlivesAClearedListener() throws Exception {
        // Clears the static instance field so getInstance builds a new player under this test's
        // media info.
        java.lang.reflect.Field instance = HHAudioPlayer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Every source reports a duration of 1000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        HHAudioPlayer player = HHAudioPlayer.getInstance(RuntimeEnvironment.getApplication());
        java.util.List<String> told = new ArrayList<>();
        // Starting b while a plays cancels a. After 1500 ms of looper time, b has run past its
        // 1000 ms, so the list is exactly a cancel then b finish.
        assertTrue(player.play("/voice/a.wav", telling("a", told)));
        assertTrue(player.play("/voice/b.wav", telling("b", told)));
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("a cancel", "b finish"), told);

        // a progress tick already posted when the listener is cleared
        assertTrue(player.play("/voice/a.wav", telling("a", told)));
        // The 300 ms sleep lets a progress tick be posted. clear drops the listener before the
        // looper runs that tick, and the count staying at 2 shows that neither the tick nor stop
        // reached a listener.
        Thread.sleep(300);
        player.clear();
        ShadowLooper.idleMainLooper();
        player.stop();
        assertEquals(2, told.size());
    }

    @Test
    public void saveThatCannotWriteTheFileSaysSo() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain file named HHDoctor sits where the save folder would be created, so writing the
        // bitmap fails and 保存失败 is shown.
        assertTrue(new File(act.getCacheDir(), "HHDoctor").createNewFile()); // a file where the folder goes
        new Save(act).save2Gallery(android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("保存失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void browserCountsPagesAndOpensPdf() {
        HHCaseImageModel pdf = new HHCaseImageModel("https://img.example/report.pdf");
        // The holder is given two images and the browser opens at index 1, so the page counter
        // reads 2/2.
        ImageDataHolder.getInstance().setData(new ArrayList<>(Arrays.asList(new HHCaseImageModel("https://img.example/a.jpg"), pdf)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HHImageBrowser.class).putExtra("hh_images_browser_index", 1);
        HHImageBrowser browser = Robolectric.buildActivity(HHImageBrowser.class, intent).setup().get();
        assertEquals("2/2", ((TextView) browser.findViewById(R.id.pages_number)).getText().toString());
        // read starts PdfListActivity. Given a path with no file, the reader shows its pdf_status
        // view.
        PdfListActivity.Companion.read(browser, pdf.imageurl, "");
        Intent started = Shadows.shadowOf(browser).getNextStartedActivity();
        assertEquals(PdfListActivity.class.getName(), started.getComponent().getClassName());
        Activity reader = Robolectric.buildActivity(PdfListActivity.class, started.putExtra("url", "/no/such.pdf")).setup().get();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.pdf_status).getVisibility());
        // Closing finishes the browser and empties ImageDataHolder's data.
        browser.findViewById(R.id.close).performClick();
        // ButterKnife's click debouncing re-enables clicks from a posted runnable.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(browser.isFinishing());
        assertTrue(ImageDataHolder.getInstance().getData().isEmpty());
    }
}
