/*
 * Reads uncompressed DICOM (Part 10 files or bare data sets; explicit or implicit VR little endian;
 * 8/16-bit greyscale) and renders it. parse() fills an HHDicomFile. A decoder over a file renders
 * the pixels through a window (image(ww, wl), the linear VOI function of PS3.3 C.11.2.1.2 applied to
 * the rescaled values), gives how many window units one dragged pixel is worth (wwFactor, wlFactor)
 * and measures an ellipse region (roi).
 */
package pacs.app.hhmedic.com.dicom.service.parser;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import pacs.app.hhmedic.com.dicom.model.HHDicomFile;

/**
 * Instances scan every pixel once, in the constructor, to find the range of modality values; the
 * static parse is used without an instance.
 */
public class HHDicomDecode {
    /**
     * The two transfer syntax UIDs that parse accepts: explicit VR little endian and implicit VR
     * little endian.
     */
    private static final String EXPLICIT_LE = "1.2.840.10008.1.2.1";
    private static final String IMPLICIT_LE = "1.2.840.10008.1.2";

    private final HHDicomFile file;
    private final double min, max;
    public float wwFactor, wlFactor;

    public HHDicomDecode(HHDicomFile file) {
        this.file = file;
        double lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE;
        // With no pixels, lo stays at MAX_VALUE and hi at -MAX_VALUE, so the negative range gives
        // a factor of 1. A range of -1000..3000 gives 4000/256 = 15.625.
        for (int v : file.pixels) {
            double m = value(v);
            lo = Math.min(lo, m);
            hi = Math.max(hi, m);
        }
        min = lo;
        max = hi;
        // A drag across 256 px spans the whole value range, at least one unit a pixel.
        wwFactor = (float) Math.max(1, (hi - lo) / 256);
        wlFactor = wwFactor;
    }

    private double value(int stored) {
        // Stored value times slope plus intercept; for example, 1024 × 1 + (-1024) = 0.
        return stored * file.rescaleSlope + file.rescaleIntercept;
    }

    /** 0..255 for a modality value x through window centre c, width w. */
    static int window(double x, double c, double w) {
        // With w = 1 the two bounds meet at c - 0.5, so every x returns before the division by w -
        // 1.
        if (w < 1) w = 1;
        if (x <= c - 0.5 - (w - 1) / 2) return 0;
        if (x > c - 0.5 + (w - 1) / 2) return 255;
        // Example with c = 40 and w = 400: x = -160 is at the lower bound and gives 0, while x =
        // 40 gives ((0.5/399) + 0.5) × 255 ≈ 127.8, which rounds to 128.
        return (int) Math.round(((x - (c - 0.5)) / (w - 1) + 0.5) * 255);
    }

    public Bitmap image(int ww, int wl) {
        int[] argb = new int[file.pixels.length];
        // For MONOCHROME1 the lowest values are shown white, so the grey is flipped.
        boolean invert = "MONOCHROME1".equals(file.photometric);
        for (int i = 0; i < argb.length; i++) {
            int g = window(value(file.pixels[i]), wl, ww);
            if (invert) g = 255 - g;
            // Opaque grey: the same byte goes into red, green and blue.
            argb[i] = 0xFF000000 | (g << 16) | (g << 8) | g;
        }
        // Pixels are in row-major order, so columns is the bitmap width.
        return Bitmap.createBitmap(argb, file.columns, file.rows, Bitmap.Config.ARGB_8888);
    }

