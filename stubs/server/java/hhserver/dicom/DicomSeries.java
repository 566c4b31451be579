/*
 * Stand-in DICOM data for the stand-in server (stubs/server): makes small uncompressed DICOM series
 * of a numeric phantom (a body with lungs, a spine and a round lesion, in CT numbers) on demand, no
 * files kept. A series is described in seed.json's "dicomStudies" (kind axial|coronal|dsa, count,
 * size, spacing, implicit VR or not); file(...) writes one image as a DICOM Part 10 file (explicit or
 * implicit VR little endian, 16-bit, rescale -1024), localizer(...) a coronal scout, png(...)
 * renders an image at a window as a greyscale PNG, avi(...) a DSA series' images as a Motion JPEG
 * AVI video, and lines(...) gives an axial series' localizer lines.
 */
package hhserver.dicom;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.imageio.ImageIO;

public final class DicomSeries {
    public final String seriesId, kind;
    public final int count, size;
    public final double spacing, thickness;
    public final boolean implicit;
    public final int ww, wl;

    public DicomSeries(String seriesId, String kind, int count, int size, double spacing, double thickness,
                       boolean implicit, int ww, int wl) {
        this.seriesId = seriesId;
        this.kind = kind;
        this.count = count;
        this.size = size;
        this.spacing = spacing;
        this.thickness = thickness;
        this.implicit = implicit;
        this.ww = ww;
        this.wl = wl;
    }

    /** CT number at patient point (x, y, z) in mm. */
    public static int hu(double x, double y, double z) {
        double bx = x / 110, by = y / 80;
        if (bx * bx + by * by > 1 || Math.abs(z) > 150) return -1000;                 // air
        if (Math.hypot(x, y - 55) < 12) return 700;                                    // spine
        double lx = (Math.abs(x) - 50) / 35, ly = (y + 5) / 50;
        if (lx * lx + ly * ly < 1) {                                                    // lungs
            if (Math.sqrt(Math.pow(x - 50, 2) + Math.pow(y + 5, 2) + Math.pow(z - 5, 2)) < 14) return 60; // lesion
            return -800;
        }
        return 40;                                                                      // soft tissue
    }

    public String name(int i) {
        return String.format(Locale.US, "IM%04d", i + 1);
    }

