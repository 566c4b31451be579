/*
 * A study as the native viewer gets it: patient and hospital text for the image corners and the
 * patient's studies with their series.
 */
package pacs.app.hhmedic.com.dicom.model;

import java.util.ArrayList;

public class HHDicomDetailModel {
    public String patientInfo;
    public String hospitalName;
    public ArrayList<HHDicomStudyModel> studies;
}
