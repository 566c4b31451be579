/*
 * Part E: the DICOM screens against the stand-in server: the study list, the native viewer (paging,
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

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hhserver.HHServer;
import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.TestServer;
import pacs.app.hhmedic.com.dicom.datacontroller.HHDicomDataController;
import pacs.app.hhmedic.com.dicom.localizer.HHDicomlocalizersView;
import pacs.app.hhmedic.com.dicom.request.HHDicomRequestParam;
import pacs.app.hhmedic.com.dicom.widget.HHDicomCanvasView;
import pacs.app.hhmedic.com.dicom.widget.HHDicomView;
import pacs.app.hhmedic.com.dicom.widget.viewModel.HHDicomParamViewModel;
import pacs.app.hhmedic.com.dicom.widget.viewModel.HHDicomWindowViewModel;
import pacs.app.hhmedic.com.dicom.widget.window.HHDicomWindowView;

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

    @Test
    public void studyListOfTheHospitalOpensTheWebViewer() throws Exception {
        HHDicomHomeAct act = Robolectric.buildActivity(HHDicomHomeAct.class).setup().get();
        RecyclerView list = act.findViewById(R.id.recycler);
        TestServer.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("北京协和医院", act.getTitle().toString());
        act.loadData2(0);
        Intent web = shadowOf(act).getNextStartedActivity();
        assertTrue(web.getStringExtra("web_url"), web.getStringExtra("web_url").endsWith("/viewer?id=5001"));
        String html = new String(new java.net.URL(web.getStringExtra("web_url")).openStream().readAllBytes(),
                java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(html, html.contains("/service/dicomimage?sid=S5001A&name=IM0001"));

        // an order without studies shows the empty view
        Intent order = new Intent(RuntimeEnvironment.getApplication(), HHDicomHomeAct.class).putExtra("orderId", "C1000");
        HHDicomHomeAct empty = Robolectric.buildActivity(HHDicomHomeAct.class, order).setup().get();
        HHDicomDataController dc = (HHDicomDataController) TestServer.field(empty, "dataController");
        TestServer.await(() -> dc.mData != null);
        assertTrue(dc.emptyList());
        assertEquals(null, ((RecyclerView) empty.findViewById(R.id.recycler)).getAdapter());
    }

    @Test
    public void nativeViewerPagesDecodesMeasuresAndSyncs() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HHDicomDetailAct.class)
                .putExtra("model_path", new HHDicomRequestParam("5001", null));
        HHDicomDetailAct act = Robolectric.buildActivity(HHDicomDetailAct.class, i).setup().get();
        RecyclerView studies = act.findViewById(R.id.study_list);
        TestServer.await(() -> studies.getAdapter() != null);
        assertEquals(3, studies.getAdapter().getItemCount()); // the study and its two series
        HHDicomWindowView top = act.findViewById(R.id.window_top);
        HHDicomWindowViewModel vm = top.getViewModel();
        assertEquals("1/12", vm.indexText.get());

        vm.currentIndex.set(3);
        TestServer.await(() -> vm.getLoadIndex() == 3);
        assertEquals("4/12", vm.indexText.get());
        // 1.5 s after the last page turn the raw file is fetched and decoded
        TestServer.await(() -> vm.dicomViewModel.decoderReady);
        assertTrue(vm.dicomViewModel.decoderReady);
        assertEquals(1500, vm.dicomViewModel.dicomFile.ww);

        HHDicomDetailAct.selectBodyType(act, 3); // brain window
        assertEquals("WW:80 WL:40", ((HHDicomParamViewModel) vm.allParamViewModel.windowParam.get()).windowText.get());
        assertEquals(80, vm.dicomViewModel.dicomFile.ww);

        click(act.findViewById(R.id.roi));
        HHDicomView image = top.findViewById(R.id.dicom_view);
        assertEquals(View.VISIBLE, image.findViewById(R.id.drawer).getVisibility());
        image.onDrawSuccess(new RectF(10, 10, 40, 40));
        TextView roi = image.findViewById(R.id.roi_result);
        TestServer.await(() -> roi.getText().length() > 0);
        assertTrue(roi.getText().toString(), roi.getText().toString().startsWith("Mean:"));
        assertTrue(act.findViewById(R.id.roi).isEnabled());
        click(act.findViewById(R.id.dicom_menu_clear));
        assertEquals(View.GONE, roi.getVisibility());

        Button play = act.findViewById(R.id.auto_play);
        click(play);
        assertEquals("停止播放", play.getText().toString());
        TestServer.await(() -> "自动播放".equals(play.getText().toString()));
        assertEquals(11, vm.getLoadIndex());

        assertTrue(shadowOf(act).clickMenuItem(R.id.action_dicom_multiwindow));
        HHDicomWindowView bottom = act.findViewById(R.id.window_bottom);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertNotNull(bottom.getViewModel());
        click(act.findViewById(R.id.sync_view));
        assertEquals("同步", ((TextView) act.findViewById(R.id.sync_view)).getText().toString());
        vm.currentIndex.set(5); // the locked second window follows
        TestServer.await(() -> bottom.getViewModel().getLoadIndex() == 5);
        assertEquals(5, bottom.getViewModel().getLoadIndex());
        act.onKeyDown(4, null); // back leaves multi-window
        assertEquals(View.GONE, bottom.getVisibility());

        assertTrue(shadowOf(act).clickMenuItem(R.id.action_dicom_position));
        HHDicomlocalizersView loc = act.findViewById(R.id.localizer_view);
        TestServer.await(loc::canSyncLine);
        assertEquals(12, loc.localizerDatas.size());
        assertEquals("IM0006", loc.getCurrentLine());
    }

    @Test
    public void annotateDrawsUndoesHidesAndShows() {
        HHDicomConstants.tagBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        HHDicomTagActivity act = Robolectric.buildActivity(HHDicomTagActivity.class).setup().get();
        HHDicomCanvasView canvas = act.findViewById(R.id.drawer);
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 9, 9, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 9, 9, 0));
        assertEquals(1, canvas.getPathCount());
        click(act.findViewById(R.id.undo));
        assertEquals(0, canvas.getPathCount());
        click(act.findViewById(R.id.tag));
        assertEquals(View.GONE, canvas.getVisibility());
        click(act.findViewById(R.id.paint));
        assertEquals(View.VISIBLE, canvas.getVisibility());
    }
}
