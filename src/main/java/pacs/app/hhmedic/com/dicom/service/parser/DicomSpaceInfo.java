/*
 * Where one image lies in the patient (PS3.3 C.7.6.2): the position of its first pixel, the row
 * and column direction cosines and the pixel spacing. Maps image pixels to patient millimetres and
 * back, and gives how far a patient point is from the image's plane.
 */
package pacs.app.hhmedic.com.dicom.service.parser;

import android.graphics.Point;

public class DicomSpaceInfo {
    public final double[] position, row, column;
    /** Spacing between rows (y) and between columns (x), mm. */
    public final double rowSpacing, columnSpacing;

    public DicomSpaceInfo(double[] position, double[] orientation, double[] spacing) {
        this.position = position;
        this.row = new double[]{orientation[0], orientation[1], orientation[2]};
        this.column = new double[]{orientation[3], orientation[4], orientation[5]};
        this.rowSpacing = spacing[0];
        this.columnSpacing = spacing[1];
    }

    public double[] toPatient(Point p) {
        double[] r = new double[3];
        for (int i = 0; i < 3; i++)
            r[i] = position[i] + row[i] * p.x * columnSpacing + column[i] * p.y * rowSpacing;
        return r;
    }

    public Point toImage(double[] pt) {
        double[] d = {pt[0] - position[0], pt[1] - position[1], pt[2] - position[2]};
        return new Point((int) Math.round(dot(d, row) / columnSpacing), (int) Math.round(dot(d, column) / rowSpacing));
    }

    public double distance(double[] pt) {
        double[] n = {row[1] * column[2] - row[2] * column[1], row[2] * column[0] - row[0] * column[2],
                row[0] * column[1] - row[1] * column[0]};
        double[] d = {pt[0] - position[0], pt[1] - position[1], pt[2] - position[2]};
        return Math.abs(dot(d, n));
    }

    private static double dot(double[] a, double[] b) {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }
}