    public List<String> names() {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < count; i++) l.add(name(i));
        return l;
    }

    public int index(String name) {
        for (int i = 0; i < count; i++) if (name(i).equals(name)) return i;
        return -1;
    }

    /** Position of image i's slice along its normal, mm. */
    public double slice(int i) {
        return (i - (count - 1) / 2.0) * thickness;
    }

    /** Image position (first pixel), row cosines then column cosines. */
    public double[] position(int i) {
        double h = (size - 1) / 2.0 * spacing;
        return "coronal".equals(kind) ? new double[]{-h, slice(i), h} : new double[]{-h, -h, slice(i)};
    }

    public double[] orientation() {
        return "coronal".equals(kind) ? new double[]{1, 0, 0, 0, 0, -1} : new double[]{1, 0, 0, 0, 1, 0};
    }

    /** Stored values (HU + 1024) of image i; i = -1 is the localizer (a coronal scout at y = 0). */
    public int[] pixels(int i) {
        int[] p = new int[size * size];
        double[] pos = i < 0 ? localizerPosition() : position(i);
        double[] o = i < 0 ? new double[]{1, 0, 0, 0, 0, -1} : orientation();
        double sp = i < 0 ? localizerSpacing() : spacing;
        for (int r = 0; r < size; r++)
            for (int c = 0; c < size; c++) {
                double x = pos[0] + o[0] * c * sp + o[3] * r * sp;
                double y = pos[1] + o[1] * c * sp + o[4] * r * sp;
                double z = pos[2] + o[2] * c * sp + o[5] * r * sp;
                p[r * size + c] = hu(x, y, z) + 1024;
            }
        return p;
    }

    double localizerSpacing() {
        return 320.0 / size;
    }

    double[] localizerPosition() {
        double h = (size - 1) / 2.0 * localizerSpacing();
        return new double[]{-h, 0, h};
    }

    /** Where each axial image cuts the localizer: a row across it. */
    public List<float[]> lines() {
        List<float[]> l = new ArrayList<>();
        if (!"axial".equals(kind)) return l;
        double top = localizerPosition()[2];
        for (int i = 0; i < count; i++) {
            float row = (float) ((top - slice(i)) / localizerSpacing());
            l.add(new float[]{0, row, size - 1, row});
        }
        return l;
    }

    // ---------------------------------------------------------------- DICOM writing

    public byte[] file(int i, String patientName) {
        boolean loc = i < 0;
        double sp = loc ? localizerSpacing() : spacing;
        double[] pos = loc ? localizerPosition() : position(i);
        double[] o = loc ? new double[]{1, 0, 0, 0, 0, -1} : orientation();
        String syntax = implicit ? "1.2.840.10008.1.2" : "1.2.840.10008.1.2.1";
        String uid = "1.2.826.0.1.3680043.9.7777." + Math.abs(seriesId.hashCode()) + "." + (i + 2);
        ByteArrayOutputStream meta = new ByteArrayOutputStream();
        el(meta, 0x0002, 0x0001, "OB", new byte[]{0, 1}, false);
        el(meta, 0x0002, 0x0002, "UI", ui("1.2.840.10008.5.1.4.1.1.2"), false);
        el(meta, 0x0002, 0x0003, "UI", ui(uid), false);
        el(meta, 0x0002, 0x0010, "UI", ui(syntax), false);
        ByteArrayOutputStream ds = new ByteArrayOutputStream();
        el(ds, 0x0008, 0x0016, "UI", ui("1.2.840.10008.5.1.4.1.1.2"), implicit);
        el(ds, 0x0008, 0x0018, "UI", ui(uid), implicit);
        el(ds, 0x0008, 0x0060, "CS", str("CT"), implicit);
        el(ds, 0x0010, 0x0010, "PN", str(patientName == null ? "" : patientName), implicit);
        el(ds, 0x0020, 0x0013, "IS", str(String.valueOf(i + 1)), implicit);
        el(ds, 0x0020, 0x0032, "DS", str(ds(pos)), implicit);
        el(ds, 0x0020, 0x0037, "DS", str(ds(o)), implicit);
        el(ds, 0x0028, 0x0002, "US", us(1), implicit);
        el(ds, 0x0028, 0x0004, "CS", str("MONOCHROME2"), implicit);
        el(ds, 0x0028, 0x0010, "US", us(size), implicit);
        el(ds, 0x0028, 0x0011, "US", us(size), implicit);
        el(ds, 0x0028, 0x0030, "DS", str(ds(new double[]{sp, sp})), implicit);
        el(ds, 0x0028, 0x0100, "US", us(16), implicit);
        el(ds, 0x0028, 0x0101, "US", us(12), implicit);
        el(ds, 0x0028, 0x0102, "US", us(11), implicit);
        el(ds, 0x0028, 0x0103, "US", us(0), implicit);
        el(ds, 0x0028, 0x1050, "DS", str(wl + "\\" + (wl + 10)), implicit);
        el(ds, 0x0028, 0x1051, "DS", str(ww + "\\" + (ww + 10)), implicit);
        el(ds, 0x0028, 0x1052, "DS", str("-1024"), implicit);
        el(ds, 0x0028, 0x1053, "DS", str("1"), implicit);
        int[] px = pixels(i);
        ByteBuffer pb = ByteBuffer.allocate(px.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int v : px) pb.putShort((short) v);
        el(ds, 0x7FE0, 0x0010, "OW", pb.array(), implicit);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[128], 0, 128);
        out.write("DICM".getBytes(StandardCharsets.US_ASCII), 0, 4);
        el(out, 0x0002, 0x0000, "UL", ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(meta.size()).array(), false);
        out.write(meta.toByteArray(), 0, meta.size());
        out.write(ds.toByteArray(), 0, ds.size());
        return out.toByteArray();
    }

    private static String ds(double[] v) {
        StringBuilder b = new StringBuilder();
        for (double d : v) b.append(b.length() == 0 ? "" : "\\").append(String.format(Locale.US, "%.3f", d));
        return b.toString();
    }

    private static byte[] str(String s) {
        return (s.length() % 2 == 0 ? s : s + " ").getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] ui(String s) {
        return (s.length() % 2 == 0 ? s : s + "\0").getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] us(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8)};
    }

    private static void el(ByteArrayOutputStream out, int group, int element, String vr, byte[] value, boolean implicit) {
        ByteBuffer b = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) group).putShort((short) element);
        if (implicit) {
            b.putInt(value.length);
        } else {
            b.put(vr.getBytes(StandardCharsets.US_ASCII));
            if (vr.equals("OB") || vr.equals("OW")) b.putShort((short) 0).putInt(value.length);
            else b.putShort((short) value.length);
        }
        out.write(b.array(), 0, b.position());
        out.write(value, 0, value.length);
    }

    // ---------------------------------------------------------------- rendering

    /** Image i (or the localizer, -1) through window ww/wl (CT numbers) as a greyscale PNG. */
    public byte[] png(int i, int ww, int wl) {
        byte[] grey = grey(i, ww, wl);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int r = 0; r < size; r++) {
            raw.write(0);
            raw.write(grey, r * size, size);
        }
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                raw.writeTo(d);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 0)
                    .put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Image i (or the localizer, -1) through window ww/wl (CT numbers) as 8-bit grey, row by row. */
    private byte[] grey(int i, int ww, int wl) {
        int[] px = pixels(i);
        byte[] grey = new byte[px.length];
        double w = Math.max(1, ww);
        for (int k = 0; k < px.length; k++) {
            double x = px[k] - 1024;
            double y = x <= wl - 0.5 - (w - 1) / 2 ? 0 : x > wl - 0.5 + (w - 1) / 2 ? 255
                    : ((x - (wl - 0.5)) / (w - 1) + 0.5) * 255;
            grey[k] = (byte) Math.round(y);
        }
        return grey;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** All images through the series' window as a Motion JPEG AVI at 5 frames a second. */
    public byte[] avi() {
        try {
            ByteArrayOutputStream movi = new ByteArrayOutputStream(), idx = new ByteArrayOutputStream();
            movi.write("movi".getBytes(StandardCharsets.US_ASCII));
            for (int i = 0; i < count; i++) {
                BufferedImage frame = new BufferedImage(size, size, BufferedImage.TYPE_BYTE_GRAY);
                frame.getRaster().setDataElements(0, 0, size, size, grey(i, ww, wl));
                ByteArrayOutputStream jpg = new ByteArrayOutputStream();
                ImageIO.write(frame, "jpg", jpg);
                idx.write(concat("00dc".getBytes(StandardCharsets.US_ASCII), le(0x10, movi.size(), jpg.size())));
                movi.write(riff("00dc", jpg.toByteArray()));
            }
            byte[] avih = le(200000, 0, 0, 0x10, count, 0, 1, 0, size, size, 0, 0, 0, 0);
            byte[] strh = ByteBuffer.allocate(56).order(ByteOrder.LITTLE_ENDIAN).put("vidsMJPG".getBytes(StandardCharsets.US_ASCII))
                    .putInt(0).putInt(0).putInt(0).putInt(1).putInt(5).putInt(0).putInt(count).putInt(0).putInt(-1).putInt(0)
                    .putShort((short) 0).putShort((short) 0).putShort((short) size).putShort((short) size).array();
            byte[] strf = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN).putInt(40).putInt(size).putInt(size)
                    .putShort((short) 1).putShort((short) 24).put("MJPG".getBytes(StandardCharsets.US_ASCII)).putInt(size * size * 3).array();
            byte[] hdrl = list("hdrl", riff("avih", avih), list("strl", riff("strh", strh), riff("strf", strf)));
            return riff("RIFF", concat("AVI ".getBytes(StandardCharsets.US_ASCII), hdrl, riff("LIST", movi.toByteArray()),
                    riff("idx1", idx.toByteArray())));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] le(int... v) {
        ByteBuffer b = ByteBuffer.allocate(v.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int x : v) b.putInt(x);
        return b.array();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    /** A RIFF chunk, padded to an even size. */
    private static byte[] riff(String id, byte[] data) {
        return concat(id.getBytes(StandardCharsets.US_ASCII), le(data.length), data, new byte[data.length % 2]);
    }

    private static byte[] list(String type, byte[]... chunks) {
        byte[][] all = new byte[chunks.length + 1][];
        all[0] = type.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(chunks, 0, all, 1, chunks.length);
        return riff("LIST", concat(all));
    }
}
