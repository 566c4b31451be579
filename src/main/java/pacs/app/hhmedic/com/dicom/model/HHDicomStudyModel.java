/*
 * One study of the viewer's list and its series.
 */
package pacs.app.hhmedic.com.dicom.model;

import java.util.ArrayList;

public class HHDicomStudyModel {
    public String studyId;
    public String description;
    public String studyDate;
    public String modality;
    public ArrayList<HHDicomSeriesModel> series;
}
