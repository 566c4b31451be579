/*
 * One decoded DICOM image: its size and pixel format, the modality rescale, pixel spacing and the
 * current display window (ww/wl, first the file's own, then changed by gestures and presets). The
 * stored pixel values are kept as ints, one per pixel, row by row.
 */
package pacs.app.hhmedic.com.dicom.model;

public class HHDicomFile {
    public int ww, wl;
    public int rows, columns;
    public int bitsAllocated, bitsStored, pixelRepresentation;
    public double rescaleSlope = 1, rescaleIntercept = 0;
    /** Row spacing, column spacing in mm, or null. */
    public double[] pixelSpacing;
    public String photometric = "MONOCHROME2";
    public transient int[] pixels;
}
