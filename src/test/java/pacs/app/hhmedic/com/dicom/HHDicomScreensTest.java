/*
 * The DICOM screens against the stand-in server: the study list, the native viewer (paging,
 * raw file decoding, presets, ROI, auto play, multi-window, localizer lines) and the annotate screen.
 */
package pacs.app.hhmedic.com.dicom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import hhserver.HHServer;
import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.TestServer;
import pacs.app.hhmedic.com.conslulation.HHConsulationDetailAct;
import pacs.app.hhmedic.com.conslulation.detail.model.HHConsHeaderMultiEntity;
import pacs.app.hhmedic.com.conslulation.event.HHCEventType;
import pacs.app.hhmedic.com.conslulation.viewModel.HHConsDetailViewModel;
import pacs.app.hhmedic.com.dicom.datacontroller.HHDicomDataController;
import pacs.app.hhmedic.com.dicom.localizer.HHDicomlocalizersView;
import pacs.app.hhmedic.com.dicom.widget.HHDicomCanvasView;
import pacs.app.hhmedic.com.dicom.widget.HHDicomView;
import pacs.app.hhmedic.com.dicom.widget.viewModel.HHDicomParamViewModel;
import pacs.app.hhmedic.com.dicom.widget.viewModel.HHDicomWindowViewModel;
import pacs.app.hhmedic.com.dicom.widget.window.HHDicomWindowView;
import pacs.app.hhmedic.com.media.player.IjkVideoView;
import pacs.app.hhmedic.com.user.HHUserFragment;

/**
 * Each test starts its own server with the DOCTOR account before it runs and stops it afterwards,
 * so no test reuses another test's server instance.
 */
@RunWith(RobolectricTestRunner.class)
public class HHDicomScreensTest {
    private HHServer server;

