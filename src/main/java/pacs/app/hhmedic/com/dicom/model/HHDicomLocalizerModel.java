/*
 * One localizer line: where the image fileName cuts the localizer image, from (x1,y1) to (x2,y2) in
 * the localizer image's pixels.
 */
package pacs.app.hhmedic.com.dicom.model;

public class HHDicomLocalizerModel {
    public String fileName;
    public float x1, y1, x2, y2;
}
