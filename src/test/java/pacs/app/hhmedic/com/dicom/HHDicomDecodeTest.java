/*
 * The DICOM decoding rules on files made by the stand-in server's generator: parsing of
 * explicit and implicit VR files, rescale, windowing (PS3.3 linear VOI), ROI statistics and the
 * spatial mapping used by point sync.
 */
package pacs.app.hhmedic.com.dicom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import hhserver.dicom.DicomSeries;
import pacs.app.hhmedic.com.dicom.model.HHDicomFile;
import pacs.app.hhmedic.com.dicom.service.parser.DicomSpaceInfo;
import pacs.app.hhmedic.com.dicom.service.parser.HHDicomDecode;
import pacs.app.hhmedic.com.dicom.widget.viewModel.HHDicomViewModel;
import pacs.app.hhmedic.com.dicom.widget.viewModel.HHDicomWindowViewModel;

/**
 * Tests HHDicomDecode and related classes on files built by DicomSeries. The 32, 10, 400 and 40
 * passed to each series reappear in the assertions as the parsed size, pixel spacing, window width
 * and window level.
 */
@RunWith(RobolectricTestRunner.class)
public class HHDicomDecodeTest {
    private final DicomSeries axial = new DicomSeries("T1", "axial", 5, 32, 10, 20, false, 400, 40);
    /**
     * Differs from axial only in the boolean argument, and must decode to the same pixels.
     */
    private final DicomSeries implicit = new DicomSeries("T2", "axial", 5, 32, 10, 20, true, 400, 40);

    @Test
    public void parsesExplicitAndImplicitFiles() {
        HHDicomFile f = HHDicomDecode.parse(axial.file(2, "P"));
        assertEquals(32, f.rows);
        assertEquals(32, f.columns);
        assertEquals(16, f.bitsAllocated);
        assertEquals(-1024, f.rescaleIntercept, 0);
        assertEquals(400, f.ww); // the first of "400\410"
        assertEquals(40, f.wl);
        assertEquals(10, f.pixelSpacing[0], 0);
        assertArrayEquals(axial.pixels(2), f.pixels);
        assertArrayEquals(axial.pixels(2), HHDicomDecode.parse(implicit.file(2, "P")).pixels);
        // not DICOM, or cut short
        assertNull(HHDicomDecode.parse(new byte[300]));
        byte[] cut = java.util.Arrays.copyOf(axial.file(2, "P"), 600);
        assertNull(HHDicomDecode.parse(cut));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void brightnessAppliesTwiceToTheImageItMade() {
        HHDicomViewModel vm = new HHDicomViewModel();
        MotionEvent drag = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 30, 0);
        // The second gesture is applied to the bitmap the first one returned, and must still give
        // an image.
        Bitmap brighter = vm.doGestureImage(drag, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        assertNotNull(vm.doGestureImage(drag, brighter));
    }

    @Test
    public void windowsRescaledValues() {
        HHDicomFile f = HHDicomDecode.parse(axial.file(2, "P"));
        Bitmap b = new HHDicomDecode(f).image(400, 40);
        // air (-1000) below the window, soft tissue (40) at its centre, spine (700) above it
        assertEquals(0, b.getPixel(0, 0) & 0xFF);
        // With width 400 and level 40, the linear window runs from -160 to 239. A value of 40 maps
        // to ((40 - 39.5) / 399 + 0.5) × 255 ≈ 127.8, within one step of 128.
        int centre = b.getPixel(16, 10) & 0xFF;
        assertTrue("soft tissue " + centre, Math.abs(centre - 128) <= 1);
        assertEquals(255, b.getPixel(16, 21) & 0xFF);
        // a window too narrow for tissue turns it white
        assertEquals(255, new HHDicomDecode(f).image(1, -500).getPixel(16, 10) & 0xFF);
    }

    @Test
    public void roiMeasuresTheEllipse() {
        HHDicomFile f = new HHDicomFile();
        f.rows = f.columns = 10;
        f.rescaleSlope = 2;
        f.rescaleIntercept = -100;
        f.pixelSpacing = new double[]{0.5, 0.5};
        f.pixels = new int[100];
        // With slope 2 and intercept -100, stored values of 100 and 200 become 2×100−100 = 100 and
        // 2×200−100 = 300.
        for (int i = 0; i < 100; i++) f.pixels[i] = i % 10 < 5 ? 100 : 200; // 100 and 300 after rescale
        HHDicomDecode d = new HHDicomDecode(f);
        String left = d.roi(new RectF(0, 0, 5, 10));
        assertTrue(left, left.startsWith("Mean:100.0 SD:0.0"));
        String all = d.roi(new RectF(0, 0, 10, 10));
        // The full square's ellipse holds equal counts of 100s and 300s, so the mean is 200 and
        // the standard deviation is 100.
        assertTrue(all, all.contains("Mean:200.0 SD:100.0") && all.contains("Min:100.0 Max:300.0"));
        // 80 pixel centres lie inside the inscribed circle, 0.25 mm² each
        assertTrue(all, all.endsWith("Area:20.0 mm²"));
        // An ellipse with zero width and height gives an empty string.
        assertEquals("", d.roi(new RectF(3, 3, 3, 3)));
        assertTrue(d.wwFactor >= 1);
    }

    @Test
    public void emptySeriesHasNoProgressInsteadOfDividingByZero() {
        HHDicomWindowViewModel vm = new HHDicomWindowViewModel(RuntimeEnvironment.getApplication());
        // With no files loaded, progress and the total text are both zero.
        vm.initLoadingViewModel();
        assertEquals(0, vm.loadingViewModel.progress.get());
        assertEquals("0", vm.loadingViewModel.totalText.get());
    }

    @Test
    public void spaceInfoMapsBothWays() {
        DicomSpaceInfo a = new DicomSpaceInfo(axial.position(1), axial.orientation(), new double[]{10, 10});
        double[] pt = a.toPatient(new Point(7, 9));
        // Mapping image point (7,9) to patient space and back returns the same point, and that
        // point lies on its own slice's plane.
        assertEquals(new Point(7, 9), a.toImage(pt));
        assertEquals(0, a.distance(pt), 1e-6);
        DicomSpaceInfo b = new DicomSpaceInfo(axial.position(3), axial.orientation(), new double[]{10, 10});
        // Slices 1 and 3 are two steps apart, so the point lies 40 from slice 3's plane.
        assertEquals(40, b.distance(pt), 1e-6);
    }
}