    @Before
    public void setUp() {
        server = TestServer.start(TestServer.DOCTOR);
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    /** A click, then the main looper runs (ButterKnife's debounce re-enables clicks on it). */
    private static void click(View v) {
        v.performClick();
        TestServer.await(() -> true);
    }

    /** The screen that a tap on the view starts, opened. */
    private static <T extends android.app.Activity> T tapOpens(View view, Class<T> screen) {
        click(view);
        // The intent is taken from the shadow of the activity that owns the tapped view.
        // Robolectric hands out each started intent once, so a later call sees only intents
        // started after this one.
        Intent next = shadowOf((android.app.Activity) view.getContext()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The target screen is built from the captured intent so that it receives the intent's
        // extras, and setup() drives it through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The order's detail, its DICOM row (the server's count of the order's studies), and the viewer that it opens. */
    private static HHDicomDetailAct viewerOfOrder(String orderId, String studies) {
        HHConsulationDetailAct detail = TestServer.open(HHConsulationDetailAct.class, new Intent().putExtra("orderId", orderId));
        // The detail screen fills its viewModel field asynchronously, and the row list is read
        // through reflection only after that field is set.
        TestServer.waitFor(() -> TestServer.field(detail, "viewModel") != null);
        java.util.List<HHConsHeaderMultiEntity> rows = ((HHConsDetailViewModel) TestServer.field(detail, "viewModel")).detailModel;
        // Scans for the first row whose event type is Dicom, and its index is then used as the
        // adapter position. For example, a Dicom row in third place gives dicom = 2.
        int dicom = 0;
        while (rows.get(dicom).eventType != HHCEventType.Dicom) dicom++;
        // The row's value is the server's study count text, so "1组" means the order has one study
        // group.
        assertEquals(studies, rows.get(dicom).value);
        RecyclerView header = ((View) TestServer.field(detail, "mHeader")).findViewById(R.id.consulation_detail_recycleView);
        // Without measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would find nothing to tap.
        header.measure(0, 0);
        header.layout(0, 0, 400, 2000); // the list's header may have scrolled away
        return tapOpens(header.findViewHolderForAdapterPosition(dicom).itemView, HHDicomDetailAct.class);
    }

    @Test
    public void studyListOfTheHospitalOpensTheWebViewer() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its user_dicom entry can be found on the
        // host before the tap.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HHUserFragment.newInstance()).commitNow();
        HHDicomHomeAct act = tapOpens(host.findViewById(R.id.user_dicom), HHDicomHomeAct.class);
        RecyclerView list = act.findViewById(R.id.recycler);
        // The study list is loaded from the server, so the test waits for an adapter before
        // counting.
        TestServer.await(() -> list.getAdapter() != null);
        // The server returns two studies for the signed-in doctor's hospital, and the hospital's
        // name becomes the screen title.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("北京协和医院", act.getTitle().toString());
        // onItemClick is called directly with position 0, so no list layout is needed to pick the
        // first study.
        act.onItemClick(0);
        Intent web = shadowOf(act).getNextStartedActivity();
        // The URL is also the failure message, so a wrong viewer link shows up in the test output.
        assertTrue(web.getStringExtra("web_url"), web.getStringExtra("web_url").endsWith("/viewer?id=5001"));
        // The viewer page is fetched over HTTP from the test server, and readAllBytes reads it
        // whole before decoding it as UTF-8.
        String html = new String(new java.net.URL(web.getStringExtra("web_url")).openStream().readAllBytes(),
                java.nio.charset.StandardCharsets.UTF_8);
        // The page must reference the study's first image by its study id and image name.
        assertTrue(html, html.contains("/service/dicomimage?sid=S5001A&name=IM0001"));
    }

    @Test
    public void nativeViewerPagesDecodesMeasuresAndSyncs() {
        HHDicomDetailAct act = viewerOfOrder("C1001", "1组");
        RecyclerView studies = act.findViewById(R.id.study_list);
        TestServer.await(() -> studies.getAdapter() != null);
        assertEquals(3, studies.getAdapter().getItemCount()); // the study and its two series
        HHDicomWindowView top = act.findViewById(R.id.window_top);
        HHDicomWindowViewModel vm = top.getViewModel();
        // The index text is one-based over the series' 12 images, so load index 0 shows as "1/12".
        assertEquals("1/12", vm.indexText.get());

        // Setting the observable index turns the page, and the load index follows once the page
        // loads. Index 3 shows as "4/12" because the text adds one.
        vm.currentIndex.set(3);
        TestServer.await(() -> vm.getLoadIndex() == 3);
        assertEquals("4/12", vm.indexText.get());
        // 1.5 s after the last page turn the raw file is fetched and decoded
        TestServer.await(() -> vm.dicomViewModel.decoderReady);
        assertTrue(vm.dicomViewModel.decoderReady);
        // After decoding, the window width comes from the raw file, which is 1500 for this image.
        assertEquals(1500, vm.dicomViewModel.dicomFile.ww);

        // Preset 3 sets window width 80 and level 40. The assertions check both the parameter
        // label and the decoder's own ww, so the preset reaches the decoded file as well as the
        // text.
        HHDicomDetailAct.selectBodyType(act, 3); // brain window
        assertEquals("WW:80 WL:40", ((HHDicomParamViewModel) vm.allParamViewModel.windowParam.get()).windowText.get());
        assertEquals(80, vm.dicomViewModel.dicomFile.ww);

        // ROI mode shows the drawer overlay on the image view of the top window.
        click(act.findViewById(R.id.roi));
        HHDicomView image = top.findViewById(R.id.dicom_view);
        assertEquals(View.VISIBLE, image.findViewById(R.id.drawer).getVisibility());
        // The finished rectangle from (10,10) to (40,40), a 30 by 30 region, is handed straight to
        // onDrawSuccess, skipping the touch drawing.
        image.onDrawSuccess(new RectF(10, 10, 40, 40));
        TextView roi = image.findViewById(R.id.roi_result);
        // The ROI statistics arrive asynchronously, so the test waits for any text before checking
        // that it starts with "Mean:".
        TestServer.await(() -> roi.getText().length() > 0);
        assertTrue(roi.getText().toString(), roi.getText().toString().startsWith("Mean:"));
        assertTrue(act.findViewById(R.id.roi).isEnabled());
        // Clear removes the measurement, and its result text is hidden with GONE.
        click(act.findViewById(R.id.dicom_menu_clear));
        assertEquals(View.GONE, roi.getVisibility());

        Button play = act.findViewById(R.id.auto_play);
        click(play);
        // While playing, the button reads 停止播放, and it returns to 自动播放 when the run ends.
        assertEquals("停止播放", play.getText().toString());
        TestServer.await(() -> "自动播放".equals(play.getText().toString()));
        // Auto play stops on the last image, load index 11 of 12, after starting from index 3.
        assertEquals(11, vm.getLoadIndex());

        assertNotNull(act.findViewById(R.id.action_dicom_multiwindow)); // on the action bar, not in the overflow
        // clickMenuItem returns true only when the activity handled the item, and here it opens
        // the second window.
        assertTrue(shadowOf(act).clickMenuItem(R.id.action_dicom_multiwindow));
        HHDicomWindowView bottom = act.findViewById(R.id.window_bottom);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertNotNull(bottom.getViewModel());
        // Tapping sync locks the two windows together, and the button label then reads 同步.
        click(act.findViewById(R.id.sync_view));
        assertEquals("同步", ((TextView) act.findViewById(R.id.sync_view)).getText().toString());
        vm.currentIndex.set(5); // the locked second window follows
        TestServer.await(() -> bottom.getViewModel().getLoadIndex() == 5);
        assertEquals(5, bottom.getViewModel().getLoadIndex());
        // Key code 4 is KeyEvent.KEYCODE_BACK, and it is passed with a null event.
        act.onKeyDown(4, null); // back leaves multi-window
        assertEquals(View.GONE, bottom.getVisibility());

        assertTrue(shadowOf(act).clickMenuItem(R.id.action_dicom_position));
        HHDicomlocalizersView loc = act.findViewById(R.id.localizer_view);
        // The localizer fills in asynchronously, so the test waits until it reports that it can
        // sync its line.
        TestServer.await(loc::canSyncLine);
        // There is one localizer line for each of the series' 12 images, and the current line
        // follows the window at load index 5, which is image IM0006.
        assertEquals(12, loc.localizerDatas.size());
        assertEquals("IM0006", loc.getCurrentLine());
    }

    @Test
    public void dsaSeriesPlaysItsVideo() throws Exception {
        // Every media source reports a 1000 ms duration and a zero preparation delay, so the
        // shadow player prepares at once and can start playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        HHDicomDetailAct act = viewerOfOrder("C1002", "1组");
        RecyclerView studies = act.findViewById(R.id.study_list);
        TestServer.await(() -> studies.getAdapter() != null);
        assertEquals(3, studies.getAdapter().getItemCount()); // the study, its axial series and its DSA
        studies.measure(0, 0);
        // Layout binds the view holders, so row 2, the DSA series, can be tapped.
        studies.layout(0, 0, 400, 800);
        click(studies.findViewHolderForAdapterPosition(2).itemView);
        IjkVideoView video = act.findViewById(R.id.player_view);
        assertEquals(View.VISIBLE, video.getVisibility());
        // Choosing the DSA series swaps the image windows for the video player.
        assertEquals(View.GONE, act.findViewById(R.id.dicom_window_layout).getVisibility());
        String url = shadowOf(video).getVideoPath();
        assertTrue(url, url.endsWith("/service/dsavideo?sid=S5002D"));
        byte[] avi = new java.net.URL(url).openStream().readAllBytes();
        // Bytes 8 to 11 of a RIFF file hold its form type, and "AVI " there confirms that the
        // served video is an AVI file.
        assertEquals("AVI ", new String(avi, 8, 4, java.nio.charset.StandardCharsets.US_ASCII));
        assertTrue(video.isPlaying());
    }

    @Test
    public void annotateDrawsUndoesHidesAndShows() {
        // The annotate screen is built after this static bitmap is set, so it opens on a 20 by 20
        // image.
        HHDicomConstants.tagBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        HHDicomTagActivity act = Robolectric.buildActivity(HHDicomTagActivity.class).setup().get();
        HHDicomCanvasView canvas = act.findViewById(R.id.drawer);
        // A down at (1,1), a move to (9,9) and an up at (9,9) form one stroke, which the canvas
        // keeps as a single path.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 9, 9, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 9, 9, 0));
        assertEquals(1, canvas.getPathCount());
        // Undo removes the last path and takes the count from 1 to 0.
        click(act.findViewById(R.id.undo));
        assertEquals(0, canvas.getPathCount());
        // Tag hides the drawing canvas, and paint shows it again.
        click(act.findViewById(R.id.tag));
        assertEquals(View.GONE, canvas.getVisibility());
        click(act.findViewById(R.id.paint));
        assertEquals(View.VISIBLE, canvas.getVisibility());
    }
}