    /** Mean, SD, min, max and area of the ellipse inside rect (image pixels), or "" if it holds no pixel. */
    public String roi(RectF rect) {
        double cx = (rect.left + rect.right) / 2, cy = (rect.top + rect.bottom) / 2;
        double rx = Math.abs(rect.right - rect.left) / 2, ry = Math.abs(rect.bottom - rect.top) / 2;
        // A rectangle with zero width or height holds no ellipse and returns an empty string.
        if (rx <= 0 || ry <= 0) return "";
        int n = 0;
        double sum = 0, sq = 0, lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE;
        // Scans only the ellipse's bounding box, clipped to the image; the int cast truncates the
        // start and ceil rounds up the end.
        for (int y = Math.max(0, (int) (cy - ry)); y < Math.min(file.rows, (int) Math.ceil(cy + ry)); y++) {
            for (int x = Math.max(0, (int) (cx - rx)); x < Math.min(file.columns, (int) Math.ceil(cx + rx)); x++) {
                // Tests each pixel's centre against the unit circle. For a rectangle of 0,0,4,4,
                // pixel (0,0) gives 0.75² + 0.75² = 1.125 and is left out, while pixel (1,0) gives
                // 0.0625 + 0.5625 = 0.625 and is counted.
                double dx = (x + 0.5 - cx) / rx, dy = (y + 0.5 - cy) / ry;
                if (dx * dx + dy * dy > 1) continue;
                double v = value(file.pixels[y * file.columns + x]);
                n++;
                sum += v;
                sq += v * v;
                lo = Math.min(lo, v);
                hi = Math.max(hi, v);
            }
        }
        if (n == 0) return "";
        // Population SD as E[v²] − mean², clamped at 0 because floating-point rounding can push it
        // slightly below zero.
        double mean = sum / n, sd = Math.sqrt(Math.max(0, sq / n - mean * mean));
        // The area is the pixel count times row and column spacing; without spacing it is the bare
        // pixel count.
        String area = file.pixelSpacing != null
                ? String.format(Locale.US, "%.1f mm²", n * file.pixelSpacing[0] * file.pixelSpacing[1])
                : n + " px";
        return String.format(Locale.US, "Mean:%.1f SD:%.1f\nMin:%.1f Max:%.1f\nArea:%s", mean, sd, lo, hi, area);
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    /** Reads a DICOM file's bytes; null when it is not uncompressed little-endian greyscale. */
    public static HHDicomFile parse(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // A Part 10 file has a 128-byte preamble and "DICM", with the meta group starting at byte
        // 132; anything else is read as a bare data set from byte 0.
        boolean part10 = data.length > 132 && "DICM".equals(new String(data, 128, 4, StandardCharsets.US_ASCII));
        b.position(part10 ? 132 : 0);
        // The data set counts as implicit VR until (0002,0010) says otherwise.
        String syntax = IMPLICIT_LE;
        HHDicomFile f = new HHDicomFile();
        double wc = Double.NaN, ww = Double.NaN;
        byte[] pixelData = null;
        while (b.remaining() >= 8) {
            // Peeks at the group without moving the buffer; group 2 is always explicit VR, and
            // later groups are explicit unless the syntax is implicit little endian.
            int group = b.getShort(b.position()) & 0xFFFF;
            boolean explicit = group == 2 || !syntax.equals(IMPLICIT_LE);
            int tag = readTag(b);
            long len;
            String vr = null;
            if (explicit) {
                vr = new String(new byte[]{b.get(), b.get()}, StandardCharsets.US_ASCII);
                // These VRs have two reserved bytes followed by a 32-bit length; all other VRs
                // have a 16-bit length.
                if ("OB OW OF SQ UT UN OD OL UC UR OV SV UV".contains(vr)) {
                    b.getShort();
                    len = b.getInt() & 0xFFFFFFFFL;
                } else {
                    len = b.getShort() & 0xFFFF;
                }
            } else {
                len = b.getInt() & 0xFFFFFFFFL;
            }
            // An undefined length on pixel data means encapsulated, compressed frames, which are
            // rejected; any other undefined-length element is skipped up to its delimiter.
            if (len == 0xFFFFFFFFL) {
                if (tag == 0x7FE00010) return null; // encapsulated (compressed) pixel data
                skipUndefined(b, explicit);
                continue;
            }
            // An element longer than the remaining bytes means the file is truncated.
            if (len > b.remaining()) return null;
            byte[] v = new byte[(int) len];
            b.get(v);
            switch (tag) {
                case 0x00020010: syntax = text(v); break;
                // Samples per pixel must be 1, which means greyscale only.
                case 0x00280002: if (u16(v) != 1) return null; break;
                case 0x00280004: f.photometric = text(v); break;
                case 0x00280010: f.rows = u16(v); break;
                case 0x00280011: f.columns = u16(v); break;
                case 0x00280100: f.bitsAllocated = u16(v); break;
                case 0x00280101: f.bitsStored = u16(v); break;
                case 0x00280103: f.pixelRepresentation = u16(v); break;
                case 0x00280030: f.pixelSpacing = numbers(v); break;
                // When window centre or width holds several values, only the first is used.
                case 0x00281050: wc = numbers(v)[0]; break;
                case 0x00281051: ww = numbers(v)[0]; break;
                case 0x00281052: f.rescaleIntercept = numbers(v)[0]; break;
                case 0x00281053: f.rescaleSlope = numbers(v)[0]; break;
                case 0x7FE00010: pixelData = v; break;
                default: break;
            }
            // Once the transfer syntax has been read, any UID other than the two accepted ones
            // stops parsing.
            if (group == 2 && !syntax.equals(EXPLICIT_LE) && !syntax.equals(IMPLICIT_LE) && tag == 0x00020010)
                return null; // big endian or compressed
        }
        if (pixelData == null || f.rows == 0 || f.columns == 0) return null;
        // A missing Bits Stored defaults to Bits Allocated.
        if (f.bitsStored == 0) f.bitsStored = f.bitsAllocated;
        int n = f.rows * f.columns;
        int bytes = f.bitsAllocated / 8;
        // Only 8-bit or 16-bit samples are accepted, and the data must hold at least rows ×
        // columns of them.
        if ((bytes != 1 && bytes != 2) || pixelData.length < n * bytes) return null;
        f.pixels = new int[n];
        // For bitsStored 12, mask is 0xFFF and sign is 0x800, so a signed stored value of 0xFFF
        // becomes 4095 - 4096 = -1.
        int mask = (1 << f.bitsStored) - 1, sign = 1 << (f.bitsStored - 1);
        for (int i = 0; i < n; i++) {
            // 16-bit samples are assembled little endian: low byte first.
            int s = bytes == 1 ? pixelData[i] & 0xFF : (pixelData[2 * i] & 0xFF) | (pixelData[2 * i + 1] & 0xFF) << 8;
            s &= mask;
            if (f.pixelRepresentation == 1 && (s & sign) != 0) s -= 1 << f.bitsStored;
            f.pixels[i] = s;
        }
        // With no window stored, a temporary decoder supplies the range: a range of -1000..3000
        // gives width 4000 and centre 1000.
        if (Double.isNaN(ww) || Double.isNaN(wc)) {
            HHDicomDecode d = new HHDicomDecode(f);
            ww = Math.max(1, d.max - d.min);
            wc = (d.max + d.min) / 2;
        }
        f.ww = (int) Math.round(ww);
        f.wl = (int) Math.round(wc);
        return f;
    }

    private static int readTag(ByteBuffer b) {
        // Group and element are packed into one int, so (7FE0,0010) becomes 0x7FE00010, matching
        // the case labels above.
        int g = b.getShort() & 0xFFFF, e = b.getShort() & 0xFFFF;
        return g << 16 | e;
    }

    /** Skips a sequence or item of undefined length up to its delimiter. */
    private static void skipUndefined(ByteBuffer b, boolean explicit) {
        // Nested undefined lengths recurse. An overlong length is clamped at the limit, which ends
        // the loop instead of throwing.
        while (b.remaining() >= 8) {
            int tag = readTag(b);
            // Each delimiter is followed by a 4-byte length that is consumed here.
            if (tag == 0xFFFEE0DD || tag == 0xFFFEE00D) { // sequence / item delimitation
                b.getInt();
                return;
            }
            long len;
            // An item tag always has a 4-byte length and no VR, even in explicit syntax.
            if (tag == 0xFFFEE000 || !explicit) {
                len = b.getInt() & 0xFFFFFFFFL;
            } else {
                String vr = new String(new byte[]{b.get(), b.get()}, StandardCharsets.US_ASCII);
                if ("OB OW OF SQ UT UN OD OL UC UR OV SV UV".contains(vr)) {
                    b.getShort();
                    len = b.getInt() & 0xFFFFFFFFL;
                } else {
                    len = b.getShort() & 0xFFFF;
                }
            }
            if (len == 0xFFFFFFFFL) skipUndefined(b, explicit);
            else b.position((int) Math.min(b.limit(), b.position() + len));
        }
    }

    private static int u16(byte[] v) {
        // A value shorter than two bytes reads as 0.
        return v.length < 2 ? 0 : (v[0] & 0xFF) | (v[1] & 0xFF) << 8;
    }

    private static String text(byte[] v) {
        // Strips NUL padding and surrounding spaces.
        return new String(v, StandardCharsets.US_ASCII).replace("\0", "").trim();
    }

    private static double[] numbers(byte[] v) {
        // Splits multiple values on backslashes; an empty or malformed number throws
        // NumberFormatException out of parse.
        String[] parts = text(v).split("\\\\");
        double[] d = new double[parts.length];
        for (int i = 0; i < parts.length; i++) d[i] = Double.parseDouble(parts[i].trim());
        return d;
    }
}
