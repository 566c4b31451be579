/*
 * One study in the study list.
 */
package pacs.app.hhmedic.com.dicom.model;

public class HHDicomHomeItem {
    public long id;
    public String patientName;
    public String studyDate;
    public String modality;
    public String description;
    public int imageCount;
}
