/*
 * Spatial info of one image as the server sends it: image position and orientation (patient
 * coordinates, mm) and pixel spacing (row spacing, column spacing).
 */
package pacs.app.hhmedic.com.dicom.model;

public class HHDicomSpaceModel {
    public String name;
    public double[] position;
    public double[] orientation;
    public double[] spacing;
}
